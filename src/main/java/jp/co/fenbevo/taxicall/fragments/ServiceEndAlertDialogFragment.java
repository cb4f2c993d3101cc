/*
 * Once the service end date is reached, shows a notice that cannot be cancelled. Its single button
 * opens an intent from a factory and leaves the dialog open. showServiceEndDialogIfNeeded is the
 * entry point: it compares the current time with the end date and shows the fragment only from
 * that date on.
 */
package jp.co.fenbevo.taxicall.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

import jp.co.fenbevo.taxicall.R;
import jp.co.fenbevo.taxicall.helper.EndDateFactory;
import jp.co.fenbevo.taxicall.helper.JapanTaxiIntentFactory;

/**
 * サービス終了日以降もアプリが使用されていることを通知するダイアログ
 */
public class ServiceEndAlertDialogFragment extends DialogFragment
        implements DialogInterface.OnClickListener, View.OnClickListener {

    private static final String TAG = ServiceEndAlertDialogFragment.class.getSimpleName();

    /**
     * サービス終了日以降であれば、ダイアログを表示させる
     *
     * @param activity 呼び出し元のアクティビティ
     */
    static public void showServiceEndDialogIfNeeded(FragmentActivity activity) {
        // Calendar.before is strict, so the dialog is shown at the exact end instant and at any
        // time after it.
        if (Calendar.getInstance().before(new EndDateFactory().create(activity))) {
            //サービス終了日以前の場合何もしない
            return;
        }

        ServiceEndAlertDialogFragment dialogFragment = new ServiceEndAlertDialogFragment();
        dialogFragment.show(activity.getFragmentManager(), TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the fragment-level setting; together with the builder's own
        // setCancelable(false), the back key and outside touches do not close the dialog.
        setCancelable(false);//ユーザが勝手に消せないようにする
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // show() is called here so that the dialog's buttons exist when getButton is called below;
        // getButton returns null before the dialog is created.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.service_end_dialog_title)
                .setMessage(R.string.service_end_dialog_message)
                .setPositiveButton(R.string.service_end_dialog_button, this)
                .setCancelable(false)
                .show();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this);//ボタンクリック時にダイアログが閉じてしまわないよう独自のリスナーを設定

        return dialog;
    }

    /**
     * ダミーリスナー
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passed to the builder only so that a positive button is created; the button's real
        // handling is replaced after creation.
        return;
    }

    @Override
    public void onClick(View v) {
        // The dialog is not closed here, so it stays up after the new activity starts.
        Intent intent = new JapanTaxiIntentFactory().create(getActivity());
        startActivity(intent);//JapanTaxiへ遷移
    }
}
