/*
 * Builds the payload that sends the user's favorite places to the app API. Each FavoritePlace is
 * converted from either a Data_OneTouch or a Data_Favorite record. The stored arrival text is
 * mapped through ArrivalRequest to the v3 parameter name. Gson then writes every field under its
 * SerializedName key.
 */
package jp.co.fenbevo.taxicall.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.fenbevo.taxicall.Data_Favorite;
import jp.co.fenbevo.taxicall.Data_OneTouch;

/**
 * お気に入りの場所をAppAPIへ送るためのモデル
 */
public class FavoritePlaces {

	/**
	 * Written as a JSON array under the key favoritePlaces. The constructor stores the caller's
	 * list reference, so later changes to that list show up in the output.
	 */
	@SerializedName("favoritePlaces")
	private final List<FavoritePlace> favoritePlaces;

	public FavoritePlaces(@NonNull List<FavoritePlace> favoritePlaces) {
		this.favoritePlaces = favoritePlaces;
	}

	/**
	 * Maps the Japanese arrival text kept in stored records to the v3 API value "waiting" or
	 * "visiting".
	 */
	private enum ArrivalRequest {

		WAITING("お迎え先で待ち合わせ") {
			@NonNull
			@Override
			String v3ParamName() {
				return "waiting";
			}
		},

		VISITING("乗務員が伺う") {
			@NonNull
			@Override
			String v3ParamName() {
				return "visiting";
			}
		};

		/**
		 * Used only for matching in fromDisplayName; it is never sent to the server.
		 */
		private final String displayName;

		ArrivalRequest(@NonNull String displayName) {
			this.displayName = displayName;
		}

		/**
		 * v2→v3のパラメーター変換のための特別版のメソッド。普通は使ってはいけない
		 * 一致するものがなければWAITINGを返す
		 */
		@NonNull
		public static ArrivalRequest fromDisplayName(@Nullable String displayName) {
			// Compares with TextUtils.equals, so a null or unrecognised text matches nothing and
			// falls through to WAITING. For example, "乗務員が伺う" gives VISITING and an empty string
			// gives WAITING.
			for (ArrivalRequest arrivalRequest : ArrivalRequest.values()) {
				if (TextUtils.equals(arrivalRequest.displayName, displayName)) {
					return arrivalRequest;
				}
			}
			return WAITING;
		}

		@NonNull
		abstract String v3ParamName();
	}

	/**
	 * One favorite place in the request. All fields are final and are set only through the two
	 * from* factories.
	 */
	public static class FavoritePlace {

		@SerializedName("name")
		private final String name;

		@SerializedName("sortNumber")
		private final long sortNumber;

		@SerializedName("latitude")
		private final double latitude;

		@SerializedName("longitude")
		private final double longitude;

		@SerializedName("countryCode")
		private final String countryCode;

		@SerializedName("prefecture")
		private final String prefecture;

		@SerializedName("city")
		private final String city;

		@SerializedName("town")
		private final String town;

		@SerializedName("choume")
		private final String choume;

		@SerializedName("banchi")
		private final String banchi;

		@SerializedName("gou")
		private final String gou;

		@SerializedName("building")
		private final String building;

		@SerializedName("meetingSpot")
		private final String meetingSpot;

		/**
		 * Holds the v3 parameter string from ArrivalRequest.v3ParamName, not the enum itself.
		 */
		@SerializedName("visit")
		private final String visit;

		@Nullable
		@SerializedName("orderId")
		private final String orderId;

		private FavoritePlace(final @NonNull String name,
							  final long sortNumber,
							  final double latitude,
							  final double longitude,
							  final @NonNull String prefecture,
							  final @NonNull String city,
							  final @NonNull String town,
							  final @Nullable String choume,
							  final @Nullable String banchi,
							  final @Nullable String gou,
							  final @Nullable String building,
							  final @Nullable String meetingSpot,
							  final @NonNull ArrivalRequest visit) {
			this.name = name;
			this.sortNumber = sortNumber;
			this.latitude = latitude;
			this.longitude = longitude;
			//日本装置なのでハードコード
			this.countryCode = "JP";
			this.prefecture = prefecture;
			this.city = city;
			this.town = town;
			this.choume = choume;
			this.banchi = banchi;
			this.gou = gou;
			this.building = building;
			this.meetingSpot = meetingSpot;
			// Converts at construction time, so the enum never reaches Gson.
			this.visit = visit.v3ParamName();
			//お気に入りとして表現されるものには予約IDは不要
			this.orderId = null;
		}

		@NonNull
		public static FavoritePlace fromDataOneTouch(@NonNull Data_OneTouch dataOneTouch) {
			// The pickup-visit text picks WAITING or VISITING; unknown text defaults to WAITING.
			ArrivalRequest arrivalRequest = ArrivalRequest.fromDisplayName(dataOneTouch.getPickupVisit());
			// getNo is parsed with Long.parseLong, so a non-numeric value throws
			// NumberFormatException. The pickup coordinates are passed through directly, and
			// getPickupMunicipality fills the city field.
			return new FavoritePlace(dataOneTouch.getLabel(),
				Long.parseLong(dataOneTouch.getNo()),
				dataOneTouch.getPickupLat(),
				dataOneTouch.getPickupLng(),
				dataOneTouch.getPickupPrefecture(),
				dataOneTouch.getPickupMunicipality(),
				dataOneTouch.getPickupTown(),
				dataOneTouch.getPickupChoume(),
				dataOneTouch.getPickupBanchi(),
				dataOneTouch.getPickupGou(),
				dataOneTouch.getPickupBuilding(),
				dataOneTouch.getPickupMeetingSpot(),
				arrivalRequest);
		}

		@NonNull
		public static FavoritePlace fromDataFavorite(@NonNull Data_Favorite dataFavorite) {
			// Same default rule as fromDataOneTouch: unknown visit text becomes WAITING.
			ArrivalRequest arrivalRequest = ArrivalRequest.fromDisplayName(dataFavorite.getVisit());
			// Unlike the one-touch path, the sort order is used as is and the coordinates are
			// parsed from strings. Non-numeric text throws NumberFormatException, and null throws
			// NullPointerException.
			return new FavoritePlace(dataFavorite.getLabel(),
				dataFavorite.getSortOrder(),
				Double.parseDouble(dataFavorite.getGlobalLat()),
				Double.parseDouble(dataFavorite.getGlobalLng()),
				dataFavorite.getPrefecture(),
				dataFavorite.getCity(),
				dataFavorite.getTown(),
				dataFavorite.getChoume(),
				dataFavorite.getBanchi(),
				dataFavorite.getGou(),
				dataFavorite.getBuilding(),
				dataFavorite.getMeetingSpot(),
				arrivalRequest);
		}
	}
}
