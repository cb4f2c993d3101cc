/*
 * Forwards any button press on a dialog to CardIOActivity.access$32300 on the held activity,
 * passing 0 and null.
 */
package io.card.payment;

import android.content.DialogInterface;

final class T implements DialogInterface.OnClickListener {
    private CardIOActivity a;

    T(CardIOActivity activity) {
        this.a = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        CardIOActivity.access$32300(this.a, 0, null);
    }
}
