/*
 * Copies the locally stored favorite places and one-touch entries to the server in one batch
 * request, only for a signed-in user, and records completion in Class_Global on success.
 * migrateIfSignedIn returns null when the user is not signed in and the request result otherwise.
 * MigrationFavoritesService maps those returns to the MigrationResult values.
 */
package jp.co.fenbevo.taxicall.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.Data_Favorite;
import jp.co.fenbevo.taxicall.Data_OneTouch;
import jp.co.fenbevo.taxicall.model.FavoritePlaces;
import jp.co.fenbevo.taxicall.model.RequestResult;
import jp.co.fenbevo.taxicall.model.RequestResultSuccessImpl;
import jp.co.fenbevo.taxicall.network.Http_FavoritePlaceBatchCreate;

public class FavoritesMigrator {

    /**
     * NOT_SIGN_IN stands for the null return from migrateIfSignedIn, not for a request outcome.
     */
    public static enum MigrationResult {
        SUCCESS,
        FAIL,
        NOT_SIGN_IN
    }

    private final Context context;
    private final Http_FavoritePlaceBatchCreate favoritePlaceBatchCreate;
    private final Class_Global global;

    /**
     * The constructor is package-private, so instances are created within this package, as
     * MigrationFavoritesService does.
     */
    FavoritesMigrator(Context context) {
        this.context = context;
        favoritePlaceBatchCreate = new Http_FavoritePlaceBatchCreate(context);
        global = new Class_Global(context);
    }

    RequestResult migrateIfSignedIn() {
        RequestResult requestResult;
        // Returning null here, rather than a failure result, lets the caller tell "not signed in"
        // apart from a failed request.
        if (!global.getIsSignin()) {
            requestResult = null;
            if (global.getIsTestMode()) global.showLog(Class_Global.LogMode.debag, "is not sign in");
        } else {
            requestResult = migration();
            if (requestResult.isSuccess()) {
                if (global.getIsTestMode()) global.showLog(Class_Global.LogMode.debag, "success");
                // The completion flag is set only on success; a failed attempt leaves it as it
                // was.
                global.setIsFavoriteMigrationCompleted(true);
            } else {
                if (global.getIsTestMode()) global.showLog(Class_Global.LogMode.debag, "failed");
            }
        }
        return requestResult;
    }

    private RequestResult migration() {
        RequestResult result;
        try {
            List<FavoritePlaces.FavoritePlace> favoritePlaces = new ArrayList<>();
            // Favorites come first and one-touch entries second, all in one list sent as a single
            // request.
            favoritePlaces.addAll(fetchFavorites());
            favoritePlaces.addAll(fetchOneTouchFavorites());
            // When nothing is stored, no request is sent and the migration still counts as a
            // success, so the completion flag is set.
            if (favoritePlaces.isEmpty()) {
                result = new RequestResultSuccessImpl();
            } else {
                FavoritePlaces requestBody = new FavoritePlaces(favoritePlaces);
                result = favoritePlaceBatchCreate.postFavorites(requestBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading local data or sending is printed and reported as the
            // batch-create failure result, so it does not reach the caller.
            result = Http_FavoritePlaceBatchCreate.FavoriteRequestResult.failResult();
        }
        return result;
    }

    private List<FavoritePlaces.FavoritePlace> fetchFavorites() {
        Data_Favorite data_favorite = new Data_Favorite(context);
        data_favorite.selectAll();
        List<FavoritePlaces.FavoritePlace> favoritePlaces = new ArrayList<>();
        // A null list after selectAll gives an empty result rather than an exception.
        if (data_favorite.getDataList() != null) {
            for (Data_Favorite dataFavorite : data_favorite.getDataList()) {
                favoritePlaces.add(FavoritePlaces.FavoritePlace.fromDataFavorite(dataFavorite));
            }
        }
        return favoritePlaces;
    }

    private List<FavoritePlaces.FavoritePlace> fetchOneTouchFavorites() {
        Data_OneTouch data_oneTouch = new Data_OneTouch(context);
        data_oneTouch.selectAll();
        List<FavoritePlaces.FavoritePlace> favoritePlaces = new ArrayList<>();
        if (data_oneTouch.getDataList() != null) {
            for (Data_OneTouch dataOneTouch : data_oneTouch.getDataList()) {
                favoritePlaces.add(FavoritePlaces.FavoritePlace.fromDataOneTouch(dataOneTouch));
            }
        }
        return favoritePlaces;
    }
}
