/*
 * Gathers device and session details and turns them into JSON strings for usage reporting. The
 * constructor only fetches the shared Volley queue and the "UserInformation" preferences. The
 * location and phone fields start at zero or null and are filled by getLocation and
 * getPhoneInformation, so getAppOpenJsonData includes coordinates, brand, model and network only
 * if those ran first. getHoldTime builds a per-page JSON from a page code and open and close
 * times, which getFormatTime can supply as formatted strings.
 */
package com.evteto.utils.requestHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.evteto.utils.VolleyManager;

import helper.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHistoryHelper {
	private Context mContext;
	private RequestQueue mQueue;
	private SharedPreferences userInfoSP;
	private String phoneBrand, phoneModel, operatorCode;
	/**
	 * Zero means no fix has been read, and the JSON builder treats zero as absent.
	 */
	private double latitude = 0;
	private double longitude = 0;

	public UserHistoryHelper(Context mContext) {
		this.mContext = mContext;
		init();
	}

	private void init() {
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		userInfoSP = mContext.getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
	}

	/**
	 * 生成： json(app打开)
	 */
	private String getAppOpenJsonData() {
		JSONObject obj = new JSONObject();
		try {

			obj.put("type", "1");
			obj.put("systemType", "1");
			// x carries longitude and y carries latitude, and a coordinate of exactly 0 is left
			// out. With nothing else set, the result is just {"type":"1","systemType":"1"}.
			if (longitude != 0) {
				obj.put("x", longitude);
			}
			if (latitude != 0) {
				obj.put("y", latitude);
			}
			if (!StringUtils.isEmpty(phoneBrand)) {
				obj.put("deviceBrand", phoneBrand);
			}
			if (!StringUtils.isEmpty(phoneModel)) {
				obj.put("deviceModel", phoneModel);
			}
			if (!StringUtils.isEmpty(operatorCode)) {
				obj.put("network", operatorCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSONException, the keys put so far are still returned.
		return obj.toString();
	}

	/**
	 * 获取经纬度
	 */
	private void getLocation() {
		LocationManager locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		// When the GPS provider reports disabled, its last known fix is read. When it is enabled,
		// network-provider updates are requested every 1000 ms with no minimum distance, and the
		// last known network fix is read instead.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} else {

			LocationListener locationListener = new LocationListener() {

				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}

				@Override
				public void onLocationChanged(Location location) {
					// The listener only logs and never updates latitude or longitude, so those
					// hold only the last known fix read at call time.
					if (location != null) {
						Log.e("Map", "Location changed : Lat: "
								+ location.getLatitude() + " Lng: "
								+ location.getLongitude());
					}
				}
			};
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		}

		Log.i("===user latitude===", "经度:" + latitude);
		Log.i("===user longitude===", "纬度:" + longitude);
	}

	private void getPhoneInformation() {
		TelephonyManager mTm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Brand and model come from the OS build constants, so they are set on every call whatever
		// the SIM state.
		phoneBrand = Build.BRAND;
		phoneModel = Build.MODEL;

		// 手机运营商信息
		String operator = mTm.getSimOperator();
		// Compared against the SIM's MCC+MNC string. An unmatched code leaves operatorCode unchanged,
		// null if never set, so "network" is omitted.
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				// 中国移动
				operatorCode = "1";
			} else if (operator.equals("46001")) {
				// 中国联通
				operatorCode = "2";
			} else if (operator.equals("46003")) {
				// 中国电信
				operatorCode = "3";
			}
		}
	}

	/**
	 * 生成停留时间的json
	 */
	private String getHoldTime(String pageCode, String openTime,
			String closeTime) {

		JSONObject obj = new JSONObject();
		try {
			// Each field is left out when empty, so with all three empty the result is {}.
			if (!StringUtils.isEmpty(pageCode)) {
				obj.put("pageCode", pageCode);
			}
			if (!StringUtils.isEmpty(openTime)) {
				obj.put("openTime", openTime);
			}
			if (!StringUtils.isEmpty(closeTime)) {
				obj.put("closeTime", closeTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("===getHoldTime===", "" + obj.toString());
		return obj.toString();
	}

	/**
	 * 
	 * 获取当前系统时间
	 */
	public static String getFormatTime() {
		// A new formatter is made on each call, giving zero-padded 24-hour time to the second in
		// the device's default locale.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	public interface OnAppClose {
		public void doSomething();
	}
}
