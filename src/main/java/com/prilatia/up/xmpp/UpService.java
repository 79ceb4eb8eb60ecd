/*
 * Keeps an XMPP chat session alive in the background and turns incoming packets into stored
 * messages, broadcasts and status-bar notifications. onStart schedules a periodic ReconnectTask
 * and, when there is no live connection, runs LoginRunnable on a new thread. After login,
 * registerListeners attaches a ConnectionEventListener and a MessagePacketListener to the
 * connection. Incoming chat data reaches handleIncomingMessage, which builds an SDCardMessageDAO,
 * saves it through saveMessage and passes it to broadcastMessage; image and voice payloads go to a
 * file download first. The public static accessors take the service as an argument and let code
 * outside the class read and set its private fields and call its private methods.
 */
package com.prilatia.up.xmpp;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.activity.init.LoginListActivity;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.record.WebViewActivity;
import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.domain.XMPPCommendDAO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.delay.packet.DelayInfo;
import org.jivesoftware.smackx.delay.provider.DelayInfoProvider;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdvNavigator;
import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.BlackDbManager;
import unnamed.FileDownloadHandler;
import unnamed.FileDownloader;
import unnamed.HttpUploader;
import unnamed.IncomingMessageHandler;
import unnamed.LocationInfo;
import unnamed.LoginCheckCallBack;
import unnamed.LoginRunnable;
import unnamed.LogoutHelper;
import unnamed.Md5Util;
import unnamed.MediaUtils;
import unnamed.MessagePacketListener;
import unnamed.PushInfoCallBack;
import unnamed.ReconnectTask;
import unnamed.ResponseParser;
import unnamed.SimplePacketExtension;
import unnamed.StatusCheckCallBack;

/**
 * 后台服务
 */
public class UpService extends Service {

	/**
	 * Static, so it is shared by every instance of the service and outlives any one instance; code
	 * outside the class reaches it through getMessageIds.
	 */
	private static ArrayList<String> messageIds = new ArrayList<String>();

	/**
	 * Replaced by the reconnect loop in connectionClosedOnError whenever the old connection is no
	 * longer connected, so other code must not cache it.
	 */
	private XMPPConnection connection;
	/**
	 * Application context assigned in onCreate; isAppOnTop, isChatOnTop and the request helpers
	 * depend on it, so they must not run before onCreate.
	 */
	private Context context;
	private String userId;
	private String password;

	/**
	 * Only this field, not handleCommand's parameter of the same name, decides whether
	 * handleCommand posts a notification; it is compared against AppConstants.NOTIFY_ON.
	 */
	private String sendType;
	/**
	 * Compared against AppConstants.NOTIFY_ON in broadcastMessage to decide whether a chat
	 * notification is shown when the chat screen is not in front.
	 */
	private String sourceType;
	private SharedPreferences prefs;
	private BlackDbManager dbManager;

	/**
	 * Built in onCreate on the main looper, so messages posted from listener threads, such as what
	 * = 2 on a login conflict, are handled on the UI thread.
	 */
	private Handler handler;

	/**
	 * Compared with the class name of the foreground task's top activity in isChatOnTop; it must
	 * match MessageChatActivity's fully qualified name exactly.
	 */
	private String chatActivityClass = "com.prilatia.up.activity.other.MessageChatActivity";

	/**
	 * Compared with the package of the foreground task's top activity in isAppOnTop.
	 */
	private String packageName = "com.prilatia.up";

	/**
	 * These four strings serve as XML element names: registerListeners registers an extension
	 * provider for each, and handleIncomingMessage reads nType and oInfo values out of the message
	 * XML by them.
	 */
	private String chatTypeKey = "chatType";
	private String cTypeKey = "cType";

	private String nTypeKey = "nType";

	private String oInfoKey = "oInfo";

	/**
	 * The reconnect loop in connectionClosedOnError runs while this is 1 and ends when it becomes
	 * 0, so setting it to 0 through setReconnectState stops further attempts after the current
	 * one.
	 */
	private int reconnectState = 0;

	/**
	 * Created lazily by startHeartbeat as a daemon timer and cancelled and cleared in onDestroy.
	 */
	private Timer timer;

	/**
	 * Time of the last notification that played a sound; showNotification updates it only when it
	 * plays a sound, so quiet notifications do not push the one-second window forward.
	 */
	private long lastNotifyTime = 0;

	/**
	 * 1000 * 60 * 5 = 300000 ms, used both as the first delay and as the repeat period of the
	 * ReconnectTask.
	 */
	private long heartbeatPeriod = 1000 * 60 * 5;// 心跳检测间隔

	/**
	 * In the shown code this is only read and written through getFlag and setFlag.
	 */
	private int apnsPushType;

	private String lastInfo;

	private String deviceToken;

