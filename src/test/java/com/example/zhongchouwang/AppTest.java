/*
 * Gives the Robolectric tests their shared setup and helpers. Each test gets a stub HTTP server on
 * a fixed port, serving files under stubs/server, and the server is stopped afterwards. After any
 * start, click or drag the helpers advance the paused main looper by 20 ms so posted work runs.
 * waitFor repeats that while sleeping in real time, so that conditions depending on server replies
 * can come true. Navigation helpers read the screen the app started last and start it with the
 * app's own intent.
 */
package com.example.zhongchouwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.zhongchouwang.util.HttpUtil;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.http.AjaxParams;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the stub server for each test, and drives screens the way a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The demo account that loginFromHome types in.
	 */
	static final String DEMO_PHONE = "13800138000";
	static final String DEMO_PASSWORD = "123456";
	StubServer server;

	@Before
	public void startServer() throws Exception {
		// A new server per test, so a test may stop it and start another on the same port.
		server = new StubServer(StubServer.DEFAULT_PORT, Paths.get("stubs/server"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void idle() {
		// Runs main-looper work that falls due within the next 20 ms of the paused clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Ten seconds of wall time. The looper is idled once before the first check so that work
		// already posted counts. On timeout the message includes the latest toast, showing what
		// the app last reported.
		long end = System.currentTimeMillis() + 10000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle();
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume to visible, so its views
		// exist before the test touches them.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The screen that the app started last, started as the app asked. */
	static <T extends Activity> T next(Class<T> type) {
		return start(type, nextIntent(type));
	}

	static Intent nextIntent(Class<?> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// When nothing was started, null is compared with the expected name, so the assertion
		// fails rather than throwing.
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void clickRow(AdapterView<?> list, int position) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// position counts rows of the wrapped adapter; adding the header count reaches that row in
		// the ListView, so with one header position 0 is clicked as 1.
		int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
		View row = adapter.getView(position + headers, null, list);
		list.performItemClick(row, position + headers, adapter.getItemId(position + headers));
		idle();
	}

	/** A drag from (x, y) by (dx, dy) in steps, slow enough to be no fling. */
	static void drag(View view, float x, float y, float dx, float dy, int steps) {
		// Events are 1000 ms apart, so the speed at the up event is tiny and no fling follows;
		// each move adds an equal share of dx and dy.
		long t = 0;
		view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= steps; i++) {
			t += 1000;
			view.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, t + 1000, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle();
	}

	/** Pulls a PullToRefresh list down (reload) or up (next page), as a finger does. */
	static void pull(com.handmark.pulltorefresh.library.PullToRefreshListView list, boolean down) {
		android.widget.ListView rows = list.getRefreshableView();
		for (int i = 0; i < 10; i++) { // scrolled to that end first
			rows.scrollListBy(down ? -rows.getHeight() : rows.getHeight());
			idle();
		}
		// The drag starts 20 px inside the edge being pulled and moves 600 px away from it in ten
		// steps.
		float y = down ? 20 : list.getHeight() - 20;
		drag(list, 100, y, 0, down ? 600 : -600, 10);
	}

	/** Rows that an AdapterView's adapter holds, header and footer rows left out. */
	static int rows(AdapterView<?> list) {
		android.widget.Adapter adapter = list.getAdapter();
		// Header and footer rows exist only in the HeaderViewListAdapter wrapper, so the wrapped
		// count is the data rows; with no adapter yet the count is 0.
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			return ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	static void back(Activity activity) {
		// Both halves of a key press are sent, so back handling acts whether it listens for the
		// down or the up event.
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The home screen, once its data has shown. */
	static MainActivity home() {
		MainActivity main = start(MainActivity.class, null);
		waitFor("home data", () -> ((AdapterView<?>) main.findViewById(R.id.mainlistview)).getAdapter() != null);
		return main;
	}

	/** Logs the demo user in from the home screen's menu head, as a person would. */
	static MainActivity loginFromHome() {
		MainActivity main = home();
		// The clicks run in this order, and next() then requires LoginActivity to be the last
		// screen started.
		click(main, 123654);
		click(main, R.id.ll_userinfo);
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.et_login_common_userphone, DEMO_PHONE);
		type(login, R.id.et_login_common_pwd, DEMO_PASSWORD);
		click(login, R.id.tv_login_btn);
		// Success is judged by the login screen finishing itself.
		waitFor("login", login::isFinishing);
		return main;
	}

	/** The detail of the hot project in the given home row, once it has loaded. */
	static DetailActivity detailFromHome(MainActivity main, int row) {
		clickRow((AdapterView<?>) main.findViewById(R.id.mainlistview), row);
		DetailActivity detail = next(DetailActivity.class);
		// A non-empty ProjectID is the sign that the detail has loaded.
		waitFor("detail", () -> detail.ProjectID.length() > 0);
		return detail;
	}

	/** A row of the detail's reward list, as the list shows it. */
	static View rewardRow(DetailActivity detail, int position) {
		AdapterView<?> list = (AdapterView<?>) detail.findViewById(R.id.repay_listview);
		// No recycled view is passed, so the row is built fresh.
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	/** Posts through the app's HttpUtil, with its session, and gives back the reply body or null. */
	static String post(String path, String... keysAndValues) {
		AjaxParams params = new AjaxParams();
		// Arguments pair up as key, value; an odd count throws ArrayIndexOutOfBoundsException at
		// the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		final AtomicReference<String> body = new AtomicReference<>();
		// The one-element array is a flag the callbacks set and the waitFor lambda reads. error()
		// sets it without a body, so the result is then null.
		final boolean[] done = new boolean[1];
		new HttpUtil(RuntimeEnvironment.getApplication()).httpPost(params, path, true, new HttpUtil.CallBack() {
			public void execute(Object t) {
				body.set(t.toString());
				done[0] = true;
			}

			public void error() {
				done[0] = true;
			}
		}, null, 0, false);
		waitFor(path, () -> done[0]);
		return body.get();
	}
}
