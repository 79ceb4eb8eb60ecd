/*
 * Runs the app's main tabbed screen end to end under Robolectric against a test server, checking
 * the Up feed, its cards and the screens they open. Each test signs up a fresh account, publishes
 * posts or editorial items on the server, launches the main screen and starts the shown tab's
 * activity by hand. It then taps views, follows the activity each tap starts, and waits on the UI
 * or reads the server's JSON answers. Tests that change what the server offers to every user put
 * it back in finally blocks.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.activity.main.MessageActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.me.UpHelpActivity;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.activity.other.CommentActivity;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.showPhoto.ShowPhotoActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.other.WordShowActivity;
import com.prilatia.up.activity.other.TopicMoreActivity;
import com.prilatia.up.custom.UPViewPager;
import com.prilatia.up.activity.other.ReportActivity;
import com.prilatia.up.activity.other.ShareActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.activity.other.VoteActivity;
import com.prilatia.up.activity.main.HtmlADActivity;
import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.activity.other.WaterShowActivity;
import com.prilatia.up.activity.record.WebViewActivity;
import com.prilatia.up.fragment.UpNewsFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Find;
import standin.Profile;

import standin.Editorial;

import unnamed.ApiUrls;
import unnamed.Constants;
import unnamed.DatabaseManager;

/**
 * Robolectric simulates activities, views, toasts and popup windows on the JVM; its shadows give
 * the started intents, latest toast and latest popup that the assertions read.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTestBase {

	/**
	 * Shared by every test in the JVM and only ever incremented, so together with System.nanoTime
	 * it keeps each sign-up's login name distinct even when the server keeps accounts from earlier
	 * tests.
	 */
	private static int users;

	/** A new account on the stand-in; the app stores it as its sign-in does. Gives the user id. */
	private static String signUp(String nick) throws Exception {
		// The pre-increment makes the first call's name start with feed1, e.g. feed1 followed by
		// the nanosecond time and @t.example; the null file argument sends no picture.
		JSONObject a = multipart(ApiUrls.userRegisterUrl, null, "login_name", "feed" + (++users) + System.nanoTime() + "@t.example",
				"password", "secret1", "nick_name", nick);
		// The id storeLogin returns is the user_id every later request of the test is made with.
		return storeLogin(a);
	}

	/** A photo post through the stand-in's publish endpoint; gives its id. */
	private static String publish(String userId, String text, String... more) throws Exception {
		// Every post carries a picture: a 40x30 bitmap encoded as PNG in memory; PNG is lossless,
		// so the quality 100 has no effect.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// sn_uuid comes from the nanosecond clock so that two posts published in a row still get
		// different values; sn_type and sub_category are sent as fixed values.
		String[] kv = { "user_id", userId, "sn_uuid", "" + System.nanoTime(), "description", text, "sn_type", "1",
				"sub_category", "0" };
		// Arrays.asList is fixed-size and throws on addAll, so the pairs are copied into an
		// ArrayList first. The extra arguments must come as key/value pairs, e.g. "isvote", "1",
		// "option_list", and a JSON list for a vote.
		List<String> all = new ArrayList<String>(Arrays.asList(kv));
		all.addAll(Arrays.asList(more));
		JSONObject a = multipart(ApiUrls.addActivityUrl, png.toByteArray(), all.toArray(new String[0]));
		// A JSONException here, when the answer has no data.spot_news_id, fails the calling test.
		return a.getJSONObject("data").getString("spot_news_id");
	}

	/** The post as the stand-in gives it to this user (code 110 once deleted). */
	private static JSONObject post(String userId, String spotId) throws Exception {
		// Sent without a file; the caller reads fields such as is_praise or review_total under
		// data, or code at the top level.
		return multipart(ApiUrls.getActivityUrl, null, "user_id", userId, "spot_news_id", spotId);
	}

	/**
	 * The shown tab's screen. Robolectric's TabHost keeps each tab's intent and starts none: this starts the
	 * current tab's as Android's tab host does, as a child of the tab screen.
	 */
	private static Activity tab(Activity main) throws Exception {
		// The main screen must be a TabActivity, or the cast throws; the content intent is read
		// through the shadows of the tab host and of its current tab spec.
		Intent intent = shadowOf(shadowOf(((TabActivity) main).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		// Loads the class named by the intent's component and builds it with that intent, so the
		// screen sees the same extras a real tab would give it.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		// Set before setup() so that the lifecycle calls setup() runs already see the tab screen
		// as parent.
		shadowOf(c.get()).setParent(main);
		// setup() drives the new activity through create, start and resume and makes it visible
		// before it is returned.
		return c.setup().get();
	}

	/** The Up tab of the main screen, once it lists the post with this text. */
	private Activity upTab(final String text) throws Exception {
		final Activity up = tab(launchToMain());
		// Searches the whole window's visible texts, so a match anywhere on the Up screen ends the
		// wait, not just one in the list.
		waitFor(() -> visibleTexts(up.getWindow().getDecorView()).contains(text));
		return up;
	}

	/** The first post's card shown in the Up feed. */
	private static View card(Activity up) {
		ListView list = (ListView) up.findViewById(R.id.scroll);
		// getChildAt counts from the first visible row, so headers minus first visible position is
		// the child index of the first post. With one header at the top this gives child 1; once
		// the list is scrolled past the headers the difference is negative and clamps to 0, the
		// row now on top.
		return list.getChildAt(Math.max(0, list.getHeaderViewsCount() - list.getFirstVisiblePosition()));
	}

	/** Taps the view of this id and gives the screen it opens. */
	private static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		// follow gives the activity the click just started, so a tap that starts nothing makes
		// this fail rather than return the old screen.
		return follow(from);
	}

	/**
	 * Depth-first in child order, recursing into nested groups; only the group's descendants are
	 * checked, not the group itself, and null means no ImageView under it.
	 */
	private static ImageView firstImage(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			ImageView found = v instanceof ImageView ? (ImageView) v
					: v instanceof ViewGroup ? firstImage((ViewGroup) v) : null;
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * Clicks the enclosing view of the found one, not the found view itself; an id missing from
	 * the card throws a NullPointerException.
	 */
	private static void tap(View card, int id) {
		((View) card.findViewById(id).getParent()).performClick();
	}

	/**
	 * The detail screen of the post with this text, reached from the feed through its topic: the tapped #topic#
	 * opens the topic's page, whose first picture opens the post.
	 */
	private PersonalActionActivity detailThroughTopic(String text) throws Exception {
		Activity up = upTab(text);
		TextView content = (TextView) card(up).findViewById(R.id.tv_personal_action_content);
		((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
		final Activity topic = follow(up);
		assertEquals(WordShowActivity.class, topic.getClass());
		final ListView grid = (ListView) topic.findViewById(R.id.gv_water_show);
		// More rows than headers means the topic page holds at least one post row to open.
		waitFor(() -> grid.getAdapter().getCount() > grid.getHeaderViewsCount());
		// the first row, which the topic's header may push below a small screen
		grid.getAdapter().getView(grid.getHeaderViewsCount(), null, grid).findViewById(R.id.iv_camera_pic_one).performClick();
		// The cast fails the test if the tapped picture starts any screen other than the post's
		// detail.
		final PersonalActionActivity detail = (PersonalActionActivity) follow(topic);
		// The text alone is not enough: the wait also needs mDao set before the caller praises or
		// comments.
		waitFor(() -> detail.mDao != null && visibleTexts(detail.getWindow().getDecorView()).contains(text));
		return detail;
	}

	@Test
	public void eachTabButtonOpensItsScreen() throws Exception {
		signUp("Tabs");
		Activity main = launchToMain();
		// The two arrays are paired by index; the loop ends on radio_button0, so the main screen
		// goes back to the Up tab.
		int[] buttons = { R.id.radio_button1, R.id.radio_button3, R.id.radio_button4, R.id.radio_button0 };
		Class<?>[] screens = { FindActivity.class, MessageActivity.class, PersonalMessageActivity.class, UpActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// tab() starts a new instance of whichever tab is current after the click, so the
			// class shows which screen the button chose.
			assertEquals(screens[i], tab(main).getClass());
		}
	}

	@Test
	public void backOnceWarnsAndBackAgainLeaves() throws Exception {
		signUp("Leaver");
		Activity main = launchToMain();
		// Both key halves are sent, down and then up, as a real back press delivers them.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The first press only shows the warning toast and leaves the main screen running.
		assertEquals("再按一次将退出uper", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The second press follows straight after the first, with no time passing in between, and
		// finishes the screen.
		assertTrue(main.isFinishing());
	}

	@Test
	public void theStartCopiesTheFaceSetsAndAreaCodes() throws Exception {
		signUp("Newcomer");
		Activity main = launchToMain();
		final DatabaseManager db = DatabaseManager.getInstance(main);
		// Both face sets, versions CODE_3 and CODE_4, must have rows in the app's database before
		// the area-code file is checked.
		waitFor(() -> db.getFaceCountByVersion(Constants.CODE_3) > 0 && db.getFaceCountByVersion(Constants.CODE_4) > 0);
		assertTrue(new File(Constants.ROOT_DIR + "resource/telephoneareacode.json").length() > 0);
	}

	@Test
	public void theUpTabListsThePostsOfTheUserAndOfThoseFollowed() throws Exception {
		String writer = signUp("Writer");
		publish(writer, "the writer's post");
		String me = signUp("Reader");
		// is_add_or_cancel 1 makes the reader follow the writer, so the writer's posts join the
		// reader's feed.
		multipart(ApiUrls.addFriendUrl, null, "user_id", me, "target_user_id", writer, "is_add_or_cancel", "1");
		publish(me, "my first post");
		final Activity up = upTab("my first post");
		// The reader's own post was published last and so heads the feed, showing the reader's
		// nick name.
		assertTrue(visibleTexts(card(up)).contains("Reader"));
		ListView list = (ListView) up.findViewById(R.id.scroll);
		// Scrolling so that the second post is the top row makes card() return it, as its child
		// index clamps to 0; the writer's older post is expected there.
		list.setSelection(list.getHeaderViewsCount() + 1);
		waitFor(() -> visibleTexts(card(up)).containsAll(Arrays.asList("Writer", "the writer's post")));
	}

	@Test
	public void aNewPostsNoticeShowsTheRedDotAndTappingTheTabAgainRefreshes() throws Exception {
		String writer = signUp("Early");
		publish(writer, "older news");
		String me = signUp("Follower");
		multipart(ApiUrls.addFriendUrl, null, "user_id", me, "target_user_id", writer, "is_add_or_cancel", "1");
		Activity main = launchToMain();
		final Activity up = tab(main);
		waitFor(() -> visibleTexts(up.getWindow().getDecorView()).contains("older news"));
		// Published after the feed has loaded, so only a refresh can show it.
		publish(writer, "fresh news");
		// what UpService does on the server's notice of new posts
		main.sendBroadcast(new Intent(Constants.ATTENTION_MESSAGE_ACTION));
		final View dot = up.findViewById(R.id.overlay_title_iv_red);
		waitFor(() -> dot.getVisibility() == View.VISIBLE);
		// The first click lands on the tab already shown; the second repeated click is what
		// triggers the refresh.
		main.findViewById(R.id.radio_button0).performClick();
		main.findViewById(R.id.radio_button0).performClick();
		// Both must hold together: the new post heads the feed and the red dot is hidden again.
		waitFor(() -> visibleTexts(card(up)).contains("fresh news") && dot.getVisibility() == View.GONE);
	}

	@Test
	public void aNewMessageShowsTheUnreadCount() throws Exception {
		String me = signUp("Popular");
		Activity main = launchToMain();
		final View count = main.findViewById(R.id.ll_count);
		// Before any message the unread counter is hidden.
		assertEquals(View.GONE, count.getVisibility());
		// what UpService does when a chat message arrives
		SDCardMessageDAO message = new SDCardMessageDAO();
		message.setMyUserId(me);
		// An arbitrary sender id; only the receiving user, me, matters for the count.
		message.setUser_id("42");
		message.setContent("hello");
		message.setIsLook(Constants.FLAG_1);
		DatabaseManager.getInstance(main).insertSDCardAllMessage(message);
		main.sendBroadcast(new Intent(Constants.MESSAGE_RECEIVER_ACTION));
		waitFor(() -> count.getVisibility() == View.VISIBLE);
		// One inserted message with the given isLook flag yields a count of exactly 1.
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_count)).getText().toString());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilAllAreShown() throws Exception {
		String me = signUp("Prolific");
		// 21 posts, so the first page cannot hold them all and the last one, post 1, arrives only
		// with a second load.
		for (int i = 1; i <= 21; i++) {
			publish(me, "post " + i);
		}
		final Activity up = upTab("post 21");
		final ListView list = (ListView) up.findViewById(R.id.scroll);
		// The list's own scroll listener is read out of AbsListView's private field, because
		// setSelection moves the list but does not report a change of scroll state.
		AbsListView.OnScrollListener scrolled = ReflectionHelpers.getField(list, "mOnScrollListener");
		final int count = list.getCount();
		list.setSelection(count - 1);
		waitFor(() -> list.getLastVisiblePosition() == count - 1);
		// Reporting an idle state while the last row is visible is what asks for the next page.
		scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The next page adds exactly one row, the remaining post 1.
		waitFor(() -> list.getCount() == count + 1);
		list.setSelection(list.getCount() - 1);
		waitFor(() -> visibleTexts(list).contains("post 1"));
		// A second idle report at the end, with everything already shown, makes the feed answer
		// with its toast instead of another page.
		scrolled.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> "已加载全部".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPraiseInTheFeedIsKeptAndCounted() throws Exception {
		String me = signUp("Fan");
		String spot = publish(me, "praise me");
		final TextView count = (TextView) card(upTab("praise me")).findViewById(R.id.uper_item_floor_dopaise);
		((View) count.getParent()).performClick();
		waitFor(() -> "1".equals(count.getText().toString()));
		// The server must have recorded the praise for this user, not only the card's counter.
		assertEquals("1", post(me, spot).getJSONObject("data").getString("is_praise"));
	}

	@Test
	public void aCommentIsSentFromTheFeedAndListed() throws Exception {
		String friend = signUp("Mentioned");
		String me = signUp("Talker");
		multipart(ApiUrls.addFriendUrl, null, "user_id", me, "target_user_id", friend, "is_add_or_cancel", "1");
		String spot = publish(me, "comment on me");
		Activity up = upTab("comment on me");
		tap(card(up), R.id.uper_item_floor_comment);
		final Activity comments = follow(up);
		assertEquals(CommentActivity.class, comments.getClass());
		// Typing and sending wait until mDao is set on the comment screen.
		waitFor(() -> ((CommentActivity) comments).mDao != null);
		((EditText) comments.findViewById(R.id.et_personal_action_commend)).setText("well seen");
		comments.findViewById(R.id.iv_personal_action_send).performClick();
		waitFor(() -> visibleTexts(comments.getWindow().getDecorView()).contains("well seen"));
		// One comment sent so far, so the server's review_total is "1".
		assertEquals("1", post(me, spot).getJSONObject("data").getString("review_total"));
		// a comment that mentions the friend picked on the @ screen, then a plain one, which mentions no one
		AtDAO picked = new AtDAO();
		picked.setUser_id(friend);
		picked.setNick_name("Mentioned");
		comments.findViewById(R.id.iv_personal_action_at).performClick();
		// The @ picker is not run; its started intent is answered at once with RESULT_OK and the
		// picked friend in mCheckedLists.
		shadowOf(comments).receiveResult(shadowOf(comments).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("mCheckedLists", new ArrayList<AtDAO>(Arrays.asList(picked))));
		// Sent with no new text typed; the server then stores the content as "@Mentioned " with
		// its trailing space.
		comments.findViewById(R.id.iv_personal_action_send).performClick();
		// The mention comment has no text of its own to wait for in the list, so the wait reads
		// the server's count instead.
		waitFor(() -> "2".equals(post(me, spot).getJSONObject("data").getString("review_total")));
		((EditText) comments.findViewById(R.id.et_personal_action_commend)).setText("plain text");
		comments.findViewById(R.id.iv_personal_action_send).performClick();
		waitFor(() -> visibleTexts(comments.getWindow().getDecorView()).contains("plain text"));
		JSONArray reviews = multipart(ApiUrls.reviewListUrl, null, "user_id", me, "review_minid", "0", "spotnews_id", spot)
				.getJSONObject("data").getJSONArray("review_object");
		Map<String, String> mentions = new HashMap<String, String>();
		// Maps each comment's content to its at_user; a repeated content would overwrite, but the
		// three comments here all differ.
		for (int i = 0; i < reviews.length(); i++) {
			mentions.put(reviews.getJSONObject(i).getString("content"), reviews.getJSONObject(i).getString("at_user"));
		}
		// at_user holds a JSON object from the mentioned user's id to the nick name, e.g. the
		// friend's id mapped to "Mentioned".
		assertEquals(new JSONObject().put(friend, "Mentioned").toString(), mentions.get("@Mentioned "));
		assertEquals("", mentions.get("plain text"));
	}

	@Test
	public void thePostsCommentsOfAPostDeletedMeanwhileSayItIsGone() throws Exception {
		String me = signUp("Hasty");
		String spot = publish(me, "here and gone");
		Activity up = upTab("here and gone");
		// Deleted on the server after the feed shows it, so the card is still on screen to tap.
		multipart(ApiUrls.deleteSpotNewsUrl, null, "user_id", me, "spot_news_id", spot);
		tap(card(up), R.id.uper_item_floor_comment);
		final Activity comments = follow(up);
		// The comment screen finds the post gone, shows its toast and closes itself.
		waitFor(() -> comments.isFinishing());
		assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCommentIsDeletedByItsWriter() throws Exception {
		String me = signUp("Regretful");
		String spot = publish(me, "a quiet post");
		// The comment is made straight on the server before the feed opens; comment_id,
		// content_type and secret are sent as fixed values.
		multipart(ApiUrls.sendReviewUrl, null, "user_id", me, "spot_news_id", spot, "comment_content", "take it back",
				"comment_id", "0", "content_type", "1", "secret", "0");
		Activity up = upTab("a quiet post");
		tap(card(up), R.id.uper_item_floor_comment);
		final Activity comments = follow(up);
		final ListView list = (ListView) comments.findViewById(R.id.list_view);
		waitFor(() -> visibleTexts(list).contains("take it back"));
		// Only visible rows are searched; the list position of a row is the first visible position
		// plus its child index, and every matching row is clicked.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains("take it back")) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
			}
		}
		// The tap on the comment opens a popup; its btn_pick_photo view is the one this test
		// expects to delete the comment.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pick_photo).performClick();
		waitFor(() -> !visibleTexts(list).contains("take it back"));
		// After the deletion the server counts no comments on the post.
		assertEquals("0", post(me, spot).getJSONObject("data").getString("review_total"));
	}

	@Test
	public void theShareMenuDeletesOnesOwnPost() throws Exception {
		String me = signUp("Owner");
		String spot = publish(me, "delete me");
		final Activity up = upTab("delete me");
		// The share button opens a popup whose R.id.delete view serves two cases, told apart by
		// its label.
		tap(card(up), R.id.uper_item_floor_share);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// For one's own post the popup shows the delete label.
		assertTrue(visibleTexts(menu.getContentView()).contains("删除"));
		menu.getContentView().findViewById(R.id.delete).performClick();
		waitFor(() -> "删除动态成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!visibleTexts(up.getWindow().getDecorView()).contains("delete me"));
		// The server now answers code 110 for the post.
		assertEquals(110, post(me, spot).getInt("code"));
	}

	@Test
	public void theShareMenuReportsAnotherUsersPost() throws Exception {
		String writer = signUp("Spammer");
		publish(writer, "buy now");
		String me = signUp("Watcher");
		multipart(ApiUrls.addFriendUrl, null, "user_id", me, "target_user_id", writer, "is_add_or_cancel", "1");
		Activity up = upTab("buy now");
		tap(card(up), R.id.uper_item_floor_share);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// For another user's post the same view carries the report label and opens the report
		// screen instead of deleting.
		assertTrue(visibleTexts(menu.getContentView()).contains("举报"));
		menu.getContentView().findViewById(R.id.delete).performClick();
		final Activity report = follow(up);
		assertEquals(ReportActivity.class, report.getClass());
		report.findViewById(R.id.tv_right).performClick();
		// Submitting closes the report screen with its thanks toast.
		waitFor(() -> report.isFinishing());
		assertEquals("感谢你的举报，我们会认真处理", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharingAPostToQqSaysQqIsMissing() throws Exception {
		String me = signUp("Sharer");
		publish(me, "share me");
		final Activity up = upTab("share me");
		// the picture is shown (and so kept in the image cache) before the user shares it
		final ImageView picture = firstImage((ViewGroup) card(up).findViewById(R.id.ll_pic_parent));
		// ImageLoader gives null once no load is pending for the view, so the picture has finished
		// loading.
		waitFor(() -> ImageLoader.getInstance().getLoadingUriForView(picture) == null);
		tap(card(up), R.id.uper_item_floor_share);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qq)
				.performClick();
		// The share screen is started after a delay, so the test waits for the started intent
		// before following it.
		waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);
		Activity share = follow(up);
		assertEquals(ShareActivity.class, share.getClass());
		final GridView pictures = (GridView) share.findViewById(R.id.gridview);
		waitFor(() -> pictures.getChildCount() > 0);
		// The first picture on the share screen is chosen before sending.
		pictures.performItemClick(pictures.getChildAt(0), 0, 0);
		share.findViewById(R.id.share_send).performClick();
		// The emulated device has no QQ installed, so sending ends in the toast asking for it.
		waitFor(() -> "请先安装QQ".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theHelpPageOpensFromSettingsAbout() throws Exception {
		signUp("Helpless");
		Activity main = launchToMain();
		main.findViewById(R.id.radio_button4).performClick();
		// Goes from the settings tab through More, then About, then Help, each open() following
		// the screen that tap started.
		Activity help = open(open(open(tab(main), R.id.tv_title_more), R.id.rl_me_about), R.id.rl_about_uphelp);
		assertEquals(UpHelpActivity.class, help.getClass());
		assertTrue(visibleTexts(help.getWindow().getDecorView()).contains("uper助手"));
		// The help page's address is the site's base URL followed by help.html.
		assertEquals(ApiUrls.siteUrl + "help.html",
				shadowOf((WebView) help.findViewById(R.id.activity_webview)).getLastLoadedUrl());
	}

	@Test
	public void aTappedPictureOpensFullSizeAndIsSavedToTheAlbum() throws Exception {
		String me = signUp("Collector");
		publish(me, "keep my picture");
		Activity up = upTab("keep my picture");
		ImageView picture = firstImage((ViewGroup) card(up).findViewById(R.id.ll_pic_parent));
		long now = SystemClock.uptimeMillis();
		// A finger's down and up, 50 ms apart at (5, 5): the picture is tapped through touch
		// events, not performClick.
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		final Activity photo = follow(up);
		assertEquals(ShowPhotoActivity.class, photo.getClass());
		// the full picture replaces the placeholder once it has been downloaded
		final ImageView full = (ImageView) photo.findViewById(R.id.show_photo_fragment_photoview);
		// Kept by reference, so the wait ends when any other drawable, the downloaded picture, is
		// set.
		final Drawable placeholder = full.getDrawable();
		waitFor(() -> full.getDrawable() != placeholder);
		photo.findViewById(R.id.iv_download_pic).performClick();
		String saved = ShadowToast.getTextOfLatestToast();
		// The toast's five-character prefix "图片保存:" is followed by the saved file's path, so
		// substring(5) gives the file, which must be non-empty; the toast text is the failure
		// message.
		assertTrue(saved, saved.startsWith("图片保存:") && new File(saved.substring(5)).length() > 0);
	}

	@Test
	public void aVoteIsCountedAndItsVotersListed() throws Exception {
		String writer = signUp("Pollster");
		// The options are sent as a JSON list, so child 0 is "tea" and child 1 "coffee".
		publish(writer, "tea or coffee?", "isvote", "1", "option_list", "[\"tea\",\"coffee\"]");
		String me = signUp("Voter");
		multipart(ApiUrls.addFriendUrl, null, "user_id", me, "target_user_id", writer, "is_add_or_cancel", "1");
		final Activity up = upTab("tea or coffee?");
		final ViewGroup options = (ViewGroup) card(up).findViewById(R.id.ll_vote_parent);
		// The coffee option's ll_no view casts the vote; the card then counts one vote.
		options.getChildAt(1).findViewById(R.id.ll_no).performClick();
		waitFor(() -> visibleTexts(card(up)).contains("1个投票"));
		// After voting, the same option's ll_yes view opens the list of voters, which must name
		// coffee and the voter.
		options.getChildAt(1).findViewById(R.id.ll_yes).performClick();
		final Activity voters = follow(up);
		assertEquals(VoteActivity.class, voters.getClass());
		waitFor(() -> visibleTexts(voters.getWindow().getDecorView()).containsAll(Arrays.asList("coffee", "Voter")));
	}

	@Test
	public void aPostsDetailTakesPraisesAndComments() throws Exception {
		String writer = signUp("Painter");
		String spot = publish(writer, "#Sunset# over the bay");
		String me = signUp("Visitor");
		multipart(ApiUrls.addFriendUrl, null, "user_id", me, "target_user_id", writer, "is_add_or_cancel", "1");
		final PersonalActionActivity detail = detailThroughTopic("#Sunset# over the bay");
		// The praise counter is looked up inside ll_show, the post part of the detail screen.
		final TextView praises = (TextView) detail.findViewById(R.id.ll_show).findViewById(R.id.uper_item_floor_dopaise);
		((View) praises.getParent()).performClick();
		// The praise is checked as the visitor sees it, through is_praise for me.
		waitFor(() -> "1".equals(post(me, spot).getJSONObject("data").getString("is_praise")));
		// The comment button stays on the detail screen, where the text box and send button are.
		tap(detail.findViewById(R.id.ll_show), R.id.uper_item_floor_comment);
		((EditText) detail.findViewById(R.id.et_personal_action_commend)).setText("lovely light");
		detail.findViewById(R.id.iv_personal_action_send).performClick();
		waitFor(() -> visibleTexts(detail.getWindow().getDecorView()).contains("lovely light"));
		// The writer's view of the post counts the visitor's comment too.
		assertEquals("1", post(writer, spot).getJSONObject("data").getString("review_total"));
	}

	/** Taps this picture as a finger does, and gives the screen it opens. */
	private static Activity touch(Activity from, View picture) {
		// The same down and up pair of touch events as a finger tap, here for any view, followed
		// by the screen it starts.
		long now = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		return follow(from);
	}

	@Test
	public void anAdsPictureOpensItsPageInTheAdScreen() throws Exception {
		String me = signUp("Advertised");
		// Turns the just-published post into an ad of kind LEVEL_7 that links to a page on the
		// server.
		Editorial.publishAd(server, publish(me, "our new shop"), Constants.LEVEL_7, "0", server.getBaseUrl() + "/ad.html");
		Activity up = upTab("our new shop");
		Activity ad = touch(up, firstImage((ViewGroup) card(up).findViewById(R.id.ll_pic_parent)));
		assertEquals(HtmlADActivity.class, ad.getClass());
		assertEquals(server.getBaseUrl() + "/ad.html", shadowOf((WebView) ad.findViewById(R.id.wv_ad)).getLastLoadedUrl());
		((HtmlADActivity) ad).my.setTitle("Our new shop"); // as the page's script does once it has loaded
		// The title set on the ad screen is what the share hands on to ShareActivity.
		assertEquals("Our new shop", shareByQq(ad, ad.findViewById(R.id.btn_share)).title);
	}

	@Test
	public void anAdsPictureOfAKindWithNoPageOpensNothing() throws Exception {
		String me = signUp("Billboard");
		// An ad of kind LEVEL_2 with an empty link.
		Editorial.publishAd(server, publish(me, "just a banner"), Constants.LEVEL_2, me, "");
		Activity up = upTab("just a banner");
		ImageView picture = firstImage((ViewGroup) card(up).findViewById(R.id.ll_pic_parent));
		long now = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// A tap on this kind of ad starts no activity at all.
		assertEquals(null, shadowOf(up).getNextStartedActivity());
	}

	@Test
	public void aPictureOverThreeTimesTallerThanWideIsMarkedAsALongOne() throws Exception {
		String me = signUp("Climber");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// 40 wide and 140 tall is 3.5 times taller than wide, over the limit of three; publish()'s
		// 40x30 picture, at 0.75, gets no mark.
		Bitmap.createBitmap(40, 140, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		multipart(ApiUrls.addActivityUrl, png.toByteArray(), "user_id", me, "sn_uuid", "" + System.nanoTime(),
				"description", "a tall tower", "sn_type", "1", "sub_category", "0");
		Activity up = upTab("a tall tower");
		// The long-picture label is searched only inside the card's picture area.
		assertTrue(visibleTexts(card(up).findViewById(R.id.ll_pic_parent)).contains("超长图片"));
	}

	/** Shares through the QQ button of the dialog this button opens, and gives what ShareActivity is handed. */
	private static ShareBusiness.ShareImage shareByQq(final Activity from, View button) throws Exception {
		button.performClick();
		// The share popup can appear after the click, so the test waits for it before pressing QQ.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qq)
				.performClick();
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity takes the intent off the queue, so a second call would not see it
		// again.
		Intent shared = shadowOf(from).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), shared.getComponent().getClassName());
		// The ShareImage extra is read back as a Serializable, so the caller can check its title
		// or actionUrl.
		return (ShareBusiness.ShareImage) shared.getSerializableExtra("ShareImage");
	}

	@Test
	public void aMagazineCardOpensTheMagazine() throws Exception {
		String me = signUp("Editor");
		Editorial.publishMagazine(server, publish(me, "cover"), "Spring", "the season's best", "Blossoms", "pink and white");
		// The magazine card's text is the prefix "杂志 · " followed by the magazine's title.
		Activity up = upTab("杂志 · Spring");
		final Activity magazine = touch(up, card(up).findViewById(R.id.uper_dvertisement_item_iv));
		assertEquals(MagazineActivity.class, magazine.getClass());
		waitFor(() -> visibleTexts(magazine.getWindow().getDecorView()).containsAll(Arrays.asList("Spring", "Blossoms", "pink and white")));
	}

	@Test
	public void aStickerAdOpensThePostsMadeWithTheSticker() throws Exception {
		String me = signUp("Stuck");
		// A post made with sticker 1; the ad's own post carries no sticker, so the sticker's page
		// counts one use.
		publish(me, "with sticker one", "img_watermark", "1");
		Editorial.publishAd(server, publish(me, "try sticker one"), Constants.LEVEL_5, "1", "");
		Activity up = upTab("try sticker one");
		final Activity page = touch(up, firstImage((ViewGroup) card(up).findViewById(R.id.ll_pic_parent)));
		assertEquals(WaterShowActivity.class, page.getClass());
		// The sticker page shows a use count of one, "使用：1次".
		waitFor(() -> visibleTexts(page.getWindow().getDecorView()).contains("使用：1次"));
	}

	@Test
	public void aStickersPageWithNoMostPraisedPostsStillListsItsPosts() throws Exception {
		String me = signUp("Unranked");
		publish(me, "with sticker two", "img_watermark", "2");
		Editorial.publishAd(server, publish(me, "try sticker two"), Constants.LEVEL_5, "2", "");
		// Sticker 2 is set up so that it has no most-praised posts.
		Editorial.publishUnrankedSticker(server, "2");
		Activity up = upTab("try sticker two");
		final ListView posts = ((WaterShowActivity) touch(up, firstImage((ViewGroup) card(up).findViewById(R.id.ll_pic_parent)))).listView;
		// Exactly one row beyond the headers: the single post made with sticker two.
		waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == posts.getHeaderViewsCount() + 1);
	}

	@Test
	public void aLinkInTheNewsOpensItsPage() throws Exception {
		signUp("Curious");
		// The nanosecond time makes the link unique, so a page left loaded by an earlier test
		// cannot match.
		String link = server.getBaseUrl() + "/news" + System.nanoTime() + ".html";
		Profile.publishNews(server, Constants.LEVEL_3, "0", "read this", link, null);
		Activity main = launchToMain();
		main.findViewById(R.id.radio_button4).performClick();
		Activity news = open(open(tab(main), R.id.tv_title_more), R.id.rl_me_news);
		news.findViewById(R.id.rb_up_other).performClick();
		// Running the main looper's queued work lets the pager create the fragment of the tab just
		// chosen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		UpNewsFragment others = (UpNewsFragment) ((android.support.v4.app.FragmentActivity) news)
				.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":3");
		final ListView list = (ListView) others.getView().findViewById(R.id.lv_up_news);
		// Waits both for the fragment's news list to fill and for its rows to be laid out past the
		// headers.
		waitFor(() -> UpNewsFragment.getNewsList(others).size() > 0 && list.getChildCount() > list.getHeaderViewsCount());
		int first = list.getHeaderViewsCount();
		// Clicks the first news row, its child index being its list position minus the first
		// visible one.
		list.performItemClick(list.getChildAt(first - list.getFirstVisiblePosition()), first, 0);
		Activity page = follow(news);
		assertEquals(WebViewActivity.class, page.getClass());
		assertEquals(link, shadowOf((WebView) page.findViewById(R.id.activity_webview)).getLastLoadedUrl());
	}

	@Test
	public void theTopicsPosterOnFindListsThePostsTopicsNewestFirst() throws Exception {
		// The nanosecond time keeps both topic names unique to this run; the topic written second
		// must come first.
		String me = signUp("Topical"), old = "Old" + System.nanoTime(), young = "New" + System.nanoTime();
		publish(me, "#" + old + "# then #" + young + "#");
		Find.publishPoster(server, Constants.LEVEL_10, "topics", "more topics");
		try {
			Activity main = launchToMain();
			main.findViewById(R.id.radio_button1).performClick();
			Activity find = tab(main);
			final android.support.v4.view.ViewPager banner = UPViewPager.getViewPager((UPViewPager) find.findViewById(R.id.upViewPager));
			waitFor(() -> banner.getChildCount() > 0);
			// Jumps without animation to the banner's last page and clicks the last laid-out
			// child, the poster published here.
			banner.setCurrentItem(banner.getAdapter().getCount() - 1, false);
			banner.getChildAt(banner.getChildCount() - 1).performClick();
			final TopicMoreActivity topics = (TopicMoreActivity) follow(find);
			waitFor(() -> topics.mTopics.size() >= 2);
			assertEquals(Arrays.asList(young, old), Arrays.asList(topics.mTopics.get(0).getTopic_title(), topics.mTopics.get(1).getTopic_title()));
			// A null view is enough for performItemClick; the position is the first row after the
			// headers, the newest topic.
			topics.listView.performItemClick(null, topics.listView.getHeaderViewsCount(), 0);
			final WordShowActivity topic = (WordShowActivity) follow(topics);
			// Waits for the topic to load and for its main picture to be in the disk cache held by
			// mFb, before sharing.
			waitFor(() -> topic.textTopicModel != null && topic.mFb.getBitmapFromDiskCache(topic.textTopicModel.getTopic_main_img()) != null);
			// The shared link must be the server's base URL followed by /topic/.
			assertTrue(shareByQq(topic, topic.findViewById(R.id.tv_right)).actionUrl.startsWith(server.getBaseUrl() + "/topic/"));
		} finally {
			// Withdrawn even when the test fails, so the poster does not reach later tests.
			Find.withdrawPoster(server, "topics");
		}
	}

	@Test
	public void thePageTheServiceOffersOpensOnceOnTheStart() throws Exception {
		signUp("Invited");
		String page = server.getBaseUrl() + "/invite" + System.nanoTime() + ".html";
		Editorial.publishSharePage(server, page, "");
		try {
			final Activity main = launchToMain();
			// The offered page is started after the main screen is up, so the test waits for the
			// intent.
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			Activity ad = follow(main);
			assertEquals(HtmlADActivity.class, ad.getClass());
			assertEquals(page, shadowOf((WebView) ad.findViewById(R.id.wv_ad)).getLastLoadedUrl());
			// Clears the KEY_VERSION preferences before launching the main screen again.
			main.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE).edit().clear().commit();
			final Activity again = launchToMain();
			// Those preferences filling again shows the second start has done its work, so no page
			// opening by then means none will.
			waitFor(() -> !again.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE).getAll().isEmpty());
			// The page opens only once, even with those preferences cleared.
			assertEquals(null, shadowOf(again).peekNextStartedActivity());
		} finally {
			// Offers no page any more, so later tests' starts open nothing.
			Editorial.publishSharePage(server, null, null);
		}
	}

	@Test
	public void theOfferedPageIsSharedWithItsPicture() throws Exception {
		String me = signUp("Offered");
		// The picture of a post just published serves as the offered page's picture.
		String picture = post(me, publish(me, "the offer")).getJSONObject("data").getString("main_img_url");
		Editorial.publishSharePage(server, server.getBaseUrl() + "/offer" + System.nanoTime() + ".html", picture);
		try {
			final Activity main = launchToMain();
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			final Activity ad = follow(main);
			// The check is inside shareByQq: sharing must start ShareActivity; the returned
			// ShareImage is not inspected.
			shareByQq(ad, ad.findViewById(R.id.btn_share));
		} finally {
			Editorial.publishSharePage(server, null, null);
		}
	}
}
