/*
 * Uploads one chat file in the background and reports the outcome to the chat activity's handler.
 * It first builds the request body: the user id is AES-encrypted under fixed key bytes, a trimmed
 * signature is added, and the chat type and common parameters follow. It then posts the file with
 * HttpUploader. It sends exactly one message: what 3 with response, content, record, position and
 * row on a non-null response, or what 4 with record, position and row otherwise.
 */
package unnamed;

import android.os.Message;

import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.domain.SDCardMessageDAO;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatSendTask implements Runnable {

    final MessageChatActivity activity;
    final String content;
    final String chatType;
    final SDCardMessageDAO dao;
    final int position;
    final int row;

    public ChatSendTask(MessageChatActivity activity, String content,
                        String chatType, SDCardMessageDAO dao, int position, int row) {
        this.activity = activity;
        this.content = content;
        this.chatType = chatType;
        this.dao = dao;
        this.position = position;
        this.row=row;
    }

    public void run() {
        // If encryption or signing throws below, the error is printed and the upload still runs
        // with whatever entries were put before the failure.
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        ArrayList<String> imgFilesList = new ArrayList<String>();
        imgFilesList.add(content);
        try {
            AesCipher aes = new AesCipher(
                    CommonUtils.getFixedKeyBytes());
            bodyParams
                    .put("user_id", aes.encrypt(activity.myUserId));
            bodyParams.put(
                    "login_uuid",
                    aes.encrypt(activity.myUserId));
            String sign = SignUtils
                    .sign(activity.myUserId
                            + activity.myUserId);
            // Drops five characters from each end of the signature; a 32-character signature
            // leaves 22. A signature shorter than ten characters makes substring throw, which the
            // catch below prints.
            bodyParams.put("sign",
                    sign.substring(5, sign.length() - 5));
            bodyParams.put("chat", "chat");
            bodyParams.put("chat_type", chatType);
            CommonUtils.putCommonParams(aes, bodyParams, activity);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        String response;
        // The message is obtained before the upload, so each path below, including the exception
        // path, fills and sends this same message.
        Message msg = activity.myHandler.obtainMessage();
        try {
            int actWidth = CommonUtils.getScreenWidth(activity);
            int actHeight = CommonUtils.getScreenHeight(activity);
            // The list holds only content, so exactly one file is posted, together with the screen
            // width and height.
            response = HttpUploader.postFiles(imgFilesList,
                    ApiConfig.upChatUrl, bodyParams, null,
                    actWidth, actHeight, null);
            // A null response is reported like an exception, as what 4 with three items.
            if (response == null) {
                ArrayList<Object> arrayList = new ArrayList<Object>();
                arrayList.add(dao);
                arrayList.add(position);
                arrayList.add(row);
                msg.obj = arrayList;
                msg.what = 4;
            } else {
                ArrayList<Object> arrayList = new ArrayList<Object>();
                arrayList.add(response);
                arrayList.add(content);
                arrayList.add(dao);
                arrayList.add(position);
                arrayList.add(row);
                msg.obj = arrayList;
                msg.what = 3;

            }
        } catch (Exception e) {
            ArrayList<Object> arrayList = new ArrayList<Object>();
            arrayList.add(dao);
            arrayList.add(position);
            arrayList.add(row);
            msg.obj = arrayList;
            msg.what = 4;
        }
        // Sent on every path, so the handler always receives one result per run.
        activity.myHandler.sendMessage(msg);
    }
}
