/*
 * Shows one tutorial step: the StepNo argument picks an image and a message, which are bound to
 * the inflated layout once the hosting activity has been created.
 */
package jp.co.fenbevo.taxicall;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Activity_Tutorial_Step extends Fragment
{
	private ImageView _TutorialStepImage1;
	private TextView _TutorialStepText;
	private Button _TutorialStepFinishButton;
	
	/**
	 * Zero-based step index; 0 to 2 select the three steps, and -1 marks a missing argument.
	 */
	private int _TutorialStepNo = -1;

	@Override
	public View onCreateView(
			 LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState)
	{
	  // attachToRoot is false because the fragment manager adds the returned view to the container
	  // itself.
	  View view =inflater.inflate(
	    R.layout.activity_tutorial_step, container, false);
	  return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
	  super.onActivityCreated(savedInstanceState);

	  // Requires arguments to have been set before the fragment is attached; a missing StepNo
	  // falls back to -1.
	  _TutorialStepNo = this.getArguments().getInt("StepNo",-1);
	  
	  _TutorialStepImage1 = (ImageView) getView().findViewById( R.id.TutorialStepImage1 );
	  _TutorialStepText = (TextView) getView().findViewById( R.id.TutorialStepText );
	  
	  Drawable img;
	  String strStep = "";
	  
	  switch (_TutorialStepNo) {
	case 0:
		 img = getResources().getDrawable( R.drawable.img01 );
		 strStep = getResources().getString(R.string.activity_tutorial_step1_message);
		 break;
	case 1:
		 img = getResources().getDrawable( R.drawable.img02 );
		 strStep = getResources().getString(R.string.activity_tutorial_step2_message);
		 break;
	case 2:
		 img = getResources().getDrawable( R.drawable.img03 );
		 strStep = getResources().getString(R.string.activity_tutorial_step3_message);
		 break;
	
	// Any other step number, including the -1 fallback, shows the first image with an empty
	// message.
	default:
		 img = getResources().getDrawable( R.drawable.img01 );
		 break;
	}

	 _TutorialStepImage1.setImageDrawable( img );
	 _TutorialStepText.setText( strStep );
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
	}
	
}
