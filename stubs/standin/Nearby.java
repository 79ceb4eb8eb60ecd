// Stand-in API server (see ApiServer): what the nearby screens ask. The users near a place, nearest first, from
// the positions that users' phones uploaded (position/updateuserposition, in MainStart), leaving out those who
// turned off being found (set/setpushmsg push_type 6, in Profile: apns bit 32); and the posts that carry a place
// inside the map's bounds.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

public class Nearby {

	/** How far "nearby" reaches, in meters. */
	static final double RADIUS = 50000;
	static final int PAGE = 20;
	static final java.util.Map<String, Integer> served = new java.util.HashMap<String, Integer>();

	static void register(final ApiServer s) {
		// The users around a point (minLat/minLng and maxLat/maxLng, the phone's fix as both corners), nearest
		// first, 20 a page (page_no from 1); gender: -1 everyone, 0 men, 1 women (ShowType).
		s.on(ApiUrls.arountUsersUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				count(ApiUrls.arountUsersUrl);
				if (!r.signed("user_id", "page_no")) return Accounts.badSign();
				final Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				final double lat = (num(r.p("minLat")) + num(r.p("maxLat"))) / 2;
				final double lng = (num(r.p("minLng")) + num(r.p("maxLng"))) / 2;
				String gender = r.p("gender");
				List<Accounts.User> near = new ArrayList<Accounts.User>();
				for (Accounts.User x : s.users.values()) {
					if (x != u && x.latitude.length() > 0 && (x.apnsPushType & 32) != 0
							&& (gender.length() == 0 || "-1".equals(gender) || gender.equals(x.gender))
							&& meters(lat, lng, num(x.latitude), num(x.longitude)) <= RADIUS) {
						near.add(x);
					}
				}
				Collections.sort(near, new Comparator<Accounts.User>() {
					public int compare(Accounts.User a, Accounts.User b) {
						return Double.compare(meters(lat, lng, num(a.latitude), num(a.longitude)),
								meters(lat, lng, num(b.latitude), num(b.longitude)));
					}
				});
				int page = Math.max(1, Integer.parseInt(r.dec("page_no")));
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * PAGE; i < near.size() && i < page * PAGE; i++) {
					Accounts.User x = near.get(i);
					int distance = (int) meters(lat, lng, num(x.latitude), num(x.longitude));
					list.put(Accounts.brief(x, u).put("distance", distance).put("loc_up_time", String.valueOf(x.locTime))
							.put("is_black", "0").put("is_black_other", "0").put("merchant_info", "")
							.put("spot_news_data", latestPosts(s, x)));
				}
				return ApiServer.ok(new JSONObject().put("user_object", list));
			}
		});
		// The posts with a place inside the bounds (minLat, minLng, maxLat, maxLng), newest first; gender as
		// above, of the author; only_meet "1": only the posts looking for playmates (sub_category 1 or 2).
		s.on(ApiUrls.mapActivitiesUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				count(ApiUrls.mapActivitiesUrl);
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				if (!s.users.containsKey(r.dec("user_id"))) return Accounts.fail(105, "用户不存在");
				double minLat = num(r.p("minLat")), maxLat = num(r.p("maxLat"));
				double minLng = num(r.p("minLng")), maxLng = num(r.p("maxLng"));
				String gender = r.p("gender");
				JSONArray list = new JSONArray();
				for (int i = s.spots.size() - 1; i >= 0; i--) {
					JSONObject spot = s.spots.get(i);
					Accounts.User author = s.users.get(spot.optString("user_id"));
					String sub = spot.optString("sub_category", "0");
					if (author == null || spot.optString("latitude").length() == 0
							|| spot.optString("longitude").length() == 0) continue;
					double lat = num(spot.optString("latitude")), lng = num(spot.optString("longitude"));
					if (lat < minLat || lat > maxLat || lng < minLng || lng > maxLng) continue;
					if (gender.length() > 0 && !"-1".equals(gender) && !gender.equals(author.gender)) continue;
					if ("1".equals(r.p("only_meet")) && !Find.isEvent(spot)) continue;
					list.put(new JSONObject().put("sn_id", spot.optString("spot_news_id")).put("sort_id", i)
							.put("user_id", author.id).put("head_img_url", author.head)
							.put("img_url", spot.optString("main_img_url")).put("latitude", lat).put("longitude", lng)
							.put("sn_type", spot.optString("sn_type")).put("sub_category", sub)
							.put("main_img_width", spot.optInt("main_img_width")).put("main_img_height",
									spot.optInt("main_img_height"))
							.put("content", spot.optString("content")).put("talent", 0));
				}
				return ApiServer.ok(new JSONObject().put("map_object", list));
			}
		});
	}

	/** The user's three newest posts, as the nearby list shows them; empty entries stand for missing ones. */
	static JSONArray latestPosts(ApiServer s, Accounts.User x) throws Exception {
		JSONArray posts = new JSONArray();
		for (int i = s.spots.size() - 1; i >= 0 && posts.length() < 3; i--) {
			JSONObject spot = s.spots.get(i);
			if (x.id.equals(spot.optString("user_id"))) {
				posts.put(new JSONObject().put("spot_news_id", spot.optString("spot_news_id"))
						.put("latitude", spot.optString("latitude")).put("longitude", spot.optString("longitude"))
						.put("main_img_url", spot.optString("main_img_url")).put("sn_type", spot.optString("sn_type"))
						.put("sub_category", spot.optString("sub_category")));
			}
		}
		while (posts.length() < 3) {
			posts.put(new JSONObject().put("spot_news_id", "").put("latitude", "").put("longitude", "")
					.put("main_img_url", "").put("sn_type", "").put("sub_category", ""));
		}
		return posts;
	}

	/** Test hook: the position last uploaded for the user, "latitude,longitude" ("," when none). */
	public static String position(ApiServer s, String userId) {
		synchronized (s) {
			Accounts.User u = s.users.get(userId);
			return u == null ? null : u.latitude + "," + u.longitude;
		}
	}

	static void count(String url) {
		Integer n = served.get(url);
		served.put(url, n == null ? 1 : n + 1);
	}

	/** Test hook: how many requests the endpoint at this URL has had. */
	public static int requests(ApiServer s, String url) {
		synchronized (s) {
			Integer n = served.get(url);
			return n == null ? 0 : n;
		}
	}

	static double num(String v) {
		return v.length() == 0 ? 0 : Double.parseDouble(v);
	}

	/** The great-circle distance in meters. */
	static double meters(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