	static {
		// Loading the Smack ReconnectionManager class forces its static initializer to run before
		// any connection is created; a failure here is only printed.
		try {
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getFlag(UpService service) {
		return service.apnsPushType;
	}

	public static int setFlag(UpService service, int apnsPushType) {
		service.apnsPushType = apnsPushType;
		return apnsPushType;
	}

	public static SharedPreferences setPrefs(UpService service, SharedPreferences prefs) {
		service.prefs = prefs;
		return prefs;
	}

	public static String setSourceType(UpService service, String sourceType) {
		service.sourceType = sourceType;
		return sourceType;
	}

	/**
	 * Returns the shared list itself rather than a copy, so callers that change it change it for
	 * every user of the list.
	 */
	public static ArrayList getMessageIds() {
		return messageIds;
	}

	public static XMPPConnection setConnection(UpService service, XMPPConnection connection) {
		service.connection = connection;
		return connection;
	}

	public static BlackDbManager setDbManager(UpService service, BlackDbManager dbManager) {
		service.dbManager = dbManager;
		return dbManager;
	}

	public static void notifyMessage(UpService service, SDCardMessageDAO dao, boolean chatActivityOnTop,
			String otherNickName, String baseMsg, String xmppGUID) {
		service.broadcastMessage(dao, chatActivityOnTop, otherNickName, baseMsg, xmppGUID);
	}

	public static void notifyCommand(UpService service, String type, XMPPCommendDAO dao, String content,
			String sendType) throws JSONException {
		service.handleCommand(type, dao, content, sendType);
	}

	public static void notifyMeet(UpService service, String strType, String title, MeetModel model) {
		service.showMeetNotification(strType, title, model);
	}

	public static void notifyComment(UpService service, String nickname, String content, String xmppGUID,
			String strType, ArrayList ids, XMPPCommendDAO dao) {
		service.showCommentNotification(nickname, content, xmppGUID, strType, ids, dao);
	}

	public static void dispatchIncomingMessage(UpService service, String isSinaV, String userId,
			String xmppGUID, Message msg, String otherNickName, String otherHeadUrl, String contentType,
			String bodyChild, boolean chatActivityOnTop, String fromJID, String bodyXml) {
		service.handleIncomingMessage(isSinaV, userId, xmppGUID, msg, otherNickName, otherHeadUrl,
				contentType, bodyChild, chatActivityOnTop, fromJID, bodyXml);
	}

	public static int setReconnectState(UpService service, int reconnectState) {
		service.reconnectState = reconnectState;
		return reconnectState;
	}

	public static Context getContext(UpService service) {
		return service.context;
	}

	public static String setSendType(UpService service, String sendType) {
		service.sendType = sendType;
		return sendType;
	}

	public static SharedPreferences getPrefs(UpService service) {
		return service.prefs;
	}

	public static String setLastInfo(UpService service, String lastInfo) {
		service.lastInfo = lastInfo;
		return lastInfo;
	}

	public static String getUserId(UpService service) {
		return service.userId;
	}

	public static String setDeviceToken(UpService service, String deviceToken) {
		service.deviceToken = deviceToken;
		return deviceToken;
	}

	public static BlackDbManager getDbManager(UpService service) {
		return service.dbManager;
	}

	public static void postMyNotification(UpService service, String title) {
		service.showMyNotification(title);
	}

	public static String getDeviceToken(UpService service) {
		return service.deviceToken;
	}

	public static String setUserId(UpService service, String userId) {
		service.userId = userId;
		return userId;
	}

	public static String setPassword(UpService service, String password) {
		service.password = password;
		return password;
	}

	public static boolean checkAppOnTop(UpService service) {
		return service.isAppOnTop();
	}

	public static void postLoginNotification(UpService service, String msg) {
		service.showLoginNotification(msg);
	}

	public static boolean checkChatOnTop(UpService service) {
		return service.isChatOnTop();
	}

	public static String getChatTypeKey(UpService service) {
		return service.chatTypeKey;
	}

	public static String getCTypeKey(UpService service) {
		return service.cTypeKey;
	}

	public static void requestLoginCheck(UpService service) {
		service.reportLogin();
	}

	public static XMPPConnection getConnection(UpService service) {
		return service.connection;
	}

	public static String getPassword(UpService service) {
		return service.password;
	}

	public static void setupListeners(UpService service) throws Exception {
		service.registerListeners();
	}

	public static int getReconnectState(UpService service) {
		return service.reconnectState;
	}

	public static Handler getHandler(UpService service) {
		return service.handler;
	}

	public static void requestSyncUserInfo(UpService service) {
		service.syncUserInfo();
	}

	/**
	 * Posts an encrypted user-info request for otherId and hands every piece of message context to
	 * PushInfoCallBack, which handles the reply. If building the parameters throws, the exception
	 * is only printed and the request is still posted with whatever parameters were set before the
	 * failure.
	 */
	public void requestUserInfo(String otherId, String xmppGUID, Message msg,
			String fromJID, String baseMsg, boolean isVoice,
			String voiceLength, String isSinaV) {
		AjaxParams params = new AjaxParams();

		try {
			LocationInfo loc = new LocationInfo(
					MediaUtils.getFixedKeyBytes());

			params.put("user_id", loc.encrypt(userId));
			params.put("target_user_id", loc.encrypt(otherId));
			// The sign is the MD5 of the two raw ids joined together, with five characters cut
			// from each end; for a 32-character digest that leaves the 22 characters at indices 5
			// to 26.
			String orignMd5 = Md5Util.sign(userId+otherId);
			params.put(
					"sign",
					orignMd5.substring(5,
					 orignMd5.length() - 5));
			params.put("type", "0");
			params.put("token", "");

			MediaUtils.putCommonParams(loc, params, context);

		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		System.out.println("XMPP 下  GetUserInfoById ");
		new FileDownloader().post(ApiUrls.userInfoByIdUrl, params,
				new PushInfoCallBack(UpService.this, otherId, xmppGUID, msg,
						fromJID, baseMsg, isVoice, voiceLength, isSinaV));
	}

	/**
	 * 判断当前程序是否在栈顶
	 */
	private boolean isAppOnTop() {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Entry 0 of getRunningTasks is the most recently active task, so its top activity is the
		// screen currently in front.
		ComponentName cn = am.getRunningTasks(100).get(0).topActivity;
		if (cn.getPackageName().equals(packageName)) {
			return true;
		}
		return false;
	}

	private boolean isChatOnTop() {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(100).get(0).topActivity;
		if (cn.getClassName().equals(chatActivityClass)) {
			return true;
		}
		return false;
	}

	/**
	 * Every call builds a single auto-cancelling notification and posts it under id 1, so each new
	 * notification replaces the one before it. Notification.Builder is used on Jelly Bean and
	 * later, and the older constructor with setLatestEventInfo is used below that.
	 */
	private void showNotification(Context context,
								  CharSequence contentTitle, CharSequence contentText,
								  PendingIntent contentIntent, long when) {
		NotificationManager manager = UPApplication.getInstance()
				.getNotificationManager();
		Notification notification;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.Builder(context)
					.setContentTitle(contentTitle)
					.setContentText(contentText)
					.setSmallIcon(R.drawable.icon)
					.setContentIntent(contentIntent).setTicker("uper").build();
		} else {
			notification = new Notification(R.drawable.icon, "uper", when);
			notification.setLatestEventInfo(getApplicationContext(),
					contentTitle, contentText, contentIntent);
		}
		// Assigning the flags field outright clears any flags the builder set, leaving only
		// auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 两次通知间隔超过1秒才播放提示音
		if ((when - 1000) > lastNotifyTime) {
			lastNotifyTime = when;
			notification.defaults = Notification.DEFAULT_SOUND;
		}

		manager.notify(1, notification);
	}

	/**
	 * Chooses the screen a push notification opens, first by strType and, for system pushes, by
	 * the DAO's comment_type, then posts the notification through showNotification. Each
	 * PendingIntent uses the current time cast to int as its request code, so intents from
	 * different moments stay separate and FLAG_CANCEL_CURRENT replaces only a matching one. Poster
	 * pushes for which AdvNavigator returns null produce no notification.
	 */
	private void showCommentNotification(String nickname, String content,
										 String xmppGUID, String strType, ArrayList<String> ids, XMPPCommendDAO dao) {

		PendingIntent contentIntent;
		long when = System.currentTimeMillis();

		if (AppConstants.PUSH_TYPE_LIKE.equals(strType)
				|| AppConstants.PUSH_TYPE_COMMENT.equals(strType)) {

			// For like and comment pushes the ids list must hold at least five entries, read by
			// position: index 2 is the work id, index 3 the user id and index 4 the category.
			String sn_id = ids.get(2);
			String user_id = ids.get(3);
			String category = ids.get(4);

			Intent personalAlbumIntent;
			// Meet and shop categories open FindFriendActionActivity; every other category opens
			// PersonalActionActivity.
			if (AppConstants.CATEGORY_MEET.equals(category) || AppConstants.CATEGORY_SHOP.equals(category)) {
				personalAlbumIntent = new Intent(UpService.this,
						FindFriendActionActivity.class);
			} else {
				personalAlbumIntent = new Intent(UpService.this,
						PersonalActionActivity.class);
			}
			Bundle bundle = new Bundle();

			bundle.putString("user_id", user_id);
			bundle.putString("sn_id", sn_id);
			personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			personalAlbumIntent.putExtras(bundle);
			contentIntent = PendingIntent.getActivity(UpService.this, (int) when,
					personalAlbumIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			showNotification(getApplicationContext(), nickname, content, contentIntent,
					when);
		}else if(AppConstants.PUSH_TYPE_SYSTEM.equals(strType)){

			Intent personalAlbumIntent = null;

			String comment_type = dao.getComment_type();
			if(AppConstants.COMMENT_TYPE_PERSONAL_MESSAGE.equals(comment_type)){
				personalAlbumIntent = new Intent(UpService.this,
						PersonalMessageActivity.class);

				Bundle bundle = new Bundle();
				String user_id = dao.getUser_id();
				String nickName = dao.getNick_name();
				String sn_id = dao.getWorks_id();
				bundle.putString("targetId", user_id);
				bundle.putString("nickName",nickName);
				bundle.putString("sn_id",sn_id);
				personalAlbumIntent.putExtra("message","message");
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}else  if(AppConstants.COMMENT_TYPE_RECOMMEND.equals(comment_type)){
				personalAlbumIntent = new Intent(UpService.this,MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("push", "push");
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}else  if(AppConstants.COMMENT_TYPE_TOPIC.equals(comment_type)){
				personalAlbumIntent = new Intent(UpService.this,MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("push", "push");
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}else if(AppConstants.COMMENT_TYPE_WEB.equals(comment_type)){
				personalAlbumIntent = new Intent(UpService.this,WebViewActivity.class);
				Bundle bundle = new Bundle();
				String htmlUrl = dao.getHtmlUrl();
				bundle.putString("video_url", htmlUrl);
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}else if(AppConstants.COMMENT_TYPE_ACTION.equals(comment_type)){
				String user_id = dao.getUser_id();
				String sn_id = dao.getWorks_id();

				personalAlbumIntent = new Intent(UpService.this,PersonalActionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", user_id);
				bundle.putString("sn_id", sn_id);
				personalAlbumIntent.putExtra("message","message");
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}else if(AppConstants.COMMENT_TYPE_ACTION_DETAIL.equals(comment_type)){
				String user_id = dao.getUser_id();
				String sn_id = dao.getWorks_id();

				personalAlbumIntent = new Intent(UpService.this,PersonalActionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", user_id);
				bundle.putString("sn_id", sn_id);
				personalAlbumIntent.putExtra("message","message");
				personalAlbumIntent.putExtra("comment_type",comment_type);
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}else if(AppConstants.COMMENT_TYPE_MAIN_NOTICE.equals(comment_type)){
				String user_id = dao.getUser_id();
				String sn_id = dao.getWorks_id();
				personalAlbumIntent = new Intent(UpService.this,MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", user_id);
				bundle.putString("sn_id", sn_id);
				personalAlbumIntent.putExtra("message","message");
				personalAlbumIntent.putExtra("comment_type",comment_type);
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}else if(AppConstants.COMMENT_TYPE_MAIN_MESSAGE.equals(comment_type)){
				String user_id = dao.getUser_id();
				String sn_id = dao.getWorks_id();
				personalAlbumIntent = new Intent(UpService.this,MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", user_id);
				bundle.putString("sn_id", sn_id);
				personalAlbumIntent.putExtra("message","message");
				personalAlbumIntent.putExtra("comment_type",comment_type);
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}else if(AppConstants.COMMENT_TYPE_POSTER.equals(comment_type)){
				String posterType = dao.getPoster_type();
				String posterUrl = dao.getHtmlUrl();
				String posterId = dao.getPoster_id();
				String strHtml = dao.getHtmlUrl();
				AdvNavigator advNavigator = new AdvNavigator();
				// AdvNavigator works out the target screen from the poster type, id and URL; the
				// same HTML URL is passed both as posterUrl and as strHtml.
				personalAlbumIntent = advNavigator.getIntent(this,posterType,posterId,posterUrl,strHtml);
				if(personalAlbumIntent!=null){
					contentIntent = PendingIntent.getActivity(UpService.this,
							(int) when, personalAlbumIntent,
							PendingIntent.FLAG_CANCEL_CURRENT);
					showNotification(getApplicationContext(), nickname, content,
							contentIntent, when);
				}
			}else{

				// Fallback for any other comment_type: meet or shop sub-categories open
				// FindFriendActionActivity, then a non-empty magazine id opens MagazineActivity
				// with that id, and anything else opens PersonalActionActivity.
				String user_id = dao.getUser_id();
				String sn_id = dao.getWorks_id();

				String category = dao.getSubCategory();
				personalAlbumIntent = null;

				if(AppConstants.CATEGORY_MEET.equals(category)||
						AppConstants.CATEGORY_SHOP.equals(category)){
					personalAlbumIntent = new Intent(UpService.this,FindFriendActionActivity.class);
				}else if(!TextUtils.isEmpty(dao.getMagazine_id())){
					personalAlbumIntent = new Intent(UpService.this,MagazineActivity.class).putExtra("magazine_id",dao.getMagazine_id());
				}else{
					personalAlbumIntent = new Intent(UpService.this,PersonalActionActivity.class);
				}

				Bundle bundle = new Bundle();
				bundle.putString("user_id", user_id);
				bundle.putString("sn_id", sn_id);
				personalAlbumIntent.putExtra("message","message");
				personalAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				personalAlbumIntent.putExtras(bundle);
				contentIntent = PendingIntent.getActivity(UpService.this,
						(int) when, personalAlbumIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				showNotification(getApplicationContext(), nickname, content,
						contentIntent, when);
			}
		}else if(AppConstants.PUSH_TYPE_FRIEND_RECOMMEND.equals(strType)){
			Intent personalAlbumIntent = new Intent(UpService.this,
					HaoYouRecommendActivity.class);
			contentIntent = PendingIntent.getActivity(UpService.this,
					(int) when, personalAlbumIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			showNotification(getApplicationContext(), nickname, content,
					contentIntent, when);
		}else {
			// Any unrecognised push type opens MainActivity with the "push" marker.
			Intent mainIntent;
			// 其他
			mainIntent = new Intent(UpService.this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("push", "push");
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainIntent.putExtras(bundle);
			contentIntent = PendingIntent.getActivity(UpService.this, (int) when,
					mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			showNotification(getApplicationContext(), nickname, content,
					contentIntent, when);
		}
	}

	/**
	 * Posts a notification only when strType is the meet push type and does nothing for any other
	 * type. The MeetModel goes into the intent as an extra, so it has to be a type that
	 * Intent.putExtra accepts.
	 */
	private void showMeetNotification(String strType, String title,
									  MeetModel model) {
		PendingIntent contentIntent;
		long when = System.currentTimeMillis();
		if (AppConstants.PUSH_TYPE_MEET.equals(strType)) {
			Intent personalDefaultIntent = new Intent(UpService.this,
					MainActivity.class);
			personalDefaultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			personalDefaultIntent.putExtra("push", "action");
			personalDefaultIntent.putExtra("MeetModel", model);
			contentIntent = PendingIntent.getActivity(UpService.this,
					(int) when, personalDefaultIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			showNotification(getApplicationContext(), title, model.getContent(),
					contentIntent, when);
		}
	}

	/**
	 * Always opens MyActivity, with the fixed title "uper" and the given text as the body.
	 */
	private void showMyNotification(String title) {
		PendingIntent contentIntent;
		long when = System.currentTimeMillis();
		Intent personalDefaultIntent;
		personalDefaultIntent = new Intent(UpService.this, MyActivity.class);
		personalDefaultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		contentIntent = PendingIntent.getActivity(UpService.this, (int) when,
				personalDefaultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		showNotification(getApplicationContext(), "uper", title, contentIntent,
				when);

	}

	/**
	 * Builds a notification that opens MessageChatActivity for the sender recorded in the DAO. The
	 * request code is fixed at 0, so each chat notification cancels and replaces the previous chat
	 * PendingIntent, and tapping it opens the most recent sender's conversation.
	 */
	private void showChatNotification(String nickname, String content,
									  String xmppGUID, SDCardMessageDAO dao) {
		PendingIntent contentIntent;
		long when = System.currentTimeMillis();
		Intent messageChatIntent = new Intent(UpService.this,
				MessageChatActivity.class);
		Bundle bundle = new Bundle();
		String otherUser_id = dao.getUser_id();
		String otherNickName = dao.getNickName();
		String otherHeadUrl = dao.getHeadUrl();
		bundle.putString("otherUser_id", otherUser_id);
		bundle.putString("otherNickName", otherNickName);
		bundle.putString("otherHeadUrl", otherHeadUrl);
		messageChatIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		messageChatIntent.putExtras(bundle);
		contentIntent = PendingIntent.getActivity(UpService.this, 0,
				messageChatIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		showNotification(getApplicationContext(), nickname, content,
				contentIntent, when);
	}

	/**
	 * Posts a comment notification only when the sendType field equals NOTIFY_ON, passing the
	 * sendType parameter as the push type, content in the xmppGUID slot and null ids. Whether or
	 * not a notification is shown, it then broadcasts ACTION_COMMEND with the DAO so that open
	 * screens can refresh.
	 */
	private void handleCommand(String type, XMPPCommendDAO dao, String content,
							   String sendType) throws JSONException {

		String nickname = dao.getNick_name();
		String body = dao.getContent();
		if (this.sendType.equals(AppConstants.NOTIFY_ON)) {
			{
				showCommentNotification(nickname, body, content, sendType,
						null, dao);
			}
		}
		{
			Intent intent = new Intent();
			intent.setAction(AppConstants.ACTION_COMMEND);
			intent.putExtra("XMPPCommendDAO", dao);
			sendBroadcast(intent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// IncomingMessageHandler receives both this service and the main looper, so its work runs
		// on the UI thread.
		handler = new IncomingMessageHandler(this, context
				.getMainLooper());
	}

	/**
	 * The timer is created once and then reused, so every call schedules one more repeating
	 * ReconnectTask on it; onDestroy's cancel stops all of them together.
	 */
	private void startHeartbeat() {
		if (null == this.timer) {
			timer = new Timer(true);
		}
		timer.schedule(new ReconnectTask(this), heartbeatPeriod,
				heartbeatPeriod);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The superclass implementation calls onStart, which is where the heartbeat and the login
		// start.
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Login starts on a new thread only when there is no connection or it is not connected;
		// SmackAndroid.init must run before that login thread builds a connection.
		startHeartbeat();
		if (null == this.connection || !this.connection.isConnected()) {
			SmackAndroid.init(context);
			new Thread(new LoginRunnable(this)).start();
		}
		super.onStart(intent, startId);
	}

	/**
	 * Of all the listener callbacks, only connectionClosedOnError acts. It runs on the thread
	 * Smack uses to report the error, and its reconnect loop blocks that thread until it stops.
	 */
	class ConnectionEventListener implements ConnectionListener {

		@Override
		public void connected(XMPPConnection _connection) {
		}

		@Override
		public void authenticated(XMPPConnection _connection) {
		}

		@Override
		public void reconnectingIn(int seconds) {
		}

		@Override
		public void connectionClosed() {
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			System.out.println("connectionClosedOnErrort: " + e);
			// Any stream error ends the method at the return below; only the "conflict" code,
			// meaning the same account has signed in from elsewhere, gets handled.
			if (e instanceof XMPPException.StreamErrorException) {
				XMPPException.StreamErrorException xxe = (XMPPException.StreamErrorException) e;
				StreamError error = xxe.getStreamError();

				String reason = error.getCode();

				if ("conflict".equals(reason)) {
					try {
						LogoutHelper.getInstance(context)
								.disconnect();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// A foreground app is told through the ACTION_LOGIN_CONFLICT broadcast;
					// otherwise message 2 is posted to the main-looper handler.
					if (isAppOnTop()) {
						System.out.println("异常登录   其他设备登陆了 == " + connection.isConnected());
						Intent intent = new Intent();
						intent.setAction(AppConstants.ACTION_LOGIN_CONFLICT);
						sendBroadcast(intent);
					} else {
						android.os.Message message = new android.os.Message();
						message.what = 2;
						handler.sendMessage(message);
					}
				}
				return;
			}
			// Reconnection is tried only when the login preferences hold isFirst = true and a
			// connection object exists.
			boolean isFirst = getSharedPreferences(
					AppConstants.KEY_LOGIN, 0).getBoolean("isFirst",
					false);
			if (isFirst && null != connection) {
				// 开始重连
				reconnectState = 1;
				while (reconnectState == 1) {
					try {
						System.out.println("XMPP   重连登陆中...");
						// A new connection is built through LogoutHelper only when the old one has
						// dropped. The login uses "iphone" followed by the user id as the username
						// and "iphone" as the resource, and registerListeners then attaches fresh
						// listeners to the result.
						if (!connection.isConnected())
							connection = LogoutHelper
									.getInstance(context)
									.connect();
						connection.login("iphone" + userId, password,
								"iphone");
						registerListeners();
						System.out.println("重连登陆成功 =="
								+ connection.isConnected());
						reconnectState = 0;
					} catch (Exception e1) {
						// Already being logged in is treated as a login conflict: it is broadcast
						// and the loop ends. Any other failure waits 6 seconds (1000 * 6 ms) and
						// tries again.
						if (e1 instanceof SmackException.AlreadyLoggedInException) {
							System.out.println("XMPP重连  设备已登陆异常 == "
									+ connection.isConnected());
							Intent intent = new Intent();
							intent.setAction(AppConstants.ACTION_LOGIN_CONFLICT);
							sendBroadcast(intent);
							reconnectState = 0;
							return;
						}

						reconnectState = 1;
						try {
							Thread.sleep(1000 * 6);
						} catch (Exception e2) {
							e2.printStackTrace();
						}

					}
				}
			}
		}

		@Override
		public void reconnectionSuccessful() {
		}

		@Override
		public void reconnectionFailed(Exception e) {
		}
	}

	/**
	 * Must run after a successful login on the current connection, because it attaches listeners
	 * to that object. The delay provider lets offline messages carry their original send time,
	 * which handleIncomingMessage reads.
	 */
	private void registerListeners() throws Exception {
		System.out.println("XMPP 登录成功");
		// 连接XMPP链接的监听器(链接成功、断开、重连等)
		connection.addConnectionListener(new ConnectionEventListener());

		// 注册延时消息的解析器，使其能解析其他用户发来的延时消息
		ProviderManager.addExtensionProvider("delay", "urn:xmpp:delay",
				new DelayInfoProvider());
		// The text-only elements of chat messages keep their text, so the message's XML still holds it
		for (String element : new String[] { cTypeKey, chatTypeKey, nTypeKey, oInfoKey }) {
			ProviderManager.addExtensionProvider(element, "jabber:client", new SimplePacketExtension.Provider());
		}
		// 聊天消息的监听器,用于接收消息
		PacketTypeFilter filter = new PacketTypeFilter(
				org.jivesoftware.smack.packet.Packet.class);
		MessagePacketListener messageListener;
		messageListener = new MessagePacketListener(
				UpService.this);
		connection.addPacketListener(messageListener, filter);

	}


	/**
	 * Asks the server whether the stored login is still current. The user id and the current time
	 * in milliseconds are sent encrypted, and the sign is built from their concatenation; the
	 * login_uuid stored in preferences is not sent but is given to LoginCheckCallBack, which
	 * handles the reply.
	 */
	private void reportLogin() {

		SharedPreferences prefs = getSharedPreferences(
				AppConstants.KEY_USER, Context.MODE_PRIVATE);
		String uuid = prefs.getString("login_uuid", "");
		String userId = prefs.getString("user_id", "");
		AjaxParams params = new AjaxParams();

		try {
			LocationInfo loc = new LocationInfo(
					MediaUtils.getFixedKeyBytes());

			params.put("user_id", loc.encrypt(userId));
			String time = String.valueOf(System.currentTimeMillis());
			// The login_uuid parameter carries the encrypted timestamp, which matches the time
			// used in the sign just below.
			params.put("login_uuid",
					loc.encrypt(time));
			String orignMd5 = Md5Util
					.sign(userId + time);

			params.put(
					"sign",
					orignMd5.substring(5,
					orignMd5.length() - 5));
			MediaUtils.putCommonParams(loc, params, context);

		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		new FileDownloader().post(ApiUrls.getLoginUuidUrl, params,
				new LoginCheckCallBack(UpService.this, uuid));
	}

	/**
	 * Uses the older Notification API on every Android version, always plays the sound and opens
	 * LoginListActivity. It posts under id 1, the same id showNotification uses, so it replaces
	 * any notification shown at that moment.
	 */
	private void showLoginNotification(String msg) {
		NotificationManager noticeManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = new Notification(R.drawable.icon, "uper", System.currentTimeMillis());
		// 通知栏中的事件触发后跳转
		PendingIntent intent = PendingIntent.getActivity(UpService.this, 0,
				new Intent(context, LoginListActivity.class),
				PendingIntent.FLAG_CANCEL_CURRENT);
		notice.flags = Notification.FLAG_AUTO_CANCEL;
		notice.defaults = Notification.DEFAULT_SOUND;
		notice.setLatestEventInfo(context, "uper", msg, intent);
		noticeManager.notify(1, notice);
	}

	@Override
	public void onDestroy() {

		// The timer is cancelled and cleared first so that a restarted instance starts with a
		// fresh heartbeat.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
		SharedPreferences sp = getSharedPreferences(AppConstants.KEY_LOGIN, Context.MODE_PRIVATE);
		boolean isFirst = sp.getBoolean("isFirst", false);
		// While isFirst is set, destroying the service disconnects the XMPP session and starts the
		// service again, which logs in anew through onStart.
		if (isFirst) {
			// 断开连接后重新启动服务
			try {
				LogoutHelper.getInstance(UpService.this)
						.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.setClass(UpService.this, UpService.class);
			startService(intent);
		}
	}

	/**
	 * Starts an asynchronous GET of url into fileName. FileDownloadHandler receives the DAO and
	 * the message context, so anything done after the download, such as saving or broadcasting,
	 * happens there and not here.
	 */
	private void downloadFile(String url, String fileName, SDCardMessageDAO dao,
							  Boolean chatActivityOnTop, String otherNickName, String baseMsg,
							  String fromJID, String isSinaV) {

		HttpUploader.asyncClient.get(url, new FileDownloadHandler(UpService.this,
				new File(fileName), dao, fileName, fromJID, chatActivityOnTop, otherNickName,
				baseMsg, isSinaV));

	}

	/**
	 * ACTION_NEW_MESSAGE is always broadcast. If the chat screen is in front, ACTION_CHAT_MESSAGE
	 * is also sent and no notification is shown; otherwise a chat notification is shown only when
	 * sourceType equals NOTIFY_ON.
	 */
	private void broadcastMessage(SDCardMessageDAO dao, boolean chatActivityOnTop,
			String otherNickName, String baseMsg, String xmppGUID) {
		Intent intent = new Intent();
		intent.setAction(AppConstants.ACTION_NEW_MESSAGE);
		intent.putExtra("SDCardMessageDAO", dao);
		sendBroadcast(intent);
		if (chatActivityOnTop) {
			Intent chatIntent = new Intent();
			chatIntent.setAction(AppConstants.ACTION_CHAT_MESSAGE);
			chatIntent.putExtra("SDCardMessageDAO", dao);
			sendBroadcast(chatIntent);
		} else {
			if (sourceType.equals(AppConstants.NOTIFY_ON)) {
				showChatNotification(otherNickName, baseMsg, xmppGUID, dao);
			}
		}
	}

	/**
	 * Turns one received message into an SDCardMessageDAO and routes it by content type. Text and
	 * most other types are saved and broadcast here; images and voice clips are first downloaded
	 * into a per-sender folder. The userId parameter is the sender, while this.userId is the
	 * signed-in user.
	 */
	private void handleIncomingMessage(String isSinaV, String userId,
									   String xmppGUID, Message msg, String otherNickName,
									   String otherHeadUrl, String contentType, String bodyChild, boolean chatActivityOnTop,
									   String fromJID, String bodyXml) {
		String fileRoot = AppConstants.ROOT_DIR;
		// The current time in milliseconds serves as the local message id and as the default
		// timestamp.
		long uId = System.currentTimeMillis();
		SDCardMessageDAO dao = new SDCardMessageDAO();
		dao.setUuId(String.valueOf(uId));
		dao.setIsSina_v(isSinaV);
		dao.setUser_id(userId);
		dao.setXmppGUID(xmppGUID);
		dao.setIs_send(AppConstants.MESSAGE_RECEIVED);
		Date date = new Date(uId);
		// If a delay extension is present, as on an offline message, its stamp replaces the
		// arrival time, so the saved time shows when the message was sent.
		for (PacketExtension packetExtension : msg.getExtensions()) {
			if (packetExtension.getElementName().equals("delay")) {
				DelayInfo delay = (DelayInfo) packetExtension;
				date = delay.getStamp();
				break;
			}
		}
		String time = MediaUtils.getChineseDateFormat().format(date);
		dao.setTime(time);
		dao.setIsLook(AppConstants.MESSAGE_UNREAD);
		dao.setNickName(otherNickName);
		dao.setHeadUrl(otherHeadUrl);
		dao.setCType(contentType);
		dao.setMyUserId(this.userId);
		// A message with no content type is plain text; the body text is used both as stored
		// content and as the notification text.
		if (contentType == null) {
			dao.setContent(bodyChild);
			saveMessage(dao, userId);
			broadcastMessage(dao, chatActivityOnTop, otherNickName, bodyChild, fromJID);
		} else {
			// Media goes under ROOT_DIR + own id + "Message/" + sender id + "/"; for example own
			// id 7 and sender 9 give ROOT_DIR + "7Message/9/".
			String messageRoot = fileRoot + this.userId + "Message/";
			String myFilePath = messageRoot + userId + "/";
			if (AppConstants.CTYPE_EXTENDED.equals(contentType)) {

				try {
					String cType = ResponseParser.getInstance().parseXmlTagValue(
							bodyXml, nTypeKey);
					// An extended message with no nType element is treated as plain text.
					if (cType == null) {
						dao.setContent(bodyChild);
						saveMessage(dao, userId);
						broadcastMessage(dao, chatActivityOnTop, otherNickName, bodyChild,
								fromJID);
					} else {
						dao.setCType(cType);
						if (AppConstants.CTYPE_FILE.equals(cType)) {
							String oInfo = ResponseParser.getInstance().parseXmlTagValue(
									bodyXml, oInfoKey);
							ArrayList<String> fileInfo = ResponseParser
									.getInstance().parseFileInfo(oInfo);
							dao.setContent(oInfo);
							saveMessage(dao, userId);
							broadcastMessage(dao, chatActivityOnTop, otherNickName, fileInfo.get(0),
									fromJID);
						} else {
							// For video, location and card subtypes the stored content is a
							// placeholder label. Any other nType is still saved, without content
							// and without a broadcast.
							if (AppConstants.CTYPE_VIDEO.equals(cType)) {
								dao.setContent("[视频]");
								broadcastMessage(dao, chatActivityOnTop, otherNickName,
										"[视频]", fromJID);
							} else if (AppConstants.CTYPE_LOCATION.equals(cType)) {
								dao.setContent("[位置]");
								broadcastMessage(dao, chatActivityOnTop, otherNickName,
										"[位置]", fromJID);
							} else if (AppConstants.CTYPE_CARD.equals(cType)) {
								dao.setContent("[名片]");
								broadcastMessage(dao, chatActivityOnTop, otherNickName,
										"[名片]", fromJID);
							}
							saveMessage(dao, userId);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (AppConstants.CTYPE_IMAGE.equals(contentType)) {
					dao.setPicUrl(bodyChild);
					// The file name is everything after the last '/'; a URL ending in "/abc.jpg"
					// gives "abc.jpg", and a body with no slash is used whole because lastIndexOf
					// returns -1.
					String fileName = bodyChild.substring(
							bodyChild.lastIndexOf("/") + 1,
							bodyChild.length());
					// Rejects names that resolve outside the message root. For example, a body
					// ending in "/.." gives the file name "..", which resolves to the root itself
					// and fails the check, so nothing is downloaded or saved.
					if (!isWithinFolder(messageRoot, myFilePath + fileName)) {
						return;
					}
					File myFilePathFile = new File(myFilePath);
					if (!myFilePathFile.exists()) {
						myFilePathFile.mkdirs();
					}
					// The URL gets the image suffix through appendJpgSuffix, but the local file
					// keeps the name taken from the body.
					downloadFile(
							MediaUtils.appendJpgSuffix(bodyChild,
									AppConstants.IMAGE_SUFFIX), myFilePath
							+ fileName, dao, chatActivityOnTop, otherNickName,
							"[图片]", userId, fromJID);

				} else if (AppConstants.CTYPE_VOICE.equals(contentType)) {
					try {
						// The voice body is JSON whose "U" holds the file URL and "L" the length
						// stored on the DAO. Malformed JSON is only printed, and the message is
						// dropped.
						JSONObject json = new JSONObject(
								bodyChild);
						String url = json.getString("U");
						int length = json.getInt("L");
						dao.setLength(length);
						String fileName = url.substring(
								url.lastIndexOf("/") + 1, url.length());
						if (!isWithinFolder(messageRoot, myFilePath + fileName)) {
							return;
						}
						File myFilePathFile = new File(myFilePath);
						if (!myFilePathFile.exists()) {
							myFilePathFile.mkdirs();
						}

						downloadFile(url, myFilePath + fileName, dao, chatActivityOnTop,
								otherNickName, "[语音]", userId, fromJID);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (AppConstants.CTYPE_VIDEO.equals(contentType)) {
					dao.setContent("[视频]");
					broadcastMessage(dao, chatActivityOnTop, otherNickName, "[视频]", fromJID);
					saveMessage(dao, userId);
				} else if (AppConstants.CTYPE_CARD.equals(contentType)) {
					dao.setContent("[名片]");
					broadcastMessage(dao, chatActivityOnTop, otherNickName, "[名片]", fromJID);
					saveMessage(dao, userId);
				} else if (AppConstants.CTYPE_LOCATION.equals(contentType)) {
					// oInfo is parsed into name, longitude and latitude, in that order. If parsing
					// fails, the message is still saved with the placeholder label and no
					// coordinates.
					try {
						String oInfo = ResponseParser.getInstance().parseXmlTagValue(
								bodyXml, oInfoKey);
						ArrayList<String> location = ResponseParser.getInstance()
								.parseLocation(oInfo);
						String locationName = location.get(0);
						String longitude = location.get(1);
						String latitude = location.get(2);
						dao.setLocation(locationName);
						dao.setLongitude(longitude);
						dao.setLatitude(latitude);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dao.setContent("[位置]");
					broadcastMessage(dao, chatActivityOnTop, otherNickName, "[位置]", fromJID);
					saveMessage(dao, userId);
				} else if (AppConstants.CTYPE_FILE.equals(contentType)) {
					dao.setCType(contentType);
					try {
						if ("6".equals(contentType)) {
							String oInfo = ResponseParser.getInstance()
									.parseXmlTagValue(bodyXml, oInfoKey);
							ArrayList<String> fileInfo = ResponseParser.getInstance()
									.parseFileInfo(oInfo);
							dao.setContent(oInfo);
							saveMessage(dao, userId);
							broadcastMessage(dao, chatActivityOnTop, otherNickName, fileInfo.get(0), fromJID);
						}
					} catch (Exception e) {

					}
				} else if (AppConstants.CTYPE_MEET.equals(contentType)) {
					// A meet message is saved and broadcast only if the database holds no earlier
					// message from this sender with the same meet id, so a repeat of the same
					// invitation is ignored.
					String meet;
					try {
						meet = ResponseParser.getInstance().parseXmlTagValue(
								bodyXml, oInfoKey);
						JSONObject jsonObject = new JSONObject(meet);
						MeetModel meetModel = MeetModel.getMeetModel(jsonObject);
						BlackDbManager manager=BlackDbManager.getInstance(context);
						int count=manager.getSDCardAllMessageCountByMeet(userId,String.valueOf(meetModel.getMeet_id()));
						if (count <= 0) {
							dao.setContent(meet);
							dao.setMeet_id(String.valueOf(meetModel.getMeet_id()));
							saveMessage(dao, userId);
							broadcastMessage(dao, chatActivityOnTop, otherNickName,"Hi看到你在找玩伴!", fromJID);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Both paths are canonicalised, which resolves ".." segments, and the target must begin with
	 * the base followed by a separator. So the base itself and a sibling such as "rootX/f" next to
	 * "root" are rejected. An IOException also counts as outside.
	 */
	private static boolean isWithinFolder(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The new message is inserted before the unread list is fetched, so the count includes it.
	 * With no unread summary row yet, one is inserted with count "1"; otherwise the count becomes
	 * the number of unread messages, for example "3" when there are three, and the row is updated.
	 * If that list is null or empty, the count on the DAO is left unchanged.
	 */
	private void saveMessage(SDCardMessageDAO dao, String userId) {

		dbManager.insertSDCardAllMessage(dao);
		ArrayList<SDCardMessageDAO> msgs = dbManager.getSDCardAllMessages(
				this.userId, userId, AppConstants.MESSAGE_UNREAD);

		SDCardMessageDAO unread = dbManager.getSDCardUnreadMessage(this.userId,
				userId);
		if (unread == null) {
			dao.setCount("1");
			dbManager.insertSDCardUnreadMessage(dao);
		} else {
			if (msgs != null && msgs.size() != 0) {
				dao.setCount("" + msgs.size());
			}
			dbManager.updateSDCardUnreadMessageFields(dao);
		}

	}

	/**
	 * Posts the stored user id with a fixed login_uuid of "1" to the logout endpoint, signing
	 * userId + "1" the same way reportLogin signs its values. StatusCheckCallBack handles the
	 * reply.
	 */
	private void syncUserInfo() {

		String userId = getSharedPreferences(
				AppConstants.KEY_USER, Context.MODE_PRIVATE).getString("user_id", "");
		AjaxParams params = new AjaxParams();
		try {
			LocationInfo loc = new LocationInfo(
					MediaUtils.getFixedKeyBytes());

			params.put("user_id", loc.encrypt(userId));
			params.put("login_uuid", loc.encrypt("1"));
			String orignMd5 = Md5Util.sign(userId + "1");

			params.put(
					"sign",
					orignMd5.substring(5,
							orignMd5.length() - 5));
			MediaUtils.putCommonParams(loc, params, context);

		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		new FileDownloader().post(ApiUrls.loginOutUrl, params,
				new StatusCheckCallBack(UpService.this));
	}

}
