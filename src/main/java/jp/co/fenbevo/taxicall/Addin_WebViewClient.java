/*
 * Shows a spinner dialog while a WebView page loads and dismisses it when the page finishes or
 * fails; the dialog field is non-null only while a dialog is showing.
 */
package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class Addin_WebViewClient extends WebViewClient
{
	private ProgressDialog dialog = null;
	
	private void disimissDialog()
	{
		dialog.dismiss();
		dialog = null;
	}
	
	@Override
	public void onPageStarted( WebView view, String url, Bitmap favicon )
	{
		// A new page can start before the previous one finished, so the old dialog is dismissed
		// first rather than left on screen.
		if( dialog != null )
		{
			disimissDialog();
		}
		dialog = new ProgressDialog( view.getContext() );
		dialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
		// Only an exact ja_JP default matches; a plain Japanese locale without a country gets the
		// English text.
		if( Locale.JAPAN.equals( Locale.getDefault() ) )
		{
			dialog.setMessage( "読み込み中..." );
		}
		else
		{
			dialog.setMessage( "Now Loading..." );
		}
		dialog.show();
	}
	
	@Override
	public void onPageFinished( WebView view, String url )
	{
		if( dialog != null )
		{
			disimissDialog();
		}
	}
	
	@Override
	public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
	{
		if( dialog != null )
		{
			disimissDialog();
		}
	}
}
