// Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer holds: the app
// only tests an HttpClient for this type and then closes it (HttpManager), and never makes one.
package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * Abstract and without a newInstance factory, where the platform class is final and is built
 * through newInstance.
 */
public abstract class AndroidHttpClient implements HttpClient {

	public abstract void close();
}
