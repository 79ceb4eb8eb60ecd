/*
 * Robolectric tests drive the app's find features end to end against the test server: the feed of
 * everyone's posts, the list of masters, search, events on the map, the user's own events and
 * publishing an event with or without a theme. The static helpers first set up server data through
 * `call` and `multipart`, and at most one user per test is stored as the phone's signed-in user.
 * Each test then builds or follows activities, taps their views and checks the intents they start.
 * Because loading is asynchronous, every result is polled with `waitFor`. The theme tests put the
 * server's theme back in `finally` so that it does not leak into later tests.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.FindFriendShowActivity;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;
import com.prilatia.up.activity.other.FindMapActivity;
import com.prilatia.up.activity.other.FindSearchActivity;
import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.activity.other.MyDialogActivity;
import com.prilatia.up.activity.other.FindPlaymatesActivity;
import com.prilatia.up.activity.other.FindFreindRecommedListActivity;
import com.prilatia.up.activity.other.PersonalTimeActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.domain.HotUpDAO;
import com.prilatia.up.custom.UPViewPager;
import com.prilatia.up.fragment.FindActionFragment;
import com.prilatia.up.fragment.FindMapFragment;
import com.prilatia.up.fragment.FindMasterFragment;
import com.prilatia.up.fragment.FindSeachContentFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Find;

import unnamed.AdvNavigator;
import unnamed.ApiUrls;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.WatermarkDatabase;

@RunWith(RobolectricTestRunner.class)
public class FindTest extends AppTestBase {

	/**
	 * Appended to every generated login name and to some nicknames, so two users made in the same
	 * clock window still differ; it is static, so it keeps counting across all tests in the run.
	 */
	private static int serial;
	/** A new user at the stand-in; signed in here as the app's sign-in stores it when signIn. */
	private static String newUser(String nick, boolean signIn) throws Exception {
		String name = "find" + System.nanoTime() % 100000000 + (serial++) + "@example.com";
		JSONObject answer = call(ApiUrls.userRegisterUrl, "login_name", name, "password", "secret1",
				"nick_name", nick);
		// Tests create other authors with `false` first and the phone's own user last with `true`,
		// so the app sees the intended viewer.
		if (signIn) {
			storeLogin(answer);
		}
		// The id comes from `data.user_id` in the register answer, the same field the other
		// helpers read.
		return answer.getJSONObject("data").getString("user_id");
	}

	/** The user publishes a text post; gives its id. */
	private static String post(String userId, String text) throws Exception {
		// `sn_type` "0" makes a text-only post; a fresh `sn_uuid` from the clock keeps two posts
		// made in a row distinct, and the new post's `spot_news_id` is returned.
		return call(ApiUrls.addActivityUrl, "user_id", userId, "sn_uuid", String.valueOf(System.nanoTime()),
				"sn_type", "0", "description", text).getJSONObject("data").getString("spot_news_id");
	}

	/** The user publishes a photo post at a place, multipart as PublishTask sends it; sub "2": an event. */
	private static String publish(String userId, String text, String sub, double lat, double lng) throws Exception {
		// A blank 40×30 image encoded as PNG in memory is the photo payload, since only its
		// presence matters here.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		// `sn_type` "1" marks a photo post and `sub_category` selects its kind; the fixed
		// `meet_time` "20:00" is what the event test later finds on the detail screen, and `"" +
		// lat` turns 31.2304 into "31.2304".
		return multipart(ApiUrls.addActivityUrl, png.toByteArray(), "user_id", userId, "sn_uuid",
				String.valueOf(System.nanoTime()), "sn_type", "1", "sub_category", sub, "description", text, "meet_time",
				"20:00", "latitude", "" + lat, "longitude", "" + lng).getJSONObject("data").getString("spot_news_id");
	}

	/** The phone's GPS fix. */
	private static void placePhone(double lat, double lng) {
		// The fix is stamped with the current wall-clock time and set as the GPS provider's last
		// known location on the shadow `LocationManager`, where the app's location code reads it.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Opens the map as a poster of level 11 does (AdvNavigator) and taps what it shows at the place. */
	private static Activity tapOnMap(double lat, double lng) throws Exception {
		Activity from = Robolectric.buildActivity(FindActivity.class).setup().get();
		// FindActivity is only the screen the map intent starts from; the intent itself comes from
		// the same `AdvNavigator` path a level-11 poster uses.
		from.startActivity(AdvNavigator.getIntent(from, Constants.LEVEL_11, "", "", ""));
		final FindMapActivity map = (FindMapActivity) follow(from);
		final FindMapFragment fragment = (FindMapFragment) map.getSupportFragmentManager()
				.findFragmentByTag("FindMapFragment");
		// The touch events go to the `MapView` itself, so that the map's own marker handling
		// decides what was hit.
		final MapView view = (MapView) fragment.getView().findViewById(R.id.map);
		waitFor(() -> {
			// The projection turns the place into screen pixels only once the map is laid out, so
			// it is recomputed inside the polled condition instead of before it.
			Point p = FindMapFragment.getAMap(fragment).getProjection().toScreenLocation(new LatLng(lat, lng));
			long t = SystemClock.uptimeMillis();
			// The tap lands 4 pixels above the projected point, and because it sits inside the
			// condition it is sent again on every poll until the map has started an activity.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
			return shadowOf(map).peekNextStartedActivity() != null;
		});
		// Gives the screen the map opened for the tapped marker; the event test expects the
		// event's detail screen.
		return follow(map);
	}

	/** Starts the app from the launcher with the signed-in user and taps the main screen's Find tab. */
	private FindActivity openFind() throws Exception {
		MainActivity main = launchToMain();
		// `radio_button1` is the main screen's Find tab; `shownTab` gives the activity hosted for
		// it.
		main.findViewById(R.id.radio_button1).performClick();
		return (FindActivity) shownTab(main);
	}

	/**
	 * Sends a real down/up pair at (1,1), 50 ms apart, so handlers that watch touch events fire,
	 * which `performClick` would bypass.
	 */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Keeps the list order, so `indexOf` on the result compares the posts' display positions.
	 */
	private static List<String> contents(List<AttentionDAO> posts) {
		List<String> texts = new ArrayList<String>();
		for (AttentionDAO p : posts) {
			texts.add(p.getContent());
		}
		return texts;
	}

	@Test
	public void findShowsEveryonesPostsNewestFirstAndOpensOne() throws Exception {
		// The morning post is published before the evening one, so newest-first means "evening"
		// must come earlier in the feed.
		String other = newUser("Painter", false);
		post(other, "morning at the pier");
		post(other, "evening at the pier");
		newUser("Finder", true);
		FindActivity find = openFind();
		final FindActionFragment action = (FindActionFragment) find.mPagerAdapter.getItemAt(0);
		// At least two, not exactly two, because posts from earlier tests may also be in the feed.
		waitFor(() -> FindActionFragment.getAttentions(action).size() >= 2);
		List<String> shown = contents(FindActionFragment.getAttentions(action));
		assertTrue(shown.indexOf("evening at the pier") < shown.indexOf("morning at the pier"));

		ListView grid = (ListView) action.getView().findViewById(R.id.scroll);
		// Tiles exist only after the adapter has bound the rows, so the test waits for the first
		// one before tapping it.
		waitFor(() -> grid.findViewById(R.id.iv_item_bg_one) != null);
		tap(grid.findViewById(R.id.iv_item_bg_one));
		waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
		Intent detail = shadowOf(find).getNextStartedActivity();
		assertEquals(UpActivity.class.getName(), detail.getComponent().getClassName());
		// Tapping the first tile opens `UpActivity` at position 0, and the static
		// `attentionSnapshot` it reads must start with the same post the feed showed first.
		assertEquals(0, detail.getIntExtra("position_key", -1));
		assertEquals(shown.get(0), FindActionFragment.attentionSnapshot.get(0).getContent());
	}

	@Test
	public void mastersAreThoseWhoPostAndCanBeFollowed() throws Exception {
		// `serial` is read before `newUser` increments it, so each run gets a distinct master
		// nickname.
		String master = newUser("Master" + serial, false);
		post(master, "a master's post");
		String me = newUser("Follower", true);
		FindActivity find = openFind();
		find.mPager.setCurrentItem(1);
		final FindMasterFragment masters = (FindMasterFragment) find.mPagerAdapter.getItemAt(1);
		waitFor(() -> !FindMasterFragment.getMasterList(masters).isEmpty());
		HotDAO first = (HotDAO) FindMasterFragment.getMasterList(masters).get(0);
		// The user who has just posted is expected to head the masters list, still unfollowed
		// (`OFF_STATE`).
		assertEquals(master, first.getUser_id());
		assertEquals(Constants.OFF_STATE, first.getFollow_type());
		ListView list = FindMasterFragment.getListView(masters);
		// The follow button (`find_master_gz`) only exists once the first row is drawn.
		waitFor(() -> list.findViewById(R.id.find_master_gz) != null);
		assertTrue(visibleTexts(list).contains(first.getNick_name()));

		list.findViewById(R.id.find_master_gz).performClick();
		// A successful follow changes the same `HotDAO` in place to `CODE_2_B`, so the test polls
		// that object.
		waitFor(() -> Constants.CODE_2_B.equals(first.getFollow_type()));

		// the next visit shows the stored page first, then stores the new one
		FindActivity again = openFind();
		again.mPager.setCurrentItem(1);
		final FindMasterFragment reloaded = (FindMasterFragment) again.mPagerAdapter.getItemAt(1);
		// The reloaded fragment must show the followed state, whether it comes from the stored
		// page or from the fresh download.
		waitFor(() -> Constants.CODE_2_B.equals(((HotDAO) FindMasterFragment.getMasterList(reloaded).get(0)).getFollow_type()));
		// The page stored for this user in `DatabaseManager` is Gson-decoded into a `HotUpDAO`,
		// and its first entry must also be marked followed.
		HotUpDAO stored = new Gson().fromJson(DatabaseManager.getInstance(again).getFind(me), HotUpDAO.class);
		assertEquals(Constants.CODE_2_B, stored.getHotlists().get(0).getFollow_type());
	}

	@Test
	public void searchFindsUsersByNameAndOpensTheirPage() throws Exception {
		String wanted = newUser("Zebra" + serial, false);
		newUser("Seeker", true);
		FindActivity find = openFind();
		find.findViewById(R.id.overlay_title).performClick();
		final FindSearchActivity search = (FindSearchActivity) follow(find);
		waitFor(() -> search.findViewById(R.id.lv_search_user) != null);
		((EditText) search.findViewById(R.id.et_search_content)).setText("zebra");
		search.findViewById(R.id.iv_nearby_lable).performClick();
		final ListView users = (ListView) search.findViewById(R.id.lv_search_user);
		waitFor(() -> users.getAdapter().getCount() > 0);
		// ListView item positions count header views, so the first data row sits at the header
		// count, e.g. position 1 with one header.
		int row = users.getHeaderViewsCount(); // the first user's row
		users.performItemClick(users.getChildAt(row), row, 0);
		Intent page = shadowOf(search).getNextStartedActivity();
		assertEquals(PersonalMessageActivity.class.getName(), page.getComponent().getClassName());
		// The user's page is opened with the found user's id in the `targetId` extra.
		assertEquals(wanted, page.getStringExtra("targetId"));
	}

	@Test
	public void searchFindsPostsByTextAndAsksForText() throws Exception {
		String author = newUser("Walker", false);
		post(author, "fog over the lighthouse");
		post(author, "a quiet street");
		newUser("Reader", true);
		FindActivity find = openFind();
		find.findViewById(R.id.overlay_title).performClick();
		final FindSearchActivity search = (FindSearchActivity) follow(find);
		EditText text = (EditText) search.findViewById(R.id.et_search_content);
		// Enter with an empty field must not search; it only shows a toast asking for input.
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		// `rb_search_two` switches to the posts tab, whose list (`grid_view`) is created only
		// after the switch.
		search.findViewById(R.id.rb_search_two).performClick();
		waitFor(() -> search.findViewById(R.id.grid_view) != null);
		// "LIGHTHOUSE" matches only "fog over the lighthouse", not "a quiet street", so exactly
		// one hit is expected.
		text.setText("LIGHTHOUSE");
		search.findViewById(R.id.iv_nearby_lable).performClick();
		final ListView posts = (ListView) search.findViewById(R.id.grid_view);
		final List<AttentionDAO> found = FindSeachContentFragment.getAttentionList(search.contetnFragment);
		waitFor(() -> found.size() > 0);
		assertEquals(1, found.size());
		int row = posts.getHeaderViewsCount(); // the first post's row
		posts.performItemClick(posts.getChildAt(row), row, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		// The detail intent carries the whole post as a serializable `AttentionDAO`, not just its
		// id.
		assertEquals("fog over the lighthouse", ((AttentionDAO) detail.getSerializableExtra("AttentionDAO")).getContent());
	}

	@Test
	public void anEventOnTheMapCanBeJoinedOnceAndClosedByItsHost() throws Exception {
		String host = newUser("Host", false);
		String event = publish(host, "badminton tonight", "2", 31.2304, 121.4737);
		// The photo is 0.00001° away and newer, so the two share one marker; tapping it must still
		// open the event and not the photo.
		publish(newUser("Snapper", false), "just a photo", "0", 31.23041, 121.47371); // newer, in the same cluster
		newUser("Joiner", true);
		// The phone is about 1 km from the event, so the map has a fix to work from.
		placePhone(31.2400, 121.4837);
		final FindFriendActionActivity detail = (FindFriendActionActivity) tapOnMap(31.2304, 121.4737);
		final Button join = (Button) detail.findViewById(R.id.btn_cancle_ok);
		// The button reads "参与" (join) once the event's details have loaded.
		waitFor(() -> "参与".contentEquals(join.getText()));
		assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("badminton tonight", "20:00")));
		join.performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(MessageChatActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Joining again as the same stored user must be refused with the "already joined" message,
		// which proves the first join reached the server.
		assertEquals("你已参与该活动", call(ApiUrls.setActivityUserUrl, "user_id", RuntimeEnvironment.getApplication()
				.getSharedPreferences(Constants.KEY_USER, 0).getString("user_id", ""), "activity_id", event)
				.getString("msg"));

		// the host closes it from the same screen: then nobody can join
		RuntimeEnvironment.getApplication().getSharedPreferences(Constants.KEY_USER, 0).edit()
				.putString("user_id", host).commit();
		Intent own = new Intent(detail, FindFriendActionActivity.class).putExtra("sn_id", event).putExtra("user_id", host);
		FindFriendActionActivity mine = Robolectric.buildActivity(FindFriendActionActivity.class, own).setup().get();
		final Button close = (Button) mine.findViewById(R.id.btn_cancle_ok);
		// For its own host the same button reads "撤销" (withdraw), and it changes to "已关闭" (closed)
		// after the click.
		waitFor(() -> "撤销".contentEquals(close.getText()));
		close.performClick();
		waitFor(() -> "已关闭".contentEquals(close.getText()));
		// A brand-new user must now get the "closed" reply from the join call.
		assertEquals("该活动已关闭", call(ApiUrls.setActivityUserUrl, "user_id", newUser("Late", false),
				"activity_id", event).getString("msg"));
	}

	@Test
	public void myEventsListsTheOpenOnesAndWithdrawsOne() throws Exception {
		String me = newUser("Organizer", true);
		// Sub-categories "2" and "1" are both expected in the list of my events.
		publish(me, "chess in the park", "2", 31.2, 121.4);
		String hike = publish(me, "hike on sunday", "1", 31.2, 121.4);
		final MyActivity mine = openMyEvents();
		waitFor(() -> mine.meetModels.size() == 2);
		View list = mine.findViewById(R.id.myactivity_listview);
		assertTrue(visibleTexts(list).containsAll(Arrays.asList("hike on sunday", "chess in the park", "撤销找玩伴")));
		// Both rows show ages that end in "秒前" (seconds ago), because they were just posted.
		assertEquals(2, visibleTexts(list).stream().filter(t -> t.endsWith("秒前")).count()); // posted just now

		((ListView) list).getChildAt(((ListView) list).getHeaderViewsCount()).findViewById(R.id.ll_nearby_send_message_tv)
				.performClick();
		waitFor(() -> mine.meetModels.size() == 1);
		assertEquals("chess in the park", mine.meetModels.get(0).getTitle());
		assertEquals("该活动已关闭", call(ApiUrls.setActivityUserUrl, "user_id", newUser("Late", false),
				"activity_id", hike).getString("msg"));
	}

	/** Opens my events as the chat server's notice of a new comment (biztype 1704) asks to. */
	private MyActivity openMyEvents() throws Exception {
		MainActivity main = launchToMain();
		// A non-"0" `meet_time_out` in the version preferences shows the main screen has finished
		// fetching its settings before the notice is shown.
		waitFor(() -> !"0".equals(main.getSharedPreferences(Constants.KEY_VERSION, 0).getString("meet_time_out", "0")));
		main.startActivity(new Intent(main, MyDialogActivity.class).putExtra("message", "有人评论了你的找玩伴"));
		Activity notice = follow(main);
		// The positive button of the notice dialog is what opens the list of my events.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(notice).peekNextStartedActivity() != null);
		return (MyActivity) follow(notice);
	}

	@Test
	public void myEventsShowTheNextPageBelowTheFirst() throws Exception {
		String me = newUser("Busy", true);
		// 21 events are one more than the first page of 20, so exactly one item must come from the
		// next page.
		for (int i = 0; i < 21; i++) {
			publish(me, "walk " + i, "1", 31.2, 121.4);
		}
		final MyActivity mine = openMyEvents();
		waitFor(() -> mine.meetModels.size() == 20);
		mine.pullToRefreshView.startLoadMore(); // the list scrolled to its end
		// The test waits for any change first and then asserts 21, so an over- or under-load fails
		// clearly instead of timing out.
		waitFor(() -> mine.meetModels.size() != 20);
		assertEquals(21, mine.meetModels.size());
		// Newest first across both pages: "walk 20" heads the list and "walk 0" ends it at index
		// 20.
		assertEquals(Arrays.asList("walk 20", "walk 0"),
				Arrays.asList(mine.meetModels.get(0).getTitle(), mine.meetModels.get(20).getTitle()));
	}

	@Test
	public void anOldEventWhoseTagIsNotStoredIsPublishedAgainWithTheFirstTag() throws Exception {
		// Stores tag 8 on the server; the event published below carries no tag, so no stored tag
		// matches it.
		Find.publishMeetTag(server, 8, "打羽毛球");
		String me = newUser("Returner", true);
		Find.backdate(server, publish(me, "badminton again", "2", 31.2, 121.4), 2); // no tag: none stored matches
		final MyActivity mine = openMyEvents();
		// Both conditions are needed: the tag must be in the local `WatermarkDatabase` before
		// republishing can pick one.
		waitFor(() -> WatermarkDatabase.getInstance(mine).findMeetTag(8) != null && mine.meetModels.size() == 1);
		ListView list = (ListView) mine.findViewById(R.id.myactivity_listview);
		// On an old event the row's button republishes it (重新发布).
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.ll_nearby_send_message_tv).performClick(); // 重新发布
		final FindPlaymatesActivity again = (FindPlaymatesActivity) follow(mine);
		String first = WatermarkDatabase.getInstance(again).getAllMeetTags().get(0).getTag_name();
		// With no matching tag, the republish screen falls back to the first locally stored tag
		// and keeps the old text.
		waitFor(() -> first.contentEquals(again.tagTV.getText()));
		assertEquals("badminton again", again.editText.getText().toString());
	}

	@Test
	public void aUsersPhotosOpenFromTheirPageByMonth() throws Exception {
		// A clock-based nickname makes the search below match only this user.
		String nick = "Gallery" + System.nanoTime() % 100000, painter = newUser(nick, false);
		publish(painter, "first canvas", "0", 31.2, 121.4);
		publish(painter, "second canvas", "0", 31.2, 121.4);
		newUser("Visitor", true);
		FindActivity find = openFind();
		find.findViewById(R.id.overlay_title).performClick();
		final FindSearchActivity search = (FindSearchActivity) follow(find);
		((EditText) search.findViewById(R.id.et_search_content)).setText(nick);
		search.findViewById(R.id.iv_nearby_lable).performClick();
		final ListView users = (ListView) search.findViewById(R.id.lv_search_user);
		waitFor(() -> users.getAdapter().getCount() > 0);
		users.performItemClick(users.getChildAt(users.getHeaderViewsCount()), users.getHeaderViewsCount(), 0);
		final PersonalMessageActivity page = (PersonalMessageActivity) follow(search);
		// The page waits until both photo posts are loaded before opening the photo view.
		waitFor(() -> page.mShowAttentionLists.size() == 2);
		page.findViewById(R.id.ll_time_layout).performClick();
		final PersonalTimeActivity photos = (PersonalTimeActivity) follow(page);
		assertEquals(2, photos.picLists.size());
		// The photo view lists the posts newest first and its grid has one cell per photo.
		assertEquals(Arrays.asList("second canvas", "first canvas"), Arrays.asList(
				photos.mShowAttentionLists.get(0).getContent(), photos.mShowAttentionLists.get(1).getContent()));
		assertEquals(2, ((android.widget.GridView) photos.findViewById(R.id.asset_grid)).getAdapter().getCount());
	}

	@Test
	public void anEventIsPublishedFromTheMainScreenAndOthersEventsAreRecommended() throws Exception {
		publish(newUser("Kiter", false), "kites on the hill", "2", 31.2, 121.4);
		String me = newUser("Planner", true);
		Context app = RuntimeEnvironment.getApplication();
		// Tag 7 is put on the server before the main screen starts, so the startup fetch can store
		// it.
		Find.publishMeetTag(server, 7, "放风筝");
		placePhone(31.2, 121.4);
		// External storage is reported as mounted, which the camera path depends on.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class)).setup();
		waitFor(() -> WatermarkDatabase.getInstance(app).findMeetTag(7) != null); // the main screen fetched it
		UpActivity up = (UpActivity) shownTab(main.get());
		main.get().findViewById(R.id.radio_button2).performClick();
		// The publish button opens a popup, and its `btn_record_find` starts the event flow.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_record_find).performClick();
		final Activity theme = follow(main.get());
		// With no current theme the first screen goes straight on to the custom event screen.
		waitFor(() -> shadowOf(theme).peekNextStartedActivity() != null); // no theme now: the custom screen
		final FindPlaymatesActivity custom = (FindPlaymatesActivity) follow(theme);
		Button publish = (Button) custom.findViewById(R.id.plaments_publish);
		// the photo: the camera (outside the app) writes it, the app's crop screen cuts it
		custom.findViewById(R.id.find_playmates_select_llayout).performClick();
		custom.menuWindow.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(custom).getNextStartedActivity();
		// The camera intent names the file it should write through `EXTRA_OUTPUT`; the test writes
		// a 64×48 JPEG there itself before returning `RESULT_OK`.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
		shadowOf(custom).receiveResult(camera, Activity.RESULT_OK, null);
		Activity crop = follow(custom);
		crop.findViewById(R.id.okBtn).performClick();
		// The crop screen's result code and intent are handed back to the custom screen, as
		// Android would after the crop finishes.
		shadowOf(custom).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		GridView tags = custom.gridViewWithHead;
		// In a grid with a header, the first cell below the header row has the column count as its
		// position, e.g. 4 with 4 columns.
		int cell = tags.getNumColumns(); // the first tag, below the header row
		tags.performItemClick(null, cell, 0);
		((EditText) custom.findViewById(R.id.plaments_content)).setText("kites at dusk");
		// Publishing stays disabled until a time has been chosen in the dialog.
		assertTrue(!publish.isEnabled()); // no time yet
		custom.findViewById(R.id.nearby_item_time_llayout).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> publish.isEnabled());
		publish.performClick();
		// The intent the custom screen starts after publishing is delivered to the running main
		// screen as a new intent.
		main.newIntent(shadowOf(custom).getNextStartedActivity());
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// After publishing, the home tab opens a list that recommends others' events, here the
		// kite event.
		waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);
		FindFreindRecommedListActivity list = (FindFreindRecommedListActivity) follow(up);
		assertTrue(visibleTexts(list.getWindow().getDecorView()).contains("kites on the hill"));
		JSONObject mine = call(ApiUrls.myMeetListUrl, "user_id", me, "page_no", "1").getJSONArray("data").getJSONObject(0);
		// On the server the new event keeps its text as `title` and the chosen tag as `tag_id`
		// "7".
		assertEquals(Arrays.asList("kites at dusk", "7"), Arrays.asList(mine.getString("title"), mine.getString("tag_id")));
	}

	/**
	 * Builds the same blank 40×30 PNG as `publish`, here used as the theme's image.
	 */
	private static byte[] png() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	@Test
	public void aThemePosterOnFindOpensTheTheme() throws Exception {
		Find.publishTheme(server, 31, "Kite week", "fly kites together", "2020-01-01 00:00:00", "2099-12-31 23:59:59", png());
		try {
			// The poster at `LEVEL_4` points at theme "31", which is what the banner tap opens.
			Find.publishPoster(server, Constants.LEVEL_4, "31", "kite week");
			newUser("Kiter", true);
			FindActivity find = openFind();
			final ViewPager banner = UPViewPager.getViewPager((UPViewPager) find.findViewById(R.id.upViewPager));
			waitFor(() -> banner.getChildCount() > 0);
			// The first page of the banner's inner `ViewPager` is the poster.
			banner.getChildAt(0).performClick();
			final FindFriendShowActivity show = (FindFriendShowActivity) follow(find);
			waitFor(() -> "Kite week".contentEquals(show.waterTitleText.getText()));
			assertEquals("fly kites together", show.contentText.getText().toString());
		} finally {
			// Publishing theme 0 with nulls in `finally` keeps this theme out of later tests, even
			// when an assertion fails.
			Find.publishTheme(server, 0, null, null, null, null, null);
		}
	}

	@Test
	public void anEventIsPublishedInThemeMode() throws Exception {
		Find.publishTheme(server, 32, "Chess month", "play chess", "2020-01-01 00:00:00", "2099-12-31 23:59:59", png());
		try {
			String me = newUser("Player", true);
			Context app = RuntimeEnvironment.getApplication();
			placePhone(31.2, 121.4);
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
					new Intent(app, MainActivity.class)).setup();
			shownTab(main.get());
			main.get().findViewById(R.id.radio_button2).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_record_find).performClick();
			// With a theme open, the event flow goes straight to the theme screen instead of the
			// custom one.
			final FindThemePlaymatesActivity theme = (FindThemePlaymatesActivity) follow(main.get());
			final Button publish = (Button) theme.findViewById(R.id.plaments_publish);
			waitFor(() -> visibleTexts(theme.getWindow().getDecorView()).contains("Chess month"));
			assertTrue(shadowOf(theme).peekNextStartedActivity() == null); // theme mode: no custom screen
			((EditText) theme.findViewById(R.id.plaments_content)).setText("a game at noon");
			theme.findViewById(R.id.nearby_item_time_llayout).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> publish.isEnabled());
			// Back asks for confirmation first, and the negative answer must leave the screen and
			// its draft open.
			theme.onBackPressed(); // back asks first; 取消 keeps the draft
			AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
			leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			waitFor(() -> !leave.isShowing());
			assertTrue(!theme.isFinishing());
			publish.performClick();
			main.newIntent(shadowOf(theme).getNextStartedActivity());
			waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
			JSONObject mine = call(ApiUrls.myMeetListUrl, "user_id", me, "page_no", "1").getJSONArray("data").getJSONObject(0);
			// In theme mode the event's `tag_id` is the theme's id, "32", and the event is also
			// listed under the theme's activities.
			assertEquals(Arrays.asList("a game at noon", "32"), Arrays.asList(mine.getString("title"), mine.getString("tag_id")));
			assertEquals("a game at noon", call(ApiUrls.themeMeetActivitiesUrl, "user_id", me, "login_uuid", "1",
					"activity_id", "0").getJSONObject("data").getJSONArray("activities").getJSONObject(0).getString("content"));
		} finally {
			Find.publishTheme(server, 0, null, null, null, null, null);
		}
	}
}
