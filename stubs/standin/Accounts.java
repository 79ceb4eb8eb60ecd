// Stand-in API server (see ApiServer): the users and the endpoints of signing up and in, signing out, the
// account check, the profile, recommended users and following, as the app's screens call them.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.SignUtils;

/**
 * Registers the account endpoints on an ApiServer and keeps their state in its shared collections:
 * users keyed by id, authCodes holding each code with the time it was sent, and verified login
 * names. Every handler first checks the sign over its named parameters and answers code 102 on a
 * mismatch, then reads values with dec or p and replies through ApiServer.answer or ok. A code
 * from sendCode must pass phoneVerifyUrl within CODE_LIFE, ten minutes, before resetPwdUrl accepts
 * a new password, and that check is used up by the reset or by a sign-up under the same name.
 * Sign-up, sign-in and third-party sign-in all end in login, which stores the device fields,
 * reports is_first_login as 1 on a new user's first sign-in and then clears it. The public test
 * hooks lock the server in the same way the dispatcher does around handlers.
 */
public class Accounts {

	static final long CODE_LIFE = 10 * 60 * 1000;

	static class User {
		String id, loginName, password = "", phone = "", areaCode = "", email = "";
		String nick = "", gender = "", birthday = "", signature = "", location = "", head = "";
		String userType = "1", snsId = "", isSinaV = "0", sinaId = "";
		String loginUuid = "", loginTime = "", mobileType = "", deviceName = "", osVersion = "";
		String created = String.valueOf(System.currentTimeMillis() / 1000);
		String latitude = "", longitude = "";
		long locTime; // seconds, when the position was last uploaded
		boolean perfect, firstLogin = true, phoneBound;
		String company = "", profession = "", bgImg = "";
		int apnsPushType = 51; // 1 Weibo friends' pushes, 2 phone friends' pushes, 16 anyone may write (PushSetupActivity),
				// 32 others may find me nearby (NearbySettingActivity)
		final Map<String, String> pushes = new LinkedHashMap<String, String>(); // is_push_... -> "0"/"1" (Profile)
		final Set<String> blacked = new LinkedHashSet<String>(), stars = new LinkedHashSet<String>();
		final Set<String> following = new LinkedHashSet<String>();
		final Map<String, String> contacts = new LinkedHashMap<String, String>(); // phone -> name

		int bindingType() {
			return (sinaId.length() > 0 ? 1 : 0) | (phoneBound ? 2 : 0);
		}
	}

	static JSONObject fail(int code, String msg) throws Exception {
		return ApiServer.answer(code, msg);
	}

	static JSONObject badSign() throws Exception {
		return fail(102, "签名错误");
	}

