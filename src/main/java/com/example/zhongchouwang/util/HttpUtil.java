/*
 * Sends form posts to server_url plus a path and reports back on the main thread. httpPost may
 * show a progress dialog, runs post on a shared thread pool and reads status and msg from the JSON
 * envelope. On the main looper it then dismisses the dialog and calls execute with the raw body
 * for status 1, or shows msg and calls error. post writes the form as urlencoded or multipart, and
 * it sends and stores cookies through one static CookieManager shared by all instances.
 */
package com.example.zhongchouwang.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.zhongchouwang.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxParams;

/**
 * Posts a form to the server at server_url + path off the main thread and hands the reply to the
 * callback on the main thread. Cookies are kept for the whole app, so the login session lasts.
 */
public class HttpUtil {

	/**
	 * Both methods run on the main thread, and exactly one of them is called per request.
	 */
	public interface CallBack {
		/** status 1: the whole reply body. */
		void execute(Object t);

		/** status 0 or no answer; the message has been shown. */
		void error();
	}

	/**
	 * Static, so cookies set by any request go out with every later request from any instance.
	 */
	private static final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
	/**
	 * A cached pool: each request gets an idle or new thread, with no limit on concurrent posts.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool();
	private final Context context;
	/**
	 * Bound to the main looper, so callbacks can touch views no matter which thread created the
	 * instance.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpUtil(Context context) {
		this.context = context;
	}

	/**
	 * @param showError   show a refusal or a network failure in a Toast
	 * @param loadingText the progress dialog's text; null for 加载中...
	 * @param timeout     connect and read timeout in seconds; 0 for 15
	 * @param showDialog  false for quiet background refreshes: no progress dialog
	 */
	public void httpPost(final AjaxParams params, String path, final boolean showError,
			final CallBack callBack, String loadingText, int timeout, boolean showDialog) {
		final String url = context.getString(R.string.server_url) + path;
		// Converts seconds to milliseconds for both the connect and read timeouts: 0 or less gives
		// 15000, and 20 gives 20000.
		final int timeoutMs = (timeout > 0 ? timeout : 15) * 1000;
		final ProgressDialog dialog;
		// A dialog needs an Activity window, so any other context, or an activity that is
		// finishing, gets no dialog.
		if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = ProgressDialog.show(context, null, loadingText != null ? loadingText : "加载中...");
		} else {
			dialog = null;
		}
		pool.execute(new Runnable() {
			public void run() {
				String body = null;
				String message;
				// Stays 0 when anything throws, so a failed request and a status 0 reply both take
				// the error path.
				int status = 0;
				try {
					body = post(url, params, timeoutMs);
					// A body that is not a JSON object, or that has no status, throws here and is
					// reported as a network failure.
					JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
					status = envelope.get("status").getAsInt();
					// A missing msg becomes empty text, which suppresses the toast later.
					message = envelope.has("msg") ? envelope.get("msg").getAsString() : "";
				} catch (Exception e) {
					L.d("httpPost " + url + " => " + e);
					// Also reached on HTTP error codes, because getInputStream throws for them.
					message = "网络连接失败";
				}
				final boolean ok = status == 1;
				final String reply = body;
				final String msg = message;
				handler.post(new Runnable() {
					public void run() {
						// The dialog may already be gone, e.g. dismissed along with its window, so
						// it is checked first.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						// Status 1 passes the whole body on; callers pull result out of it with
						// ResultUtil.
						if (ok) {
							callBack.execute(reply);
							return;
						}
						// Shows a toast only when asked to and when there is text. error is called
						// either way.
						if (showError && msg.length() > 0) {
							Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
						}
						callBack.error();
					}
				});
			}
		});
	}

	private static String post(String url, AjaxParams params, int timeoutMs) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// This URI is the key in the cookie store, both for reading cookies and for saving them.
		URI uri = conn.getURL().toURI();
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Adds the stored Cookie headers that match this URI before the body is sent.
		for (Map.Entry<String, List<String>> header : cookies.get(uri,
				Collections.<String, List<String>>emptyMap()).entrySet()) {
			for (String value : header.getValue()) {
				conn.addRequestProperty(header.getKey(), value);
			}
		}
		ByteArrayOutputStream form = new ByteArrayOutputStream();
		// Without files the body is key=value pairs joined by &, e.g. a=1&b=2, URL-encoded as
		// UTF-8. With files it is multipart.
		if (params.getFileParams().isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> p : params.getStringParams().entrySet()) {
				sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			form.write(sb.toString().getBytes("UTF-8"));
		} else {
			// A random boundary for each request, so part contents are unlikely to contain it.
			String boundary = "----" + UUID.randomUUID();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (Map.Entry<String, String> p : params.getStringParams().entrySet()) {
				form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
						+ "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
				form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
						+ "\"; filename=\"" + f.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// Reads the whole file into memory before sending it.
				form.write(Files.readAllBytes(f.getValue().toPath()));
				form.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary ends in -- to end the multipart body.
			form.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		}
		try (OutputStream out = conn.getOutputStream()) {
			form.writeTo(out);
		}
		// Reading the header fields waits for the response. Its Set-Cookie headers are stored for
		// later requests.
		cookies.put(uri, conn.getHeaderFields());
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream; the loop stops on that or on 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		}
	}
}
