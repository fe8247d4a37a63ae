/*
 * Turns a system service class into the matching Context service-name constant through an if-else
 * chain, then asks the given context for that service. The result comes back as Object, so the
 * caller casts it to the class it passed.
 */
package annoation.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SystemServiceUtil
{

	/** 获取系统服务 */

	public static Object getSystemServiceByClazz(Context context, Class<?> clazz)
			throws Exception
	{
		String name = null;
		// The == comparison on Class objects matches only the exact listed classes, so a subclass
		// of, say, LayoutInflater finds no name.
		if (clazz == WindowManager.class)
		{
			name = Context.WINDOW_SERVICE;
		} else if (clazz == LayoutInflater.class)
		{
			name = Context.LAYOUT_INFLATER_SERVICE;
		} else if (clazz == ActivityManager.class)
		{
			name = Context.ACTIVITY_SERVICE;
		} else if (clazz == PowerManager.class)
		{
			name = Context.POWER_SERVICE;
		} else if (clazz == AlarmManager.class)
		{
			name = Context.ALARM_SERVICE;
		} else if (clazz == NotificationManager.class)
		{
			name = Context.NOTIFICATION_SERVICE;
		} else if (clazz == KeyguardManager.class)
		{
			name = Context.KEYGUARD_SERVICE;
		} else if (clazz == LocationManager.class)
		{
			name = Context.LOCATION_SERVICE;
		} else if (clazz == SearchManager.class)
		{
			name = Context.SEARCH_SERVICE;
		} else if (clazz == Vibrator.class)
		{
			name = Context.VIBRATOR_SERVICE;
		} else if (clazz == ConnectivityManager.class)
		{
			name = Context.CONNECTIVITY_SERVICE;
		} else if (clazz == WifiManager.class)
		{
			name = Context.WIFI_SERVICE;
		} else if (clazz == InputMethodManager.class)
		{
			name = Context.INPUT_METHOD_SERVICE;
		} else if (clazz == UiModeManager.class)
		{
			name = Context.UI_MODE_SERVICE;
		} else if (clazz == DownloadManager.class)
		{
			name = Context.DOWNLOAD_SERVICE;
		}
		// A class that is not in the list ends here with an exception naming it; a null clazz
		// matches nothing and then fails with a NullPointerException at getName.
		if (name == null)
		{
			throw new Exception(clazz.getName() + " not found  SystemService ! ");
		}

		// Android's getSystemService can return null when the service is not available on the
		// device, and that null is passed straight to the caller.
		return context.getSystemService(name);

	}

}
