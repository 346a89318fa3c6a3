// Stand-in for Android's own DefaultHttpClient (the platform's Apache HTTP client, which the app's
// ServerCheckThread is written for). It is Apache's client of the app's httpclient library with
// the one change Android makes: a request's route comes from the system's ProxySelector, so the
// client goes through the device's HTTP proxy (http.proxyHost, http.proxyPort) as every other
// connection does. Apache's own DefaultHttpClient ignores that proxy.
package org.apache.http.impl.client;

import org.apache.http.HttpVersion;
import org.apache.http.client.protocol.RequestClientConnControl;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.params.SyncBasicHttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestTargetHost;
import org.apache.http.protocol.RequestUserAgent;

public class DefaultHttpClient extends AbstractHttpClient {

	public DefaultHttpClient() {
		super(null, null);
	}

	@Override protected HttpParams createHttpParams() {
		// Apache's also sets expect-continue, a user agent and socket options; here only these
		// two.
		HttpParams params = new SyncBasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		return params;
	}

	@Override protected BasicHttpProcessor createHttpProcessor() {
		// Unlike Apache's, this adds no cookie or authentication interceptors, so cookies are
		// neither sent nor kept.
		BasicHttpProcessor processor = new BasicHttpProcessor();
		processor.addInterceptor(new RequestContent());
		processor.addInterceptor(new RequestTargetHost());
		processor.addInterceptor(new RequestClientConnControl());
		processor.addInterceptor(new RequestUserAgent());
		return processor;
	}

	@Override protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(getConnectionManager().getSchemeRegistry(), null);
	}
}
