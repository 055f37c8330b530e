/*
 * All calls end in the four-argument request: fetch sends no query and no body, and the
 * three-argument request sends no body. That request starts a new thread which runs send, then
 * posts the result to a Handler on the main looper so the callback always runs on the UI thread.
 * send builds the URL from server, path and query, writes the post body, and returns the UTF-8
 * body only for HTTP 200.
 */
package com.solmetix.data;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Requests a path of the deals server on a background thread and hands the reply, or null on any
 * failure, to the callback on the main thread. The query is joined as given (callers encode what
 * needs it); a post body is form-encoded.
 */
public class HttpRequester {
	/** The server address; runs and tests point it elsewhere with -Ddeals.server. */
	public static String server = System.getProperty("deals.server", "http://a.deals.example");

	public abstract static class ResultCallback {
		public abstract void onComplete(String result);
	}

	public void fetch(String path, ResultCallback callback) {
		request(path, null, null, callback);
	}

	public void request(String path, Map<String, String> query, ResultCallback callback) {
		request(path, query, null, callback);
	}

	public void request(final String path, final Map<String, String> query,
			final Map<String, String> post, final ResultCallback callback) {
		// Bound to the main looper rather than the caller's, so request can be called from any
		// thread.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final String result = send(path, query, post);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onComplete(result);
					}
				});
			}
		}.start();
	}

	private static String send(String path, Map<String, String> query, Map<String, String> post) {
		try {
			String url = server + path;
			if (query != null && !query.isEmpty()) {
				// Query values go in as given; {p=2, pagecount=20} adds "?p=2&pagecount=20" in the
				// map's iteration order.
				url += "?" + join(query, false);
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// A non-null post map, even an empty one, sets output mode and writes a body, which
			// makes HttpURLConnection send a POST.
			if (post != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(join(post, true).getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200, redirects included, gives the callback null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Bad URLs, timeouts after 10 s and I/O errors all come back as null, the only failure
			// signal callers get.
			return null;
		}
	}

	private static String join(Map<String, String> values, boolean encode) throws Exception {
		StringBuilder joined = new StringBuilder();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			if (joined.length() > 0) {
				joined.append('&');
			}
			// A null value is sent as an empty value, so {a=null} gives "a=".
			String value = entry.getValue() == null ? "" : entry.getValue();
			joined.append(entry.getKey()).append('=')
					.append(encode ? URLEncoder.encode(value, "UTF-8") : value);
		}
		return joined.toString();
	}
}
