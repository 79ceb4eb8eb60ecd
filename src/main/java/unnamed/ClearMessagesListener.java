/*
 * Confirms a "clear all" dialog on MessageActivity. mTag picks the tab: 1 wipes system notices, 2
 * wipes private chats, both from storage and from the on-screen list. sendCanleCount is called
 * afterwards.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.activity.main.MessageActivity;

public class ClearMessagesListener implements DialogInterface.OnClickListener {
    final MessageActivity activity;

    public ClearMessagesListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Each branch resets its tab label to the bare name, dropping the count suffix, and shows
        // the layout that is used when that list is empty.
        if (activity.mTag == 1) {

            activity.messageRadio.setText("消息");
            activity.updbService.deleteXMPPCommends(activity.myUserId);
            activity.mAdapter.setData(null);
            if (null != activity.sysLists) {
                activity.sysLists.clear();
            }

            activity.privateLayout.setVisibility(View.GONE);
            activity.systemLayout.setVisibility(View.VISIBLE);
        } else if (activity.mTag == 2) {
            activity.mPrivateRadio.setText("私信");
            // 清空聊天列表的未读信息
            DatabaseManager.getInstance(activity).deleteSDCardAllMessagesByUser(
                    activity.myUserId);
            DatabaseManager.getInstance(activity).deleteSDCardUnreadMessagesByUser(activity.myUserId);

            activity.mSecrenAdapter.setMessages(null);

            // Database rows are not the only data removed: the per-user message folder is emptied
            // too. For user 42 the path is ROOT_DIR followed by "42Message/".
            String path = Constants.ROOT_DIR + activity.myUserId + "Message/";
            CommonUtils.deleteDirectoryContents(path);

            if (null != activity.secrenLists) {
                activity.secrenLists.clear();
            }

            activity.privateLayout.setVisibility(View.VISIBLE);
            activity.systemLayout.setVisibility(View.GONE);
        }
        // This also runs when mTag is neither 1 nor 2, and in that case nothing else is cleared.
        activity.sendCanleCount();
    }
}
