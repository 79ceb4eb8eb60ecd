// Stand-in API server (see ApiServer): the notices that the server pushes over XMPP to the user concerned when
// another user praises or comments on their post, follows them or joins their event: a normal message with the
// property biztype 2200 (Constants.CODE_2200) whose body's comment_object JsonResponseParser.parseXmppCommend
// reads and MessageActivity lists on its 消息 page. comment_type is the kind that MessageActivity and
// UpService open: 2 the actor's profile (a follow), 3 the event in content_desc (a join), 6 the post of works_id
// (a praise, content_type 4, or a comment). They go out from the stand-in's own prosody account, made with
// prosodyctl register as Accounts makes the users' (with -Dup.xmpp.register), on a thread of their own.
package standin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.Constants;

class Notices {

	static final String ACCOUNT = "standin", PASSWORD = "standin";

	static final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "standin-notices");
			t.setDaemon(true);
			return t;
		}
	});
	static XMPPTCPConnection connection; // the sender thread's

	/** A notice about the post (comment_type 6: MessageActivity opens the post) to its author. */
	static void post(Accounts.User actor, JSONObject spot, JSONObject notice) throws Exception {
		send(actor, spot.getString("user_id"), notice.put("comment_type", Constants.TYPE_6_C)
				.put("works_id", spot.getString("spot_news_id")).put("works_img_url", spot.optString("main_img_url"))
				.put("sub_category", spot.optString("sub_category")));
	}

	/** The actor follows the user of this id (comment_type 2: MessageActivity opens the actor's profile). */
	static void follow(Accounts.User actor, String to) throws Exception {
		send(actor, to, new JSONObject().put("comment_type", Constants.TYPE_2_C).put("content", "关注了你"));
	}

	/** The actor joins the owner's event (comment_type 3: MessageActivity opens the event that content_desc gives). */
	static void join(Accounts.User actor, JSONObject spot, Accounts.User owner) throws Exception {
		send(actor, owner.id, new JSONObject().put("comment_type", Constants.TYPE_3_C).put("content", "参与了你的活动")
				.put("content_desc", Find.meet(spot, owner).toString()).put("works_id", spot.getString("spot_news_id"))
				.put("works_img_url", spot.optString("main_img_url")).put("sub_category", spot.optString("sub_category")));
	}

	/** Sends the actor's notice to the user of this id, none to the actor. */
	static void send(Accounts.User actor, final String to, JSONObject notice) throws Exception {
		if (actor.id.equals(to) || !ApiServer.isRegisterXmpp()) return;
		final String body = new JSONObject().put("comment_object", notice.put("user_id", actor.id)
				.put("nick_name", actor.nick).put("head_img_url", actor.head).put("is_sina_v", actor.isSinaV)
				.put("create_date", Feed.now())).toString();
		sender.execute(new Runnable() {
			public void run() {
				try {
					if (connection == null || !connection.isAuthenticated()) {
						Accounts.registerXmpp(ACCOUNT, PASSWORD);
						connection = new XMPPTCPConnection(new ConnectionConfiguration(ApiServer.xmppHost(), ApiUrls.xmppPort));
						connection.connect();
						connection.login(ACCOUNT, PASSWORD, "standin");
					}
					Message m = new Message("iphone" + to + "@" + ApiServer.xmppHost(), Message.Type.normal);
					m.setBody(body);
					JivePropertiesManager.addProperty(m, "biztype", Constants.CODE_2200);
					connection.sendPacket(m);
				} catch (Exception e) {
					System.err.println("standin: notice to " + to + " not sent: " + e);
				}
			}
		});
	}
}
