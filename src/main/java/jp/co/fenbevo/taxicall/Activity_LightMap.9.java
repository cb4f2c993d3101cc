package jp.co.fenbevo.taxicall;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import jp.co.fenbevo.taxicall.network.Http_Root;
import jp.co.fenbevo.taxicall.network.Http_SpotInfo;
import jp.co.fenbevo.taxicall.network.Http_Tariff;

public class Activity_LightMap extends Base_ActivityV2
        implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private Data_Orders _Data_Orders;
	private GoogleMap _GoogleMap;
	private TextView _FareKmText;
	private ProgressBar _SimulateProgressbar;
	private MenuItem _ActionItem;
	private Polyline _RootPolyline;

	private boolean _IsRateup = false;
	private boolean _IsHiway = false;
	private LinearLayout _SimulatePanelLayout;

	private boolean _IsProssing = false;

	private String _countrycode = "";
	private String _prefecture = "";
	private String _municipality = "";
	private String _town = "";

	/**
	 * Fetches a route between two points, then draws it and shows the fare and distance.
	 * Coordinates are fixed at construction.
	 */
	public class RootTask extends AsyncTask<String, Integer, Boolean> {

		private String _RootMsgTitle = "";
		private String _RootMsgText = "";
		public ProgressDialog _RootProgressDialog;

		private double _rootpickuplat = 0.0;
		private double _rootpickuplng = 0.0;
		private double _rootgetofflat = 0.0;
		private double _rootgetofflng = 0.0;

		private Http_Root _HttpRoot;

		public RootTask(double PickupLat, double PickupLng, double GetoffLat, double GetoffLng){
			this._rootpickuplat = PickupLat;
			this._rootpickuplng = PickupLng;
			this._rootgetofflat = GetoffLat;
			this._rootgetofflng = GetoffLng;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag,"RootTask.OnPerExecute", true);

			try {

				_SimulatePanelLayout.setVisibility(LinearLayout.VISIBLE);
				_SimulateProgressbar.setVisibility(ProgressBar.VISIBLE);
				_FareKmText.setText(getResources().getString(R.string.common_loading_message));
				_IsProssing = true;

				// Clears the previous route so that only one polyline is on the map at a time.
				removeRootPolyline();

			} catch(Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: RootTask.onPreExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				_IsProssing = false;
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag,"RootTask.doInBackground", true);

			// The tariff is looked up at the pickup point only, so only the pickup coordinates are
			// turned into strings.
			String lat = String.valueOf(this._rootpickuplat);
			String lng = String.valueOf(this._rootpickuplng);

			try {

				// Routes are only searched within 200 km straight-line distance
				Class_Hubeny chubeny = new Class_Hubeny(this._rootpickuplat, this._rootpickuplng, this._rootgetofflat, this._rootgetofflng);
				// getDistance() is compared in metres here, so the limit is 1000 * 200 = 200,000.
				// Longer trips skip every network call and show the dialog2 message.
				if ( chubeny.getDistance() <= (1000 * 200) )
				{
					// This must run before the tariff request, which reads _countrycode,
					// _prefecture, _municipality and _town.
					getLocationData(this._rootpickuplat, this._rootpickuplng);

					Http_Tariff httptariff = new Http_Tariff(Activity_LightMap.this);
					httptariff.getTariff(lat, lng, _countrycode, _prefecture, _municipality, _town);

					_HttpRoot = new Http_Root(Activity_LightMap.this);

					_HttpRoot.setIsHighwayUse(_IsHiway);
					_HttpRoot.setIsRateup(_IsRateup);

					// Only a successful route fetch returns true. Otherwise the title and text set
					// here are shown by onPostExecute.
					if ( _HttpRoot.getHttpRoot(this._rootpickuplat, this._rootpickuplng, this._rootgetofflat, this._rootgetofflng) ) {
						return true;
					} else {
						this._RootMsgTitle = getResources().getString(R.string.activity_lightmap_dialog1_title);
						this._RootMsgText = getResources().getString(R.string.activity_lightmap_dialog1_message);
					}
				}
				else
				{
					this._RootMsgTitle = getResources().getString(R.string.activity_lightmap_dialog2_title);
					this._RootMsgText = getResources().getString(R.string.activity_lightmap_dialog2_message);
				}


			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: RootTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				_IsProssing = false;
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag,"RootTask.onPostExecute", true);

			try {
				if (result) {

					String polylinepoint = _HttpRoot.getPolylinePoints();
					ArrayList<GeoPoint> myPoints = (ArrayList<GeoPoint>) decodePolyline(polylinepoint);

					PolylineOptions options = new PolylineOptions();
					options.color( Color.BLUE );
					options.width( 10 );

					for (int i = 0; i < myPoints.size(); i++) {

						GeoPoint p = myPoints.get(i);

						// Converts microdegrees to degrees, e.g. 35681236 / 1,000,000 = 35.681236.
						double lat = p.getLatitudeE6()  / (double)1000000;
						double lng = p.getLongitudeE6() / (double)1000000;

						options.add( new LatLng(lat, lng) );
					}
					_RootPolyline = _GoogleMap.addPolyline( options );

					String fare = "";

					// Adds grouping separators with a minimum width of 3, e.g. 1500 gives "1,500
					// 円". The separator follows the default locale.
					String farefrom = String.format("%1$,3d 円", _HttpRoot.getRootFareFrom() );
					String fareto = String.format("%1$,3d 円", _HttpRoot.getRootFareTo());
					// When both ends of the fare range are equal, a single amount is shown instead
					// of "from ～ to".
					if (_HttpRoot.getRootFareFrom() == _HttpRoot.getRootFareTo()) {
						fare = fare + farefrom;
					} else {
						fare = fare + farefrom + " ～ " + fareto;
					}

					String km = String.format("%.1f km", _HttpRoot.getRootKm() );
					// Drops a trailing ".0", e.g. 12.0 gives "12 km" while 12.3 stays "12.3 km".
					km = km.replace(".0","");

					_FareKmText.setText(fare + " / " + km);
					setRootFit(_rootpickuplat, _rootpickuplng, _rootgetofflat, _rootgetofflng);

					// The action item is enabled only after a route and fare have been drawn.
					_ActionItem.setEnabled(true);

				} else {
					showMessageDialog(_RootMsgTitle, _RootMsgText);
				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: RootTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				_IsProssing = false;

			} finally {
				try {
					// Runs on both outcomes, so the flag resets and the spinner hides even after a
					// failed route. The panel stays visible.
					_IsProssing = false;
					_SimulateProgressbar.setVisibility(ProgressBar.GONE);

				} catch (Exception ex) {

				}
			}
		}
	}

	/**
	 * Set lat, lng and mode before calling execute(). The resolved address is written into
	 * _Data_Orders.
	 */
	public class SpotInfoTask extends AsyncTask<String, Integer, Boolean> {

		private double _lat = 0.0;
		private double _lng = 0.0;
		private String _mode = "";

		public void setLat(double value) {
			this._lat = value;
		}

		public void setLng(double value) {
			this._lng = value;
		}

		public void setMode(String value) {
			this._mode = value;
		}

		@Override
		protected void onPreExecute() {
			Global().showLog(Class_Global.LogMode.debag,"SpotInfoTask.OnPerExecute", true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Global().showLog(Class_Global.LogMode.debag,"SpotInfoTask.doInBackground", true);

			try {
				Http_SpotInfo httpspotinfo = new Http_SpotInfo(Activity_LightMap.this);

				if (!httpspotinfo.getIsConnected()){
					Global().showLog(Class_Global.LogMode.error,"住所情報アクセスエラー");

				} else {

					// Lookup order: Google at the given point, then Google at the retry point if
					// one is offered, then Findsjp at the original point.
					boolean result = httpspotinfo.getSpotInfo_Google(this._lat, this._lng);
					if (!result) {
						if (httpspotinfo.getIsRetry()) {
							result = httpspotinfo.getSpotInfo_Google(httpspotinfo.getRetryLat(), httpspotinfo.getRetryLng());
						}
					}
					if (!result) {
						result = httpspotinfo.getSpotInfo_Findsjp(this._lat, this._lng);
					}

					if (result) {
						// Any mode other than "pickup" or "getoff" stores nothing. "getoff" does
						// not set a country code.
						if (this._mode.equals("pickup")) {

							_Data_Orders.setCountryCode(httpspotinfo.getCountryCode());
							_Data_Orders.setPrefecture(httpspotinfo.getPrefecture());
							_Data_Orders.setCity(httpspotinfo.getMunicipality());
							_Data_Orders.setTown(httpspotinfo.getTown());
							_Data_Orders.setChoume(httpspotinfo.getChoume());
							_Data_Orders.setBanchi(httpspotinfo.getBanchi());
							_Data_Orders.setGou(httpspotinfo.getGou());

						} else if (this._mode.equals("getoff")) {

							_Data_Orders.setDestPrefecture(httpspotinfo.getPrefecture());
							_Data_Orders.setDestCity(httpspotinfo.getMunicipality());
							_Data_Orders.setDestTown(httpspotinfo.getTown());
							_Data_Orders.setDestChoume(httpspotinfo.getChoume());
							_Data_Orders.setDestBanchi(httpspotinfo.getBanchi());
							_Data_Orders.setDestGou(httpspotinfo.getGou());
						}
					}
				}
				// Returns true even when there is no connection or every lookup failed. It is
				// false only after an exception.
				return true;

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: SpotInfoTask.doInBackground");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Global().showLog(Class_Global.LogMode.debag,"SpotInfoTask.onPostExecute", true);

			try {
				if (result) {

				} else {

				}

			} catch (Exception ex) {
				Global().showLog(Class_Global.LogMode.error,"* Exception: SpotInfoTask.onPostExecute");
				Global().showLog(Class_Global.LogMode.error, ex.getMessage());

			} finally {

			}
		}
	}

	public enum MapMode {
		simulate,
		favorite,
		pickup,
		getoff
	}


}
