/*
 * Robolectric tests of the nearby features: saving and uploading the phone's location, the list of
 * people near the fix and its gender filter, the switch that hides the user from others, the alert
 * when location is off, and sending a place in a chat. The helpers register users at positions on
 * the server, sign the phone's user in, set the GPS fix and start the services that an activity
 * requested. `openNearby` and `people` open the map and pull the people list down until a given
 * name shows. `hangUp` disconnects the shared `XmppManager` after each test, so one test's chat
 * connection does not carry into the next.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.activity.other.NearbySettingActivity;
import com.prilatia.up.activity.other.SecrenLocationShowActivity;
import com.prilatia.up.xmpp.UpService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import standin.Nearby;
import unnamed.AdvNavigator;
import unnamed.AesCipher;
import unnamed.ApiUrls;
import unnamed.Constants;
import unnamed.FollowStateReceiver;
import unnamed.MediaUtils;
import unnamed.XmppManager;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends AppTestBase {

	/**
	 * Built from the same key bytes as the app's `MediaUtils`, so the test can decrypt the `loc`
	 * parameter the app encrypts.
	 */
	private static final AesCipher AES = new AesCipher(MediaUtils.getFixedKeyBytes());
	private static int serial;


	/** A new user (gender "0" man, "1" woman) whose phone uploaded the position; gives the id. */
	private static String user(String nick, String gender, double lat, double lng) throws Exception {
		String id = call(ApiUrls.userRegisterUrl, "login_name", "near" + System.nanoTime() % 100000000 + (serial++)
				+ "@example.com", "password", "secret1", "nick_name", nick, "gender", gender)
				.getJSONObject("data").getString("user_id");
		// A latitude of 0 means the user gets no position, so nobody can be placed exactly on the
		// equator.
		if (lat != 0) {
			call(ApiUrls.updateUserPositionUrl, "user_id", id, "login_uuid", "1", "latitude", String.valueOf(lat),
					"longitude", String.valueOf(lng));
		}
		return id;
	}

	/** Signs this phone in as a new user, as the app's sign-in stores it; gives the id. */
	private static String signIn(String nick) throws Exception {
		// The fixed `udid` registers this user as signed in from the phone; `storeLogin` both
		// stores the login and returns the id.
		JSONObject answer = call(ApiUrls.userRegisterUrl, "login_name", "me" + System.nanoTime() % 100000000
				+ (serial++) + "@example.com", "password", "secret1", "nick_name", nick, "udid", "860000000000001");
		return storeLogin(answer);
	}

	/** The phone's position, as its GPS gives it. */
	private static void placePhone(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Creates the service of this name that the activity started, as Android would. */
	private static ServiceController<? extends Service> runService(Activity from, String name) throws Exception {
		// Each started-service intent is taken off the queue; ones with other names are dropped,
		// and the first match is created and given `startCommand` with flags 0 and start id 1.
		for (Intent i; (i = shadowOf(from.getApplication()).getNextStartedService()) != null;) {
			Class<? extends Service> type = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
			if (type.getSimpleName().equals(name)) {
				return Robolectric.buildService(type, i).create().startCommand(0, 1);
			}
		}
		throw new AssertionError(name + " not started");
	}

	@After
	public void hangUp() {
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
	}

	/** Opens the nearby map as a poster of level 11 does (AdvNavigator), once the phone has its fix. */
	private Activity openNearby(MainActivity main) throws Exception {
		main.startActivity(AdvNavigator.getIntent(main, Constants.LEVEL_11, "", "", ""));
		final Activity map = follow(main);
		// The map counts as ready once its loading image is gone and the server has had at least
		// one map-activities request.
		waitFor(() -> map.findViewById(R.id.activity_nearbyactivity_ivload).getVisibility() == View.GONE
				&& Nearby.requests(server, ApiUrls.mapActivitiesUrl) > 0);
		return map;
	}

	/** Opens the list of people nearby and pulls it down to load it, until it shows the one named; gives its texts. */
	private static List<String> people(final Activity map, final String shown) throws Exception {
		map.findViewById(R.id.activity_nearbyactivity_opration_person).performClick();
		final View list = map.findViewById(R.id.pulldownlistview);
		// The list must be laid out before the drag, or the touch events have nothing to act on.
		waitFor(() -> list.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		// A drag from y 20 to 700 in 17 moves of 40 px, timed t+60 to t+700, pulls the list down
		// to start a load.
		for (int y = 60; y <= 700; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
		// The named person shows up only once the load has finished, so the texts are read after
		// that.
		waitFor(() -> visibleTexts(list).contains(shown));
		return visibleTexts(list);
	}

	/** Taps the map's filter button and follows it to the settings screen. */
	private static NearbySettingActivity settings(Activity map) {
		map.findViewById(R.id.activity_nearbyactivity_opration_setting).performClick();
		return (NearbySettingActivity) follow(map);
	}

	@Test
	public void thePhonesFixIsSavedSentWithEveryRequestAndUploaded() throws Exception {
		final String me = signIn("Walker");
		placePhone(31.2304, 121.4737);
		MainActivity main = launchToMain();
		ServiceController<? extends Service> locating = runService(main, "LocationService");
		// The service must upload the fix as "lat,lng" to the server for this user.
		waitFor(() -> "31.2304,121.4737".equals(Nearby.position(server, me)));
		locating.destroy();
		Map<String, String> params = new HashMap<String, String>();
		MediaUtils.putCommonParams(AES, params, main);
		// `putCommonParams` must put the same position, encrypted, in the `loc` parameter of every
		// request.
		assertEquals("31.2304,121.4737", AES.decrypt(params.get("loc")));
	}

	@Test
	public void theNearbyListShowsThePeopleAroundTheFixNearestFirst() throws Exception {
		// Ann is 0.0046° of latitude north of the phone, about 511 m, and Bob 0.0196°, about 2.2
		// km; Cyd is in another city.
		user("Ann", "1", 31.2350, 121.4737);
		user("Bob", "0", 31.2500, 121.4737);
		user("Cyd", "1", 39.9042, 116.4074);
		signIn("Seeker");
		placePhone(31.2304, 121.4737);
		List<String> texts = people(openNearby(launchToMain()), "Ann");
		assertTrue(texts.toString(), texts.indexOf("Ann") >= 0 && texts.indexOf("Ann") < texts.indexOf("Bob"));
		// The row text right after a name begins with the distance: Ann gives "511米/".
		assertTrue(texts.get(texts.indexOf("Ann") + 1).startsWith("511米/"));
		assertFalse(texts.contains("Cyd"));
	}

	/** Leaving the map lets go of the follow updates that it listened for. */
	@Test
	public void leavingTheMapStopsListeningForFollowUpdates() throws Exception {
		signIn("Brief");
		MainActivity main = launchToMain();
		main.startActivity(AdvNavigator.getIntent(main, Constants.LEVEL_11, "", "", ""));
		// The map goes through pause, stop and destroy, after which no `FollowStateReceiver` may
		// still be registered.
		Robolectric.buildActivity(NearbyActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause().stop()
				.destroy();
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.getBroadcastReceiver() instanceof FollowStateReceiver);
		}
	}

	@Test
	public void onlyWomenShowsTheWomenOnly() throws Exception {
		user("Eve", "1", 40.7130, -74.0060);
		user("Dan", "0", 40.7140, -74.0060);
		signIn("Picky");
		placePhone(40.7128, -74.0060);
		Activity map = openNearby(launchToMain());
		NearbySettingActivity filter = settings(map);
		ListView kinds = (ListView) filter.findViewById(R.id.nearby_setting_select_lv);
		// Row 2 of the filter's list is the choice the test checks as women only.
		kinds.performItemClick(kinds.getChildAt(2), 2, 2);
		filter.findViewById(R.id.tv_right).performClick();
		// The settings screen's result is handed back to the map, as Android would on return.
		shadowOf(map).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(),
				shadowOf(filter).getResultIntent());
		List<String> texts = people(map, "Eve");
		assertTrue(texts.toString(), texts.contains("Eve"));
		assertFalse(texts.contains("Dan"));
	}

	@Test
	public void turningOffBeingFoundHidesMeFromOthersAfterTheConfirmOnly() throws Exception {
		String other = user("Nia", "1", 22.5431, 114.0579);
		String me = signIn("Shy");
		// The phone's user is put about 100 m from Nia, so each appears in the other's list.
		call(ApiUrls.updateUserPositionUrl, "user_id", me, "login_uuid", "1", "latitude", "22.5440", "longitude",
				"114.0579");
		placePhone(22.5431, 114.0579);
		NearbySettingActivity settings = settings(openNearby(launchToMain()));
		final CompoundButton found = (CompoundButton) settings.findViewById(R.id.switch_right);
		assertTrue(found.isChecked());
		found.performClick();
		// Cancelling the confirm must leave the switch on and the user still visible to Nia.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> found.isChecked());
		assertTrue(aroundOf(other).contains(me));
		found.performClick();
		assertEquals("关闭位置显示，你将隐身，别人将无法在探索列表中看到你",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !aroundOf(other).contains(me));
		assertFalse(found.isChecked());
	}

	/** The ids in the nearby list that the stand-in gives this user at the user's position. */
	private static List<String> aroundOf(String id) throws Exception {
		String[] at = Nearby.position(server, id).split(",");
		// The bounds are set to the user's own stored coordinates, with gender "-1" for no filter;
		// each entry's `user_id` is collected.
		org.json.JSONArray list = call(ApiUrls.arountUsersUrl, "user_id", id, "page_no", "1", "minLat", at[0], "maxLat",
				at[0], "minLng", at[1], "maxLng", at[1], "gender", "-1").getJSONObject("data").getJSONArray("user_object");
		List<String> ids = new java.util.ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			ids.add(list.getJSONObject(i).getString("user_id"));
		}
		return ids;
	}

	@Test
	public void withLocationOffTheMapSaysSo() throws Exception {
		signIn("Lost");
		placePhone(31.2304, 121.4737); // the last fix from before location was turned off
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Location is turned off after a fix was set, so the app has an old fix but no working
		// provider.
		shadowOf(lm).setLocationEnabled(false);
		MainActivity main = launchToMain();
		runService(main, "LocationService");
		main.startActivity(AdvNavigator.getIntent(main, Constants.LEVEL_11, "", "", ""));
		follow(main);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("1、定位服务权限被禁止"));
		// The old fix must not be saved in the location preferences either.
		assertEquals("", main.getSharedPreferences(Constants.KEY_LOCATION, 0).getString("latitude", "")); // nor is the old fix kept
	}

	@Test
	public void aPlaceChosenNearbyIsSentInAChatAndShownOnTheMap() throws Exception {
		user("Pal", "1", 30.5728, 104.0668);
		signIn("Guide");
		placePhone(30.5728, 104.0668);
		// A sticky connectivity broadcast reports the network to the app before it starts.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		final MainActivity main = launchToMain();
		waitFor(() -> main.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE)
				.getString("im_host_name", "").length() > 0);
		final UpService chatService = (UpService) runService(main, "UpService").get();
		// Chat needs an authenticated connection before a location message can be sent.
		waitFor(() -> UpService.getConnection(chatService) != null
				&& UpService.getConnection(chatService).isAuthenticated());
		Activity map = openNearby(main);
		people(map, "Pal");
		ListView list = (ListView) map.findViewById(R.id.nearby_map_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains("Pal")) list.getChildAt(i).findViewById(R.id.ll_two_item).performClick();
		}
		final Activity page = follow(map);
		waitFor(() -> page.findViewById(R.id.ll_head_right_send_message) != null);
		page.findViewById(R.id.ll_head_right_send_message).performClick();
		final Activity chat = follow(page);
		chat.findViewById(R.id.iv_face_location).performClick();
		final Activity place = follow(chat);
		waitFor(() -> visibleTexts(place.getWindow().getDecorView()).contains("[当前位置]"));
		place.findViewById(R.id.tv_right).performClick();
		// Confirming the place returns result code 1, which is handed back to the chat as its
		// result.
		assertEquals(1, shadowOf(place).getResultCode());
		shadowOf(chat).receiveResult(place.getIntent(), 1, shadowOf(place).getResultIntent());
		waitFor(() -> visibleTexts(chat.getWindow().getDecorView()).contains("30.5728,104.0668"));
		chat.findViewById(R.id.rl_send_me_location).performClick();
		final SecrenLocationShowActivity shown = (SecrenLocationShowActivity) follow(chat);
		// The show screen must center its map on exactly the place that was sent.
		waitFor(() -> shown.aMap.getCameraPosition().target.equals(new LatLng(30.5728, 104.0668)));
	}
}
