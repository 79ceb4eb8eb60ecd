/*
 * Applies upload and recording results to the chat activity on the handler's thread. Message 3
 * carries a five-item list for a finished upload and message 4 a three-item list for a failed one.
 * The layouts of both lists match those that ChatSendTask builds. Either message ends in update
 * for the message row, with level 0 on success and level 1 on failure. Message 1 redraws the
 * recording time and the dialog image, and message 5 shows the view-pager layout.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.domain.SDCardMessageDAO;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ChatMessageHandler extends Handler {

    final MessageChatActivity activity;

    public ChatMessageHandler(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                activity.viewpageLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Items are read by index, so the order must match the sender: response, content
                // path, message record, position, row.
                ArrayList payload = (ArrayList<Object>) msg.obj;
                String response = (String) payload.get(0);
                String initpath = (String) payload.get(1);
                SDCardMessageDAO sdCardMsgDAO = (SDCardMessageDAO) payload.get(2);
                int position = (Integer) payload.get(3);
                int row =    (Integer) payload.get(4);

                JSONObject json;
                // Level 0 survives only if parsing and sending both finish without throwing.
                int level = Constants.LEVEL_INT_0;
                try {
                    json = new JSONObject(response);
                    JSONObject data = json.getJSONObject("data");
                    String type = data.getString("chat_type");

                    JSONObject fileJson = data.getJSONObject("file");
                    String path = null;
                    // If the file object has several keys, path ends up holding the value of the
                    // last key the iterator returns; with no keys it stays null.
                    Iterator iter = fileJson.keys();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        path = fileJson.getString(key);
                    }
                    // The recording length is copied onto the activity before sendMessageChat
                    // runs.
                    activity.recodeTime = sdCardMsgDAO.getLength();
                    activity.sendMessageChat(path, type, sdCardMsgDAO);
                } catch (Exception e) {
                    e.printStackTrace();
                    level = Constants.LEVEL_INT_1;
                }
                // Runs even when parsing or sending above throws; the row then gets
                // LEVEL_INT_1 instead of LEVEL_INT_0.
                activity.update(sdCardMsgDAO, position,row, level);
                break;
            case 4:
                ArrayList failurePayload = (ArrayList<Object>) msg.obj;
                SDCardMessageDAO failedDao = (SDCardMessageDAO) failurePayload.get(0);
                int failedPosition = (Integer) failurePayload.get(1);
                int failedRow = (Integer) failurePayload.get(2);
                // A failure needs no parsing, so the row goes straight to level 1.
                activity.update(failedDao, failedPosition,failedRow, Constants.LEVEL_INT_1);

                break;
            case 1:
                // The cast drops the fraction: 7.8 seconds shows 07'' and 12.4 seconds shows 12''.
                int seconds = (int) activity.recodeTime;
                if (seconds < 10) {
                    activity.mTimeText.setText("0" + String.valueOf(seconds) + "''");
                } else {
                    activity.mTimeText.setText(String.valueOf(seconds) + "''");
                }
                activity.setDialogImage();
                break;
        
        }
        
    }
}
