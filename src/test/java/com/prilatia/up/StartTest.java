/*
 * Checks where the app's start screen leads under Robolectric. On a fresh install it shows the
 * guide with sign-in and sign-up; with stored login preferences it starts MainActivity and
 * finishes itself.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.prilatia.up.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Constants;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	@Test
	public void firstRunShowsTheGuideWithSignInAndSignUp() throws Exception {
		final Activity start = launch();
		waitFor(() -> start.findViewById(R.id.btn_init_login) != null);
		assertTrue(visibleTexts(start.getWindow().getDecorView()).containsAll(
				java.util.Arrays.asList("登录", "注册")));
	}

	@Test
	public void aStoredUserGoesOnToTheMainScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// isFirst in the login preferences and a user_id in the user preferences are what this
		// test stores to skip the guide; commit writes them before launch.
		app.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", true).commit();
		app.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE).edit()
				.putString("user_id", "1").commit();
		final Activity start = launch();
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		Activity main = follow(start);
		assertEquals(MainActivity.class, main.getClass());
		assertTrue(start.isFinishing());
	}
}
