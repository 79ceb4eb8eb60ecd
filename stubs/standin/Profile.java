// Stand-in API server (see ApiServer): one's own page and another's, and the settings: a user's posts, the follow
// lists and their search, star friends, the black list ("禁言"), push settings, the page's cover image, binding a
// phone, feedback, the footprints (posts with a place), the service's news, and the app's release that the version
// check offers (its file served for the update).
// Users and their data are Accounts.User's.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.prilatia.up.business.FootprintsBusiness;

import unnamed.ApiUrls;

public class Profile {

	static final int PAGE = 20;

	/** The app's newest release, as the version check answers it. */
	static class Release {
		String code = "1", name = "1.0", note = "", url = "", minimum = "1";
	}

	static final Map<ApiServer, Release> releases = new WeakHashMap<ApiServer, Release>();
	static final Map<ApiServer, List<JSONObject>> feedback = new WeakHashMap<ApiServer, List<JSONObject>>();

	static final Map<ApiServer, List<JSONObject>> news = new WeakHashMap<ApiServer, List<JSONObject>>();
	/** The news types that UpNewsActivity's first three tabs ask for; its last tab ("-1") gets the others. */
	static final List<String> TAB_TYPES = java.util.Arrays.asList("5", "6", "2", "7", "4");

	/**
	 * Test hook: the service publishes a news item ("uper新闻"): type 1 a post (poster_id its id), 2 a user, 3 a link
	 * (url), 4 finding friends, 5/6 a watermark; the poster image (may be null) is served by the stand-in.
	 */
	public static void publishNews(ApiServer s, String type, String posterId, String title, String url, byte[] poster)
			throws Exception {
		synchronized (s) {
			List<JSONObject> list = Find.list(news, s);
			String id = String.valueOf(list.size() + 1);
			JSONObject item = new JSONObject().put("pkid", id).put("timestamp", id).put("type", type)
					.put("poster_id", posterId).put("title", title).put("poster_content", title).put("url", url)
					.put("freezed", "0").put("poster_img", "");
			java.awt.image.BufferedImage img = poster == null ? null
					: javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(poster));
			if (img != null) {
				item.put("poster_img", s.keepFile("news.jpg", poster)).put("img_width", String.valueOf(img.getWidth()))
						.put("img_height", String.valueOf(img.getHeight()));
			}
			list.add(item);
		}
	}

	static synchronized Release release(ApiServer s) {
		Release r = releases.get(s);
		if (r == null) releases.put(s, r = new Release());
		return r;
	}

	/** Test hook: publishes a release (its file served by the stand-in); forced makes older versions update. */
	public static void publishRelease(ApiServer s, int versionCode, String versionName, String note, byte[] apk,
			boolean forced) {
		synchronized (s) {
			Release r = release(s);
			r.code = String.valueOf(versionCode);
			r.name = versionName;
			r.note = note;
			r.url = s.keepFile("UP.apk", apk);
			if (forced) r.minimum = r.code;
		}
	}

	/** Test hook: the feedback received, oldest first (user_id, content, image). */
	public static List<JSONObject> feedback(ApiServer s) {
		synchronized (s) {
			return new ArrayList<JSONObject>(Find.list(feedback, s));
		}
	}

	static JSONObject row(ApiServer s, Accounts.User x, Accounts.User viewer) throws Exception {
		return Accounts.brief(x, viewer).put("is_star_friend", viewer.stars.contains(x.id) ? "1" : "0");
	}

	static JSONObject blackLists(ApiServer s, Accounts.User u) throws Exception {
		JSONArray mine = new JSONArray(), others = new JSONArray();
		for (String id : u.blacked) {
			mine.put(new JSONObject().put("uid", id));
		}
		for (Accounts.User x : s.users.values()) {
			if (x.blacked.contains(u.id)) others.put(new JSONObject().put("uid", x.id));
		}
		return ApiServer.ok(new JSONObject().put("black_me", mine).put("black_other", others));
	}

	static void register(final ApiServer s) {
		// A user's posts (the page of target_user_id), newest first, 20 below spot_news_minid ("0": from the newest).
		s.on(ApiUrls.userActivityListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "spot_news_minid")) return Accounts.badSign();
				Accounts.User viewer = s.users.get(r.dec("user_id"));
				if (s.users.get(r.p("target_user_id")) == null) return Accounts.fail(105, "用户不存在");
				long minId = Long.parseLong("".equals(r.dec("spot_news_minid")) ? "0" : r.dec("spot_news_minid"));
				JSONArray list = new JSONArray();
				for (int i = s.spots.size() - 1; i >= 0 && list.length() < PAGE; i--) {
					JSONObject spot = s.spots.get(i);
					if (spot.optString("user_id").equals(r.p("target_user_id"))
							&& (minId == 0 || spot.optLong("spot_news_id") < minId)) {
						list.put(Feed.view(s, spot, viewer));
					}
				}
				return ApiServer.ok(list);
			}
		});
		// follow_or_being 3: whom the user follows, newest first, page_no 1, 2...; 2: the user's followers, newest
		// first, below the cursor page_no (their "timestamp", which is their id here; a refresh sends the time).
		s.on(ApiUrls.friendsListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "page_no")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				JSONArray list = new JSONArray();
				if ("3".equals(r.p("follow_or_being"))) {
					List<String> ids = new ArrayList<String>(u.following);
					int from = (Math.max(1, Integer.parseInt(r.dec("page_no"))) - 1) * PAGE;
					for (int i = ids.size() - 1 - from; i >= 0 && list.length() < PAGE; i--) {
						list.put(row(s, s.users.get(ids.get(i)), u));
					}
				} else {
					long cursor = Long.parseLong(r.dec("page_no"));
					List<Accounts.User> all = new ArrayList<Accounts.User>(s.users.values());
					for (int i = all.size() - 1; i >= 0 && list.length() < PAGE; i--) {
						Accounts.User x = all.get(i);
						if (x.following.contains(u.id) && Long.parseLong(x.id) < cursor) {
							list.put(row(s, x, u).put("timestamp", x.id));
						}
					}
				}
				return ApiServer.ok(list);
			}
		});
		// Search by name among those the user follows (type 2, and 1: AtActivity's mention list) or the followers (3).
		s.on(ApiUrls.followSearchUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				Accounts.User u = s.users.get(r.p("user_id"));
				JSONArray found = new JSONArray();
				String key = r.p("search").toLowerCase();
				for (Accounts.User x : u == null ? new ArrayList<Accounts.User>() : s.users.values()) {
					String type = Accounts.followType(u, x);
					boolean related = "1".equals(type) || type.equals("1".equals(r.p("type")) ? "2" : r.p("type"));
					if (x != u && related && x.nick.toLowerCase().contains(key)) found.put(row(s, x, u));
				}
				return new JSONObject().put("user_object",
						new JSONObject().put("success", found.length() > 0 ? "ok" : "fail").put("content", found));
			}
		});
		s.on(ApiUrls.addStarFriendUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "target_user_id")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				Accounts.User target = s.users.get(r.dec("target_user_id"));
				if (u == null || target == null) return Accounts.fail(105, "用户不存在");
				if ("0".equals(r.p("is_add_or_cancel"))) {
					u.stars.remove(target.id);
				} else {
					u.stars.add(target.id);
				}
				return ApiServer.answer(ApiServer.OK, "");
			}
		});
		// Mute ("1") or unmute ("0") target_user_id: the muted may not praise, comment or write to the user.
		s.on(ApiUrls.addOrRemoveBlackUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "target_user_id")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				Accounts.User target = s.users.get(r.dec("target_user_id"));
				if (u == null || target == null || u == target) return Accounts.fail(105, "用户不存在");
				if ("0".equals(r.p("addorremove"))) {
					u.blacked.remove(target.id);
				} else {
					u.blacked.add(target.id);
				}
				return ApiServer.answer(ApiServer.OK, "");
			}
		});
		// The user's black list, 20 a page from page_no 0.
		s.on(ApiUrls.blackListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "page_no")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				List<String> ids = new ArrayList<String>(u.blacked);
				JSONArray list = new JSONArray();
				for (int i = Integer.parseInt(r.dec("page_no")) * PAGE; i < ids.size() && list.length() < PAGE; i++) {
					list.put(row(s, s.users.get(ids.get(i)), u));
				}
				return ApiServer.ok(list);
			}
		});
		// is_msg_or_friend "is_msg": push_type 1 messages, 2 private messages, 3 mentions, 4 nearby, 5 chat from
		// anyone (apns bit 16), 6 others may find me nearby (bit 32, NearbySettingActivity); "is_friend": push_type 2 Weibo friends (bit 1), 4 phone friends (bit 2).
		s.on(ApiUrls.setPushMsgUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "push_type")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				String type = r.dec("push_type"), on = r.p("is_push");
				String[] keys = { "", "is_push_msg", "is_push_direct_msg", "is_push_remindMe_msg", "is_push_nearby_msg" };
				int bit = 0;
				if ("is_friend".equals(r.p("is_msg_or_friend"))) {
					bit = "2".equals(type) ? 1 : "4".equals(type) ? 2 : 0;
				} else if ("5".equals(type)) {
					bit = 16;
				} else if ("6".equals(type)) {
					bit = 32;
				} else if (type.matches("[1-4]")) {
					u.pushes.put(keys[Integer.parseInt(type)], on);
				} else {
					return Accounts.fail(109, "设置类型错误");
				}
				u.apnsPushType = "1".equals(on) ? u.apnsPushType | bit : u.apnsPushType & ~bit;
				return ApiServer.answer(ApiServer.OK, "设置成功");
			}
		});
		// The page's cover image (file "0"); the answer is the user, as after signing in.
		s.on(ApiUrls.updateBackImgUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				String image = r.file("0");
				if (image == null) return Accounts.fail(110, "没有图片");
				u.bgImg = image;
				return Accounts.loginData(s, u);
			}
		});
		// Binding a phone: a code to the phone ("+86..."), then the code checked binds it.
		s.on(ApiUrls.phonebookSendSmsUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "phone")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				Accounts.User owner = Accounts.byLogin(s, r.dec("phone"));
				if (owner != null && owner != u && owner.phoneBound) return Accounts.fail(108, "该手机号已绑定其他账号");
				Accounts.sendCode(s, r.dec("phone"));
				String[] sent = s.authCodes.get(r.dec("phone"));
				s.authCodes.put(r.dec("phone"), new String[] { sent[0], sent[1], r.p("phone_area_code") });
				return ApiServer.answer(ApiServer.OK, "验证码已发送");
			}
		});
		s.on(ApiUrls.phonebookPhoneVerifyUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "phone")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				String phone = r.dec("phone");
				String[] sent = s.authCodes.get(phone);
				if (sent == null || !sent[0].equals(r.p("verify"))) return Accounts.fail(104, "验证码错误");
				s.authCodes.remove(phone);
				if (System.currentTimeMillis() - Long.parseLong(sent[1]) > Accounts.CODE_LIFE) {
					return Accounts.fail(207, "验证码已过期");
				}
				u.areaCode = sent.length > 2 && phone.startsWith(sent[2]) ? sent[2] : "";
				u.phone = phone.substring(u.areaCode.length());
				u.phoneBound = true;
				return ApiServer.answer(ApiServer.OK, "绑定成功");
			}
		});
		// The footprints of target_user_id (FootprintsBusiness): each image of the posts that have a place, sort_id
		// its place in the post; {"map_object": {"success": "ok", "data": [...]}} or {"map_object": {"error": ...}}.
		s.on(FootprintsBusiness.FOOTPRINTS_URL, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				Accounts.User u = s.users.get(r.dec("target_user_id"));
				if (!r.signed("user_id", "target_user_id") || u == null) {
					return new JSONObject().put("map_object", new JSONObject().put("error", "没有数据"));
				}
				JSONArray list = new JSONArray();
				for (JSONObject spot : s.spots) {
					if (!u.id.equals(spot.optString("user_id")) || spot.optString("latitude").length() == 0) continue;
					JSONArray images = new JSONArray().put(spot.optString("main_img_url"));
					JSONArray others = spot.optJSONArray("other_imgs_url");
					for (int i = 0; others != null && i < others.length(); i++) {
						images.put(others.getString(i));
					}
					for (int i = 0; i < images.length(); i++) {
						list.put(new JSONObject().put("sn_id", spot.optString("spot_news_id")).put("sort_id", String.valueOf(i))
								.put("user_id", u.id).put("sn_type", spot.optInt("sn_type")).put("sub_category", spot.optInt("sub_category"))
								.put("img_url", images.getString(i)).put("latitude", spot.optString("latitude"))
								.put("longitude", spot.optString("longitude")));
					}
				}
				return new JSONObject().put("map_object", new JSONObject().put("success", "ok").put("data", list));
			}
		});
		// The news of the categories asked for (a list of types; "-1": the types no other tab shows), newest first, 20
		// below new_minid (their timestamp; "0": from the newest).
		s.on(ApiUrls.upNewsListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "new_minid")) return Accounts.badSign();
				if (!s.users.containsKey(r.dec("user_id"))) return Accounts.fail(105, "用户不存在");
				List<JSONObject> all = Find.list(news, s);
				List<String> types = java.util.Arrays.asList(r.p("category").split(","));
				long minId = Long.parseLong(r.dec("new_minid"));
				JSONArray list = new JSONArray();
				for (int i = all.size() - 1; i >= 0 && list.length() < PAGE; i--) {
					JSONObject item = all.get(i);
					boolean shown = types.contains("-1") ? !TAB_TYPES.contains(item.getString("type"))
							: types.contains(item.getString("type"));
					if (shown && (minId == 0 || item.getLong("timestamp") < minId)) list.put(item);
				}
				return ApiServer.ok(list);
			}
		});
		// Feedback: content and at most one image (file "0").
		s.on(ApiUrls.addProblemUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				if (!s.users.containsKey(r.dec("user_id"))) return Accounts.fail(105, "用户不存在");
				List<JSONObject> list = Find.list(feedback, s);
				String image = r.file("0");
				list.add(new JSONObject().put("user_id", r.dec("user_id")).put("content", r.p("content"))
						.put("image", image == null ? "" : image));
				return ApiServer.answer(ApiServer.OK, "反馈成功");
			}
		});
	}
}
