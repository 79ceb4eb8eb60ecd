/*
 * Robolectric tests that drive the app's chat features end to end, against a chat server at
 * localhost:5222 and the app's web API reached through call(). signUp and the two-argument follow
 * create users and mutual follows, and signInAndStart puts one of them on the main screen with a
 * started, authenticated UpService. chatAs opens plain Smack connections that play the other
 * users' phones; each is recorded in others and closed in close() after every test. Tests then
 * send or receive packets and poll, through waitFor, the visible texts, the popup and alert
 * dialogs, and the DatabaseManager tables until the expected state appears.
 */
package com.prilatia.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.main.MessageActivity;
import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.xmpp.UpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiUrls;
import unnamed.ChatMessageAdapter;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.ReconnectTask;
import unnamed.SignUtils;
import unnamed.SimplePacketExtension;
import unnamed.XmppManager;

/**
 * Every test creates fresh users, so no test depends on data left by another; JUnit also makes a
 * new instance for each test, so the fields below start empty each time.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

	/**
	 * Every connection chatAs opened in this test, including the ones whose result a test never
	 * keeps, so close() can still disconnect them.
	 */
	private final List<XMPPConnection> others = new ArrayList<XMPPConnection>();
	/**
	 * Set only by signInAndStart; tests reach the app's live chat connection through service.get()
	 * and run ReconnectTask on it.
	 */
	private ServiceController<UpService> service;
	/**
	 * Set by friends(); tests that sign up their own users leave main, me and friend unset.
	 */
	private MainActivity main;
	private String me, friend;


	/** A new account on the stand-in (with its chat account); gives its login answer. */
	private static JSONObject signUp(String nick) throws Exception {
		// System.nanoTime makes each login name unique, so several sign-ups in one test (Reader,
		// Writer, Other) never clash; the caller reads the new user's id with id().
		return call(ApiUrls.userRegisterUrl, "login_name", "chat" + System.nanoTime() + "@t.example",
				"password", "secret1", "nick_name", nick, "udid", "860000000000001");
	}

	private static String id(JSONObject login) throws Exception {
		// The answer must hold data.user_id; otherwise getJSONObject throws and the test fails
		// there.
		return login.getJSONObject("data").getString("user_id");
	}

	private static void follow(String user, String target) throws Exception {
		// A follow goes one way only, so friends() and the tests call it in both directions to
		// make two users mutual friends.
		call(ApiUrls.addFriendUrl, "user_id", user, "target_user_id", target, "is_add_or_cancel", "1");
	}

	/** The other user's own chat client: a plain Smack connection, signed in as the app signs in. */
	private XMPPConnection chatAs(String userId) throws Exception {
		XMPPTCPConnection c = new XMPPTCPConnection(new ConnectionConfiguration("localhost", 5222));
		// Recorded before connect, so a connection whose connect or login throws is still
		// disconnected in close().
		others.add(c);
		c.connect();
		// The account name is "iphone" plus the user id, and the password is the double MD5 of
		// that name, so a test can sign in as any user without knowing their app password; user
		// 42, for example, signs in as "iphone42".
		c.login("iphone" + userId, SignUtils.md5(SignUtils.md5("iphone" + userId)), "iphone");
		return c;
	}

	/** Signs in as the user, opens the main screen from the launcher and starts the service it asks for. */
	private MainActivity signInAndStart(JSONObject login) throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		storeLogin(login);
		onTop(MainActivity.class);
		MainActivity main = launchToMain();
		// Polls until the main screen has saved a non-empty im_host_name, so the service is only
		// built once the chat host is known.
		waitFor(() -> app.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE)
				.getString("im_host_name", "").length() > 0);
		Intent started;
		// The loop body is empty: the condition pops started services in order until it reaches
		// the UpService intent or runs out.
		while ((started = shadowOf(main).getNextStartedService()) != null
				&& !started.getComponent().getClassName().equals(UpService.class.getName())) {
		}
		// Robolectric does not run started services by itself, so the captured intent is passed
		// through onCreate and then onStartCommand (flags 0, start id 1).
		service = Robolectric.buildService(UpService.class, started).create().startCommand(0, 1);
		// The null check comes first, because isAuthenticated is only asked of a connection that
		// exists.
		waitFor(() -> UpService.getConnection(service.get()) != null
				&& UpService.getConnection(service.get()).isAuthenticated());
		return main;
	}

	/** What a phone's ActivityManager reports: the screen on top of the app's task. */
	private static void onTop(Class<? extends Activity> screen) {
		Context app = RuntimeEnvironment.getApplication();
		// Builds a single-task list whose top activity is the given screen; tests call this each
		// time a new screen becomes current, so any code that reads the running tasks sees that
		// screen.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new android.content.ComponentName(app, screen);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
	}

	@After
	public void close() throws Exception {
		// Closes the other users' clients first, then the app's own XmppManager connection, so the
		// next test starts with no live session.
		for (XMPPConnection c : others) {
			c.disconnect();
		}
		XmppManager.getInstance(RuntimeEnvironment.getApplication()).disconnect();
	}

	/** Sends a chat message from the other user's client, asking for a receipt; gives its id. */
	private static String send(XMPPConnection from, String to, String text, PacketExtension... more) throws Exception {
		// Addressed with the same "iphone" + id form that chatAs logs in with, at the localhost
		// domain.
		Message m = new Message("iphone" + to + "@localhost", Message.Type.chat);
		m.setBody(text);
		// The receipt request asks the receiving client to answer with a DeliveryReceipt that
		// carries this message's packet id; one test matches on that id.
		m.addExtension(new DeliveryReceiptRequest());
		// Any extra extensions, such as the cType content type, are added after the receipt
		// request.
		m.addExtensions(Arrays.asList(more));
		from.sendPacket(m);
		// The packet id is known before sending, so the caller can match it against receipts or
		// against UpService.getMessageIds.
		return m.getPacketID();
	}

	/** The Messages tab of the main screen, on its private-message page. */
	private static MessageActivity openMessages(MainActivity main) throws Exception {
		// radio_button3 selects the Messages tab; shownTab returns the activity the tab is
		// showing, which this method assumes is a MessageActivity.
		main.findViewById(R.id.radio_button3).performClick();
		MessageActivity messages = (MessageActivity) shownTab(main);
		// Switches to the private-message page; the notice tests switch to rb_message_all instead.
		messages.findViewById(R.id.rb_message_private).performClick();
		return messages;
	}

	private static List<String> texts(Activity screen) {
		// Reads from the whole decor view, so tab labels, counts and list rows are all included.
		return visibleTexts(screen.getWindow().getDecorView());
	}

	/** Two users who follow each other; the first (me) signs in. */
	private void friends() throws Exception {
		// Only the first user signs in on the app; the friend acts only through chatAs.
		JSONObject login = signUp("Reader");
		me = id(login);
		friend = id(signUp("Writer"));
		follow(me, friend);
		follow(friend, me);
		main = signInAndStart(login);
	}

	/** The list's row that shows the text. */
	private static View row(ListView list, String text) {
		// Only rows currently laid out are children of the list, so a row scrolled out of view is
		// not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (visibleTexts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private static void tapRow(ListView list, String text) {
		View row = row(list, text);
		// getPositionForView turns the child into its adapter position, which is what
		// performItemClick reports to the listener; the id passed is 0.
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** The view under root that shows exactly the text, or null. */
	private static View findText(View root, String text) {
		// Depth-first search that returns the first exact match in child order; text that only
		// contains the string does not count.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = findText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aFriendsMessagesAreStoredAndListedWithTheirUnreadCount() throws Exception {
		friends();
		final MessageActivity messages = openMessages(main);
		XMPPConnection writer = chatAs(friend);
		send(writer, me, "hello there");
		send(writer, me, "are you there?");
		// Messages arrive on network threads, so the test polls until the page label with its
		// count, the sender's nick and the row's unread count of 2 all show.
		waitFor(() -> texts(messages).containsAll(Arrays.asList("私信(2)", "Writer", "2")));
		assertEquals(2, DatabaseManager.getInstance(messages).getSDCardAllMessagesDescending(me, friend).size());
	}

	@Test
	public void aConversationOpensAndTextGoesBothWaysBurningWhatWasAnswered() throws Exception {
		friends();
		XMPPConnection writer = chatAs(friend);
		// The collector is created before anything is sent, so the app's reply cannot arrive
		// unseen.
		PacketCollector inbox = writer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		send(writer, me, "hello there");
		final MessageActivity messages = openMessages(main);
		waitFor(() -> texts(messages).contains("hello there"));
		tapRow((ListView) messages.findViewById(R.id.lv_message), "hello there");
		// The one-argument follow, not the API helper above, gives the screen that the tap
		// started.
		final Activity chat = follow(messages);
		onTop(MessageChatActivity.class);
		assertTrue(texts(chat).containsAll(Arrays.asList("Writer", "hello there")));
		((EditText) chat.findViewById(R.id.et_personal_action_commend)).setText("hi back");
		chat.findViewById(R.id.iv_personal_action_send).performClick();
		// nextResult waits up to 5000 ms for the app's reply to reach the friend's client.
		assertEquals("hi back", ((Message) inbox.nextResult(5000)).getBody());
		// answering burns the message answered; the friend's answer burns mine
		waitFor(() -> texts(chat).containsAll(Arrays.asList("文字已焚", "hi back")));
		// Created just before the next send, so it collects the receipt for the message that
		// follows.
		PacketCollector receipts = writer.createPacketCollector(new PacketExtensionFilter(DeliveryReceipt.NAMESPACE));
		// the friend's phone writes as the app does, with the message's content type
		String more = send(writer, me, "one more", new SimplePacketExtension("cType", "0"));
		// the open conversation confirms what it receives
		assertEquals(more, ((DeliveryReceipt) receipts.nextResult(5000).getExtension(DeliveryReceipt.NAMESPACE)).getId());
		waitFor(() -> texts(chat).contains("one more"));
		// Two messages carry the burned mark: "hello there", burned when it was answered, and "hi
		// back", burned when "one more" arrived.
		assertEquals(2, java.util.Collections.frequency(texts(chat), "文字已焚"));
	}

	@Test
	public void deletingAConversationRemovesItAndItsUnreadCount() throws Exception {
		friends();
		JSONObject other = signUp("Other");
		follow(me, id(other));
		follow(id(other), me);
		send(chatAs(friend), me, "from writer");
		send(chatAs(id(other)), me, "from other");
		final MessageActivity messages = openMessages(main);
		// One conversation row per sender, so the count in the page label is 2 before the delete.
		waitFor(() -> texts(messages).containsAll(Arrays.asList("from writer", "from other", "私信(2)")));
		// the row's swipe menu: its "删除" button
		findText(row((ListView) messages.findViewById(R.id.lv_message), "from writer"), "删除").performClick();
		waitFor(() -> texts(messages).containsAll(Arrays.asList("from other", "私信(1)")));
		assertTrue(!texts(messages).contains("from writer"));
		// Opening the tab again rebuilds the list, which shows that the deletion was kept.
		final MessageActivity again = openMessages(main);
		waitFor(() -> texts(again).contains("from other"));
		assertTrue(!texts(again).contains("from writer"));
	}

	@Test
	public void aNewConversationStartsFromTheContactsList() throws Exception {
		friends();
		PacketCollector inbox = chatAs(friend).createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		final MessageActivity messages = openMessages(main);
		// ll_first opens the contacts screen that the test then follows.
		messages.findViewById(R.id.ll_first).performClick();
		final Activity contacts = follow(messages);
		waitFor(() -> texts(contacts).contains("Writer"));
		tapRow((ListView) contacts.findViewById(R.id.list_view), "Writer");
		Activity chat = follow(contacts);
		onTop(MessageChatActivity.class);
		((EditText) chat.findViewById(R.id.et_personal_action_commend)).setText("first words");
		chat.findViewById(R.id.iv_personal_action_send).performClick();
		assertEquals("first words", ((Message) inbox.nextResult(5000)).getBody());
	}

	@Test
	public void withWritingByAnyoneTurnedOffOnlyMutualFriendsGetThrough() throws Exception {
		friends();
		JSONObject stranger = signUp("Stranger");
		follow(id(stranger), me);
		final MessageActivity messages = openMessages(main);
		messages.findViewById(R.id.ll_first).performClick();
		final Activity contacts = follow(messages);
		contacts.findViewById(R.id.cb_is_open).performClick();
		final Context app = RuntimeEnvironment.getApplication();
		// Waits until bit 16 of apns_push_type is clear; for example 31 & 16 = 16 keeps waiting
		// and 15 & 16 = 0 stops it, and the -1 default also keeps waiting until the value is
		// written.
		waitFor(() -> (app.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE)
				.getInt("apns_push_type", -1) & 16) == 0);
		final String psst = send(chatAs(id(stranger)), me, "psst");
		// Waiting until the service has recorded the packet id shows that "psst" reached the app
		// before "hi friend" is sent, so its absence later cannot be a timing effect.
		waitFor(() -> UpService.getMessageIds().contains(psst));
		send(chatAs(friend), me, "hi friend");
		final MessageActivity again = openMessages(main);
		waitFor(() -> texts(again).contains("hi friend"));
		assertTrue(!texts(again).contains("psst"));
	}

	@Test
	public void aMessageIsForwardedToAMutualFriendChosenFromTheList() throws Exception {
		friends();
		JSONObject other = signUp("Other");
		follow(me, id(other));
		follow(id(other), me);
		// The third user's inbox is opened before anything is forwarded to them.
		PacketCollector inbox = chatAs(id(other)).createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		send(chatAs(friend), me, "hello there");
		final MessageActivity messages = openMessages(main);
		waitFor(() -> texts(messages).contains("hello there"));
		tapRow((ListView) messages.findViewById(R.id.lv_message), "hello there");
		final Activity chat = follow(messages);
		onTop(MessageChatActivity.class);
		((EditText) chat.findViewById(R.id.et_personal_action_commend)).setText("worth sharing");
		chat.findViewById(R.id.iv_personal_action_send).performClick();
		waitFor(() -> findText(chat.findViewById(R.id.lv_message_chat), "worth sharing") != null);
		((View) findText(chat.findViewById(R.id.lv_message_chat), "worth sharing").getParent()).performLongClick();
		View menuItem = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ll_return_txt);
		assertEquals(Arrays.asList("转发"), visibleTexts(menuItem));
		menuItem.performClick();
		final Activity pick = follow(chat);
		waitFor(() -> texts(pick).contains("Other"));
		((EditText) pick.findViewById(R.id.et_content)).setText("Oth");
		pick.findViewById(R.id.tv_ok).performClick();
		waitFor(() -> texts(pick).contains("Other") && !texts(pick).contains("Writer"));
		tapRow((ListView) pick.findViewById(R.id.list_view), "Other");
		final Activity forward = follow(pick);
		onTop(MessageChatActivity.class);
		// The forward screen asks for confirmation first; its positive button sends the message.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> texts(forward).contains("worth sharing"));
		assertEquals("worth sharing", ((Message) inbox.nextResult(5000)).getBody());
	}

	@Test
	public void signingInOnAnotherPhoneEndsThisSessionWithANotice() throws Exception {
		JSONObject login = signUp("Reader");
		openMessages(signInAndStart(login));
		// The same user logs in through the API with a different login_uuid, and then their chat
		// account signs in from a second client; the app has to react with the dialog below.
		call(ApiUrls.userLoginUrl, "login_name", login.getJSONObject("data").getString("login_name"), "password",
				"secret1", "login_uuid", "another-phone");
		chatAs(id(login));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The dialog's message is compared exactly.
		assertEquals("您的账号已在其它设备登陆,您被迫下线", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void aNoticePushedByTheServerIsListedWithTheNotices() throws Exception {
		JSONObject login = signUp("Reader"), fan = signUp("Fan");
		final MessageActivity messages = openMessages(signInAndStart(login));
		messages.findViewById(R.id.rb_message_all).performClick();
		// A normal-type message whose body is a JSON comment_object, unlike the chat-type messages
		// the other tests send.
		Message notice = new Message("iphone" + id(login) + "@localhost", Message.Type.normal);
		notice.setBody(new JSONObject().put("comment_object", new JSONObject().put("comment_type", "5")
				.put("content", "liked your photo").put("nick_name", "Fan").put("user_id", id(fan)).put("works_id", "7")
				.put("create_date", "2026-12-15 10:00:00")).toString());
		// biztype travels as a Jive property, not in the body.
		JivePropertiesManager.addProperty(notice, "biztype", "2200");
		chatAs(id(fan)).sendPacket(notice);
		waitFor(() -> texts(messages).containsAll(Arrays.asList("Fan", "liked your photo")));
		// The notice is stored exactly once under the receiving user's id.
		assertEquals(1, DatabaseManager.getInstance(messages).getXMPPCommendsByUserId(id(login)).size());
	}

	@Test
	public void anotherUsersCommentOnAPostArrivesAsANoticeThatOpensThePost() throws Exception {
		JSONObject login = signUp("Reader"), fan = signUp("Fan");
		// The post is created through the API, and its id is read from data.spot_news_id.
		String post = call(ApiUrls.addActivityUrl, "user_id", id(login), "sn_uuid", "p1", "description", "my photo")
				.getJSONObject("data").getString("spot_news_id");
		final MessageActivity messages = openMessages(signInAndStart(login));
		messages.findViewById(R.id.rb_message_all).performClick();
		// The comment goes through the API, not through chat, so the notice reaches the app only
		// through the server.
		call(ApiUrls.sendReviewUrl, "user_id", id(fan), "spot_news_id", post, "comment_content", "nice shot", "content_type", "0");
		waitFor(() -> texts(messages).containsAll(Arrays.asList("Fan", "nice shot")));
		tapRow((ListView) messages.findViewById(R.id.lv_message), "nice shot");
		Intent opened = shadowOf(messages).getNextStartedActivity();
		assertEquals(PersonalActionActivity.class.getName(), opened.getComponent().getClassName());
		// The sn_id extra of the started screen must carry the commented post's id.
		assertEquals(post, opened.getStringExtra("sn_id"));
	}

	@Test
	public void aPhotoTakenInTheChatIsSentAndAPictureReceivedIsFetchedAndKept() throws Exception {
		friends();
		XMPPConnection writer = chatAs(friend);
		final PacketCollector inbox = writer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		send(writer, me, "show me");
		final MessageActivity messages = openMessages(main);
		waitFor(() -> texts(messages).contains("show me"));
		tapRow((ListView) messages.findViewById(R.id.lv_message), "show me");
		Activity chat = follow(messages);
		onTop(MessageChatActivity.class);
		// Storage is marked as mounted before the camera button is pressed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		chat.findViewById(R.id.iv_personal_action_add).performClick();
		chat.findViewById(R.id.iv_face_photo).performClick();
		// iv_personal_action_add opens the panel and iv_face_photo starts the camera for a result;
		// this is that request.
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		// the camera's part: the photo, where it was asked to put it
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 64x48 JPEG at the EXTRA_OUTPUT path the app chose, standing in for what a
		// camera writes.
		try (OutputStream photo = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		// The result carries no data intent, so the app has to read the photo from the path it
		// asked for.
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		final Message[] got = new Message[1];
		// pollResult does not block, and the one-element array lets the lambda hand back the
		// message it found.
		waitFor(() -> (got[0] = (Message) inbox.pollResult()) != null);
		// cType 1 marks the outgoing message as a picture.
		assertTrue(got[0].toXML().toString().contains("<cType>1</cType>"));
		// the friend's phone sends the picture back: the app fetches it from its URL and keeps it
		send(writer, me, got[0].getBody(), new SimplePacketExtension("cType", "1"));
		final DatabaseManager db = DatabaseManager.getInstance(chat);
		waitFor(() -> {
			for (SDCardMessageDAO m : db.getSDCardAllMessagesDescending(me, friend)) {
				// A received row (is_send 0) of type 1 counts only once its content names a
				// non-empty file.
				if (m.getIs_send() == 0 && "1".equals(m.getCType()) && new File(m.getContent()).length() > 0) {
					return true;
				}
			}
			return false;
		});
		// a picture whose file is gone from the server is kept all the same
		final String gone = got[0].getBody() + "gone";
		send(writer, me, gone, new SimplePacketExtension("cType", "1"));
		waitFor(() -> {
			for (SDCardMessageDAO m : db.getSDCardAllMessagesDescending(me, friend)) {
				if (gone.equals(m.getPicUrl())) {
					return true;
				}
			}
			return false;
		});
	}

	/** The friend writes first; the conversation opens from the Messages tab. */
	private MessageChatActivity openChat(XMPPConnection writer, final String text, PacketExtension... more)
			throws Exception {
		send(writer, me, text, more);
		final MessageActivity messages = openMessages(main);
		waitFor(() -> texts(messages).contains(text));
		tapRow((ListView) messages.findViewById(R.id.lv_message), text);
		MessageChatActivity chat = (MessageChatActivity) follow(messages);
		onTop(MessageChatActivity.class);
		return chat;
	}

	/** The first view of the type under root, or null. */
	private static <T extends View> T find(View root, Class<T> type) {
		// Same depth-first walk as findText, but matching on the view's class.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void aFaceFromThePanelIsSentAndAFaceReceivedShowsItsImage() throws Exception {
		friends();
		XMPPConnection writer = chatAs(friend);
		PacketCollector inbox = writer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		// the main screen copies the face sets from the assets before the panel lists them
		waitFor(() -> DatabaseManager.getInstance(main).getFacesByVersion(Constants.CODE_4).size() > 0);
		final MessageChatActivity chat = openChat(writer, "smile");
		chat.findViewById(R.id.iv_personal_action_face).performClick();
		waitFor(() -> chat.viewpageLayout.getVisibility() == View.VISIBLE
				&& find(chat.findViewById(R.id.vp_personal_action), GridView.class) != null);
		GridView faces = find(chat.findViewById(R.id.vp_personal_action), GridView.class);
		// Position 1 and id 1 pick the second face of the first grid page; the parent view is null
		// because only the listener uses it.
		faces.performItemClick(null, 1, 1);
		Message got = (Message) inbox.nextResult(5000);
		assertEquals("大笑", got.getBody());
		// cType 6 marks a face.
		assertTrue(got.toXML().toString().contains("<cType>6</cType>"));
		// the friend's phone answers with a face of the other set: the row shows its picture
		send(writer, me, "点赞", new SimplePacketExtension("cType", "6"),
				new SimplePacketExtension("oInfo", new JSONObject().put("FD", "点赞").put("FN", "UPFACE3_03.png").toString()));
		final ListView list = (ListView) chat.findViewById(R.id.lv_message_chat);
		// The last child is the newest row.
		waitFor(() -> list.getChildCount() > 0 && faceShown(list.getChildAt(list.getChildCount() - 1)) != null);
		assertTrue(faceShown(list.getChildAt(list.getChildCount() - 1)).endsWith("UPFACE3/UPFACE3_03.png"));
	}

	/** The file the row's other-side picture was decoded from. */
	private static String faceShown(View row) {
		ImageView image = (ImageView) row.findViewById(R.id.iv_chat_other_image);
		// Returns null while the image is hidden or not yet a bitmap, so waitFor keeps polling.
		if (image.getVisibility() != View.VISIBLE || !(image.getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		// Robolectric's bitmap shadow records the file the bitmap was decoded from.
		return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath();
	}

	@Test
	public void deletingOneMessageRemovesItAndTheConversationShowsTheOneBefore() throws Exception {
		friends();
		XMPPConnection writer = chatAs(friend);
		// the friend's phone writes as the app does, with the message's content type
		send(writer, me, "keep this", new SimplePacketExtension("cType", "0"));
		// stored before the next one comes, as two messages in a row are looked up and stored each on a thread of its own
		waitFor(() -> DatabaseManager.getInstance(main).getSDCardAllMessagesDescending(me, friend).size() == 1);
		final MessageChatActivity chat = openChat(writer, "drop this", new SimplePacketExtension("cType", "0"));
		final ListView list = (ListView) chat.findViewById(R.id.lv_message_chat);
		waitFor(() -> findText(list, "drop this") != null);
		((View) findText(list, "drop this").getParent()).performLongClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ll_delete_txt).performClick();
		waitFor(() -> findText(list, "drop this") == null);
		assertTrue(texts(chat).contains("keep this"));
		// Only the kept message remains in storage.
		assertEquals(1, DatabaseManager.getInstance(chat).getSDCardAllMessagesDescending(me, friend).size());
		final MessageActivity messages = openMessages(main);
		// The conversation row now shows the message before the deleted one.
		waitFor(() -> texts(messages).contains("keep this"));
		assertTrue(!texts(messages).contains("drop this"));
	}

	@Test
	public void aMessageThatFailedOffLineIsResentOnceTheServiceReconnects() throws Exception {
		friends();
		XMPPConnection writer = chatAs(friend);
		final PacketCollector inbox = writer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		final MessageChatActivity chat = openChat(writer, "you there?");
		// Drops the app's link through XmppManager, so the next send fails.
		XmppManager.getInstance(chat).disconnect();
		((EditText) chat.findViewById(R.id.et_personal_action_commend)).setText("late reply");
		chat.findViewById(R.id.iv_personal_action_send).performClick();
		final ListView list = (ListView) chat.findViewById(R.id.lv_message_chat);
		waitFor(() -> findText(list, "late reply") != null);
		View failed = row(list, "late reply").findViewById(R.id.iv_send_faild_speak_show);
		assertEquals(View.VISIBLE, failed.getVisibility());
		// the service's heartbeat (every five minutes) finds the connection gone and signs in again
		new ReconnectTask(service.get()).run();
		failed.performClick();
		// Tapping the failure mark opens a dialog; here the negative button is the one that
		// resends.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		final Message[] got = new Message[1];
		waitFor(() -> (got[0] = (Message) inbox.pollResult()) != null);
		assertEquals("late reply", got[0].getBody());
		waitFor(() -> findText(list, "late reply") != null
				&& row(list, "late reply").findViewById(R.id.iv_send_faild_speak_show).getVisibility() == View.GONE);
		// Exactly one row holds the text: the resend updates the failed row instead of adding a
		// new one.
		assertEquals(1, java.util.Collections.frequency(texts(chat), "late reply"));
	}

	/** A message sent while the link to the chat server is down is marked as failed, not as sent. */
	@Test
	public void aMessageSentOverADroppedLinkIsMarkedFailed() throws Exception {
		friends();
		MessageChatActivity chat = openChat(chatAs(friend), "still there?");
		// This time the service's own connection is disconnected, not XmppManager's.
		UpService.getConnection(service.get()).disconnect();
		((EditText) chat.findViewById(R.id.et_personal_action_commend)).setText("yes");
		chat.findViewById(R.id.iv_personal_action_send).performClick();
		final ListView list = (ListView) chat.findViewById(R.id.lv_message_chat);
		waitFor(() -> findText(list, "yes") != null);
		assertEquals(View.VISIBLE, row(list, "yes").findViewById(R.id.iv_send_faild_speak_show).getVisibility());
	}

	@Test
	public void aVoiceRecordedInTheChatIsUploadedAndSentAndOneReceivedPlays() throws Exception {
		friends();
		XMPPConnection writer = chatAs(friend);
		final PacketCollector inbox = writer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		final MessageChatActivity chat = openChat(writer, "say it");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Switches input to the hold-to-talk area rl_chat_send_speak.
		chat.findViewById(R.id.iv_personal_action_at).performClick();
		View speak = chat.findViewById(R.id.rl_chat_send_speak);
		// ACTION_DOWN at (10, 100) starts recording; the matching ACTION_UP below ends it.
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		// the microphone's part: the recording, where the recorder was asked to put it
		MediaRecorder recorder = ReflectionHelpers.getField(chat.mAudioRecorder, "recorder");
		byte[] sound = "ADTS frames of a short recording".getBytes("UTF-8");
		try (OutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath())) {
			out.write(sound);
		}
		// The finger stays down until the screen's recodeTime counter reaches 1.2.
		waitFor(() -> chat.recodeTime >= 1.2f);
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
		final Message[] got = new Message[1];
		waitFor(() -> (got[0] = (Message) inbox.pollResult()) != null);
		assertTrue(got[0].toXML().toString().contains("<cType>2</cType>"));
		// The body is JSON: U holds the upload URL and L the length.
		String url = new JSONObject(got[0].getBody()).getString("U");
		try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, "UTF-8")) {
			// The "\A" delimiter makes the Scanner read the whole stream as one token, which must
			// equal the uploaded bytes.
			assertEquals(new String(sound, "UTF-8"), sc.useDelimiter("\\A").next());
		}
		// the friend's phone sends the recording back: it is fetched, listed with its length, and plays when tapped
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
		send(writer, me, got[0].getBody(), new SimplePacketExtension("cType", "2"));
		final ListView list = (ListView) chat.findViewById(R.id.lv_message_chat);
		// The row shows the length followed by two quote marks, for example L = 1 gives "1''".
		final String length = new JSONObject(got[0].getBody()).getInt("L") + "''";
		waitFor(() -> findText(list, length) != null);
		((View) findText(list, length).getParent()).performClick();
		// After the tap, the adapter's player is playing.
		assertTrue(((ChatMessageAdapter) list.getAdapter()).mediaPlayer.isPlaying());
	}
}
