/*
 * Builds a platform alert dialog whose title, message and up to three buttons come only from the
 * arguments bundle, so the dialog can be rebuilt from those arguments alone. The static factories
 * fill the bundle and leave out any null value. onCreateDialog reads each key back, sets only the
 * parts that are present and makes this fragment the click handler for every button. Each click
 * then goes to one receiver: the listener set with setListener if there is one, otherwise the
 * hosting activity if it implements Listener.
 */
package jp.co.fenbevo.taxicall.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import jp.co.fenbevo.taxicall.R;

public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener{
    private static final String TAG = AlertDialogFragment.class.getSimpleName();

    private static final String KEY_BUTTON_LABEL_NEUTRAL  = "button_label_neutral";
    private static final String KEY_TITLE                 = "title";
    private static final String KEY_MESSAGE               = "message";
    private static final String KEY_BUTTON_LABEL_POSITIVE = "button_label_positive";
    private static final String KEY_BUTTON_LABEL_NEGATIVE = "button_label_negative";
    
    /**
     * Receives button clicks; which is the platform button constant, such as
     * DialogInterface.BUTTON_POSITIVE.
     */
    public static interface Listener {
        public void onClickDialogFragment(DialogInterface dialog, int which);
    }
    
    /**
     * Held only on this instance and not in the arguments; when it is null, onClick falls back to
     * the host activity.
     */
    private Listener mListener;

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    
    /**
     * Null values are left out of the bundle rather than stored, so onCreateDialog sees them as
     * absent; for example ("T", "M", "OK", null, null) gives a dialog with a title, a message and
     * only a positive button.
     */
    public static AlertDialogFragment newInstance(String title, String message, String buttonLabelPositive,
                                                                                String buttonLabelNegative,
                                                                                String buttonLabelNeutral) {
        Bundle args = new Bundle();
        if(title != null) args.putString(KEY_TITLE,                 title);
        if(message != null) args.putString(KEY_MESSAGE,              message);
        if(buttonLabelPositive != null) args.putString(KEY_BUTTON_LABEL_POSITIVE, buttonLabelPositive);
        if(buttonLabelNegative != null) args.putString(KEY_BUTTON_LABEL_NEGATIVE, buttonLabelNegative);
        if(buttonLabelNeutral != null) args.putString(KEY_BUTTON_LABEL_NEUTRAL,  buttonLabelNeutral);
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }
    
    public static AlertDialogFragment newInstance(String title, String message, String buttonLabelPositive) {
        return newInstance(title, message, buttonLabelPositive, null, null);
    }

    public static AlertDialogFragment newInstance(String title, String message, String buttonLabelPositive,
                                                                                String buttonLableNegative) {
        return newInstance(title, message, buttonLabelPositive, buttonLableNegative, null);
    }
    
    /**
     * Reads its texts from resources through context when it is created and sets no negative or
     * neutral key, so the dialog has exactly one OK button.
     */
    public static AlertDialogFragment newServerErrorDialogInstance(Context context) {
        AlertDialogFragment instance = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE,          context.getString(R.string.common_dialog_error_title_connect_server));
        args.putString(KEY_MESSAGE,         context.getString(R.string.common_dialog_error_message_connect_server));
        args.putString(KEY_BUTTON_LABEL_POSITIVE, context.getString(android.R.string.ok));
        instance.setArguments(args);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing key reads back as null here, and the builder steps below skip each null part.
        Bundle args = getArguments();
        String title           = args.getString(KEY_TITLE);
        String message         = args.getString(KEY_MESSAGE);
        String buttonLabelPositive = args.getString(KEY_BUTTON_LABEL_POSITIVE);
        String buttonLabelNegative = args.getString(KEY_BUTTON_LABEL_NEGATIVE);
        String buttonLabelNeutral  = args.getString(KEY_BUTTON_LABEL_NEUTRAL);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if(title != null) builder.setTitle(title);
        if(message != null) builder.setMessage(message);
        if(buttonLabelPositive != null) builder.setPositiveButton(buttonLabelPositive, this);
        if(buttonLabelNegative != null) builder.setNegativeButton(buttonLabelNegative, this);
        if(buttonLabelNeutral != null) builder.setNeutralButton(buttonLabelNeutral,    this);
        return builder.create();
    }

    public void onClick(DialogInterface dialog, int which) {
        // An explicit listener takes precedence. Without one, the click reaches the activity only
        // if the activity implements Listener, and is otherwise dropped; the builder's buttons
        // still close the dialog either way.
        if(mListener == null){
            Activity activity = getActivity();
            if(activity instanceof Listener){
                ((Listener) activity).onClickDialogFragment(dialog, which);
            }
        }else{
            mListener.onClickDialogFragment(dialog, which);
        }        
    }
}
