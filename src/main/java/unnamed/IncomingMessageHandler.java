/*
 * Runs on the given looper and handles what the service posts to it: what 1 carries an XMPP
 * Message, what 2 starts a login check. For a message it reloads the push settings and drops a
 * message whose key was already seen. It then branches on the message type. Normal messages are
 * routed by their biztype property to red-dot flags, broadcasts, blacklist rows or notifications.
 * Chat messages from senders that are not blocked are handed to the service for dispatch, either
 * at once or after a user-info request.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.activity.other.MyDialogActivity;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.GetAllFriendList;
import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.XMPPCommendDAO;
import com.prilatia.up.xmpp.UpService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smack.packet.PacketExtension;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 处理收到的消息
 * 
 */
public class IncomingMessageHandler extends Handler {
	
	final UpService service;
	
	public IncomingMessageHandler(UpService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			// Settings are re-read for every message, so values saved to preferences apply from
			// the next message on; the db manager must be set here before any branch below uses
			// it.
			UpService.setDbManager(service, BlackDbManager.getInstance(UpService.getContext(service)));
			UpService.setSourceType(service, UpService.getPrefs(service).getString("is_push_direct_msg", ""));
			UpService.setSendType(service, UpService.getPrefs(service).getString("is_push_msg", ""));
			UpService.setLastInfo(service, UpService.getPrefs(service).getString("is_push_remindMe_msg", ""));
			UpService.setDeviceToken(service, UpService.getPrefs(service).getString("is_push_nearby_msg", ""));
			UpService.setFlag(service, UpService.getPrefs(service).getInt("apns_push_type", -1));
			Message message = (Message) msg.obj;
			try {
				// The string parsed out of the message XML is the duplicate key. If parsing
				// throws, the check is skipped and the message is processed anyway.
				String rawXml = JsonResponseParser.getInstance().parseXmlMessageAttr(message.toString());
				//判断该消息是否已接受
				Boolean hasMessageId = false;
				if (UpService.getMessageIds().contains(rawXml)) {
					hasMessageId = true;
				}
				if (!hasMessageId) {
					UpService.getMessageIds().add(rawXml);
				}
				else {
					// A repeated key leaves the whole switch, so a redelivered message is ignored.
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Memory is bounded by dropping every stored key once more than 100 are held, so
			// duplicates are detected only among keys added since the last clear.
			if (UpService.getMessageIds().size() > 100) {
				UpService.getMessageIds().clear();
			}
			String from = message.getFrom();
			String chatContent = message.getBody();
			String type = message.getType().name();
			if (Constants.NORMAL_TYPE.equals(type)) {
				String biztype = (String) JivePropertiesManager.getProperty(message, "biztype");
				
				//获取notice类型消息，并处理
				Collection<PacketExtension> packetExtensions = message.getExtensions();
				// Red-dot messages (1701, 1702, 1601) that carry a delay extension, marking
				// delayed delivery, return at once without any flag or broadcast.
				for (PacketExtension packetExtension : packetExtensions) {
					//带延迟标记的红点类消息不处理
					if (packetExtension.getElementName().equals("delay") && (Constants.CODE_1701.equals(biztype) || 
							 Constants.CODE_1702.equals(biztype) || Constants.CODE_1601.equals(biztype)))
							 return;
				}
				// Sets the NewFriend flag, broadcasts, then notifies with the JSON content field.
				// If the body has no such field, the exception is logged and control falls through
				// to the 2200 check.
				if (Constants.CODE_1201.equals(biztype)) {
					//通讯录红点
					SharedPreferences preferences = UpService.getContext(service).getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("NewFriend", true);
					editor.commit();
					//传递广播实现消息反馈
					Intent broadCastIntent = new Intent();  
					broadCastIntent.setAction(Constants.NEW_FRIEND_MESSAGE_ACTION);
					service.sendBroadcast(broadCastIntent);
					try	{
						JSONObject json = new JSONObject(chatContent);
						String content = json.getString("content");
						UpService.notifyComment(service, "uper", content, null, biztype, null, null);
						break;
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//黑名单消息处理
				else if (Constants.CODE_1202.equals(biztype)) {
					// The body is read as a one-character status, one separator character, then
					// the friend id; e.g. "1,12345" gives status "1" and id "12345".
					String status = chatContent.substring(0, 1);
					String friend_uid = chatContent.substring(2, chatContent.length());
					if (UpService.getDbManager(service).getBlack(UpService.getUserId(service), friend_uid) == null) {
						UpService.getDbManager(service).insertBlack(UpService.getUserId(service), friend_uid, status, Constants.FLAG_1_D);
					}
					else {
						UpService.getDbManager(service).updateBlack(UpService.getUserId(service), friend_uid, status, Constants.FLAG_1_D);
					}
				}
				//关注页红点
				else if (Constants.CODE_1601.equals(biztype)) {
					SharedPreferences preferences = UpService.getContext(service).getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasRed", true);
					editor.commit();
					Intent broadCastIntent = new Intent();  
					broadCastIntent.setAction(Constants.ATTENTION_MESSAGE_ACTION);
					service.sendBroadcast(broadCastIntent);
					break;
				}
				//附近页红点
				else if (Constants.CODE_1701.equals(biztype) || Constants.CODE_1702.equals(biztype)) {				
					Intent broadCastIntent2 = new Intent();
					ArrayList<String> shareContentList = JsonResponseParser.getInstance().parseShareContent(chatContent);
					broadCastIntent2.setAction(Constants.NEARBY_MESSAGE_ACTION);
					if (Constants.CODE_1701.equals(biztype)) {
						broadCastIntent2.putExtra(Constants.CODE_1701, shareContentList);
					}
					service.sendBroadcast(broadCastIntent2);
					// The sender id is the part of the from JID between index 6 and the first "@";
					// e.g. "abcdef42@host/res" yields "42".
					shareContentList.add(from.substring(6, from.indexOf("@")));
					// Notifies only when the value loaded from is_push_nearby_msg equals
					// REPLY_1_B.
					if (UpService.getDeviceToken(service).equals(Constants.REPLY_1_B)) {
						UpService.notifyComment(service, "uper", shareContentList.get(0), Constants.NORMAL_TYPE, biztype, shareContentList, null);
					}
					// Only 1701 also sets hasRed and sends the attention broadcast, as a 1601
					// message does.
					if (Constants.CODE_1701.equals(biztype)) {
						//附近红点
						SharedPreferences preferences = UpService.getContext(service).getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("hasRed", true);
						editor.commit();
						//传递广播实现消息反馈
						Intent broadCastIntent = new Intent();  
						broadCastIntent.setAction(Constants.ATTENTION_MESSAGE_ACTION);
						service.sendBroadcast(broadCastIntent);
					}
					break;
				}
				//遇见页匹配通知
				else if (Constants.CODE_1703.equals(biztype)) {
					//传递广播实现消息反馈
					MeetModel meetModel = null;
					try {
						JSONObject json = new JSONObject(chatContent);
						meetModel = MeetModel.getMeetModel(json);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Intent broadCastIntent = new Intent();  
					broadCastIntent.setAction(Constants.FIND_FRIEND_MESSAGE_ACTION);
					broadCastIntent.putExtra(Constants.CODE_1703, meetModel);
					service.sendBroadcast(broadCastIntent);
					if (UpService.getDeviceToken(service).equals(Constants.REPLY_1_B) && meetModel != null) {
						UpService.notifyMeet(service, biztype, "uper", meetModel);
					}
				}
				//附近页新的评论红点
				else if (Constants.CODE_1704.equals(biztype)) {
					// A dialog activity is started from the service, which needs
					// FLAG_ACTIVITY_NEW_TASK because there is no calling activity. Otherwise a
					// notification is posted.
					if (UpService.checkAppOnTop(service)) {
						Intent intent = new Intent(UpService.getContext(service), MyDialogActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						intent.putExtra("message", chatContent);
						service.startActivity(intent);
					} 
					else {
						UpService.postMyNotification(service, chatContent);
					}
					NearbyActivity.getInstance();
					break;
				}
				//杂志通知
				else if (Constants.CODE_1901.equals(biztype)) {
					SharedPreferences preferences = UpService.getContext(service).getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("hasMagazinedRed", true);
					editor.commit();
					Intent broadCastIntent = new Intent();  
					broadCastIntent.setAction(Constants.NEW_MAGAZINE_ACTION);
					service.sendBroadcast(broadCastIntent);
				}
				
				//指令消息处理
				if (Constants.CODE_2200.equals(biztype)) {
					try {
						XMPPCommendDAO xmppCommendDAO = JsonResponseParser.getInstance().parseXmppCommend(UpService.getUserId(service), chatContent, service.getBaseContext());
						UpService.notifyCommand(service, chatContent, xmppCommendDAO, type, biztype);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			
			if (Constants.CHAT_TYPE.equals(type)) {
				// A msg_need_encode value of "1" selects which tag key reads the chat type from
				// the message XML.
				String encryption = UpService.getContext(service).getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE).getString("msg_need_encode", "");
				String fromUserId = from.substring(6, from.indexOf("@"));
				//黑名单消息处理
				Boolean isBlackListAccount = false;
				BlackDAO blackDAO = UpService.getDbManager(service).getBlack(UpService.getUserId(service), fromUserId);
					// Only a row whose black value equals FLAG_1_C blocks the sender; any other
					// value lets the message through.
					if (blackDAO != null && Constants.FLAG_1_C.equals(blackDAO.getBlack())) {
						isBlackListAccount = true;
					}
				if (isBlackListAccount) {
					break;
				}
				//是否显示推送
				boolean isAppOnTop = UpService.checkChatOnTop(service);
				String originMessage = message.toString();
				//消息内容解析
				String chatType = null;
				try {
					if ("1".equals(encryption)) {
						chatType = JsonResponseParser.getInstance().parseXmlTagValue(message.toString(), UpService.getChatTypeKey(service));
					}
					else {
						chatType = JsonResponseParser.getInstance().parseXmlTagValue(message.toString(), UpService.getCTypeKey(service));
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				//根据fromUserid判断数据库是否有消息发送者的信息
				String sinaV = null;
				String memoname = null;
				String headImgUrl = null;
				String followType = null;
				//判断账号是否存在
				String userId = fromUserId;
				ArrayList<GetAllFriendList> accounts = DatabaseManager.getInstance(UpService.getContext(service)).getContacts(UpService.getUserId(service));
				if (accounts != null) {
					for (int i = 0; i < accounts.size(); i++) {
						String account = accounts.get(i).getUser_id();
						if (userId.equals(account)) {
							memoname = accounts.get(i).getNick_name();
							headImgUrl = accounts.get(i).getHead_img_url();
							sinaV = accounts.get(i).getIs_sina_v();
							followType = accounts.get(i).getFollow_type();
							break;
						}
					}
				}
				//账号已存在，则直接广播消息
				if (headImgUrl != null) {
					//推送设置允许或已关注时才处理
					if (Constants.FLAG_BIT_16 == (UpService.getFlag(service)&Constants.FLAG_BIT_16) || Constants.ON_STATE.equals(followType)) {
						UpService.dispatchIncomingMessage(service, sinaV, userId, from, message, memoname, headImgUrl, chatType, chatContent, isAppOnTop, type, originMessage);
					}
				}
				//账号不存在，则先获取对方信息，再广播消息
				else {
					service.requestUserInfo(userId, from, message, chatType, chatContent, isAppOnTop, type, originMessage);
				}
				break;
			}
			
			break;
		case 2:
			// A what 2 message only starts the service's login check.
			UpService.requestLoginCheck(service);
			break;

		default:
			break;
		}

	}

}
