// Stand-in API server (see ApiServer): the lists that the chat screens pick a partner from and the upload of
// a chat message's picture or recording. The chat itself goes through prosody (stubs/prosody); Accounts makes
// each user's chat account.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiUrls;

class Chat {

	static void register(final ApiServer s) {
		// Those the user follows, latest followed first, 20 below the "timestamp" of the last one shown ("0":
		// from the start). type "2" (ChatContactsActivity): apns_push_type bit 16 says whether the user may
		// write to them, which mutual friends always may; type "1" (AtActivity) reads the same rows.
		s.on(ApiUrls.followListUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				List<String> ids = new ArrayList<String>(u.following);
				JSONArray list = new JSONArray();
				boolean shown = "0".equals(r.p("timestamp")) || r.p("timestamp").length() == 0;
				for (int i = ids.size() - 1; i >= 0 && list.length() < 20; i--) {
					Accounts.User x = s.users.get(ids.get(i));
					if (shown) {
						boolean mutual = x.following.contains(u.id);
						list.put(Profile.row(s, x, u).put("apns_push_type", String.valueOf(x.apnsPushType | (mutual ? 16 : 0))));
					}
					shown |= x.created.equals(r.p("timestamp"));
				}
				return ApiServer.ok(list);
			}
		});
		// A picture or a recording for a chat message (file "0", chat_type "1" or "2"): kept and served; the
		// answer gives its URL, which the message then carries.
		s.on(ApiUrls.upChatUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "login_uuid")) return Accounts.badSign();
				if (!s.users.containsKey(r.dec("user_id"))) return Accounts.fail(105, "用户不存在");
				String url = r.file("0");
				if (url == null) return Accounts.fail(110, "没有文件");
				return ApiServer.ok(new JSONObject().put("chat_type", r.p("chat_type"))
						.put("file", new JSONObject().put("0", url)));
			}
		});
		// Those who follow the user and whom the user follows (EachAttentionActivity).
		s.on(ApiUrls.mutualFriendsUrl, new ApiServer.Handler() {
			public JSONObject handle(ApiServer.Req r) throws Exception {
				if (!r.signed("user_id", "timestamp")) return Accounts.badSign();
				Accounts.User u = s.users.get(r.dec("user_id"));
				if (u == null) return Accounts.fail(105, "用户不存在");
				JSONArray list = new JSONArray();
				for (String id : u.following) {
					Accounts.User x = s.users.get(id);
					if (x.following.contains(u.id)) {
						list.put(Profile.row(s, x, u));
					}
				}
				return ApiServer.ok(list);
			}
		});
	}
}
