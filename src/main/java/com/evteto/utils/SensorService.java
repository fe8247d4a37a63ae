/*
 * Minimal Android Service whose onBind returns null, so it cannot be bound.
 */
package com.evteto.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SensorService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
