// Stand-in API server (see ApiServer): what the Find tab and its screens request: the recommended posts and the
// "masters" (users who post), searching users and posts; an event's detail, joining it and its author closing it;
// the theme playmates check and the events recommended after publishing one; the meet tags, the theme and the
// posters the service publishes (test hooks: no app request makes them).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

public class Find {

	static final int PAGE = 20;

	static final Map<ApiServer, List<JSONObject>> tags = new WeakHashMap<ApiServer, List<JSONObject>>();
	static final Map<ApiServer, List<JSONObject>> posters = new WeakHashMap<ApiServer, List<JSONObject>>();
	static final Map<ApiServer, JSONObject> themes = new WeakHashMap<ApiServer, JSONObject>();

	static synchronized List<JSONObject> list(Map<ApiServer, List<JSONObject>> m, ApiServer s) {
		List<JSONObject> l = m.get(s);
		if (l == null) m.put(s, l = new ArrayList<JSONObject>());
		return l;
	}

	/** Test hook: the service adds a meet tag; the tags' version is how many there are. */
	public static void publishMeetTag(ApiServer s, int id, String name) throws Exception {
		synchronized (s) {
			list(tags, s).add(new JSONObject().put("tag_id", id).put("tag_name", name).put("tag_image", ""));
		}
	}

	/** Test hook: the post was published days ago. */
	public static void backdate(ApiServer s, String spotId, int days) throws Exception {
		synchronized (s) {
			Feed.spot(s, spotId).put("publish_date", Feed.daysAgo(days));
		}
	}

	/** Served from meet/getmeettag: all tags when the phone's version is older than the service's. */
	static JSONObject meetTags(ApiServer s, String version) throws Exception {
		synchronized (s) {
			List<JSONObject> l = list(tags, s);
			boolean old = version.length() == 0 || Integer.parseInt(version) < l.size();
			return new JSONObject().put("version", String.valueOf(l.size())).put("meet_tags", new JSONArray(old ? l
					: new ArrayList<JSONObject>()));
		}
	}

	/**
	 * Test hook: the service runs a theme (a meet tag for events from start to end, "yyyy-MM-dd HH:mm:ss"),
	 * its picture kept here; null ends it.
	 */
	public static void publishTheme(ApiServer s, int id, String name, String content, String start, String end,
			byte[] picture) throws Exception {
		synchronized (s) {
			if (name == null) {
				themes.remove(s);
				return;
			}
			String img = s.keepFile("theme.jpg", picture);
			themes.put(s, new JSONObject().put("tag_id", id).put("tag_name", name).put("tag_content", content)
					.put("tag_image", img).put("tag_main_image", img).put("start_time", start).put("end_time", end)
					.put("next_name", "").put("share_url", s.getBaseUrl() + "/theme/" + id));
		}
	}

	/** Test hook: the service shows a poster on the Find tab (type: the level it opens, AdvNavigator). */
	public static void publishPoster(ApiServer s, String type, String posterId, String title) throws Exception {
		synchronized (s) {
			List<JSONObject> l = list(posters, s);
			String id = String.valueOf(l.size() + 1);
			l.add(new JSONObject().put("pkid", id).put("timestamp", id).put("type", type).put("poster_id", posterId)
					.put("title", title).put("poster_content", title).put("url", "").put("freezed", "0")
					.put("poster_img", ""));
		}
	}

	/** Test hook: the service withdraws the posters of this poster_id. */
	public static void withdrawPoster(ApiServer s, String posterId) {
		synchronized (s) {
			for (java.util.Iterator<JSONObject> i = list(posters, s).iterator(); i.hasNext();) {
				if (posterId.equals(i.next().optString("poster_id"))) i.remove();
			}
		}
	}

	static JSONArray posters(ApiServer s) {
		synchronized (s) {
			return new JSONArray(list(posters, s));
		}
	}

