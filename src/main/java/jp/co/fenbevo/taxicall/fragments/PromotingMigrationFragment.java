/*
 * Shows a panel that promotes migration and lets a signed-in user migrate favourites by running
 * MigrationFavoritesService in the background. A tap on the favourites panel leads through a
 * confirmation dialog to startFavoriteMigration, which shows a progress dialog and starts the
 * service. A local receiver catches the service's finish broadcast, closes the progress dialog and
 * shows the outcome. The receiver is registered only between onStart and onStop, so onStart also
 * recovers a progress dialog left in the fragment manager and settles a migration that finished
 * while the fragment was stopped. Visibility depends on both a flag set by the host and a display
 * date.
 */
package jp.co.fenbevo.taxicall.fragments;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.R;
import jp.co.fenbevo.taxicall.helper.IntentFactory;
import jp.co.fenbevo.taxicall.helper.PromotingDateFactory;
import jp.co.fenbevo.taxicall.helper.PromotingMigrateLandingIntentFactory;
import jp.co.fenbevo.taxicall.model.RequestResult;
import jp.co.fenbevo.taxicall.service.FavoritesMigrator;
import jp.co.fenbevo.taxicall.service.MigrationFavoritesService;

public class PromotingMigrationFragment extends Fragment {
    /**
     * Created in onCreate from the application context, and read for the sign-in and
     * migration-completed state.
     */
    private Class_Global global;

    private static final String TAG_PROGRESS_DIALOG_FRAGMENT = "ProgressDialog";

    /**
     * Set by the host through setVisible; the view is shown only when this is true and the display
     * date has passed.
     */
    private boolean isVisible;