	static void register(final ApiServer s) {
		// Send a code by SMS (phone, login_uuid, sign, phone_area_code).
		s.on(ApiUrls.sendSmsUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("phone", "login_uuid")) return badSign();
				sendCode(s, r.dec("phone"));
				return ApiServer.answer(ApiServer.OK, "验证码已发送");
			}
		});
		// Send a code to a registered phone or email, to reset its password (login_name, login_type).
		s.on(ApiUrls.findPwdUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("login_name", "login_type")) return badSign();
				String name = r.dec("login_name");
				if (byLogin(s, name) == null) return fail(106, "该账号未注册");
				sendCode(s, name);
				return ApiServer.answer(ApiServer.OK, "验证码已发送");
			}
		});
		// Check a code (login_name, verify).
		s.on(ApiUrls.phoneVerifyUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("login_name", "verify")) return badSign();
				String name = r.dec("login_name");
				String[] sent = s.authCodes.get(name);
				if (sent == null || !sent[0].equals(r.dec("verify"))) return fail(104, "验证码错误");
				s.authCodes.remove(name);
				if (System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFE) return fail(207, "验证码已过期");
				s.verified.add(name);
				return ApiServer.answer(ApiServer.OK, "验证成功");
			}
		});
		// Register with name and password only (PassWordActivity).
		s.on(ApiUrls.userRegisterUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("login_name", "password")) return badSign();
				return newAccount(s, r);
			}
		});
		// Register with profile and head image, multipart (UserRegistrar).
		s.on(ApiUrls.registerUserUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("login_name", "password")) return badSign();
				return newAccount(s, r);
			}
		});
		s.on(ApiUrls.userLoginUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("login_name", "password")) return badSign();
				User u = byLogin(s, r.dec("login_name"));
				if (u == null) return fail(106, "该账号未注册");
				if (!u.password.equals(r.dec("password"))) return fail(101, "密码错误");
				return login(s, u, r, r.p("login_uuid"));
			}
		});
		// Set a new password after a checked code; the answer signs in.
		s.on(ApiUrls.resetPwdUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("login_name", "password")) return badSign();
				String name = r.dec("login_name");
				User u = byLogin(s, name);
				if (u == null) return fail(106, "该账号未注册");
				if (!s.verified.remove(name)) return fail(104, "请先验证验证码");
				u.password = r.dec("password");
				return login(s, u, r, r.p("udid"));
			}
		});
		// Weibo / QQ sign-in: finds or makes the user of this sns_id.
		s.on(ApiUrls.threeLoginUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("sns_id", "nick_name")) return badSign();
				String type = r.p("user_type_id"), snsId = r.dec("sns_id");
				User u = null;
				for (User x : s.users.values()) {
					if ((x.snsId.equals(snsId) && x.userType.equals(type)) || ("2".equals(type) && x.sinaId.equals(snsId))) {
						u = x;
					}
				}
				if (u == null) {
					u = create(s, "", "");
					u.userType = type;
					u.snsId = snsId;
					u.nick = r.dec("nick_name");
					u.head = r.p("head_img_url");
					u.signature = r.p("signature");
					u.gender = r.p("gender");
					u.isSinaV = r.p("is_sina_v");
					if ("2".equals(type)) u.sinaId = snsId;
				}
				return login(s, u, r, r.p("udid"));
			}
		});
		// Complete the profile: name, sex, birthday..., head image as file "0" (multipart).
		s.on(ApiUrls.userPerfectInfoUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				profile(s, u, r);
				return loginData(s, u);
			}
		});
		s.on(ApiUrls.setLoginUuidUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				u.loginUuid = r.dec("login_uuid");
				return ApiServer.answer(ApiServer.OK, "");
			}
		});
		// The account check: the device the user last signed in on.
		s.on(ApiUrls.getLoginUuidUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				JSONObject login = new JSONObject().put("login_uuid", u.loginUuid).put("login_time", u.loginTime)
						.put("mobile_type", u.mobileType).put("device_name", u.deviceName);
				return ApiServer.ok(new JSONObject().put("login", login));
			}
		});
		s.on(ApiUrls.loginOutUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				u.loginUuid = "";
				return ApiServer.answer(ApiServer.OK, "退出成功");
			}
		});
		// The welcome letter after signing up.
		s.on(ApiUrls.sendLetterUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return badSign();
				if (!s.users.containsKey(r.dec("user_id"))) return fail(105, "用户不存在");
				return ApiServer.answer(ApiServer.OK, "");
			}
		});
		s.on(ApiUrls.userInfoByIdUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "target_user_id")) return badSign();
				User target = s.users.get(r.dec("target_user_id"));
				if (target == null) return fail(105, "用户不存在");
				return ApiServer.ok(userJson(s, target, s.users.get(r.dec("user_id"))));
			}
		});
		// Follow ("1") or stop following ("0"); data.follow_type is the new relation.
		s.on(ApiUrls.addFriendUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "target_user_id")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				User target = s.users.get(r.dec("target_user_id"));
				if (u == null || target == null || u == target) return fail(105, "用户不存在");
				if ("0".equals(r.p("is_add_or_cancel"))) {
					u.following.remove(target.id);
				} else if (u.following.add(target.id)) {
					Notices.follow(u, target.id);
				}
				return ApiServer.ok(new JSONObject().put("follow_type", followType(u, target)));
			}
		});
		s.on(ApiUrls.addAllFriendUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "target_user_ids")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				for (String id : r.dec("target_user_ids").split(",")) {
					if (s.users.containsKey(id) && !id.equals(u.id) && u.following.add(id)) Notices.follow(u, id);
				}
				return ApiServer.answer(ApiServer.OK, "");
			}
		});
		// Recommended users: category 0 every other user, 2 the Weibo users, 4 the users in the uploaded
		// phone book; newest first, 20 a page below min_id.
		s.on(ApiUrls.recommendUsersUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "category")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				String category = r.dec("category");
				int minId = Integer.parseInt(r.p("min_id").length() == 0 ? "0" : r.p("min_id"));
				List<User> all = new ArrayList<User>(s.users.values());
				JSONArray list = new JSONArray();
				int next = 0;
				for (int i = all.size() - 1; i >= 0 && list.length() < 20; i--) {
					User x = all.get(i);
					int id = Integer.parseInt(x.id);
					if (x == u || (minId > 0 && id >= minId)) continue;
					String desc = "";
					if ("2".equals(category)) {
						if (x.sinaId.length() == 0) continue;
						desc = "新浪微博好友";
					} else if ("4".equals(category)) {
						String name = contactName(u, x);
						if (name == null) continue;
						desc = "通讯录好友: " + name;
					} else if (x.following.contains(u.id)) {
						desc = "关注了你";
					}
					list.put(brief(x, u).put("relation_desc", desc).put("recommend_type", category));
					next = id;
				}
				String snsName = "2".equals(category) ? u.nick : "4".equals(category) ? u.phone : "";
				return ApiServer.ok(new JSONObject().put("user_sns_name", snsName).put("next_min_id", next)
						.put("users", list));
			}
		});
		// Bind a Weibo account (push_type 2) to the user.
		s.on(ApiUrls.bindSnsUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "rmd_sns_id")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				String snsId = r.dec("rmd_sns_id");
				for (User x : s.users.values()) {
					if (x != u && x.sinaId.equals(snsId)) return fail(108, "该微博已绑定其他账号");
				}
				u.sinaId = snsId;
				return ApiServer.answer(ApiServer.OK, "绑定成功");
			}
		});
		// Unbind Weibo (push_type 2) or the phone (4).
		s.on(ApiUrls.cancelBindSnsUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "push_type")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				if ("2".equals(r.dec("push_type"))) u.sinaId = "";
				if ("4".equals(r.dec("push_type"))) u.phoneBound = false;
				return ApiServer.answer(ApiServer.OK, "取消绑定成功");
			}
		});
		// The phone book (phone_list: [{name, phone}]); data: the users found in it.
		s.on(ApiUrls.uploadPhoneUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return badSign();
				User u = s.users.get(r.dec("user_id"));
				if (u == null) return fail(105, "用户不存在");
				JSONArray phones = new JSONArray(r.p("phone_list").length() == 0 ? "[]" : r.p("phone_list"));
				for (int i = 0; i < phones.length(); i++) {
					JSONObject c = phones.getJSONObject(i);
					u.contacts.put(c.optString("phone").replaceAll("\\D", ""), c.optString("name"));
				}
				JSONArray found = new JSONArray();
				for (User x : s.users.values()) {
					String name = x == u ? null : contactName(u, x);
					if (name != null) found.put(brief(x, u).put("phone_contact_name", name).put("recommend_type", "4"));
				}
				return ApiServer.ok(found);
			}
		});
	}

	/** Test hook: a user who signed up earlier with this phone (with its area code) or email; no name: profile not complete. */
	public static String addUser(ApiServer s, String loginName, String password, String nick) throws Exception {
		synchronized (s) {
			User u = create(s, loginName, password);
			if (loginName.contains("@")) {
				u.email = loginName;
			} else {
				u.areaCode = loginName.startsWith("+86") ? "+86" : "";
				u.phone = loginName.substring(u.areaCode.length());
				u.phoneBound = true;
			}
			u.nick = nick;
			u.perfect = nick.length() > 0;
			u.firstLogin = false;
			return u.id;
		}
	}

	/** Test hook: the user signed in again on another device (its device id), as the sign-in endpoint leaves it. */
	public static void signedInElsewhere(ApiServer s, String loginName, String uuid) {
		synchronized (s) {
			User u = byLogin(s, loginName);
			u.loginUuid = uuid;
			u.loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		}
	}

	/** Test hook: the account of this login name is gone from the server, as after it was closed there. */
	public static void removeUser(ApiServer s, String loginName) {
		synchronized (s) {
			s.users.remove(byLogin(s, loginName).id);
		}
	}

	/** Test hook: the user of this login name (phone with area code, or email) as the API sends it, or null. */
	public static JSONObject user(ApiServer s, String loginName) throws Exception {
		synchronized (s) {
			User u = byLogin(s, loginName);
			return u == null ? null : userJson(s, u, u).put("password", u.password);
		}
	}

	static void sendCode(ApiServer s, String name) {
		String code = String.valueOf(100000 + s.random.nextInt(900000));
		s.authCodes.put(name, new String[] { code, String.valueOf(System.currentTimeMillis()) });
		System.out.println("standin: auth code for " + name + " is " + code);
	}

	static User byLogin(ApiServer s, String name) {
		for (User u : s.users.values()) {
			if (name.length() > 0 && (name.equals(u.loginName) || name.equals(u.email)
					|| name.equals(u.areaCode + u.phone))) {
				return u;
			}
		}
		return null;
	}

	/** The contact's name when x's phone is in u's uploaded phone book. */
	static String contactName(User u, User x) {
		if (x.phone.length() < 5) return null;
		for (Map.Entry<String, String> c : u.contacts.entrySet()) {
			if (c.getKey().endsWith(x.phone.replaceAll("\\D", ""))) return c.getValue();
		}
		return null;
	}

	static User create(ApiServer s, String loginName, String password) throws Exception {
		User u = new User();
		u.id = String.valueOf(10001 + s.users.size());
		u.loginName = loginName;
		u.password = password;
		s.users.put(u.id, u);
		if (ApiServer.isRegisterXmpp()) {
			// The app signs in to XMPP as "iphone" + user_id with md5(md5("iphone" + user_id)) (LoginRunnable).
			String jidUser = "iphone" + u.id;
			registerXmpp(jidUser, SignUtils.md5(SignUtils.md5(jidUser)));
		}
		return u;
	}

	/** Makes the prosody account (prosodyctl register); a failure is told on stderr. */
	static void registerXmpp(String jidUser, String password) throws Exception {
		String out;
		try {
			Process p = new ProcessBuilder("prosodyctl", "--config", ApiServer.xmppConfig(), "register", jidUser,
					ApiServer.xmppHost(), password).redirectErrorStream(true).start();
			out = new String(ApiServer.Dispatcher.readAll(p.getInputStream()), "UTF-8");
			out = p.waitFor() == 0 ? null : out;
		} catch (java.io.IOException e) {
			out = e.toString();
		}
		if (out != null) System.err.println("standin: prosodyctl register " + jidUser + " failed: " + out);
	}

	static JSONObject newAccount(ApiServer s, ApiServer.Req r) throws Exception {
		String name = r.dec("login_name");
		if (name.length() == 0) return fail(107, "账号不能为空");
		if (byLogin(s, name) != null) return fail(103, "该账号已注册");
		User u = create(s, name, r.dec("password"));
		s.verified.remove(name);
		if (name.contains("@")) {
			u.email = name;
		} else {
			String area = r.p("countrycode");
			if (area.length() == 0 && name.startsWith("+86")) area = "+86";
			u.areaCode = area;
			u.phone = name.startsWith(area) ? name.substring(area.length()) : name;
			u.userType = "5";
			u.phoneBound = true;
		}
		if (r.p("user_type_id").length() > 0) u.userType = r.p("user_type_id");
		profile(s, u, r);
		return login(s, u, r, r.p("udid"));
	}

	/** Takes the profile fields that were sent (absent ones keep the old value) and the head image. */
	static void profile(ApiServer s, User u, ApiServer.Req r) {
		if (r.params.containsKey("nick_name")) u.nick = r.p("nick_name");
		if (r.params.containsKey("gender")) u.gender = r.p("gender");
		if (r.params.containsKey("birthday")) u.birthday = r.p("birthday");
		if (r.params.containsKey("signature")) u.signature = r.p("signature");
		if (r.params.containsKey("location")) u.location = r.p("location");
		if (r.params.containsKey("company")) u.company = r.p("company");
		if (r.params.containsKey("profession")) u.profession = r.p("profession");
		String head = r.file("0");
		if (head != null) {
			u.head = head;
			u.perfect = true;
		}
	}

	static JSONObject login(ApiServer s, User u, ApiServer.Req r, String uuid) throws Exception {
		u.loginUuid = uuid;
		u.loginTime = String.valueOf(System.currentTimeMillis() / 1000);
		u.mobileType = r.p("mobile_type");
		u.deviceName = r.p("device_name");
		u.osVersion = r.p("os_version");
		JSONObject a = loginData(s, u);
		u.firstLogin = false;
		return a;
	}

	static JSONObject loginData(ApiServer s, User u) throws Exception {
		return ApiServer.ok(userJson(s, u, u).put("is_first_login", u.firstLogin ? "1" : "0"));
	}

	/** follow_type of target as viewer sees it: 1 both follow, 2 viewer follows, 3 target follows viewer, 0 none. */
	static String followType(User viewer, User target) {
		if (viewer == null || viewer == target) return "0";
		boolean a = viewer.following.contains(target.id), b = target.following.contains(viewer.id);
		return a && b ? "1" : a ? "2" : b ? "3" : "0";
	}

	static JSONObject brief(User u, User viewer) throws Exception {
		return new JSONObject().put("user_id", u.id).put("nick_name", u.nick).put("head_img_url", u.head)
				.put("bg_img_url", u.bgImg).put("is_sina_v", u.isSinaV).put("follow_type", followType(viewer, u))
				.put("gender", u.gender).put("signature", u.signature).put("profession", u.profession).put("company", u.company)
				.put("current_label", "").put("u_l", "0").put("user_type_id", u.userType).put("timestamp", u.created);
	}

	/** The whole user, as parseLoginInfo and parsePersonalMessage read it. */
	static JSONObject userJson(ApiServer s, User u, User viewer) throws Exception {
		int fans = 0;
		for (User x : s.users.values()) {
			if (x.following.contains(u.id)) fans++;
		}
		int works = 0, located = 0;
		for (JSONObject spot : s.spots) {
			if (u.id.equals(spot.optString("user_id"))) works++;
			if (u.id.equals(spot.optString("user_id")) && spot.optString("latitude").length() > 0) located++;
		}
		String sina = u.sinaId.length() > 0 ? "1" : "0";
		JSONObject j = brief(u, viewer);
		String[][] more = { { "login_name", u.loginName }, { "phone_area_code", u.areaCode }, { "user_name", u.nick },
				{ "phone", u.phone }, { "location", u.location }, { "location_code", "" },
				{ "perfect", u.perfect ? "1" : "0" }, { "admin_type", "0" }, { "birthday", u.birthday },
				{ "constellation", "" }, { "twitter_screen_name", "" }, { "works_count", String.valueOf(works) },
				{ "works_localtion_count", String.valueOf(located) }, { "all_browse_count", "0" },
				{ "follow_count", String.valueOf(u.following.size()) }, { "fans_count", String.valueOf(fans) },
				{ "is_binding_phone", u.phoneBound ? "1" : "0" }, { "is_rmd_sina", "1" },
				{ "is_rmd_contact", "1" }, { "is_rmd_facebook", "0" }, { "is_rmd_twitter", "0" },
				{ "is_push_direct_msg", "1" }, { "is_push_msg", "1" }, { "is_push_remindMe_msg", "1" },
				{ "is_push_nearby_msg", "1" }, { "social_id", u.snsId }, { "binding_social_id", u.snsId },
				{ "is_binding_sina", sina }, { "binding_facebook_id", "" }, { "is_binding_facebook", "0" },
				{ "binding_twitter_id", "" }, { "is_binding_twitter", "0" }, { "is_binding_instagram", "0" },
				{ "login_time", u.loginTime }, { "mobile_type", u.mobileType }, { "device_name", u.deviceName },
				{ "login_uuid", u.loginUuid }, { "os_version", u.osVersion }, { "is_black", viewer != null && viewer.blacked.contains(u.id) ? "1" : "0" },
				{ "is_black_other", viewer != null && u.blacked.contains(viewer.id) ? "1" : "0" },
				{ "is_star_friend", viewer != null && viewer.stars.contains(u.id) ? "1" : "0" }, { "unlock_watermark_id", "" },
				{ "binding_type", String.valueOf(u.bindingType()) }, { "merchant_info", "" },
				{ "publish_item_count", String.valueOf(works) }, { "weibo_social_url", "" } };
		for (String[] kv : more) {
			j.put(kv[0], kv[1]);
		}
		for (Map.Entry<String, String> p : u.pushes.entrySet()) {
			j.put(p.getKey(), p.getValue());
		}
		return j.put("apns_push_type", u.apnsPushType);
	}
}
