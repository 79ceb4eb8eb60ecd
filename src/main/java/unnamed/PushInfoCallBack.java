/*
 * Finishes delivering a chat message whose sender was not a known contact. The profile request's
 * JSON reply is parsed, and when its return code equals SUCCESS_CODE, the sender's nickname,
 * avatar URL and sinaV flag go with the message to the service for dispatch. The constructor
 * captures the message context so it is still at hand when the reply arrives.
 */
package unnamed;

import com.prilatia.up.domain.PersonalMessageDAO;
import com.prilatia.up.xmpp.UpService;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取消息发送者资料后推送消息
 * 
 */
public class PushInfoCallBack extends AjaxCallBack<Object> {
	final UpService service;
	final String userId;
	final String fromJid;
	final Message message;
	final String content;
	final String biztype;
	final boolean encrypted;
	final String type;
	final String rawXml;

	public PushInfoCallBack(UpService service, String userId, 
			String fromJid, Message message, String content, String biztype, 
			boolean encrypted, String type, String rawXml)
	{
		super();
		this.service = service;
		this.userId = userId;
		this.fromJid = fromJid;
		this.message = message;
		this.content = content;
		this.biztype = biztype;
		this.encrypted = encrypted;
		this.type = type;
		this.rawXml = rawXml;
	}


	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String response = t.toString();
		JSONObject responseJSONObject;
		try {
			responseJSONObject = new JSONObject(response);
			// The parser returns the code at index 0 and the message text at index 1.
			ArrayList<Object> codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(responseJSONObject);
			int returnCode = (Integer)codeAndMsg.get(0);
			String returnMsg = (String)codeAndMsg.get(1);
			if (returnCode == Constants.SUCCESS_CODE) {
				PersonalMessageDAO userInfo = JsonResponseParser.getInstance().parsePersonalMessage(responseJSONObject);
				String follow_type = userInfo.getFollow_type();
				//判断最终推送结果
				if (Constants.FLAG_BIT_16 == (UpService.getFlag(service)&Constants.FLAG_BIT_16) || Constants.ON_STATE.equals(follow_type)) {
					UpService.dispatchIncomingMessage(service, userInfo.getIs_sina_v(), this.userId, this.fromJid, this.message, userInfo.getNick_name(), userInfo.getHead_img_url(), this.content, this.biztype, this.encrypted, this.type, this.rawXml);
				}
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