    /**
     * Non-null while a migration progress dialog is known to be showing, and restored by tag in
     * onStart.
     */
    private ProgressDialogFragment progressDialogFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        global = new Class_Global(getActivity().getApplicationContext());
        isVisible = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promoting_migration, container, false);

        view.findViewById(R.id.show_detail_panel).setOnClickListener(onClickShowDetailPanel);
        View migrationFavoriteView = view.findViewById(R.id.migration_favorite);
        migrationFavoriteView.setOnClickListener(onClickMigrationFavoritePanel);
        // The completed flag is read only when the view is created; onSuccessMigration disables
        // the panel later within the same view.
        migrationFavoriteView.setEnabled(!global.getIsFavoriteMigrationCompleted());//移行完了済みであれば、タップ不可にする
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Looked up by tag because a DialogFragment that was shown stays in the fragment manager,
        // while this field does not survive re-creation of the fragment.
        this.progressDialogFragment = getProgressDialogIfProgressing();
        // Runs before the receiver is registered, which covers a finish broadcast sent while the
        // fragment was stopped and so never received.
        this.dismissProgressDialogIfMigrationFinished();

        // Paired with the unregister in onStop, so results are delivered only while the fragment
        // is started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.migrationResultBroadcastReceiver, migrationResultIntentFilter());//お気に入り移行結果の受信に登録
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.migrationResultBroadcastReceiver);//お気に入り移行結果の受信登録を解除
        super.onStop();
    }

    private View.OnClickListener onClickShowDetailPanel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentFactory intentFactory = new PromotingMigrateLandingIntentFactory();//移行案内画面へ遷移する
            Intent intent = intentFactory.create(PromotingMigrationFragment.this.getActivity());
            startActivity(intent);
        }
    };

    private View.OnClickListener onClickMigrationFavoritePanel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Migration needs a signed-in account; otherwise the user is told to register first
            // and nothing starts.
            if(PromotingMigrationFragment.this.global.getIsSignin()){
                PromotingMigrationFragment.this.showFavoritesMigrationConfirmationDialog();
            } else {
                PromotingMigrationFragment.this.showNeedNetPayAccountForFavoriteMigrationDialog();//サインインしていないので、先に会員登録を促す
            }
        }
    };

    /**
     * 会員登録が完了していないため、お気に入り移行ができないことを知らせるダイアログ
     */
    private void showNeedNetPayAccountForFavoriteMigrationDialog() {

        String message = getString(R.string.need_net_pay_account_for_favorites_migration_dialog_message);
        String okButton = getString(R.string.ok);

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(null, message, okButton);
        dialog.show(getFragmentManager(),"NeedNetPayAccountForFavoriteMigrationDialog");
    }

    /**
     * お気に入り移行開始確認
     */
    private void showFavoritesMigrationConfirmationDialog() {
        String message = getString(R.string.favorites_migration_confirmation_dialog_message);
        String positiveButton = getString(R.string.ok);
        String negativeButton = getString(R.string.cancel);

        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(null, message, positiveButton, negativeButton);

        // Only the positive button starts migration; cancel just closes the dialog through the
        // builder's default button behaviour.
        alertDialogFragment.setListener(new AlertDialogFragment.Listener() {
            @Override
            public void onClickDialogFragment(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        PromotingMigrationFragment.this.startFavoriteMigration();//お気に入り移行を開始する
                        break;
                }
            }
        });
        alertDialogFragment.show(PromotingMigrationFragment.this.getFragmentManager(),"FavoriteMigrationConfirmationDialog");
    }

    /**
     * お気に入り移行を開始する
     */
    private void startFavoriteMigration() {
        // The progress dialog is shown before the service starts, so it is in the fragment manager
        // under its tag for onStart to find.
        showProgressDialog();
        Intent intent = new Intent(getActivity(), MigrationFavoritesService.class);//お気に入り移行サービスを始動
        getActivity().startService(intent);
    }

    /**
     * Migration結果Receiver
     */
    private BroadcastReceiver migrationResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra is ignored completely and leaves the progress dialog
            // up.
            FavoritesMigrator.MigrationResult result = (FavoritesMigrator.MigrationResult) intent.getSerializableExtra("extra_migration_result");
            if(result != null){
                // お気に入り移行処理が終わったことを通知
                dismissProgressDialog();

                switch (result) {
                    case SUCCESS://成功時
                        onSuccessMigration();//成功した旨をユーザに知らせる
                        break;
                    case FAIL: {
                        // FAIL is the only case that reads the request result, whose title and
                        // message fill the error dialog.
                        RequestResult requestResult = (RequestResult) intent.getSerializableExtra("extra_request_result");
                        showMigrationErrorDialog(requestResult);
                        break;
                    }
                    case NOT_SIGN_IN://サインインしていない
                        showNeedNetPayAccountForFavoriteMigrationDialog();//再度会員登録を促す
                        break;
                }
            }
        }
    };

    /**
     * お気に入り移行エラーダイアログ
     *
     * @param requestResult エラー結果
     */
    private void showMigrationErrorDialog(RequestResult requestResult) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(requestResult.errorTitle(),requestResult.errorMessage(),getString(R.string.ok));
        dialog.show(this.getFragmentManager(),"DialogFragment");
    }

    /**
     * お気に入り移行の正常終了処理
     */
    private void onSuccessMigration() {
        // お気に入り移行のタップができないようにする
        View view = getView();
        // getView() is null once the view is destroyed; the panel is then left alone, but the
        // success dialog still shows.
        if(view!=null)view.findViewById(R.id.migration_favorite).setEnabled(false);

        // 移行完了ダイアログを表示
        showSuccessMigrationDialog();
    }

    /**
     * お気に入り移行の完了ダイアログ
     */
    private void showSuccessMigrationDialog() {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(null, getString(R.string.favorites_migration_completed_message), getString(R.string.ok));
        dialog.show(this.getFragmentManager(),"DialogFragment");
    }

    private void showProgressDialog() {
        this.progressDialogFragment = ProgressDialogFragment.newInstance();
        this.progressDialogFragment.show(getFragmentManager(),TAG_PROGRESS_DIALOG_FRAGMENT);
    }

    private void dismissProgressDialog() {
        // Clearing the field makes repeated calls do nothing.
        if(progressDialogFragment!=null)progressDialogFragment.dismiss();
        progressDialogFragment = null;
    }

    private void applyVisibility() {
        if(getView() != null){
            // INVISIBLE rather than GONE keeps the panel's space in the layout; before the view
            // exists, the call has no effect.
            if(this.isVisible && shouldDisplayView()) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.INVISIBLE);
            }
        }
    }

    private boolean shouldDisplayView() {
        //通知日時以降か否かを判断
        Calendar displayNotification = new PromotingDateFactory().create(getActivity());
        Calendar now = Calendar.getInstance();
        // The check is strictly after, so at the exact display instant the panel stays hidden and
        // it can show from the next millisecond on.
        return now.getTime().after(displayNotification.getTime());

    }

    public void setVisible(boolean isVisible){
        this.isVisible = isVisible;
        applyVisibility();
    }

    /**
     * 表示中のプログレスダイアログを返す
     *
     * @return progressDialog 表示中のProgressDialogFragment。なければnull
     */
    @Nullable
    private ProgressDialogFragment getProgressDialogIfProgressing(){
        return (ProgressDialogFragment) getFragmentManager().findFragmentByTag(TAG_PROGRESS_DIALOG_FRAGMENT);
    }

    private void dismissProgressDialogIfMigrationFinished(){
        //進捗ダイアログ表示中かつ移行中ではない
        if(this.progressDialogFragment != null && !MigrationFavoritesService.isRunning(getActivity())) {
            this.dismissProgressDialog();
            if(global.getIsFavoriteMigrationCompleted()){
                this.onSuccessMigration();
            } else {
                this.startFavoriteMigration();//移行が完了していないので、移行をやり直す
            }
        }
    }

    private IntentFilter migrationResultIntentFilter(){
        // Matches only the service's finish action, so the receiver handles no other broadcasts.
        return new IntentFilter(MigrationFavoritesService.ACTION_ON_FINISH_MIGRATION);
    }
}
