/*
 * Drives the app's publishing and friend-finding flows under Robolectric, one scenario per test.
 * Each test signs up a fresh account and registers query-only providers that serve a photo from
 * the media store or a phone book from the contacts authority. It then taps through the screens,
 * following each started activity and handing results back by hand. Outcomes are checked against
 * the server's activity list and against the texts shown on screen. The static photo and phoneBook
 * are read by the providers, which Robolectric creates itself, and startMain must run before send,
 * which hands the return to the main controller that startMain keeps.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.me.BundlePhoneActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.activity.record.AtActivity;
import com.prilatia.up.activity.record.CameraActivity;
import com.prilatia.up.activity.record.ContactsActivity;
import com.prilatia.up.activity.record.ContactsSearchActivity;
import com.prilatia.up.activity.record.LinkWebActivity;
import com.prilatia.up.activity.record.PictureActivity;
import com.prilatia.up.activity.record.PublishActionActivity;
import com.prilatia.up.activity.record.PublishLocationActivity;
import com.prilatia.up.activity.record.PublishPicActivity;
import com.prilatia.up.activity.record.PublishTextTopicActivity;
import com.prilatia.up.fragment.HaoYouRecommendFragment;
import com.prilatia.up.xmpp.LocationService;
import com.up.proto.ActivityChunk;
import com.up.proto.ActivityProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.ApiServer;

import unnamed.ApiConfig;
import unnamed.ApiUrls;
import unnamed.Constants;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends AppTestBase {

	/**
	 * Counts sign-ups across the run; together with System.nanoTime it keeps login names distinct,
	 * and postLink reuses it in its uuid.
	 */
	private static int users;
	/**
	 * Read by MediaStoreProvider, so it is static: Robolectric creates the provider, not the test.
	 * It also outlives a test, which is why the no-photo test sets it back to null itself.
	 */
	private static File photo;

	/** A provider that only answers queries, as the phone's media store and contacts do for the app. */
	public abstract static class QueryOnlyProvider extends ContentProvider {
		/**
		 * Returning true lets the provider count as created once Robolectric registers it.
		 */
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes change nothing: insert gives no URI, and delete and update report zero rows, so
		 * each subclass only has to write query.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The phone's media store: the images written under external storage, each in its folder's album. */
	public static class MediaStoreProvider extends QueryOnlyProvider {
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Thumbnails.IMAGE_ID });
			// Only a query of the external images URI while a photo exists gets a row; any other
			// URI, or the same URI with photo null, gets an empty cursor with the same four
			// columns.
			if (photo != null && uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				// The album name is the photo's folder, so a file under DCIM/Camera appears in
				// album "Camera" with id 1 and thumbnail image id 1.
				c.addRow(new Object[] { 1, photo.getPath(), photo.getParentFile().getName(), 1 });
			}
			return c;
		}
	}

	/** The phone book: each contact a name and its numbers, as the contacts provider gives them. */
	private static String[][] phoneBook = {};

	/**
	 * Serves phoneBook by position with ids counted from 1, so id 2 is phoneBook[1]; an empty
	 * phone book gives an id cursor with no rows.
	 */
	public static class ContactsProvider extends QueryOnlyProvider {
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			java.util.List<String> path = uri.getPathSegments();
			// A URI of one path segment is the contact list and gets only the ids; any longer URI
			// is read as one contact whose id is its second segment, e.g. contacts/2/… for the
			// second entry.
			if (path.size() == 1) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id" });
				for (int i = 0; i < phoneBook.length; i++) c.addRow(new Object[] { i + 1 });
				return c;
			}
			String[] contact = phoneBook[Integer.parseInt(path.get(1)) - 1];
			MatrixCursor c = new MatrixCursor(new String[] { "data1", "mimetype" });
			// The name comes first with the name mimetype, then one phone row per number: {"王伟",
			// "13800000002", "13800000003"} gives three rows.
			c.addRow(new Object[] { contact[0], "vnd.android.cursor.item/name" });
			for (int i = 1; i < contact.length; i++) c.addRow(new Object[] { contact[i], "vnd.android.cursor.item/phone_v2" });
			return c;
		}
	}


	/** A new account on the stand-in, signed in as the app's sign-in stores it. Gives the user id. */
	private static String signUp(String nick) throws Exception {
		// The login name joins the running count and nanoTime, so sign-ups within one run get
		// distinct names; every account gets the same password.
		JSONObject a = call(ApiUrls.userRegisterUrl, "login_name", "pub" + (++users) + System.nanoTime() + "@t.example",
				"password", "secret1", "nick_name", nick);
		return storeLogin(a);
	}

	/** The first tab's list of the user's posts, as the stand-in answers it. */
	private static String listed(String userId) throws Exception {
		// The whole JSON answer becomes text, so tests check it with contains, including quoted
		// keys such as "location".
		return call(ApiUrls.activityListUrl, "user_id", userId, "spot_news_minid", "0").toString();
	}

	/** A photo in the camera album of the media store. */
	private static void takePhotoOutsideTheApp() throws Exception {
		// nanoTime in the name gives each call its own file.
		photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + System.nanoTime() + ".jpg");
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 64 by 48 bitmap compressed to JPEG at quality 90 makes a real image file for the
			// album to list.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Registered only after the file is written, so the app's query of external images finds
		// it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/**
	 * Set by startMain; send delivers the publish screen's return to this controller when
	 * MainActivity is singleTask.
	 */
	private ActivityController<MainActivity> main;
	/**
	 * The tab shown first on the main screen; tests look for posts among its views.
	 */
	private UpActivity up;
	/**
	 * Created by startMain and destroyed after each test.
	 */
	private ServiceController<LocationService> location;

	@After
	public void stopLocationService() {
		// Tests that never reach the main screen leave this null, so there is nothing to destroy.
		if (location != null) {
			location.destroy();
		}
	}

	/**
	 * launch opens the launcher activity, and the wait lets it hand off to the main screen; that
	 * intent is then used to build and set up MainActivity. Robolectric records services started
	 * with startService without running them, so the location service the main screen asks for is
	 * created here by hand.
	 */
	private MainActivity startMain() throws Exception {
		final Activity start = launch();
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		// The cast requires the tab shown first to be an UpActivity; any other class fails here
		// with a ClassCastException.
		up = (UpActivity) shownTab(main.get());
		// and the location service that the main screen starts
		location = Robolectric.buildService(LocationService.class, new Intent(main.get(), LocationService.class)).create();
		return main.get();
	}

	/** The activity that from started next, once it has; created and shown. */
	private static Activity next(final Activity from) throws Exception {
		// peek leaves the started intent in place, so follow still finds it after the wait.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return follow(from);
	}

	/** Taps 发布; the publish screen's return to the main screen as Android hands it on: to the one running if singleTask. */
	private void send(final Activity publish) throws Exception {
		// tv_right is the publish action. A tap the screen refuses starts nothing and this wait
		// would not end with a new start, so refusals are tested with a direct tap instead.
		publish.findViewById(R.id.tv_right).performClick();
		waitFor(() -> shadowOf(publish).peekNextStartedActivity() != null);
		Intent intent = shadowOf(publish).getNextStartedActivity();
		// The launch mode is read from the manifest. With singleTask the running main screen gets
		// the intent through newIntent, as Android would deliver it; otherwise a new MainActivity
		// is built, and main and up keep pointing at the old one.
		if (publish.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
			main.newIntent(intent);
		} else {
			Robolectric.buildActivity(MainActivity.class, intent).setup();
		}
	}

	/** From the main screen's publish button through the album to the publish screen, with the text. */
	private PublishActionActivity composePhotoPost(String text) throws Exception {
		MainActivity home = startMain();
		// radio_button2 opens a popup window, and its ll_camera entry leads to the album while the
		// media store holds a photo.
		home.findViewById(R.id.radio_button2).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_camera).performClick();
		PictureActivity album = (PictureActivity) next(home);
		GridView grid = (GridView) album.findViewById(R.id.gridView1);
		// Clicks the grid item at position 1; the next button's count "(1)" then confirms that one
		// photo is picked.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals("下一步(1)", album.nextText.getText().toString());
		album.nextText.performClick();
		PublishPicActivity pics = (PublishPicActivity) next(album);
		// From the picked-photos screen, tv_right goes on to the publish screen, whose photo list
		// is read later as picDaoLists.
		pics.findViewById(R.id.tv_right).performClick();
		PublishActionActivity publish = (PublishActionActivity) next(pics);
		// The text is only set in the field; nothing is sent until send taps publish.
		publish.contentEdit.setText(text);
		return publish;
	}

	@Test
	public void aPhotoFromTheAlbumIsPublishedAndListed() throws Exception {
		String me = signUp("Pat");
		takePhotoOutsideTheApp();
		PublishActionActivity publish = composePhotoPost("sunset at the pier");
		send(publish);
		// Success shows as a toast, so the server is queried only once the latest toast reads
		// "发布成功".
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(listed(me).contains("sunset at the pier"));
		// The same text must also appear among up's visible views, which is the feed shown after
		// the return to the main screen.
		assertTrue(visibleTexts(up.getWindow().getDecorView()).contains("sunset at the pier"));
	}

	@Test
	public void aPostThatFailedOfflineIsSentAgainThroughTheUploadChannelWithProgress() throws Exception {
		String me = signUp("Kim");
		takePhotoOutsideTheApp();
		PublishActionActivity publish = composePhotoPost("harbour lights");
		ConnectivityManager net = (ConnectivityManager) publish.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = net.getActiveNetworkInfo();
		// The active network is saved before it is cleared so that the same info can be restored.
		// With no active network the send fails, and the main screen shows its popWindow with a
		// re-publish button.
		shadowOf(net).setActiveNetworkInfo(null);
		send(publish);
		waitFor(() -> main.get().popWindow != null && main.get().popWindow.isShowing());
		// While offline nothing reaches the server, so the post is absent from the list.
		assertTrue(!listed(me).contains("harbour lights"));
		shadowOf(net).setActiveNetworkInfo(wifi);
		// Tapping re-publish after the network returns sends the post again; the test then waits
		// for the same success toast.
		main.get().popWindow.getContentView().findViewById(R.id.btn_re_publish).performClick();
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(listed(me).contains("harbour lights"));
		// the progress of the chunks: one reply a message, the last with all chunks of the one photo
		Intent progress = null;
		// Scans every broadcast of the test and keeps the last one with MAIN_ACTIVITY_ACTION,
		// which is the progress after the final reply.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (Constants.MAIN_ACTIVITY_ACTION.equals(sent.getAction())) progress = sent;
		}
		// With allSize and currentSize both 1, one item of one has been sent in full, and the send
		// bar is hidden afterwards.
		assertEquals(1, progress.getIntExtra("allSize", 0));
		assertEquals(1, progress.getIntExtra("currentSize", 0));
		assertEquals(View.GONE, main.get().sendRelativeLayout.getVisibility());
	}

	/** The upload channel's chunk, and the server's reply to it, print and compare by their fields. */
	@Test
	public void theUploadChannelsMessagesPrintAndCompareByTheirFields() throws Exception {
		ActivityChunk.ActivityChunkMesg chunk = ActivityChunk.ActivityChunkMesg.newBuilder().setUuid("u1")
				.setFileIndex(1).setContentType(1).setContentIndex(0).setContent(ByteString.copyFromUtf8("{}")).build();
		// Serialising and parsing back must give an equal message, since protobuf messages compare
		// by their field values.
		assertEquals(chunk, ActivityChunk.ActivityChunkMesg.parseFrom(chunk.toByteArray()));
		// toString uses protobuf's text format, field name then value.
		assertTrue(chunk.toString().contains("fileIndex: 1"));
		// buildPartial skips the check for unset required fields that build performs, so a reply
		// holding only its content can be built.
		ActivityProgress.ActivityProgressMsg reply = ActivityProgress.ActivityProgressMsg.newBuilder()
				.setContent(ByteString.copyFromUtf8("{}")).buildPartial();
		assertTrue(reply.toString().contains("content: \"{}\""));
	}

	/** The result that to set, handed back to from, which started it for a result. */
	private static void returnResult(Activity from, Activity to) {
		// receiveResult matches to's start intent against from's started-for-result requests and
		// passes to's result code and data to from's onActivityResult; under Robolectric, to
		// finishing does not do that by itself.
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	@Test
	public void aTopicWrittenInPostsIsSearchedAndPickedForANewPost() throws Exception {
		String lee = signUp("Lee");
		for (String text : new String[] { "stalls open #night market# late", "up early #sunrise#" }) {
			// Lee's posts go straight to the server with fresh sn_uuid values; the topics are the
			// #…# markers in their descriptions.
			call(ApiUrls.addActivityUrl, "user_id", lee, "sn_uuid", "t" + System.nanoTime(), "description", text,
					"sn_type", "1", "sub_category", "0");
		}
		String ann = signUp("Ann");
		takePhotoOutsideTheApp();
		PublishActionActivity publish = composePhotoPost("fried squid #sunrise# ");
		publish.findViewById(R.id.ll_publish_textTopic).performClick();
		final PublishTextTopicActivity topics = (PublishTextTopicActivity) next(publish);
		// Both topics must show before the search, which submits "market" and then waits until
		// "#sunrise#" is filtered out.
		waitFor(() -> visibleTexts(topics.getWindow().getDecorView()).containsAll(Arrays.asList("#night market#", "#sunrise#")));
		((SearchView) topics.findViewById(R.id.search_view)).setQuery("market", true);
		waitFor(() -> !visibleTexts(topics.getWindow().getDecorView()).contains("#sunrise#"));
		ListView list = (ListView) topics.findViewById(R.id.lv_activity_publish_loaction);
		// Picks the item at position 1 of the filtered list.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		returnResult(publish, topics);
		// The picked topic is appended to the text already typed: "fried squid #sunrise# " plus
		// "#night market#".
		assertEquals("fried squid #sunrise# #night market#", publish.contentEdit.getText().toString());
		assertEquals("#night market#", publish.textTopic.getText().toString());
		// the post is of the topic picked, not of the first one written
		send(publish);
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server lists the topic title without its # marks.
		assertTrue(listed(ann).contains("\"topic_title\":\"night market\""));
	}

	@Test
	public void aFollowedUserIsMentionedInThePost() throws Exception {
		String bo = signUp("Bo"), me = signUp("Cy");
		// is_add_or_cancel 1 makes Cy follow Bo before the mention screen is opened.
		call(ApiUrls.addFriendUrl, "user_id", me, "target_user_id", bo, "is_add_or_cancel", "1");
		takePhotoOutsideTheApp();
		PublishActionActivity publish = composePhotoPost("with a friend");
		publish.findViewById(R.id.ll_publish_at).performClick();
		final AtActivity at = (AtActivity) next(publish);
		// The list must have entries first. Then a name search is typed and run with tv_ok, and
		// its completion is seen through isSearch.
		waitFor(() -> at.mAdapter.getCount() > 0);
		at.contetnEidt.setText("Bo");
		at.findViewById(R.id.tv_ok).performClick();
		waitFor(() -> at.isSearch);
		ListView list = (ListView) at.findViewById(R.id.list_view);
		// Picks the item at position 2 of the search result, after which the confirm button counts
		// one pick as "确定(1)".
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Button ok = (Button) at.findViewById(R.id.btn_addresslist_ok);
		assertEquals("确定(1)", ok.getText().toString());
		// a tap on Bo in the strip of the picked drops him; he is picked again in the full list
		AdapterView<?> strip = (AdapterView<?>) at.findViewById(R.id.hlv_addresslist);
		strip.performItemClick(strip.getAdapter().getView(0, null, strip), 0, 0);
		assertEquals("确定", ok.getText().toString());
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals("确定(1)", ok.getText().toString());
		ok.performClick();
		returnResult(publish, at);
		// The publish screen shows the mention as @ and the nick, followed by two spaces.
		assertEquals("@Bo  ", ((TextView) publish.findViewById(R.id.tv_action_at_count)).getText().toString());
		send(publish);
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		// The mentions are a JSON array of id-to-nick objects kept as a string inside the listed
		// JSON, so their quotes arrive escaped: for id 42 the text is [{\"42\":\"Bo\"}].
		assertTrue(listed(me).contains("[{\\\"" + bo + "\\\":\\\"Bo\\\"}]"));
	}

	@Test
	public void aPlaceSearchedByNameIsPickedForThePost() throws Exception {
		String me = signUp("Dee");
		Context app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2397);
		here.setLongitude(121.4998);
		here.setTime(System.currentTimeMillis());
		LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// GPS is enabled, and the fix, stamped with the current time, becomes its last known
		// location.
		shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		takePhotoOutsideTheApp();
		// Robolectric's geocoder knows no address, so the place is told by its coordinates
		PublishActionActivity publish = composePhotoPost("a walk");
		// Shown as latitude, a comma, then longitude, with the digits as set.
		assertEquals("31.2397,121.4998", publish.mLocationText.getText().toString());
		publish.findViewById(R.id.rl_publish_location).performClick();
		final PublishLocationActivity places = (PublishLocationActivity) next(publish);
		// "[当前位置]" is the current-position entry; once it shows, the place list has loaded and the
		// search can run.
		waitFor(() -> visibleTexts(places.getWindow().getDecorView()).contains("[当前位置]"));
		((SearchView) places.findViewById(R.id.search_view)).setQuery("豫园", true);
		// Results go to mSearchListView, whose adapter can be null until they arrive, hence the
		// null check.
		waitFor(() -> places.mSearchListView.getAdapter() != null && places.mSearchListView.getAdapter().getCount() > 0);
		places.mSearchListView.performItemClick(places.mSearchListView.getAdapter().getView(0, null, places.mSearchListView), 0, 0);
		returnResult(publish, places);
		// The picked name replaces the coordinates and becomes the post's location.
		assertEquals("豫园", publish.mLocationText.getText().toString());
		send(publish);
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(listed(me).contains("\"location\":\"豫园\""));
	}

	@Test
	public void withNoPhotosThePublishButtonOpensTheCameraWhosePhotoGoesToThePublishScreen() throws Exception {
		signUp("Eve");
		// photo can still hold a file from an earlier test, so it is cleared and the media store
		// registered again; the provider then answers with no images.
		photo = null;
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Robolectric reports no cameras unless told, so one back-facing camera is added as camera
		// 0.
		ShadowCamera.addCameraInfo(0, back);
		MainActivity home = startMain();
		home.findViewById(R.id.radio_button2).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_camera).performClick();
		CameraActivity camera = (CameraActivity) next(home);
		// the preview's surface appears
		SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.layout)).getChildAt(0);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric creates no real surface, so each callback the preview registered is called
		// by hand, first created and then changed to a 480 by 640 RGBA surface.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(holder);
			c.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 640);
		}
		// After the shot the camera screen starts the picked-photos screen, which must hold one
		// photo whose file exists.
		camera.findViewById(R.id.iv_camera_take_photo).performClick();
		PublishPicActivity pics = (PublishPicActivity) next(camera);
		assertEquals(1, pics.picDaoLists.size());
		assertTrue(new File(pics.picDaoLists.get(0).getPicPath()).isFile());
	}

	@Test
	public void theVideoButtonOpensTheRecorderWhichSaysItIsUnavailable() throws Exception {
		signUp("Flo");
		MainActivity home = startMain();
		home.findViewById(R.id.radio_button2).performClick();
		// ll_video is the popup's video entry.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_video).performClick();
		Activity recorder = next(home);
		// The recorder finishes at once and says why in a toast.
		assertTrue(recorder.isFinishing());
		assertEquals("视频录制不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPostIsHeldBackWhileAVoteOptionIsEmptyOrThePhotoIsGone() throws Exception {
		signUp("Gus");
		takePhotoOutsideTheApp();
		PublishActionActivity publish = composePhotoPost("tea or coffee?");
		((CheckBox) publish.findViewById(R.id.cb_publish_toupiao)).setChecked(true);
		((EditText) publish.parentLayout.getChildAt(0).findViewById(R.id.et_publish_content)).setText("tea");
		// Tapped directly, not through send: a refused post starts no activity, and send waits for
		// one.
		publish.findViewById(R.id.tv_right).performClick();
		// The second vote option is still empty, so publishing is refused with a toast.
		assertEquals("请把投票内容填写完整", ShadowToast.getTextOfLatestToast());
		((EditText) publish.parentLayout.getChildAt(1).findViewById(R.id.et_publish_content)).setText("coffee");
		// With both options filled, the picked photo's file is deleted, which is the next check to
		// fail.
		new File(publish.picDaoLists.get(0).getPicPath()).delete();
		publish.findViewById(R.id.tv_right).performClick();
		assertEquals("本地图片不存在", ShadowToast.getTextOfLatestToast());
		// Neither tap started a screen.
		assertEquals(null, shadowOf(publish).peekNextStartedActivity());
	}
	@Test
	public void aVotePostIsPublishedWithItsOptionsShownInTheFeed() throws Exception {
		String me = signUp("Ivy");
		takePhotoOutsideTheApp();
		PublishActionActivity publish = composePhotoPost("tea or coffee?");
		((CheckBox) publish.findViewById(R.id.cb_publish_toupiao)).setChecked(true);
		((EditText) publish.parentLayout.getChildAt(0).findViewById(R.id.et_publish_content)).setText("tea");
		((EditText) publish.parentLayout.getChildAt(1).findViewById(R.id.et_publish_content)).setText("coffee");
		// The server lists each option as an optiontitle entry, and the feed letters them A. and
		// B. in order.
		send(publish);
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(listed(me).contains("\"optiontitle\":\"coffee\""));
		waitFor(() -> visibleTexts(up.getWindow().getDecorView()).containsAll(Arrays.asList("A.tea", "B.coffee")));
	}

	/** The row of the shown list that shows this text. */
	private static View row(ListView list, String text) {
		// Only the list's attached children are searched, i.e. rows laid out right now; a row not
		// yet populated or scrolled away is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		}
		// Fails the test, naming the text that no row shows.
		throw new AssertionError("no row " + text);
	}

	/** A link post (sn_type 3: the link and its cover, file "0"), sent to the stand-in multipart as a client does. */
	private static void postLink(String userId, String text, String link) throws Exception {
		java.io.ByteArrayOutputStream cover = new java.io.ByteArrayOutputStream();
		// A 40 by 30 PNG made in memory is the cover, sent as the multipart file.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, cover);
		// sn_uuid takes the sign-up count, so each account signed up before it gets its own uuid;
		// the answer's code must equal ApiServer.OK.
		assertEquals(ApiServer.OK, multipart(ApiUrls.addActivityUrl, cover.toByteArray(), "user_id", userId, "sn_uuid",
				"l" + users, "description", text, "sn_type", "3", "sub_category", "0", "video_url", link).getInt("code"));
	}

	@Test
	public void aLinkPostInTheFeedOpensItsPage() throws Exception {
		String me = signUp("Jo");
		postLink(me, "a good read", "http://news.example/story");
		startMain();
		final ListView list = (ListView) up.findViewById(R.id.scroll);
		// The feed fills from the server after start, so the test waits for the post's text.
		waitFor(() -> visibleTexts(list).contains("a good read"));
		View link = row(list, "a good read").findViewById(R.id.rl_personal_action_video_link);
		long now = android.os.SystemClock.uptimeMillis();
		// A down and an up touch at the same point, 50 ms apart, go to the link area so that its
		// touch handling sees a full tap; performClick delivers no touch events.
		link.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		link.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		Activity page = next(up);
		assertEquals(LinkWebActivity.class, page.getClass());
		// The link page's WebView must have loaded the post's link.
		assertEquals("http://news.example/story", shadowOf((android.webkit.WebView) page.findViewById(R.id.activity_webview)).getLastLoadedUrl());
	}

	/** The settings, from the main screen's Me tab. */
	private Activity settings() throws Exception {
		MainActivity home = startMain();
		// radio_button4 is the Me tab, and shownTab gives its activity.
		home.findViewById(R.id.radio_button4).performClick();
		final PersonalMessageActivity me = (PersonalMessageActivity) shownTab(home);
		// the page's own answer comes first, so that it lands in this test and not in the next one's start
		waitFor(() -> me.dao != null);
		// tv_title_more opens the settings.
		me.findViewById(R.id.tv_title_more).performClick();
		return next(me);
	}

	@Test
	public void aBoundPhoneBookFindsTheFriendsWhoUseTheApp() throws Exception {
		// A number unique to this run: 13900000000 plus nanoTime mod 10,000,000, e.g. 13900000000
		// + 1234567 = 13901234567.
		String friend = String.valueOf(13900000000L + System.nanoTime() % 10000000);
		// The server account gets the number with +86 in front, while the phone book holds it
		// without.
		Accounts.addUser(server, "+86" + friend, "secret1", "Zed");
		signUp("Kai");
		// phoneBook is set before the provider is registered, and the provider reads the static
		// array on each query.
		phoneBook = new String[][] { { "Zed Li", friend } };
		Robolectric.setupContentProvider(ContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
		Activity setup = settings();
		setup.findViewById(R.id.rl_me_new_friend).performClick();
		final HaoYouRecommendActivity friends = (HaoYouRecommendActivity) next(setup);
		((View) friends.findViewById(R.id.haoyou_phone).getParent()).performClick();
		// instantiateItem returns the fragment of page 1, whose view holds the bind button.
		final View page = ((HaoYouRecommendFragment) friends.mPager.getAdapter().instantiateItem(friends.mPager, 1)).getView();
		page.findViewById(R.id.newfriends_list_empty_btn).performClick();
		// The for-result intent is kept before next follows it, because receiveResult later needs
		// that same intent to match the request.
		Intent opened = shadowOf(friends).peekNextStartedActivityForResult().intent;
		final BundlePhoneActivity bind = (BundlePhoneActivity) next(friends);
		final String phone = String.valueOf(13700000000L + System.nanoTime() % 10000000);
		bind.phoneNO.setText(phone);
		bind.getAuthCode.performClick();
		// The code the server issued for that number is read from it and typed in.
		waitFor(() -> server.lastAuthCode("+86" + phone) != null);
		bind.authCode.setText(server.lastAuthCode("+86" + phone));
		bind.auth.performClick();
		waitFor(() -> bind.isFinishing());
		// Only the result code goes back, with no data intent.
		shadowOf(friends).receiveResult(opened, shadowOf(bind).getResultCode(), null);
		// Taps the positive button of the dialog shown next so that the matching can go on.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> visibleTexts(page).contains("Zed"));
		// Once a friend is listed, the empty page's prompt must no longer show.
		assertTrue(!visibleTexts(page).contains("你的通讯录好友都在uper,快点击看看"));
	}

	@Test
	public void aContactFoundInThePhoneBookIsInvitedBySms() throws Exception {
		signUp("Hal");
		// Two contacts, the second with two numbers.
		phoneBook = new String[][] { { "Zoe", "13800000001" }, { "王伟", "13800000002", "13800000003" } };
		Robolectric.setupContentProvider(ContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
		Activity setup = settings();
		setup.findViewById(R.id.rl_me_recommend).performClick();
		Activity recommend = next(setup);
		recommend.findViewById(R.id.rl_recommend_tongxunlu).performClick();
		final ContactsActivity contacts = (ContactsActivity) next(recommend);
		final ListView list = (ListView) contacts.findViewById(R.id.list_view);
		// The list is ready once its adapter holds five items.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		// populateItems lays out the rows so that visibleTexts and row can find them.
		shadowOf(list).populateItems();
		java.util.List<String> shown = visibleTexts(list);
		// Each section letter comes before its contacts, and W before Z, so 王伟 is filed under W.
		int w = shown.indexOf("W"), wang = shown.indexOf("王伟"), z = shown.indexOf("Z"), zoe = shown.indexOf("Zoe");
		assertTrue(w >= 0 && w < wang && wang < z && z < zoe);
		// A contact's numbers are shown one per line.
		assertTrue(shown.contains("13800000002\n13800000003"));
		row(list, "王伟").findViewById(R.id.contacts_selected).performClick();
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		// Tapping the selector of a contact with two numbers starts one SMS to both, joined by
		// ";".
		assertEquals("smsto:13800000002;13800000003", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith(ApiConfig.siteUrl));
		// the search: a name typed finds its contact, whose invite goes to its own number
		contacts.findViewById(R.id.et_content).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		// A lone ACTION_UP on the search field opens the search screen.
		ContactsSearchActivity search = (ContactsSearchActivity) next(contacts);
		((SearchView) search.findViewById(R.id.search_view)).setQuery("Zo", false);
		// With submit false the query is only typed; the result list is read straight afterwards.
		ListView found = (ListView) search.findViewById(R.id.lv_at_serach);
		shadowOf(found).populateItems();
		row(found, "Zoe").findViewById(R.id.contacts_selected).performClick();
		assertEquals("smsto:13800000001", shadowOf(search).getNextStartedActivity().getDataString());
		// a picked contact goes back to the list, which invites it
		found.performItemClick(row(found, "Zoe"), 0, 0);
		// The picked contact goes back to the contacts screen, which starts an SMS to Zoe's
		// number.
		returnResult(contacts, search);
		assertEquals("smsto:13800000001", shadowOf(contacts).getNextStartedActivity().getDataString());
	}
}
