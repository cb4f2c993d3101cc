// Stand-in for appcompat-v7's AlertDialog, which the licences library (licensesdialog) names only on its AppCompat path,
// a path the app never asks for. A device checks that path only if it runs; the JVM checks the class when it loads the
// library's dialog class. Holds only what that path calls.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

	AlertDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final AlertDialog mDialog;

		public Builder(Context context) {
			mDialog = new AlertDialog(context);
		}

		public Builder setTitle(CharSequence title) {
			mDialog.setTitle(title);
			return this;
		}

		public Builder setView(View view) {
			mDialog.setView(view);
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			mDialog.setButton(BUTTON_POSITIVE, text, listener);
			return this;
		}

		public AlertDialog create() {
			return mDialog;
		}
	}
}