	/** The user's posts, newest first. */
	static List<JSONObject> postsOf(ApiServer s, String userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = s.spots.size() - 1; i >= 0; i--) {
			if (userId.equals(s.spots.get(i).optString("user_id"))) list.add(s.spots.get(i));
		}
		return list;
	}

	static long id(String text) {
		return text.length() == 0 ? 0 : Long.parseLong(text);
	}

	/** A post looking for playmates (sub_category 1 or 2) is an event: open ("1") until its author closes it ("0"). */
	static boolean isEvent(JSONObject spot) {
		String sub = spot.optString("sub_category");
		return "1".equals(sub) || "2".equals(sub);
	}

	/** An event as the meet lists and the join notice give it: the post and its author. */
	static JSONObject meet(JSONObject spot, Accounts.User owner) throws Exception {
		return new JSONObject().put("meet_id", spot.optString("spot_news_id"))
				.put("tag_id", spot.optString("meet_tag_id")).put("title", spot.optString("content"))
				.put("at_users", spot.optString("at_users")).put("location", spot.optString("location"))
				.put("latitude", spot.optString("latitude")).put("longitude", spot.optString("longitude"))
				.put("update_time", spot.optString("publish_date")).put("user_id", owner.id)
				.put("nick_name", owner.nick).put("head_img_url", owner.head).put("is_sina_v", owner.isSinaV);
	}

	static void register(final ApiServer s) {
		// Publishing (Feed's endpoint, also reached through Publish): a post looking for playmates is an event,
		// kept with its time, who may come, and its state: open ("1") until its author closes it ("0").
		final ApiServer.Handler publish = s.handler(ApiUrls.addActivityUrl);
		s.on(ApiUrls.addActivityUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				JSONObject answer = publish.handle(r);
				JSONObject data = answer.optJSONObject("data");
				JSONObject spot = data == null ? null : Feed.spot(s, data.optString("spot_news_id"));
				if (spot != null && isEvent(spot)) {
					for (JSONObject o : new JSONObject[] { spot, data }) {
						o.put("meet_state", "1").put("meet_time", r.p("meet_time"))
								.put("meet_require_gender", r.p("meet_require_gender"));
					}
				}
				return answer;
			}
		});
		// The user's own open events ("meets": MyActivity), newest first, PAGE a page (page_no from 1).
		s.on(ApiUrls.myMeetListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "page_no")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				int skip = (Integer.parseInt(r.dec("page_no").length() == 0 ? "1" : r.dec("page_no")) - 1) * PAGE;
				JSONArray list = new JSONArray();
				for (JSONObject spot : postsOf(s, u.id)) {
					if (isEvent(spot) && "1".equals(spot.optString("meet_state")) && skip-- <= 0 && list.length() < PAGE) {
						list.put(meet(spot, u));
					}
				}
				return ApiServer.ok(list);
			}
		});
		// Its author withdraws an event (MyActivity's "撤销找玩伴"): it is closed.
		s.on(ApiUrls.delMeetUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "meet_id")) return Accounts.badSign();
				JSONObject spot = Feed.spot(s, r.dec("meet_id"));
				if (spot == null || !isEvent(spot)) return Accounts.fail(4001, "该活动不存在");
				if (!r.dec("user_id").equals(spot.optString("user_id"))) return Accounts.fail(4002, "只能撤销自己发起的活动");
				spot.put("meet_state", "0");
				return ApiServer.answer(ApiServer.OK, "已撤销");
			}
		});
		// Joining an open event of another user (type "1"); 4004: joined before.
		s.on(ApiUrls.setActivityUserUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "activity_id")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				JSONObject spot = Feed.spot(s, r.dec("activity_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				if (spot == null || !isEvent(spot)) return Accounts.fail(4001, "该活动不存在");
				if (u.id.equals(spot.optString("user_id"))) return Accounts.fail(4002, "不能参与自己发起的活动");
				if (!"1".equals(spot.optString("meet_state"))) return Accounts.fail(4003, "该活动已关闭");
				JSONArray joined = spot.optJSONArray("meet_users");
				if (joined == null) spot.put("meet_users", joined = new JSONArray());
				for (int i = 0; i < joined.length(); i++) {
					if (u.id.equals(joined.getString(i))) return Accounts.fail(4004, "你已参与该活动");
				}
				joined.put(u.id);
				Notices.join(u, spot, s.users.get(spot.optString("user_id")));
				return ApiServer.answer(ApiServer.OK, "参与成功");
			}
		});
		// The author closes an open event (type "0").
		s.on(ApiUrls.setActivityMeetStateUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "activity_id")) return Accounts.badSign();
				JSONObject spot = Feed.spot(s, r.dec("activity_id"));
				if (spot == null || !isEvent(spot)) return Accounts.fail(4001, "该活动不存在");
				if (!r.dec("user_id").equals(spot.optString("user_id"))) return Accounts.fail(4002, "只能撤销自己发起的活动");
				spot.put("meet_state", r.p("type"));
				return ApiServer.answer(ApiServer.OK, "已撤销");
			}
		});
		// Theme playmates (FindThemePlaymatesActivity): theme mode is on (meet_type_2 1) while a theme runs,
		// else the app goes on to the custom screen, which is on (meet_type_1 1).
		s.on(ApiUrls.themeMeetTagUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				if (!s.users.containsKey(r.dec("user_id"))) return Accounts.fail(105, "用户不存在");
				JSONObject theme = themes.get(s);
				return ApiServer.ok(new JSONObject().put("meet_tag", theme).put("can_add_meet_activity",
						new JSONObject().put("meet_type_1", 1).put("meet_type_2", theme == null ? 0 : 1)));
			}
		});
		// The running theme (FindFriendShowActivity) and its open events, newest first, PAGE below activity_id
		// ("0": from the newest).
		s.on(ApiUrls.themeMeetActivitiesUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				JSONObject theme = themes.get(s);
				if (theme == null) return Accounts.fail(4005, "暂无主题");
				long below = id(r.p("activity_id"));
				JSONArray list = new JSONArray();
				for (int i = s.spots.size() - 1; i >= 0 && list.length() < PAGE; i--) {
					JSONObject spot = s.spots.get(i);
					if (isEvent(spot) && "1".equals(spot.optString("meet_state"))
							&& theme.optString("tag_id").equals(spot.optString("meet_tag_id"))
							&& (below == 0 || id(spot.optString("spot_news_id")) < below)) {
						list.put(Feed.view(s, spot, u).put("meet_tag_name", theme.optString("tag_name")));
					}
				}
				return ApiServer.ok(new JSONObject().put("meet_tag", theme).put("activities", list));
			}
		});
		// After publishing an event: the other users' open events, newest first, PAGE of them.
		s.on(ApiUrls.recommendMeetActivitiesUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				JSONArray list = new JSONArray();
				for (int i = s.spots.size() - 1; i >= 0 && list.length() < PAGE; i--) {
					JSONObject spot = s.spots.get(i);
					if (isEvent(spot) && "1".equals(spot.optString("meet_state")) && !u.id.equals(spot.optString("user_id"))) {
						JSONArray joined = spot.optJSONArray("meet_users");
						list.put(Feed.view(s, spot, u).put("joined_meet", joined != null
								&& joined.toString().contains("\"" + u.id + "\"") ? "1" : "0"));
					}
				}
				return ApiServer.ok(new JSONObject().put("activities", list));
			}
		});
		// The Find tab's posts: everyone's, newest first, PAGE of them below next_id ("": from the newest).
		s.on(ApiUrls.recommendActivityImagesUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				long below = id(r.p("next_id"));
				JSONArray list = new JSONArray();
				String next = "";
				for (int i = s.spots.size() - 1; i >= 0 && list.length() < PAGE; i--) {
					JSONObject spot = s.spots.get(i);
					if (below == 0 || id(spot.optString("spot_news_id")) < below) {
						list.put(Feed.view(s, spot, u));
						next = spot.optString("spot_news_id");
					}
				}
				return ApiServer.ok(new JSONObject().put("poster", posters(s)).put("activities", list)
						.put("next_id", next));
			}
		});
		// The masters: the other users who have posted, most posts first, each with their newest posts;
		// next_id is how many were given before.
		s.on(ApiUrls.superUsersUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				final Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				List<Accounts.User> masters = new ArrayList<Accounts.User>();
				for (Accounts.User x : s.users.values()) {
					if (x != u && postsOf(s, x.id).size() > 0) masters.add(x);
				}
				Collections.sort(masters, new Comparator<Accounts.User>() {
					public int compare(Accounts.User a, Accounts.User b) {
						return postsOf(s, b.id).size() - postsOf(s, a.id).size();
					}
				});
				int from = (int) id(r.p("next_id"));
				JSONArray list = new JSONArray();
				for (int i = from; i < masters.size() && list.length() < PAGE; i++) {
					Accounts.User x = masters.get(i);
					JSONArray posts = new JSONArray();
					for (JSONObject spot : postsOf(s, x.id)) {
						if (posts.length() < 3) posts.put(Feed.view(s, spot, u));
					}
					list.put(Accounts.brief(x, u).put("location", x.location).put("birthday", x.birthday)
							.put("spot_news_data", posts));
				}
				return ApiServer.ok(new JSONObject().put("poster", posters(s)).put("users", list)
						.put("next_id", String.valueOf(from + list.length())));
			}
		});
		// Users whose name holds the search text, PAGE a page (page_no from 1).
		s.on(ApiUrls.searchUserUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "search")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				String text = r.dec("search").toLowerCase();
				int skip = (Integer.parseInt(r.p("page_no").length() == 0 ? "1" : r.p("page_no")) - 1) * PAGE;
				JSONArray list = new JSONArray();
				for (Accounts.User x : s.users.values()) {
					if (x.nick.toLowerCase().contains(text) && skip-- <= 0 && list.length() < PAGE) {
						list.put(Accounts.brief(x, u).put("apns_push_type", String.valueOf(x.apnsPushType)));
					}
				}
				return ApiServer.ok(list);
			}
		});
		// Posts whose text or author's name holds the search text, newest first, PAGE below spot_news_minid.
		s.on(ApiUrls.searchUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "spot_news_minid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				String text = r.p("search").toLowerCase();
				long below = id(r.dec("spot_news_minid"));
				JSONArray list = new JSONArray();
				for (int i = s.spots.size() - 1; i >= 0 && list.length() < PAGE; i--) {
					JSONObject spot = s.spots.get(i);
					Accounts.User author = s.users.get(spot.optString("user_id"));
					boolean match = spot.optString("content").toLowerCase().contains(text)
							|| (author != null && author.nick.toLowerCase().contains(text));
					if (match && (below == 0 || id(spot.optString("spot_news_id")) < below)) {
						list.put(Feed.view(s, spot, u));
					}
				}
				return ApiServer.ok(list);
			}
		});
	}
}
