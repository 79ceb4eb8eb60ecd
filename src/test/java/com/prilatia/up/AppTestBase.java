package com.prilatia.up;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilatia.up.activity.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

import unnamed.AesCipher;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.JsonResponseParser;
import unnamed.SignUtils;

/**
 * What the app's tests share: the stand-in API server on the port that the build reserved
 * (pom.xml: up.api.port, which also gives up.api.base to the app), and waiting as a phone does:
 * running the main looper while the app's background threads answer.
 */
public abstract class AppTestBase {

	protected static ApiServer server;

	@Before
	public void startServer() throws IOException {
		if (server == null) {
			server = ApiServer.start(Integer.getInteger("up.api.port", 0));
		}
		// a phone has an IMEI, which the app sends as its device id
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
	}

	/**
	 * Posts form values to the stand-in as another client of the API does: the first two values
	 * encrypted with the app's cipher and signed as the app signs them.
	 */
	protected static JSONObject call(String url, String... kv) throws Exception {
		AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
		String sign = SignUtils.md5(kv[1] + kv[3]);
		StringBuilder body = new StringBuilder("sign=" + sign.substring(5, sign.length() - 5));
		for (int i = 0; i < kv.length; i += 2) {
			body.append('&').append(kv[i]).append('=')
					.append(URLEncoder.encode(i < 4 ? aes.encrypt(kv[i + 1]) : kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(s.useDelimiter("\\A").next());
		}
	}

	/** Posts to the stand-in multipart as the app does: the first two values encrypted and signed; image: file "0". */
	protected static JSONObject multipart(String url, byte[] image, String... kv) throws Exception {
		AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
		String sign = SignUtils.md5(kv[1] + kv[3]), mark = "----apptest";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i <= kv.length; i += 2) {
			String name = i < kv.length ? kv[i] : "sign";
			String value = i == kv.length ? sign.substring(5, sign.length() - 5) : i < 4 ? aes.encrypt(kv[i + 1]) : kv[i + 1];
			body.write(("--" + mark + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value
					+ "\r\n").getBytes("UTF-8"));
		}
		if (image != null) {
			body.write(("--" + mark + "\r\nContent-Disposition: form-data; name=\"0\"; filename=\"a.png\"\r\n\r\n")
					.getBytes("UTF-8"));
			body.write(image);
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write(("--" + mark + "--\r\n").getBytes("UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + mark);
		try (OutputStream out = c.getOutputStream()) {
			body.writeTo(out);
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(s.useDelimiter("\\A").next());
		}
	}

	/** Runs the main looper, its clock going with the real one, until the condition holds; fails after ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Keeps this sign-in answer as the app's sign-in does, so that its start goes on to the main screen; gives the user id. */
	protected static String storeLogin(JSONObject login) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		JsonResponseParser.getInstance().parseLoginInfo(login, app);
		app.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
		return login.getJSONObject("data").getString("user_id");
	}

	/** Starts the app as the launcher does: the manifest's launcher activity, created and shown. */
	protected static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
	}

	/**
	 * Starts the app from the launcher with the signed-in user and follows it to the main screen. As on a phone, the
	 * app's task lists the main screen on top (Robolectric lists none) before a broadcast can reach it.
	 */
	protected static MainActivity launchToMain() throws Exception {
		final Activity start = launch();
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(start, MainActivity.class);
		shadowOf((ActivityManager) start.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		return (MainActivity) follow(start);
	}

	/** The activity of the tab that shows, started from its intent (Robolectric's TabHost starts none). */
	protected static Activity shownTab(TabActivity main) throws Exception {
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** The activity that the given one started next, created and shown. */
	protected static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the shown TextViews and Buttons under root, in layout order. */
	protected static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
