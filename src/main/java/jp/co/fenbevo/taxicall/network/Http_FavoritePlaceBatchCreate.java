/*
 * Sends the member's favorite places to the server as one JSON POST and wraps the outcome as a
 * RequestResult. postFavorites builds the URL from string resources, choosing the test or release
 * authority by test mode, and returns one of three results: a successful FavoriteRequestResult
 * with the places the server returned, a failed one carrying the server's error message, or the
 * shared network error result.
 */
package jp.co.fenbevo.taxicall.network;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

import jp.co.fenbevo.taxicall.Class_Global;
import jp.co.fenbevo.taxicall.R;
import jp.co.fenbevo.taxicall.model.CommonNetworkErrorResult;
import jp.co.fenbevo.taxicall.model.ErrorResponse;
import jp.co.fenbevo.taxicall.model.FavoritePlaces;
import jp.co.fenbevo.taxicall.model.RequestResult;

public class Http_FavoritePlaceBatchCreate extends Base_Http {

  public Http_FavoritePlaceBatchCreate(Context context) {
    super(context);
  }

  /**
   * The return value depends on the postHttp outcome and the inherited errorResponse field:
   * success parses the response body, while failure prefers a server message over the common
   * error.
   */
  public RequestResult postFavorites(FavoritePlaces favorites) {
    try {
      if (Global().getIsTestMode()) Global().showLog(Class_Global.LogMode.debag, "favoritePlaceBatchCreate");
      Uri.Builder uribuilder = new Uri.Builder();
      uribuilder.scheme(_Context.getString(R.string.http_scheme_japan_taxi));
      if (Global().getIsTestMode()) {
        uribuilder.authority(_Context.getString(R.string.http_authority_test_japan_taxi));
      } else {
        uribuilder.authority(_Context.getString(R.string.http_authority_release_japan_taxi));
      }
      uribuilder.path(_Context.getString(R.string.http_path_favorite_places_batch_create));

      String url = uribuilder.toString();
      String postUsername = Global().getMemberEmail();
      String postPassword = Global().getMemberPassword();
      boolean isAuth = true;
      // The whole FavoritePlaces object becomes the request body, and on success the response body
      // is decoded back into the same type.
      String postParms = new GsonBuilder().create().toJson(favorites);

      StringBuilder content = new StringBuilder();
      // postHttp fills content with the response body; isAuth is true so the member's email and
      // password are passed as credentials.
      boolean isSuccess = postHttp(url, postUsername, postPassword, isAuth, postParms, content);
      if (isSuccess) {
        FavoritePlaces favoritePlaces = new GsonBuilder().create().fromJson(content.toString(), FavoritePlaces.class);
        return new FavoriteRequestResult(isSuccess, favoritePlaces, errorResponse);
      } else if (errorResponse != null && errorResponse.message != null) {
        return new FavoriteRequestResult(isSuccess, null, errorResponse);  // serverからのメッセージがあった場合はそれを優先
      } else {
        return CommonNetworkErrorResult.getInstance(_Context);  // サーバーからのメッセージがない場合は共通エラー処理を利用
      }
    } catch (Exception e) {
      // Any exception, including a Gson failure to parse the response, falls back to the shared
      // network error result.
      return CommonNetworkErrorResult.getInstance(_Context);
    }
  }

  /**
   * Only built inside this class; errorTitle is always null, and errorMessage is non-null only
   * when a server message exists.
   */
  public static class FavoriteRequestResult implements RequestResult, Serializable {
    private boolean isSuccess;
    @Nullable
    private final FavoritePlaces successResponse;
    @Nullable
    private final ErrorResponse errorResponse;

    private FavoriteRequestResult(boolean isSuccess, @Nullable FavoritePlaces successResponse, @Nullable ErrorResponse errorResponse) {
      this.isSuccess = isSuccess;
      this.successResponse = successResponse;
      this.errorResponse = errorResponse;
    }

    @Override
    public boolean isSuccess() {
      return isSuccess;
    }

    @Override
    @Nullable
    public String errorTitle() {
      return null; // title は返却しない
    }

    @Override
    @Nullable
    public String errorMessage() {
      if (errorResponse != null && errorResponse.message != null) {
        return errorResponse.message;
      } else {
        return null;  // サーバーからのメッセージがない場合は nullを返す
      }
    }

    /**
     * A failure with no server message, so both errorTitle and errorMessage return null.
     */
    public static RequestResult failResult() {
      return new FavoriteRequestResult(false, null, null);
    }
  }
}
