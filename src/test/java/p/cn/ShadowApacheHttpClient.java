package p.cn;

import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's routing for Apache's HttpClient (used by p.cn UpdateVersion and SxuanActivity): it goes through the
 * JVM's proxy setting like HttpURLConnection does, so that it reaches the backend stand-in.
 */
@Implements(AbstractHttpClient.class)
public class ShadowApacheHttpClient {
	@Implementation
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new SystemDefaultRoutePlanner(ProxySelector.getDefault());
	}
}
