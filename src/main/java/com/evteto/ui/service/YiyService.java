/*
 * Shake-detection service: a bound client gets the instance through MyBinder and calls
 * startShakeDetection to register for accelerometer events. Each event is checked per axis against
 * a threshold, rate-limited by the last accepted shake and suppressed while Params.yyymusic is 2.
 * An accepted shake vibrates the phone and opens YiyHtml in a new task with the stored token and
 * openId. The listener is unregistered in onDestroy.
 */
package com.evteto.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.evteto.config.Params;
import com.evteto.ui.activity.sao.YiyHtml;

/**
 * 摇一摇服务：MainActivity 绑定后调用 startShakeDetection() 开始用加速度传感器检测摇动，
 * 摇动时手机振动并打开摇一摇页面 YiyHtml
 */
public class YiyService extends Service implements SensorEventListener {
	private static final String TAG = "YiyService";
	/** 任一方向的加速度超过此值（m/s²）视为摇动 */
	private static final float SHAKE_THRESHOLD = 17;
	/** 两次摇动之间的最短间隔（毫秒） */
	private static final long SHAKE_INTERVAL = 2000;

	/**
	 * Returned from every onBind, so all clients reach the same service instance.
	 */
	private final MyBinder binder = new MyBinder();
	private SensorManager sensorManager;
	private Vibrator vibrator;
	/**
	 * Time of the last accepted shake; 0 at start, so the first shake always passes the interval
	 * check.
	 */
	private long lastShakeTime;

	public class MyBinder extends Binder {
		public YiyService getService() {
			return YiyService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * 开始摇一摇检测
	 */
	public void startShakeDetection() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device without an accelerometer, nothing is registered and shakes are never
		// reported.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Any single axis is enough. Gravity alone gives about 9.8 on one axis, so a phone at rest
		// stays below 17.
		if (Math.abs(x) > SHAKE_THRESHOLD || Math.abs(y) > SHAKE_THRESHOLD
				|| Math.abs(z) > SHAKE_THRESHOLD) {
			long now = System.currentTimeMillis();
			// 摇一摇页面正在显示时（Params.yyymusic 为 2）不再重复打开
			if (now - lastShakeTime < SHAKE_INTERVAL || Params.yyymusic == 2) {
				return;
			}
			// Updated only for accepted shakes; for example, shakes 1.5 s and 2.5 s after the last
			// accepted one are ignored and accepted respectively.
			lastShakeTime = now;
			Log.i(TAG, "===摇一摇===");
			vibrator.vibrate(500);
			Intent intent = new Intent(this, YiyHtml.class);
			intent.putExtra("token", getSharedPreferences("UserInformation", MODE_PRIVATE).getString("token", ""));
			intent.putExtra("openId", getSharedPreferences("UserInformation", MODE_PRIVATE).getString("openId", ""));
			// Required because the activity is started from a Service context rather than from an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onDestroy() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		super.onDestroy();
	}
}
