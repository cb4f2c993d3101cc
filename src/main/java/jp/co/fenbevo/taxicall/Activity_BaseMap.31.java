package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import jp.co.fenbevo.taxicall.network.Http_Guest;
import jp.co.fenbevo.taxicall.network.Http_Ping;
import jp.co.fenbevo.taxicall.utils.Class_Utility;
import jp.co.fenbevo.taxicall.utils.Logger;
import jp.co.fenbevo.taxicall.utils.StringUtils;

public class Activity_BaseMap extends Base_ActivityV2 implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private static final String TAG = Activity_BaseMap.class.getSimpleName();

	private Context _Context;

	private int MAPCAMERA_DURATION;

	private MapSearchListAdapter _MapSearchAdapter;
	private ArrayList _MapSearchArrayList;
	private Data_MapSearch _DataMapSearch;

	private double _PlaceLat;
	private double _PlaceLng;

	private String _countrycode;
	private String _prefecture;
	private String _municipality;
	private String _town;
	private String _choume;
	private String _banchi;
	private String _gou;
	private String _Building;
	private String _MeetingSpot;
	private String _Visit;

	private LinearLayout _LoadLayout6;
	private LinearLayout layout;

	private ListView _SelectPlaceListView6;

	/**
	 * Startup check: a server ping, then guest registration if needed, then GCM registration. The
	 * steps run in this order, and a failed ping skips guest registration.
	 */
	private class checkTask extends AsyncTask<String, Integer, Boolean> {
		private String _PingStatus = "";
		private String _PingMessage = "";
		private String _GuestStatus = "";
		private String _GuestMessage = "";
		private String mRegistrationId;

		public checkTask() {
		};

		// 非同期処理前
		@Override
		protected void onPreExecute() {
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag,
						"checkTask.OnPerExecute");
			}
		}

		// 非同期処理
		@Override
		protected Boolean doInBackground(String... Input) {
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag,
						"checkTask.doInBackground");
			}

			Boolean rc = false;

			try {

				// サーバー死活監視
				Http_Ping httpping = new Http_Ping(_Context);
				rc = httpping.checkHttpPingLite();

				_PingStatus = httpping.getStatus();
				_PingMessage = httpping.getMessage();

				if (getIsTestMode()) {
					Global().showLog(Class_Global.LogMode.debag,
							"Http_PingLite Status= " + _PingStatus);
					Global().showLog(Class_Global.LogMode.debag,
							"Http_PingLIte Message= " + _PingMessage);
				}

				// ゲスト登録
				if (rc && (Global().getIsFirstUsed()
						|| Global().getUserName().equals(""))) {
					Http_Guest httpguest = new Http_Guest(_Context);
					rc = httpguest.postHttpGuest();

					_GuestStatus = httpguest.getStatus();
					_GuestMessage = httpguest.getMessage();

					if (getIsTestMode()) {
						Global().showLog(Class_Global.LogMode.debag,
								"Http_Guest Status= " + _GuestStatus);
						Global().showLog(Class_Global.LogMode.debag,
								"Http_Guest Message= " + _GuestMessage);
						if (rc) {
							Global().showLog(Class_Global.LogMode.debag,
									"ゲスト登録 OK" + "\nUSERNAME= "
											+ Global().getUserName());
						} else {
							Global().showLog(Class_Global.LogMode.warning,
									"ゲスト登録 NG");
						}
					}
				}

				// GCMサービス登録
				GoogleCloudMessaging gcm = GoogleCloudMessaging
						.getInstance(getApplicationContext());
				String registrationId = Global().getGCMRegistrationId();
				// Registration is requested again when no id is stored or the app version has
				// changed. An IOException is handled here and does not change rc, so
				// mRegistrationId can stay null and still be saved in onPostExecute.
				if (StringUtils.isNullOrEmpty(registrationId)
						|| Class_Utility
								.isChangedAppVersion(getApplicationContext())) {
					try {
						mRegistrationId = gcm
								.register(getString(R.string.gcm_senderid));
					} catch (IOException ex) {
						Logger.e(TAG, "GCM Register error", ex);
					}

				} else {
					mRegistrationId = registrationId;
				}
				Logger.v(TAG, "GCM Registration ID:" + mRegistrationId);

			} catch (Exception ex) {
				rc = false;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: checkTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}

			return rc;

		}

		// 非同期処理後
		@Override
		protected void onPostExecute(Boolean result) {
			if (getIsTestMode()) {
				Global().showLog(Class_Global.LogMode.debag,
						"checkTask.onPostExecute");
			}

			try {
				if (!_PingStatus.equals("Success")
						&& !_PingStatus.equals("Running")) {
				}

				if (!_GuestStatus.equals("") && !_GuestStatus.equals("Success")) {
				}

				if (result) {
					Logger.v(TAG, "GoogleCloudMessaging registration id:"
							+ mRegistrationId);
					// The id and the current app version code are saved together. This stops the
					// version check in doInBackground from forcing a new registration on the next
					// start.
					Global().setGCMRegistrationId(mRegistrationId);
					Global().setStoredAppVersion(
							Class_Utility
									.getAppVersionCode(getApplicationContext()));

					// MemberTask starts only after a successful check. THREAD_POOL_EXECUTOR runs
					// it alongside other AsyncTasks instead of queuing it on the serial default
					// executor.
					MemberTask _Membertask = new MemberTask();
					_Membertask
							.executeOnExecutor(
									AsyncTask.THREAD_POOL_EXECUTOR,
									new String[] { "" });
				} else {
					if (Global().getIsTestMode()) {
						Global().showLog(Class_Global.LogMode.error,
								"PingStatus: " + _PingStatus);
						Global().showLog(Class_Global.LogMode.error,
								"PingMessage: " + _PingMessage);
						Global().showLog(Class_Global.LogMode.error,
								"GuestStatus: " + _GuestStatus);
						Global().showLog(Class_Global.LogMode.error,
								"GuestMessage: " + _GuestMessage);
					}

					// Any failure of ping or guest registration ends here with the same
					// errormessage_001 dialog.
					String title = getString(R.string.errormessage_001_title);
					String message = getString(R.string.errormessage_001_message);
					showMessageDialog(title, message);
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: checkTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			}
		}
	}

	private class MapSearchListAdapter extends ArrayAdapter {

		private ArrayList List;
		private LayoutInflater inflater;
		private Context context;

		public MapSearchListAdapter(Context context, int lid, ArrayList list) {

			super(context, lid, list);
			this.List = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// データを元にViewを生成します
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			try {
				// A recycled row is reused as is. Every field it shows is set again below so no
				// stale text remains.
				if (view == null) {
					view = inflater.inflate(R.layout.item_listview_selectplace,
							null);
				}

				// 特定の行(position)のデータを得る
				Data_MapSearch item = (Data_MapSearch) List.get(position);

				if (item != null) {
					ImageView image = (ImageView) view
							.findViewById(R.id.SelectPlaceItem_IconImage);
					image.setImageResource(R.drawable.ico_location_other);

					TextView title = (TextView) view
							.findViewById(R.id.SelectPlaceItem_TitleText);
					title.setText(item.getResultText());

					TextView detail = (TextView) view
							.findViewById(R.id.SelectPlaceItem_DetailText);
					// Search results have no detail line, so it is hidden. Rows from
					// NearEstablishmentListAdapter set it instead.
					detail.setVisibility(View.GONE);
				}

			} catch (Exception ex) {
				view = null;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: MapSearchListAdapter.getView");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			return view;
		}
	}

	class MapSearchTask extends AsyncTask<String, Void, Boolean> {

		private final String _taskname = "NearEstablishmentTask";
		private Context _context = null;
		private String _searchtext = "";
		private ProgressDialog _progressdialog;

		public MapSearchTask(Context context) {
			_context = context;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag,
					"NearEstablishmentTask.onPreExecute", true);

			try {
				setShowLoadPanel(true, _LoadLayout6);
				_SelectPlaceListView6.setVisibility(View.GONE);
			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: NearEstablishmentTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}

		@Override
		protected Boolean doInBackground(String... Input) {
			Global().showLog(Class_Global.LogMode.debag,
					"NearEstablishmentTask.doInBackground", true);

			Boolean rc = false;

			try {
				// The search text is the first argument. Calling execute with no arguments throws
				// here, which gives false and the empty panel.
				_searchtext = Input[0];

				// onPostExecute reads this outer field rather than a task-local copy. It therefore
				// sees whichever search last reached this line.
				_DataMapSearch = new Data_MapSearch(_context);
				rc = _DataMapSearch.getData(_searchtext);

			} catch (Exception ex) {
				rc = false;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: NearEstablishmentTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}

			return rc;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag,
					"NearEstablishmentTask.onPostExecute", true);

			try {
				if (result) {
					// A search with no results shows the same empty panel as a failed search.
					if (_DataMapSearch.getDataCount() > 0) {
						setShowLoadPanel(false, _LoadLayout6);

						_MapSearchArrayList = _DataMapSearch.getDataList();
						_MapSearchAdapter = new MapSearchListAdapter(_context,
								R.layout.item_listview_selectplace,
								_MapSearchArrayList);

						_SelectPlaceListView6.setVisibility(View.VISIBLE);
						_SelectPlaceListView6.setAdapter(_MapSearchAdapter);

						_SelectPlaceListView6
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {

										// The position indexes _MapSearchArrayList, the same list
										// handed to the adapter above.
										Data_MapSearch data = (Data_MapSearch) _MapSearchArrayList
												.get(position);
										// These coordinates are stored as the place to compare
										// against in LocationSelectedTask. There, a selection
										// closer than 200 to this place drops building, meeting
										// spot and visit.
										_PlaceLat = data.getResultLat();
										_PlaceLng = data.getResultLng();

										doMoveCamera(_PlaceLat, _PlaceLng, 0,
												MAPCAMERA_DURATION);
										clickPlaceSheetTab();
									}
								});
					} else {
						setShowEmptyPanel(_LoadLayout6);
					}

				} else {
					setShowEmptyPanel(_LoadLayout6);
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: NearEstablishmentTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
		}
	}

	private class NearEstablishmentListAdapter extends ArrayAdapter {

		private ArrayList List;
		private LayoutInflater inflater;
		private Context context;

		public NearEstablishmentListAdapter(Context context, int lid,
				ArrayList list) {

			super(context, lid, list);
			List = list;
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// データを元にViewを生成します
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			try {
				if (view == null) {
					view = inflater.inflate(R.layout.item_listview_selectplace,
							null);
				}

				// 特定の行(position)のデータを得る
				Data_Landmark item = (Data_Landmark) List.get(position);

				if (item != null) {
					ImageView image = (ImageView) view
							.findViewById(R.id.SelectPlaceItem_IconImage);
					image.setImageResource(R.drawable.ico_location_other);

					TextView title = (TextView) view
							.findViewById(R.id.SelectPlaceItem_TitleText);
					title.setText(item.getName());

					TextView detail = (TextView) view
							.findViewById(R.id.SelectPlaceItem_DetailText);
					detail.setText(item.getAddress());
				}

			} catch (Exception ex) {
				view = null;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: NearEstablishmentListAdapter.getView");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
			}
			return view;
		}
	}

	// 指定座標の住所コード取得
	class LocationSelectedTask extends AsyncTask<String, Void, Boolean> {

		private final String _taskname = "LocationSelectedTask";
		private Context _context = null;
		private ProgressDialog _progressdialog;
		private String _errorcd = "";
		private String _errormsg = "";

		private double _lat = 0.0;
		private double _lng = 0.0;

		public LocationSelectedTask(Context context) {
			_context = context;
		}

		// 緯度、経度をセット
		public void setLat(double lat) {
			_lat = lat;
		}

		public void setLng(double lng) {
			_lng = lng;
		}

		@Override
		protected void onPreExecute() {

			Global().showLog(Class_Global.LogMode.debag,
					"LocationSelectedTask.onPreExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... Input) {
			Global().showLog(Class_Global.LogMode.debag,
					"LocationSelectedTask.doInBackground", true);

			Boolean rc = false;

			try {
				// A latitude or longitude of exactly 0 counts as not set. The task then returns
				// false without calling getLocationData, and _errorcd stays "", which leads to the
				// errormessage_002 dialog.
				if (_lat != 0 && _lng != 0) {
					rc = true;
					_errorcd = getLocationData(_lat, _lng);

					// getLocationData returns "ok" on success. Any other code fails the task and
					// is kept in _errorcd for onPostExecute to pick the dialog.
					if (!_errorcd.equals("ok")) {
						rc = false;
					}
				} else {
					Global().showLog(Class_Global.LogMode.error,
							"LocationSelectedTask.doInBackground 緯度、軽度の指定がありません！",
							true);
				}

			} catch (Exception ex) {
				rc = false;
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: LocationSelectedTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				// An exception ends with "error9", which falls through to the errormessage_002
				// dialog.
				_errorcd = "error9";

			}

			return rc;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag,
					"LocationSelectedTask.onPostExecute", true);

			try {
				if (result) {

					// _Building and _MeetingSpot must not be null here. A null is caught below,
					// and then nothing is saved.
					if (!_Building.equals("") || !_MeetingSpot.equals("")) {
						// 検索地点から200m未満の場合はクリア
						Class_Hubeny hb = new Class_Hubeny(_lat, _lng,
								_PlaceLat, _PlaceLng);
						if (hb.getDistance() < 200) {
							_Building = "";
							_MeetingSpot = "";
							_Visit = "";
						}
					}

					// 各種設定値を保存
					Global().setPickupLat(_lat);
					Global().setPickupLng(_lng);
					Global().setPickupCountryCode(_countrycode);
					Global().setPickupPrefecture(_prefecture);
					Global().setPickupMunicipality(_municipality);
					Global().setPickupTown(_town);
					Global().setPickupChoume(_choume);
					Global().setPickupBanchi(_banchi);
					Global().setPickupGou(_gou);
					// Only non-empty values are written, so an empty string leaves the value
					// already held by Global in place. Clearing the three fields above stops this
					// selection from writing them; it does not erase earlier stored values.
					if (!_Visit.equals("")) {
						Global().setPickupVisit(_Visit);
					}
					if (!_Building.equals("")) {
						Global().setPickupBuilding(_Building);
					}
					if (!_MeetingSpot.equals("")) {
						Global().setPickupMeetingSpot(_MeetingSpot);
					}

				} else {
					// "error1" and "error5" both show errormessage_001, the same dialog as a
					// failed startup check. Every other code, including "" and "error9", shows
					// errormessage_002.
					if (_errorcd.equals("error1")) {
						String title = getString(R.string.errormessage_001_title);
						String message = getString(R.string.errormessage_001_message);
						showMessageDialog(title, message);

					} else if (_errorcd.equals("error5")) {
						String title = getString(R.string.errormessage_001_title);
						String message = getString(R.string.errormessage_001_message);
						showMessageDialog(title, message);
					} else {
						String title = getString(R.string.errormessage_002_title);
						String message = getString(R.string.errormessage_002_message);
						showMessageDialog(title, message);
					}
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,
						"* Exception: LocationSelectedTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			}
		}
	}

}
