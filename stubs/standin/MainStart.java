// Stand-in API server (see ApiServer): what MainActivity and the services it starts request when the main screen
// opens: the version and settings answer, the black list, the score, the first tab's list of spot news, the meet
// tags and the user's position.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

class MainStart {

	static void register(final ApiServer s) {
		// Version and settings; parseVersion decrypts every value. im_host_name is the chat server.
		s.on(ApiUrls.updateCheckUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "version_code")) return Accounts.badSign();
				Profile.Release release = Profile.release(s);
				String[] sharePage = Editorial.sharePage(s);
				String[][] settings = { { "meet_time_out", "86400" }, { "app_release_version", release.minimum },
						{ "app_release_content", release.note }, { "app_file", release.url }, { "app_version", release.name },
						{ "version_code", release.code }, { "releaseNote", release.note }, { "meetTag_version", "1" },
						{ "filter_type_version", "1" }, { "channel_type_version", "1" },
						{ "channel_type_new_version", "1" }, { "home_scroll_Interval", "6" },
						{ "video_max_length", "10" }, { "im_host_name", ApiServer.xmppHost() },
						{ "sms_invite_content", "我在用UP，来看看身边的精彩吧！" }, { "eliteCondition", "" },
						{ "weibo_img", "" }, { "msg_server_new", "" }, { "high_quality_max_num", "9" },
						{ "video_website_support_desc", "" }, { "face_path", s.getBaseUrl() + "/face" },
						{ "watermark_package_version", "1" }, { "location_watermark_version", "1" },
						{ "watermark_version", "1" }, { "distanceFilter", "100" }, { "desiredAccuracy", "100" },
						{ "update_location_interval", "300" }, { "facebook_img", "" }, { "twitter_img", "" },
						{ "msg_need_encode", "0" }, { "gd_poi_types", "050000|060000|080000|100000|110000|120000" },
						{ "share_html5_img", sharePage[1] }, { "share_html5_url", sharePage[0] }, { "newst_watermark_image_url", "" } };
				String[][] image = { { "compress_quality", "80" }, { "waterfall_long_max_ratio", "5" },
						{ "publish_max_height", "10000" }, { "big_size", "1280" }, { "big_size_compress_quality", "70" },
						{ "max_size", "2048" }, { "waterfall_aspect_ratio", "3" }, { "highQuality_aspect_ratio", "3" },
						{ "waterfall_long_max_height", "4096" } };
				JSONObject data = new JSONObject(), params = new JSONObject();
				for (String[] kv : settings) {
					data.put(kv[0], s.cipher.encrypt(kv[1]));
				}
				for (String[] kv : image) {
					params.put(kv[0], s.cipher.encrypt(kv[1]));
				}
				return ApiServer.ok(data.put("image_params", params));
			}
		});
		// Whom the user muted (black_me) and who muted the user (black_other).
		s.on(ApiUrls.allBlackListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				return Profile.blackLists(s, u);
			}
		});
		s.on(ApiUrls.addScoreUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				if (!s.users.containsKey(r.dec("user_id"))) return Accounts.fail(105, "用户不存在");
				return ApiServer.answer(ApiServer.OK, "");
			}
		});
		// The first tab: the spot news of the user and of those followed, newest first, 20 below
		// spot_news_minid ("0": from the newest).
		s.on(ApiUrls.activityListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "spot_news_minid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				long minId = Long.parseLong("".equals(r.dec("spot_news_minid")) ? "0" : r.dec("spot_news_minid"));
				JSONArray list = new JSONArray();
				for (int i = s.spots.size() - 1; i >= 0 && list.length() < 20; i--) {
					JSONObject spot = s.spots.get(i);
					String owner = spot.optString("user_id");
					if ((owner.equals(u.id) || u.following.contains(owner))
							&& (minId == 0 || spot.optLong("spot_news_id") < minId)) {
						list.put(Feed.view(s, spot, u));
					}
				}
				return ApiServer.ok(new JSONObject().put("poster", new JSONArray()).put("spot_news_object", list)
						.put("next", ""));
			}
		});
		// The meet tags the service published (Find.publishMeetTag), when the phone's are older.
		s.on(ApiUrls.meetTagUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				return ApiServer.ok(Find.meetTags(s, r.p("version")));
			}
		});
		s.on(ApiUrls.updateUserPositionUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				u.latitude = r.p("latitude");
				u.longitude = r.p("longitude");
				u.locTime = System.currentTimeMillis() / 1000;
				return ApiServer.answer(ApiServer.OK, "");
			}
		});
	}
}
