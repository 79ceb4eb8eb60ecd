/*
 * Drives the app's profile, follow, settings, feedback and news screens end to end under
 * Robolectric, against a `server` whose accounts, posts, news and releases the Accounts and
 * Profile helpers set up and read back. Each test makes fresh users with newUser, signs one in by
 * storing a login answer, and opens a screen through start, meTab or myPage. It then clicks views
 * and checks both what the screen shows and what the server now holds. Later screens are reached
 * with follow, and replies that arrive later are awaited with waitFor before anything about them
 * is asserted.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.me.BundlePhoneActivity;
import com.prilatia.up.activity.me.FeedBackActivity;
import com.prilatia.up.activity.me.FollowActivity;
import com.prilatia.up.activity.me.FootprintsActivity;
import com.prilatia.up.activity.me.FollowTwoActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.me.PushSetupActivity;
import com.prilatia.up.activity.me.SetupActivity;
import com.prilatia.up.activity.me.UpNewsActivity;
import com.prilatia.up.domain.NewsDAO;
import com.prilatia.up.fragment.UpNewsFragment;
import com.prilatia.up.activity.me.ShutUpActivity;
import com.prilatia.up.activity.other.ChangeInfoActivity;
import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.business.FootprintsBusiness;
import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.Profile;
import unnamed.ApiUrls;
import unnamed.Constants;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

	/**
	 * Added to the time-based number in newUser so that two users made within the same microsecond
	 * still get different names; it is shared by every test in the class.
	 */
	private static int serial;

	/** A user of the stand-in; gives the login name. */
	private static String newUser(String nick) throws Exception {
		// The login name is a mainland mobile number: eight digits taken modulo 100000000 and
		// zero-padded by %08d. For example, 123456789012 µs plus serial 0 gives 56789012, so the
		// name is "+8613956789012".
		String name = "+86139" + String.format("%08d", (System.nanoTime() / 1000 + serial++) % 100000000);
		Accounts.addUser(server, name, "secret1", nick);
		return name;
	}

	private static String id(String name) throws Exception {
		// Reads the server's record for the login name on each call, so the id is never cached
		// here.
		return Accounts.user(server, name).getString("user_id");
	}


	/** The app keeps the user's login answer, as after signing in. */
	private static void signIn(String name) throws Exception {
		// Has the shape of a successful login reply (code 100, empty msg, the user record under
		// data), which is what the app keeps after signing in.
		storeLogin(new JSONObject().put("code", 100).put("msg", "").put("data", Accounts.user(server, name)));
	}

	/** Signs in and opens the main screen from the launcher. */
	private static MainActivity start(String name) throws Exception {
		signIn(name);
		return launchToMain();
	}

	/** The "me" tab's page. Robolectric's TabHost starts no tab activity: the tab's own intent is started here. */
	private static PersonalMessageActivity meTab(MainActivity main) throws Exception {
		// Clicking the fourth radio button only switches the tab; shownTab then supplies the
		// activity that tab displays.
		main.findViewById(R.id.radio_button4).performClick();
		return loaded((PersonalMessageActivity) shownTab(main));
	}

	/** One's own page as the "me" tab shows it (the intent MainActivity gives that tab), without the main screen. */
	private static PersonalMessageActivity myPage(String name) throws Exception {
		signIn(name);
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), PersonalMessageActivity.class)
				.putExtra("targetId", id(name)).putExtra("nickName", "").putExtra("openTag", true);
		return loaded(Robolectric.buildActivity(PersonalMessageActivity.class, tab).setup().get());
	}

	private static PersonalMessageActivity loaded(final PersonalMessageActivity page) throws Exception {
		// The page counts as loaded once its dao is set, which happens after the user's data has
		// come back.
		waitFor(() -> page.dao != null);
		return page;
	}

	private static SetupActivity settings(String name) throws Exception {
		// The settings screen is reached from the title bar's "more" view on one's own page, the
		// same way a user gets there.
		PersonalMessageActivity page = myPage(name);
		page.findViewById(R.id.tv_title_more).performClick();
		return (SetupActivity) follow(page);
	}

	private static boolean shows(Activity a, String text) {
		// Searches every text under the decor view, so it also matches text outside the main
		// content area.
		return visibleTexts(a.getWindow().getDecorView()).contains(text);
	}

	/** The shown row of the list that shows this text. */
	private static View row(ListView list, String text) {
		// Only the rows the ListView has currently laid out are searched, so a row that has been
		// scrolled out of view is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		// Failing here makes the test stop at the missing row rather than at a later null access.
		throw new AssertionError("no row " + text);
	}

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the dialog's handler posted, so the effects can be
		// checked straight after confirm returns.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void waitForToast(final String text) throws Exception {
		// Polls rather than asserting once, because the toast appears only after the server's
		// reply is handled.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changedNameSexAndSignatureAreKeptAndShownOnReopening() throws Exception {
		String name = newUser("Ann");
		PersonalMessageActivity page = meTab(start(name));
		// Clicking the head image opens the info editor, and follow returns the activity it
		// started.
		page.headImage.performClick();
		final ChangeInfoActivity edit = (ChangeInfoActivity) follow(page);
		((EditText) edit.findViewById(R.id.et_change_name)).setText("Annie");
		edit.findViewById(R.id.rb_nv).performClick();
		((EditText) edit.findViewById(R.id.et_change_single)).setText("hello from Annie");
		edit.findViewById(R.id.tv_right).performClick();
		// The editor finishes only after the save succeeds, so the server's stored fields are read
		// after this wait.
		waitFor(() -> edit.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = Accounts.user(server, name);
		assertEquals("Annie", stored.getString("nick_name"));
		// Choosing rb_nv is stored as gender "1".
		assertEquals("1", stored.getString("gender"));
		assertEquals("hello from Annie", stored.getString("signature"));

		// onResume is run again on the same page instance so that it reloads the profile without
		// being recreated; the new signature must then be visible.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(page, "onResume");
		assertTrue(shows(page, "hello from Annie"));
		page.headImage.performClick();
		ChangeInfoActivity again = (ChangeInfoActivity) follow(page);
		assertEquals("Annie", ((EditText) again.findViewById(R.id.et_change_name)).getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.rb_nv)).isChecked());
	}

	@Test
	public void changingInfoRefusesAnEmptyNameAndAMissingSex() throws Exception {
		PersonalMessageActivity page = myPage(newUser("Eve"));
		page.headImage.performClick();
		ChangeInfoActivity edit = (ChangeInfoActivity) follow(page);
		// Saving with no sex chosen is refused first, before the name is checked.
		edit.findViewById(R.id.tv_right).performClick();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.rb_nan).performClick();
		((EditText) edit.findViewById(R.id.et_change_name)).setText("  ");
		edit.findViewById(R.id.tv_right).performClick();
		assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	/** My followers (the stand-in's follows), one opened: their posts, followed back, starred, unfollowed, written to. */
	@Test
	public void aFollowersPageShowsTheirPostsAndTheyAreFollowedBackStarredUnfollowedAndWrittenTo() throws Exception {
		String me = newUser("Cat"), fan = newUser("Dan");
		// Dan follows Cat and then posts, so Cat has one follower whose page shows one post.
		call(ApiUrls.addFriendUrl, "user_id", id(fan), "target_user_id", id(me), "is_add_or_cancel", "1");
		call(ApiUrls.addActivityUrl, "user_id", id(fan), "sn_uuid", "" + System.nanoTime(), "description",
				"sunset at the pier", "sn_type", "1", "sub_category", "0");
		PersonalMessageActivity page = myPage(me);
		assertEquals("1", page.followText.getText().toString());
		page.findViewById(R.id.ll_person_message_follow).performClick();
		final FollowTwoActivity fans = (FollowTwoActivity) follow(page);
		waitFor(() -> shows(fans, "Dan"));
		ListView list = (ListView) fans.findViewById(R.id.elv_follow);
		// Clicking at getHeaderViewsCount() selects the first data row, skipping any header rows.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		final PersonalMessageActivity other = loaded((PersonalMessageActivity) follow(fans));
		// The button starts in its plain follow state because Cat does not yet follow Dan back.
		assertEquals("关注", other.headleftText.getText().toString());
		waitFor(() -> shows(other, "sunset at the pier"));
		assertEquals("动态 (1)", other.actionText.getText().toString());

		other.leftLayout.performClick();
		// Following back turns the button into the mutual-follow label, and Cat's follow_count
		// goes from 0 to 1.
		waitFor(() -> "互相关注".equals(other.headleftText.getText().toString()));
		assertEquals("1", Accounts.user(server, me).getString("follow_count"));
		other.isStarImage.performClick();
		waitForToast("添加成功");
		// The star is read from Cat's view of Dan through the user-info call.
		assertEquals("1", call(ApiUrls.userInfoByIdUrl, "user_id", id(me), "target_user_id", id(fan))
				.getJSONObject("data").getString("is_star_friend"));
		other.leftLayout.performClick();
		// Unfollowing asks for confirmation, so nothing changes until the positive button is
		// clicked.
		confirm();
		waitFor(() -> "关注".equals(other.headleftText.getText().toString()));
		assertEquals("0", Accounts.user(server, me).getString("follow_count"));

		other.rightLayout.performClick();
		// The chat screen must be opened with the other user's id under otherUser_id.
		Intent chat = shadowOf(other).getNextStartedActivity();
		assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(id(fan), chat.getStringExtra("otherUser_id"));
	}
	/** Whom I follow (FollowActivity), searched by name; unfollowing a row is what the stand-in keeps. */
	@Test
	public void theUsersIFollowAreListedSearchedAndUnfollowed() throws Exception {
		String me = newUser("Gus"), a = newUser("Hal"), b = newUser("Ivy");
		call(ApiUrls.addFriendUrl, "user_id", id(me), "target_user_id", id(a), "is_add_or_cancel", "1");
		call(ApiUrls.addFriendUrl, "user_id", id(me), "target_user_id", id(b), "is_add_or_cancel", "1");
		PersonalMessageActivity page = myPage(me);
		assertEquals("2", page.attentionText.getText().toString());
		page.findViewById(R.id.ll_person_message_attention).performClick();
		final FollowActivity follows = (FollowActivity) follow(page);
		// Both followed users must be listed before searching, or the later absence of Hal would
		// prove nothing.
		waitFor(() -> shows(follows, "Hal") && shows(follows, "Ivy"));
		// The query "iv" must keep Ivy and drop Hal.
		follows.mContentEdit.setText("iv");
		follows.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> !shows(follows, "Hal"));
		assertTrue(shows(follows, "Ivy"));
		// With the stored count at 12345 the page shows it in units of 万, two decimals:
		// 12345/10000 = 1.2345, shown as "1.23万".
		page.mSp.edit().putString("follow_count", "12345").commit(); // a count the page shows in 万
		row((ListView) follows.findViewById(R.id.elv_follow), "Ivy").findViewById(R.id.rl_attention).performClick();
		confirm();
		// Ivy's fans_count falling to 0 shows that the unfollow reached the server.
		waitFor(() -> "0".equals(call(ApiUrls.userInfoByIdUrl, "user_id", id(me), "target_user_id", id(b)).getJSONObject("data").getString("fans_count")));
		assertEquals("1", Accounts.user(server, me).getString("follow_count"));
		// The page is updated from the stored preference value, not from the server's count of 1.
		waitFor(() -> "1.23万".equals(page.attentionText.getText().toString()));
	}

	/** Muting from another's page; the muted user is listed under settings and unmuted there. */
	@Test
	public void aMutedUserIsListedAndUnmutedFromTheSettings() throws Exception {
		String me = newUser("Jo"), fan = newUser("Kim"), lee = newUser("Lee");
		call(ApiUrls.addFriendUrl, "user_id", id(fan), "target_user_id", id(me), "is_add_or_cancel", "1");
		PersonalMessageActivity page = myPage(me);
		page.findViewById(R.id.ll_person_message_follow).performClick();
		final FollowTwoActivity fans = (FollowTwoActivity) follow(page);
		waitFor(() -> shows(fans, "Kim"));
		ListView list = (ListView) fans.findViewById(R.id.elv_follow);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		PersonalMessageActivity other = loaded((PersonalMessageActivity) follow(fans));
		other.findViewById(R.id.tv_title_more).performClick();
		// The menu item with id btn_pick_photo is the mute action on another user's page, and it
		// is confirmed through a dialog.
		other.popWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		confirm();
		waitForToast("禁言成功");
		// Lee is blacklisted directly through the API, so the muted list holds two users from two
		// different paths.
		call(ApiUrls.addOrRemoveBlackUrl, "user_id", id(me), "target_user_id", id(lee), "addorremove", "1");

		SetupActivity setup = settings(me);
		setup.findViewById(R.id.rl_me_shutup).performClick();
		final ShutUpActivity muted = (ShutUpActivity) follow(setup);
		waitFor(() -> shows(muted, "Kim") && shows(muted, "Lee"));
		// Lee is unmuted before the answer for Kim is shown; each answer removes its own row
		ListView rows = (ListView) muted.findViewById(R.id.lv_me_shutup);
		row(rows, "Kim").findViewById(R.id.tv_message_time).performClick();
		// Polls the server for Kim's is_black to stop being "1", at most 250 times 20 ms (about 5
		// s), then waits another 200 ms before Lee's row is clicked.
		for (int i = 0; i < 250 && "1".equals(call(ApiUrls.userInfoByIdUrl, "user_id", id(me), "target_user_id", id(fan))
				.getJSONObject("data").getString("is_black")); i++) Thread.sleep(20);
		Thread.sleep(200);
		row(rows, "Lee").findViewById(R.id.tv_message_time).performClick();
		// textLayout becoming visible is taken as the list having emptied once both unmute answers
		// have been handled.
		waitFor(() -> muted.textLayout.getVisibility() == View.VISIBLE);
		setup.findViewById(R.id.rl_me_shutup).performClick();
		final ShutUpActivity again = (ShutUpActivity) follow(setup);
		waitFor(() -> again.textLayout.getVisibility() == View.VISIBLE);
		// Reopening the list reloads it from the server, so Kim's absence confirms the unmute was
		// kept.
		assertFalse(shows(again, "Kim"));
	}

	/** A switch is kept by the stand-in (shown again after the page reloads the user); closing chat stops others writing. */
	@Test
	public void pushAndChatSwitchesAreKeptAndAClosedChatRefusesMessages() throws Exception {
		String me = newUser("Lu"), visitor = newUser("Mo");
		SetupActivity setup = settings(me);
		setup.findViewById(R.id.rl_me_new_push).performClick();
		PushSetupActivity push = (PushSetupActivity) follow(setup);
		push.findViewById(R.id.cb_push_message).performClick();
		// Unchecking the push box must store is_push_msg as "0" on the server.
		waitFor(() -> "0".equals(Accounts.user(server, me).getString("is_push_msg")));
		setup.findViewById(R.id.rl_me_yinsi).performClick();
		final PushSetupActivity privacy = (PushSetupActivity) follow(setup);
		privacy.findViewById(R.id.cb_is_open_chat).performClick();
		// Closing chat clears bit 16 of apns_push_type; for example, 31 becomes 15.
		waitFor(() -> (Accounts.user(server, me).getInt("apns_push_type") & 16) == 0);

		// Reloading one's own page refreshes the stored user, and both switches must then show the
		// server's values again.
		myPage(me);
		setup.findViewById(R.id.rl_me_new_push).performClick();
		assertFalse(((CheckBox) follow(setup).findViewById(R.id.cb_push_message)).isChecked());
		setup.findViewById(R.id.rl_me_yinsi).performClick();
		assertFalse(((CheckBox) follow(setup).findViewById(R.id.cb_is_open_chat)).isChecked());

		// Lu follows Mo but Mo does not follow back, so Lu appears among Mo's followers and the
		// two are not mutual.
		call(ApiUrls.addFriendUrl, "user_id", id(me), "target_user_id", id(visitor), "is_add_or_cancel", "1");
		PersonalMessageActivity page = myPage(visitor);
		page.findViewById(R.id.ll_person_message_follow).performClick();
		final FollowTwoActivity fans = (FollowTwoActivity) follow(page);
		waitFor(() -> shows(fans, "Lu"));
		ListView list = (ListView) fans.findViewById(R.id.elv_follow);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		PersonalMessageActivity other = loaded((PersonalMessageActivity) follow(fans));
		other.rightLayout.performClick();
		// With Lu's chat closed and no mutual follow, the chat button only shows a toast and
		// starts no activity.
		assertEquals("对方设置了私信权限,只有相互关注才能发私信!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void clearingTheCacheEmptiesTheUsersFolder() throws Exception {
		String me = newUser("Ned");
		// The cache lives under ROOT_DIR, then the user's id, then imageload/pic.
		File cached = new File(Constants.ROOT_DIR + id(me) + "/imageload/pic/a.jpg");
		cached.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2500000]);
		}
		SetupActivity setup = settings(me);
		// The size is shown in decimal megabytes: 2,500,000 bytes / 1,000,000 = 2.5 MB, whereas
		// 1024² would give 2.38.
		assertEquals("2.5 MB", setup.sizeText.getText().toString());
		setup.findViewById(R.id.rl_me_clear).performClick();
		confirm();
		// After confirming, the size shows zero and the file is deleted.
		assertEquals("0.0 MB", setup.sizeText.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void theChosenImageQualityIsKept() throws Exception {
		SetupActivity setup = settings(newUser("Oz"));
		setup.findViewById(R.id.rl_me_pic).performClick();
		// Choosing a quality both saves it and leaves that screen; reopening it must show the same
		// choice checked.
		follow(setup).findViewById(R.id.rb_two_three).performClick();
		setup.findViewById(R.id.rl_me_pic).performClick();
		Activity again = follow(setup);
		assertTrue(((RadioButton) again.findViewById(R.id.rb_two_three)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.rb_two_one)).isChecked());
	}

	/** The feedback screen, opened from the settings' About page. */
	private static FeedBackActivity feedbackScreen(String name) throws Exception {
		SetupActivity setup = settings(name);
		setup.findViewById(R.id.rl_me_about).performClick();
		Activity about = follow(setup);
		about.findViewById(R.id.rl_about_feedback).performClick();
		return (FeedBackActivity) follow(about);
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		String me = newUser("Pia");
		final FeedBackActivity feedback = feedbackScreen(me);
		feedback.findViewById(R.id.tv_right).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("the map is slow");
		feedback.findViewById(R.id.tv_right).performClick();
		waitFor(() -> feedback.successLLayout.getVisibility() == View.VISIBLE);
		// The newest feedback is the last entry the server holds.
		JSONObject sent = Profile.feedback(server).get(Profile.feedback(server).size() - 1);
		assertEquals(id(me), sent.getString("user_id"));
		assertEquals("the map is slow", sent.getString("content"));
	}

	/** Feedback that the server refuses (the account is gone) keeps the form and says why. */
	@Test
	public void feedbackThatTheServerRefusesKeepsTheFormAndSaysWhy() throws Exception {
		String me = newUser("Rae");
		final FeedBackActivity feedback = feedbackScreen(me);
		// The account is removed after the form is open, so the send is rejected by the server and
		// not by the form.
		Accounts.removeUser(server, me);
		((EditText) feedback.findViewById(R.id.feedback_content)).setText("hello?");
		feedback.findViewById(R.id.tv_right).performClick();
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The success view stays hidden and the server's reason is shown as a toast.
		assertEquals(View.GONE, feedback.successLLayout.getVisibility());
	}

	/** A phone bound with the code the stand-in sent (privacy settings), contact matching declined, then unbound. */
	@Test
	public void aPhoneIsBoundWithItsCodeAndUnbound() throws Exception {
		// An e-mail login, so that no phone is bound when the test starts.
		String me = "pat" + System.nanoTime() + "@mail.example";
		Accounts.addUser(server, me, "secret1", "Pat");
		SetupActivity setup = settings(me);
		setup.findViewById(R.id.rl_me_yinsi).performClick();
		final PushSetupActivity privacy = (PushSetupActivity) follow(setup);
		CheckBox phoneSwitch = (CheckBox) privacy.findViewById(R.id.cb_push_friend);
		phoneSwitch.performClick();
		// The result intent is peeked before follow, so that the binding screen's result can be
		// handed back to the privacy screen later.
		Intent opened = shadowOf(privacy).peekNextStartedActivityForResult().intent;
		final BundlePhoneActivity bind = (BundlePhoneActivity) follow(privacy);
		// This ten-digit number is refused before any code is requested.
		bind.phoneNO.setText("2370000000");
		bind.getAuthCode.performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// An eleven-digit number starting 137: for example, a remainder of 1234567 gives
		// 13701234567.
		String phone = String.valueOf(13700000000L + System.nanoTime() % 10000000);
		bind.phoneNO.setText(phone);
		// A code entered before any was sent must be refused.
		bind.authCode.setText("000000");
		bind.auth.performClick();
		waitForToast("验证码错误");
		bind.getAuthCode.performClick();
		// The server records the code it sent under the number with the +86 prefix.
		waitFor(() -> server.lastAuthCode("+86" + phone) != null);
		bind.authCode.setText(server.lastAuthCode("+86" + phone));
		bind.auth.performClick();
		waitFor(() -> bind.isFinishing());
		// Binding stores binding_type "2" and the bare number as the phone.
		assertEquals("2", Accounts.user(server, me).getString("binding_type"));
		assertEquals(phone, Accounts.user(server, me).getString("phone"));

		// Robolectric does not pass results between activities, so the binding screen's result
		// code is delivered here by hand.
		shadowOf(privacy).receiveResult(opened, shadowOf(bind).getResultCode(), null);
		// The dialog that follows binding is answered with the negative button, declining contact
		// matching.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(phoneSwitch.isChecked());
		phoneSwitch.performClick();
		// Clicking the checked switch again unbinds the phone, setting binding_type back to "0".
		waitForToast("取消绑定成功");
		assertEquals("0", Accounts.user(server, me).getString("binding_type"));
		assertFalse(phoneSwitch.isChecked());
	}


	/** A photo taken for the head image is cropped, uploaded with the profile, kept by the stand-in and served back. */
	@Test
	public void aTakenHeadPhotoIsCroppedUploadedAndServedBack() throws Exception {
		String name = newUser("Uma");
		// Taking a photo needs external storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PersonalMessageActivity page = myPage(name);
		page.headImage.performClick();
		final ChangeInfoActivity edit = (ChangeInfoActivity) follow(page);
		edit.findViewById(R.id.iv_change_head).performClick();
		edit.menuWindow.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
		int[] pixels = new int[64 * 64];
		java.util.Arrays.fill(pixels, 0xff3366cc);
		// The camera's result is faked by writing a 64×64 solid-colour JPEG to the file the intent
		// asked the camera to fill.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		// The crop screen is started for a result, and its intent is peeked so that the cropped
		// result can be handed back.
		Intent cropping = shadowOf(edit).peekNextStartedActivityForResult().intent;
		Activity crop = follow(edit);
		crop.findViewById(R.id.okBtn).performClick();
		assertTrue(crop.isFinishing());
		Intent cropped = shadowOf(crop).getResultIntent();
		shadowOf(edit).receiveResult(cropping, shadowOf(crop).getResultCode(), cropped);
		// A sex must be chosen, or saving is refused.
		edit.findViewById(R.id.rb_nan).performClick();
		edit.findViewById(R.id.tv_right).performClick();
		waitFor(() -> edit.isFinishing());
		String head = Accounts.user(server, name).getString("head_img_url");
		assertEquals(head, edit.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE).getString("head_img_url", ""));
		// The bytes served at the stored URL must equal the cropped file's bytes, so the cropped
		// image is what was uploaded.
		try (InputStream in = new URL(head).openStream()) {
			assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(new File(cropped.getStringExtra("PATH")).toPath()),
					in.readAllBytes()));
		}
	}

	/** The footprints: the posts with a place are counted on the page and shown on the map, which opens at the newest. */
	@Test
	public void theFootprintsMapShowsThePostsWithAPlaceFromTheNewest() throws Exception {
		String me = newUser("Vic");
		// Each row holds a description, latitude and longitude; the first post has no place.
		String[][] posts = { { "home", "", "" }, { "lake", "30.25", "120.15" }, { "tower", "31.24", "121.5" } };
		for (String[] p : posts) {
			// Checked after the placeless post and before the first one with a place: the label
			// has no count and tapping it opens nothing.
			if (p[0].equals("lake")) { // a post without a place is no footprint
				PersonalMessageActivity none = myPage(me);
				assertEquals("足迹", none.mapText.getText().toString());
				((View) none.mapText.getParent()).performClick();
				assertEquals(null, shadowOf(none).getNextStartedActivity());
			}
			call(ApiUrls.addActivityUrl, "user_id", id(me), "sn_uuid", "" + System.nanoTime(), "description", p[0],
					"sn_type", "1", "sub_category", "0", "latitude", p[1], "longitude", p[2]);
		}
		final PersonalMessageActivity page = myPage(me);
		// Only the two posts with a place are counted.
		waitFor(() -> "足迹(2)".equals(page.mapText.getText().toString()));
		((View) page.mapText.getParent()).performClick();
		final FootprintsActivity map = (FootprintsActivity) follow(page);
		// The map is ready once the camera has zoomed to 13.
		waitFor(() -> FootprintsBusiness.getMap(map.business).getCameraPosition().zoom == 13);
		assertEquals(2, FootprintsBusiness.getFootPrintsModel(map.business).getData().size());
		// The camera targets the tower, the last of the posts to be made.
		assertEquals(new LatLng(31.24, 121.5), FootprintsBusiness.getMap(map.business).getCameraPosition().target);
	}

	/** The service's news, each in its tab; a news item about a user opens that user's page; an empty tab loads more. */
	@Test
	public void newsAreListedInTheirTabsAndAUsersNewsOpensTheirPage() throws Exception {
		String me = newUser("Wes"), star = newUser("Xia");
		// Type "2" is news about the user whose id is passed, and it should show in that user's
		// tab.
		Profile.publishNews(server, "2", id(star), "meet Xia", "", null);
		Profile.publishNews(server, "5", "7", "new watermarks", "", null);
		SetupActivity setup = settings(me);
		setup.findViewById(R.id.rl_me_news).performClick();
		final UpNewsActivity news = (UpNewsActivity) follow(setup);
		news.findViewById(R.id.rb_up_person).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final UpNewsFragment people = (UpNewsFragment) news.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		waitFor(() -> UpNewsFragment.getNewsList(people).size() > 0);
		NewsDAO first = (NewsDAO) UpNewsFragment.getNewsList(people).get(0);
		assertEquals("meet Xia", first.getTitle());
		// Every item in this tab must be of type "2".
		for (Object item : UpNewsFragment.getNewsList(people)) assertEquals("2", ((NewsDAO) item).getType());
		ListView list = (ListView) people.getView().findViewById(R.id.lv_up_news);
		waitFor(() -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), list.getHeaderViewsCount(), 0);
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(PersonalMessageActivity.class.getName(), page.getComponent().getClassName());
		// The opened page must be the one for the user the news is about.
		assertEquals(id(star), page.getStringExtra("targetId"));
		// a pull-up on a tab that showed no news loads what came since, and the next finds no more
		waitForToast("没有数据");
		// Published after the tab first loaded, so only a pull-up load can fetch it.
		Profile.publishNews(server, "4", "0", "find friends", "", null);
		news.findViewById(R.id.rb_up_action).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final UpNewsFragment friends = (UpNewsFragment) news.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":2");
		final ListView more = (ListView) friends.getView().findViewById(R.id.lv_up_news);
		// Scrolling by 300 px over 100 ms triggers the pull-up load.
		more.smoothScrollBy(300, 100);
		waitFor(() -> UpNewsFragment.getNewsList(friends).size() > 0);
		assertEquals("find friends", ((NewsDAO) UpNewsFragment.getNewsList(friends).get(0)).getTitle());
		more.smoothScrollBy(300, 100);
		// A second pull-up finds nothing new and shows the end-of-list footer.
		waitFor(() -> visibleTexts(more).contains("没有更多了"));
	}

	/** Recommending the app to a WeChat friend: refused without WeChat, then handed to WeChat with the app's link and image. */
	@Test
	public void theAppIsRecommendedToAWeChatFriendOnceWeChatIsInstalled() throws Exception {
		SetupActivity setup = settings(newUser("Yan"));
		setup.findViewById(R.id.rl_me_recommend).performClick();
		Activity recommend = follow(setup);
		recommend.findViewById(R.id.rl_recommend_wx_haoyou).performClick();
		// Before WeChat's package exists, the recommendation is refused with a toast.
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// The package is registered with the shadow package manager, so the app sees WeChat as
		// installed.
		shadowOf(recommend.getPackageManager()).installPackage(weChat);
		recommend.findViewById(R.id.rl_recommend_wx_haoyou).performClick();
		assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
		Intent sent = shadowOf(recommend).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(ApiUrls.siteUrl));
		// The shared image must be a non-empty file.
		assertTrue(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}
	/** The version check offers the stand-in's newer release; its file is downloaded and, not being this app, refused. */
	@Test
	public void aNewerReleaseIsOfferedAndItsDownloadCheckedAgainstThisApp() throws Exception {
		String me = "rob" + System.nanoTime() + "@mail.example";
		Accounts.addUser(server, me, "secret1", "Rob");
		// A release with version 2 and bytes that are not an APK.
		Profile.publishRelease(server, 2, "2.0", "fixes", "not an apk".getBytes("UTF-8"), false);
		try {
			start(me);
			// The update dialog is shown at startup, and its message is the release's notes.
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("fixes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			SetupActivity setup = settings(me);
			setup.findViewById(R.id.rl_me_about).performClick();
			Activity about = follow(setup);
			assertEquals("更新", ((TextView) about.findViewById(R.id.rl_about_update_version)).getText().toString());
			about.findViewById(R.id.rl_about_update).performClick();
			confirm();
			final ShadowNotificationManager notes = shadowOf((NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE));
			// Download progress is reported in notification 1, whose text turns to the failure
			// message.
			waitFor(() -> "下载失败".equals(shadowOf(notes.getNotification(1)).getContentText()));
			// The refused file is not left in the APK folder.
			assertEquals(0, new File(Constants.ROOT_DIR + "APK/").list().length);
		} finally {
			// Version 1 with no bytes is published again even if the test fails, so that other
			// tests get no update dialog.
			Profile.publishRelease(server, 1, "1.0", "", new byte[0], false);
		}
	}
}
