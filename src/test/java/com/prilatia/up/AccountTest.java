/*
 * End-to-end account tests that drive the app's real screens under Robolectric against the API
 * server AppTestBase starts. Each test creates its user through Accounts, clicks views and types
 * into fields, then checks the screen reached, the latest toast, stored preferences or the
 * server's user record. To move between screens, a tap makes the current screen record an intent,
 * next runs the main looper until one is recorded, and follow builds that activity. Screens
 * started for a result are built by hand, and their result code and intent are handed back with
 * receiveResult.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.prilatia.up.activity.init.FaceAuthActivity;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.activity.init.LoginListActivity;
import com.prilatia.up.activity.init.UPLoginActivity;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.me.CropImageActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.me.SetupActivity;
import com.prilatia.up.activity.record.CountryPhoneCodeActivity;
import com.prilatia.up.activity.record.CountryPhoneCodeSearchActivity;

import com.prilatia.up.xmpp.UpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import unnamed.AesCipher;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.SignUtils;
import unnamed.XmppManager;

/**
 * AppTestBase supplies the shared server, waitFor, launch, follow, shownTab and visibleTexts used
 * throughout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

	/**
	 * Static, so it keeps growing across every test in the JVM; adding it to the clock keeps two
	 * numbers made in the same microsecond apart.
	 */
	private static int serial;

	/** A new phone number for each test: the server keeps its users between tests. */
	private static String newPhone() {
		// Microseconds plus the counter, kept to eight zero-padded digits after "139": a sum of
		// 1234567 gives "13901234567", always eleven digits.
		return String.format("139%08d", (System.nanoTime() / 1000 + serial++) % 100000000);
	}

	/** Taps a view of the screen, then opens the screen that the tap started once it has. */
	private static Activity tapAndFollow(final Activity screen, int id) throws Exception {
		// The click returns before any server answer, and the intent may only be recorded once the
		// looper has run, so the wait lives in next.
		screen.findViewById(id).performClick();
		return next(screen);
	}

	/**
	 * Same as tapAndFollow, for a tap that is not a plain click on a screen view, such as a button
	 * inside a popup window.
	 */
	private static Activity nextAfter(Activity screen, Runnable tap) throws Exception {
		tap.run();
		return next(screen);
	}

	private static Activity next(final Activity screen) throws Exception {
		// peek leaves the intent in place so follow can then take it with getNextStartedActivity;
		// waitFor fails after ten seconds if none appears.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return follow(screen);
	}

	/**
	 * Sets the text directly, without key events.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void waitForToast(final String text) throws Exception {
		// Only the latest toast is read, so if another toast replaces the expected one before a
		// check, the wait runs out.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static Activity loginScreen() throws Exception {
		final Activity start = launch();
		// findViewById gives null until the start screen has laid out its button, so the looper
		// runs first.
		waitFor(() -> start.findViewById(R.id.btn_init_login) != null);
		Activity login = tapAndFollow(start, R.id.btn_init_login);
		// The tap must land on UPLoginActivity, or every test using this helper fails here.
		assertEquals(UPLoginActivity.class, login.getClass());
		return login;
	}

	private static Activity signIn(String name, String password) throws Exception {
		Activity login = loginScreen();
		type(login, R.id.et_phone_num, name);
		type(login, R.id.et_password, password);
		// No follow here: callers decide whether a new screen or a toast is the expected answer.
		login.findViewById(R.id.btn_password_login).performClick();
		return login;
	}

	/** The list row under root that shows the text. */
	private static View rowOf(View root, String text) {
		// A TextView whose whole text equals the given text is the match itself.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = rowOf(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					// Inside a ListView the row holding the match is returned instead, so callers
					// can reach the row's other views; e.g. ListView > row > TextView "Ann" gives
					// the row. Other groups pass the found view up unchanged.
					return root instanceof ListView ? ((ViewGroup) root).getChildAt(i) : found;
				}
			}
		}
		// Null when nothing matches, so a caller chaining findViewById then throws a
		// NullPointerException.
		return null;
	}

	/** The next activity started for a result (Robolectric lists the others there too). */
	private static Intent startedForResult(Activity screen) {
		ShadowActivity.IntentForResult next;
		do {
			// Entries with a negative request code are plain starts and are skipped; if the list
			// runs out, next is null and reading requestCode throws.
			next = shadowOf(screen).getNextStartedActivityForResult();
		} while (next.requestCode < 0);
		// Drops one entry from the plain started list too, so a later next does not hand back this
		// same intent.
		shadowOf(screen).getNextStartedActivity();
		return next.intent;
	}

	/** Photos until the face check lets one in: a score under 60 passes at the third try. Gives the photos shown while their detection ran. */
	private static List<Bitmap> passFaceCheck(final FaceAuthActivity face) throws Exception {
		List<Bitmap> shown = new ArrayList<>();
		// At most three photos; the loop stops early as soon as the screen sets canEnter.
		for (int i = 0; i < 3 && !face.canEnter; i++) {
			takePhoto(face);
			// Read right after the result is delivered, i.e. the photo shown while its detection
			// runs.
			shown.add(face.img);
			// A final copy of i for the lambda.
			final int tries = i;
			// Waits until this photo was let in or its failure was counted: on the first try,
			// canEnter or faliedCount above 0.
			waitFor(() -> face.canEnter || face.faliedCount > tries);
		}
		return shown;
	}

	/** A photo of a face as a phone's camera app answers: a skin-coloured oval on a dark ground. */
	private static void takePhoto(FaceAuthActivity face) throws Exception {
		// The capture button opens a popup menu; its take-photo button starts the camera for a
		// result.
		face.findViewById(R.id.imageView2).performClick();
		face.menuWindow.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = startedForResult(face);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// 480 wide by 640 tall, row-major: pixel (x, y) sits at y * 480 + x.
		int[] pixels = new int[480 * 640]; // set pixel by pixel: Robolectric draws no shapes on Arm's Linux
		for (int y = 0; y < 640; y++) {
			for (int x = 0; x < 480; x++) {
				// Oval centred at (240, 300) with half-width 100 and half-height 140: (340, 300)
				// gives 1 and is inside, (341, 300) is outside.
				double dx = (x - 240) / 100.0, dy = (y - 300) / 140.0;
				pixels[y * 480 + x] = dx * dx + dy * dy <= 1 ? Color.rgb(224, 172, 140) : Color.rgb(30, 40, 60);
			}
		}
		Bitmap photo = Bitmap.createBitmap(pixels, 480, 640, Bitmap.Config.ARGB_8888);
		// The photo is written where the camera intent asked, before the result arrives, as a
		// camera app does.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
		}
		// Data is null because the picture is already in the output file.
		shadowOf(face).receiveResult(camera, Activity.RESULT_OK, null);
		// The camera result makes the screen start the crop screen for a result; its OK result is
		// passed back the same way.
		Intent cropping = startedForResult(face);
		Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
		crop.findViewById(R.id.okBtn).performClick();
		shadowOf(face).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	@Test
	public void signInWithPhoneOpensTheMainScreen() throws Exception {
		// A fresh number, since the server keeps users between tests.
		String phone = newPhone();
		String id = Accounts.addUser(server, "+86" + phone, "secret1", "Ann");
		Activity login = signIn(phone, "secret1");
		// The main screen must follow the sign-in.
		assertEquals(MainActivity.class, next(login).getClass());
		// The id the server gave the user must be stored under user_id in the KEY_USER
		// preferences.
		assertEquals(id, RuntimeEnvironment.getApplication()
				.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE).getString("user_id", ""));
	}

	@Test
	public void aPasswordEndingInASpaceSignsInAsItWasSet() throws Exception {
		String phone = newPhone();
		// Registered with a trailing space; signing in with the same text must not lose it.
		Accounts.addUser(server, "+86" + phone, "secret1 ", "Ann"); // sign-up and reset keep the space
		assertEquals(MainActivity.class, next(signIn(phone, "secret1 ")).getClass());
	}

	@Test
	public void signInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
		String phone = newPhone();
		Accounts.addUser(server, "+86" + phone, "secret1", "Ann");
		// An empty password is refused without a server call, so the toast is read at once.
		signIn(phone, "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		// A wrong password needs the server's answer, hence the wait; the login screen must stay
		// open.
		Activity login = signIn(phone, "wrong");
		waitForToast("密码错误");
		assertTrue(!login.isFinishing());
		// A fresh number that was never registered gets a different toast.
		signIn(newPhone(), "secret1");
		waitForToast("该账号未注册");
	}

	@Test
	public void signInWithAnInternationalPhoneChosenThroughTheCountrySearch() throws Exception {
		// Dropping "139" leaves eight digits, used with the +852 prefix.
		String phone = newPhone().substring(3);
		Accounts.addUser(server, "+852" + phone, "secret6", "Eve");
		Activity login = loginScreen();
		login.findViewById(R.id.tv_forget_country_login).performClick();
		// The country row is the parent of the country name view; clicking it starts the country
		// list for a result.
		View country = (View) login.findViewById(R.id.tv_country_name).getParent();
		country.performClick();
		Intent picking = startedForResult(login);
		Activity countries = Robolectric.buildActivity(CountryPhoneCodeActivity.class, picking).setup().get();
		ListView list = countries.findViewById(R.id.list_view);
		// Position 0 is the search header: choosing it must not finish the list screen.
		list.performItemClick(countries.findViewById(R.id.ll_addresslist_head), 0, 0); // the search header chooses nothing
		assertFalse(countries.isFinishing());
		// The search field starts the search screen on a touch-up event, not on a click.
		countries.findViewById(R.id.et_content).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent searching = startedForResult(countries);
		Activity search = Robolectric.buildActivity(CountryPhoneCodeSearchActivity.class, searching).setup().get();
		((SearchView) search.findViewById(R.id.search_view)).setQuery("香港", false);
		ListView found = search.findViewById(R.id.lv_at_serach);
		// The first match of the query is chosen.
		found.performItemClick(null, 0, 0);
		// Results go back up in order: search to country list, then country list to login.
		shadowOf(countries).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		shadowOf(login).receiveResult(picking, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
		// The chosen code must be shown before the number is typed.
		assertEquals("+852", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());
		type(login, R.id.et_phone_num, phone);
		type(login, R.id.et_password, "secret6");
		assertEquals(MainActivity.class, tapAndFollow(login, R.id.btn_password_login).getClass());
	}

	@Test
	public void signingInWithAnIncompleteProfileAsksForAFacePhotoAndKeepsIt() throws Exception {
		String phone = newPhone();
		// An empty nickname sends sign-in to the face screen rather than the main screen.
		Accounts.addUser(server, "+86" + phone, "secret7", "");
		// External storage is marked mounted before the face screen is opened.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FaceAuthActivity face = (FaceAuthActivity) next(signIn(phone, "secret7"));
		// True when some part of the capture button lies on the screen.
		assertTrue(face.findViewById(R.id.imageView2).getGlobalVisibleRect(new Rect())); // the capture button, on the screen
		List<Bitmap> photos = passFaceCheck(face);
		// After a photo passes, its view shows rather than the empty frame.
		assertEquals(View.VISIBLE, face.findViewById(R.id.imageView_face_default).getVisibility()); // the photo, not the empty frame
		// A tap on the capture button after the check passes saves the photo as the profile.
		face.findViewById(R.id.imageView2).performClick();
		waitForToast("修改成功");
		// Each photo must still be unrecycled.
		for (Bitmap photo : photos) {
			assertFalse(photo.isRecycled()); // each was on the screen until its detection's answer replaced it
		}
		JSONObject stored = Accounts.user(server, "+86" + phone);
		// The server must mark the profile complete and hold a head image URL on this server.
		assertEquals("1", stored.getString("perfect"));
		assertTrue(stored.getString("head_img_url").startsWith(server.getBaseUrl()));
	}

	@Test
	public void signUpByPhoneWithTheSentCodeReachesTheMainScreen() throws Exception {
		String other = newPhone(), phone = newPhone();
		// A second user, so the friend list has someone to follow.
		Accounts.addUser(server, "+86" + other, "secret1", "Ann");
		final Activity start = launch();
		waitFor(() -> start.findViewById(R.id.btn_init_register) != null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final FaceAuthActivity face = (FaceAuthActivity) tapAndFollow(start, R.id.btn_init_register);
		// a photo in the phone's media store, picked from the gallery, goes to the crop screen
		ContentValues photo = new ContentValues();
		photo.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + phone + ".jpg");
		// A photo is put in the media store so the gallery pick has a real file.
		Uri gallery = face.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		try (OutputStream out = face.getContentResolver().openOutputStream(gallery)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		face.findViewById(R.id.imageView2).performClick();
		face.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = startedForResult(face);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick answers with the photo's content URI, as a gallery app would.
		shadowOf(face).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery));
		Intent cropping = startedForResult(face);
		assertEquals(CropImageActivity.class.getName(), cropping.getComponent().getClassName());
		// The crop screen must get a readable file path, not the URI.
		assertTrue(new File(cropping.getStringExtra("PATH")).length() > 0); // the picked photo's file
		passFaceCheck(face);
		Activity register = tapAndFollow(face, R.id.imageView2);
		type(register, R.id.et_register_phone, phone);
		register.findViewById(R.id.btn_register_get).performClick();
		// The code only exists once the server has handled the request, so the test waits for it.
		waitFor(() -> server.lastAuthCode("+86" + phone) != null);
		type(register, R.id.et_register_auth, server.lastAuthCode("+86" + phone));
		Activity password = tapAndFollow(register, R.id.btn_register_post);
		type(password, R.id.et_setting_nickname, "Carl");
		type(password, R.id.et_setting_password, "secret3");
		type(password, R.id.et_setting_password2, "secret3");
		final Activity friends = tapAndFollow(password, R.id.btn_setting_login);
		assertEquals(HaoYouRecommendActivity.class, friends.getClass());
		// The friend list fills from the server, so it waits until "Ann" is shown.
		waitFor(() -> visibleTexts(friends.getWindow().getDecorView()).contains("Ann"));
		// The follow button sits in Ann's row, found through rowOf.
		rowOf(friends.getWindow().getDecorView(), "Ann").findViewById(R.id.tv_at_list_item_gz).performClick();
		// Following is counted only after the server answers.
		waitFor(() -> ((HaoYouRecommendActivity) friends).attentCount == 1);
		assertEquals(MainActivity.class, tapAndFollow(friends, R.id.tv_right).getClass());
		JSONObject carl = Accounts.user(server, "+86" + phone);
		assertEquals("Carl", carl.getString("nick_name"));
		assertEquals("secret3", carl.getString("password"));
		assertEquals("1", carl.getString("perfect"));
		// The follow must reach both records: one followed by the new user, one fan on the other.
		assertEquals("1", carl.getString("follow_count"));
		assertEquals("1", Accounts.user(server, "+86" + other).getString("fans_count"));
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSentCode() throws Exception {
		String phone = newPhone();
		Accounts.addUser(server, "+86" + phone, "secret1", "Ann");
		UPLoginActivity login = (UPLoginActivity) loginScreen();
		login.findViewById(R.id.tv_forget_password).performClick();
		// The popup's btn_re_publish leads to the phone reset; btn_cancle_publish to the email
		// one.
		Activity reset = nextAfter(login, () -> login.menuWindow.getContentView().findViewById(R.id.btn_re_publish).performClick());
		type(reset, R.id.et_register_phone, phone);
		reset.findViewById(R.id.btn_register_get).performClick();
		// Once this toast shows, the server holds the code.
		waitForToast("短信已发送,请等待");
		type(reset, R.id.et_register_auth, server.lastAuthCode("+86" + phone));
		Activity password = tapAndFollow(reset, R.id.btn_register_post);
		type(password, R.id.et_setting_password, "secret4");
		type(password, R.id.et_setting_password2, "secret4");
		// The reset ends on the friend recommendation screen.
		assertEquals(HaoYouRecommendActivity.class, tapAndFollow(password, R.id.btn_setting_login).getClass());
		// The server's password must be the new one.
		assertEquals("secret4", Accounts.user(server, "+86" + phone).getString("password"));
	}

	@Test
	public void aForgottenPasswordIsResetByEmail() throws Exception {
		String email = "dan" + newPhone() + "@mail.example";
		Accounts.addUser(server, email, "secret1", "Dan");
		UPLoginActivity login = (UPLoginActivity) loginScreen();
		login.findViewById(R.id.tv_forget_password).performClick();
		Activity ask = nextAfter(login, () -> login.menuWindow.getContentView().findViewById(R.id.btn_cancle_publish).performClick());
		type(ask, R.id.et_auth_code, email);
		Activity code = tapAndFollow(ask, R.id.btn_auth_code_next);
		// The code screen reuses the field and next-button ids of the email screen.
		type(code, R.id.et_auth_code, server.lastAuthCode(email));
		Activity password = tapAndFollow(code, R.id.btn_auth_code_next);
		type(password, R.id.et_setting_password, "secret5");
		type(password, R.id.et_setting_password2, "secret5");
		assertEquals(HaoYouRecommendActivity.class, tapAndFollow(password, R.id.btn_setting_login).getClass());
		assertEquals("secret5", Accounts.user(server, email).getString("password"));
	}

	@Test
	public void resettingRefusesAWrongCodeAndAWeakOrUnmatchedPassword() throws Exception {
		String phone = newPhone();
		Accounts.addUser(server, "+86" + phone, "secret1", "Ann");
		UPLoginActivity login = (UPLoginActivity) loginScreen();
		login.findViewById(R.id.tv_forget_password).performClick();
		Activity reset = nextAfter(login, () -> login.menuWindow.getContentView().findViewById(R.id.btn_re_publish).performClick());
		reset.findViewById(R.id.btn_register_get).performClick();
		// An empty phone field is refused at once, without the server.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.et_register_phone, newPhone());
		reset.findViewById(R.id.btn_register_get).performClick();
		waitForToast("该账号未注册");
		type(reset, R.id.et_register_phone, phone);
		reset.findViewById(R.id.btn_register_get).performClick();
		waitForToast("短信已发送,请等待");
		String code = server.lastAuthCode("+86" + phone);
		// Always differs from the real code: "123456" is answered with "654321", anything else
		// with "123456".
		type(reset, R.id.et_register_auth, code.equals("123456") ? "654321" : "123456");
		reset.findViewById(R.id.btn_register_post).performClick();
		waitForToast("验证码错误");
		reset.findViewById(R.id.btn_register_get).performClick();
		// A second request must issue a new code, and only the new one is typed.
		waitFor(() -> !code.equals(server.lastAuthCode("+86" + phone)));
		type(reset, R.id.et_register_auth, server.lastAuthCode("+86" + phone));
		Activity password = tapAndFollow(reset, R.id.btn_register_post);
		// A three-letter password is refused on the spot.
		type(password, R.id.et_setting_password, "abc");
		password.findViewById(R.id.btn_setting_login).performClick();
		assertEquals("密码太简单", ShadowToast.getTextOfLatestToast());
		type(password, R.id.et_setting_password, "secret8");
		type(password, R.id.et_setting_password2, "secret9");
		// Two different passwords are refused on the spot too.
		password.findViewById(R.id.btn_setting_login).performClick();
		assertEquals("请确认密码是否正确", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt may reach the server, so the old password stays.
		assertEquals("secret1", Accounts.user(server, "+86" + phone).getString("password"));
	}

	@Test
	public void weiboAndQqSignInAnswerAsUnreachableServices() throws Exception {
		Activity login = loginScreen();
		// The two third-party sign-ins cannot reach their services here; each answers with a toast
		// and the login screen stays.
		login.findViewById(R.id.ll_sina_login).performClick();
		waitForToast("无法连接新浪微博授权服务");
		login.findViewById(R.id.ll_qq_login).performClick();
		waitForToast("onError: 无法连接QQ登录服务，登录未完成");
		assertTrue(!login.isFinishing());
	}

	@Test
	public void signOutFromTheSettingsGoesBackToTheLoginScreen() throws Exception {
		String email = "bob" + newPhone() + "@mail.example";
		Accounts.addUser(server, email, "secret2", "Bob");
		// An email address signs in through the same phone field.
		final TabActivity main = (TabActivity) next(signIn(email, "secret2"));
		// Signing in sets this account's login_uuid on the server.
		assertTrue(Accounts.user(server, email).getString("login_uuid").length() > 0);
		main.findViewById(R.id.radio_button4).performClick();
		// Robolectric's TabHost starts no tab activity, so the shown tab is built from its intent.
		Activity me = shownTab(main);
		assertEquals(PersonalMessageActivity.class, me.getClass());
		me.findViewById(R.id.tv_title_more).performClick();
		Activity setup = next(me);
		assertEquals(SetupActivity.class, setup.getClass());
		setup.findViewById(R.id.rl_me_unlogin).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button is the one that confirms signing out, as the following screen shows.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Activity start = next(setup);
		assertEquals(LoginListActivity.class, start.getClass());
		waitFor(() -> start.findViewById(R.id.btn_init_login) != null);
		// Signing out empties login_uuid on the server.
		assertEquals("", Accounts.user(server, email).getString("login_uuid"));
	}

	@Test
	public void anAccountSignedInOnAnotherDeviceIsSignedOutHere() throws Exception {
		String phone = newPhone();
		String id = Accounts.addUser(server, "+86" + phone, "secret1", "Gus");
		final Context app = RuntimeEnvironment.getApplication();
		MainActivity main = (MainActivity) next(signIn(phone, "secret1"));
		// The IM host is stored only after the main screen has loaded it, and UpService needs it.
		waitFor(() -> app.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE)
				.getString("im_host_name", "").length() > 0);
		Intent started;
		// Skips other started services until UpService; if none was started, the loop throws a
		// NullPointerException.
		while (!UpService.class.getName().equals((started = shadowOf(main).getNextStartedService()).getComponent().getClassName())) {
		}
		// Built and started by hand, since Robolectric runs no started service.
		final UpService service = Robolectric.buildService(UpService.class, started).create().startCommand(0, 1).get();
		// Waits until the service's XMPP connection has signed in.
		waitFor(() -> UpService.getConnection(service) != null && UpService.getConnection(service).isAuthenticated());
		// the phone shows its home screen; the same account signs in on another phone
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "Home");
		// The launcher is on top, so the app runs in the background.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
		// The server records another device id for the account.
		Accounts.signedInElsewhere(server, "+86" + phone, "860000000000002");
		XMPPTCPConnection other = new XMPPTCPConnection(new ConnectionConfiguration("localhost", 5222));
		try {
			other.connect();
			// Signs in over XMPP as a client named "iphone" plus the user id, with that name
			// hashed twice as password.
			other.login("iphone" + id, SignUtils.md5(SignUtils.md5("iphone" + id)), "iphone");
			NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			waitFor(() -> shadowOf(notices).size() > 0);
			// The warning arrives as notification id 1.
			assertEquals("您的账号已在其他设备登陆", shadowOf(shadowOf(notices).getNotification(1)).getContentText());
			assertTrue(!app.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE).getBoolean("isFirst", true));
		} finally {
			other.disconnect();
			// Both connections are closed even on failure, so no connection outlives the test.
			XmppManager.getInstance(app).disconnect();
		}
	}

	@Test
	public void aUserLinkOpensThatUsersPage() throws Exception {
		String id = Accounts.addUser(server, "+86" + newPhone(), "secret1", "Fay");
		// The link carries the user id encrypted with the app's fixed key; type=1 asks for a
		// user's page.
		String link = "upok://open?type=1&id=" + new AesCipher(CommonUtils.getFixedKeyBytes()).encrypt(id);
		Activity start = Robolectric.buildActivity(LoginListActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
		final PersonalMessageActivity page = (PersonalMessageActivity) next(start);
		// The page gets the decrypted id as targetId.
		assertEquals(id, page.getIntent().getStringExtra("targetId"));
		// The page fills from the server, so it waits until the user's name is shown.
		waitFor(() -> visibleTexts(page.getWindow().getDecorView()).toString().contains("Fay"));
	}

	@Test
	public void aStoredUserIsSignedInOnThisPhoneAgainAtTheStart() throws Exception {
		String phone = newPhone();
		String id = Accounts.addUser(server, "+86" + phone, "secret1", "Hal");
		Context app = RuntimeEnvironment.getApplication();
		// A stored user with isFirst set makes the start screen go straight to the main screen.
		app.getSharedPreferences(Constants.KEY_LOGIN, Context.MODE_PRIVATE).edit().putBoolean("isFirst", true).commit();
		app.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE).edit().putString("user_id", id).commit();
		assertEquals(MainActivity.class, next(launch()).getClass());
		// After the start, the server records this phone's device id as the account's login_uuid.
		waitFor(() -> CommonUtils.getDeviceId2(app).equals(Accounts.user(server, "+86" + phone).getString("login_uuid")));
	}
}
