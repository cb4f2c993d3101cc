/*
 * Runs FavoritesMigrator on the IntentService worker thread and reports the outcome as a local
 * broadcast carrying both the MigrationResult and the raw RequestResult. isRunning reports whether
 * this service appears among the running services.
 */
package jp.co.fenbevo.taxicall.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import jp.co.fenbevo.taxicall.model.RequestResult;

/**
 * お気に入りの移行を実行し、結果をローカルブロードキャストで通知するサービス
 */
public class MigrationFavoritesService extends IntentService {

    private static final String TAG = MigrationFavoritesService.class.getSimpleName();
    private static final String ACTION_PREFIX =
            MigrationFavoritesService.class.getPackage().getName() + "." + TAG;
    /**
     * Because the prefix is built from the package and class names, the action is
     * "jp.co.fenbevo.taxicall.service.MigrationFavoritesService.action_on_finish_migration".
     */
    public static final String ACTION_ON_FINISH_MIGRATION = ACTION_PREFIX + ".action_on_finish_migration";

    public static final String EXTRA_REQUEST_RESULT = "extra_request_result";
    public static final String EXTRA_MIGRATION_RESULT = "extra_migration_result";

    public MigrationFavoritesService() {
        super(TAG);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The parent still queues the intent for onHandleIntent; only the restart mode returned to
        // the system changes.
        return START_STICKY_COMPATIBILITY;
    }

    private void sendResultBroadcast(RequestResult result) {
        Intent intent = new Intent(ACTION_ON_FINISH_MIGRATION);
        intent.putExtra(EXTRA_MIGRATION_RESULT, migrationResultWithRequestResult(result));
        // When the user is not signed in, this extra is null.
        intent.putExtra(EXTRA_REQUEST_RESULT, result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private FavoritesMigrator.MigrationResult migrationResultWithRequestResult(RequestResult result) {
        // Null maps to NOT_SIGN_IN; otherwise isSuccess chooses SUCCESS or FAIL.
        return result == null ? FavoritesMigrator.MigrationResult.NOT_SIGN_IN :
                result.isSuccess() ? FavoritesMigrator.MigrationResult.SUCCESS :
                        FavoritesMigrator.MigrationResult.FAIL;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FavoritesMigrator migrator = new FavoritesMigrator(this);
        RequestResult requestResult = migrator.migrateIfSignedIn();
        sendResultBroadcast(requestResult);
    }

    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name across every service the call returns.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (runningServiceInfo.service.getClassName().equals(
                    MigrationFavoritesService.class.getName())) {
                return true;
            }
        }
        return false;
    }
}
