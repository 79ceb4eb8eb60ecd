/*
 * Sends a chat item once the user confirms in the dialog. It dismisses the dialog, stops if the
 * activity reports isBlack, and then branches on action. Text or null goes straight to
 * sendMessageChat, modes 1 and 2 are added to the list with refrashAdapter and uploaded with
 * Upchat, and mode 6 sends a name or value derived from path.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.domain.SDCardMessageDAO;

public class SendOptionClickListener implements DialogInterface.OnClickListener {

    final MessageChatActivity activity;
    final String action;
    final String path;
    final int duration;
    final int mode;

    public SendOptionClickListener(MessageChatActivity activity,
                                   String action, String path, int duration, int mode) {
        this.activity = activity;
        this.action = action;
        this.path = path;
        this.duration = duration;
        this.mode = mode;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.isBlack()) {
            return;
        }
        // A null action is handled as MODE_0; an action that matches none of the modes does
        // nothing after the dismiss.
        if (action == null
                || Constants.MODE_0.equals(action)) {
            activity.sendMessageChat(path, Constants.MODE_0, null);
        } else if (Constants.MODE_1.equals(action)) {
            SDCardMessageDAO dao2 = activity.refrashAdapter(path, Constants.MODE_1);
            activity.Upchat(path, dao2, 0, 0, Constants.MODE_1);
        } else if (Constants.MODE_2.equals(action)) {
            // For mode 2 the duration is stored in recodeTime before the record is built and
            // uploaded.
            activity.recodeTime = duration;
            SDCardMessageDAO dao2 = activity.refrashAdapter(path, Constants.MODE_2);
            activity.Upchat(path, dao2, 0, 0, Constants.MODE_2);
        } else if (Constants.MODE_6.equals(action)) {
            // With MODE_INT_1 the part after the last slash is sent, so a/b/c.png gives c.png; a
            // path with no slash is sent whole.
            if (Constants.MODE_INT_1 == mode) {
                try {
                    String xxx = path.substring(
                            path.lastIndexOf("/") + 1, path.length());
                    activity.sendMessageChat(xxx, Constants.MODE_6, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Otherwise path is parsed by JsonResponseParser and the item at index 1 is
                    // sent. If anything in the try throws, it is printed and nothing is sent.
                    String tokenUrl = (String) JsonResponseParser.getInstance()
                            .parseFileInfo(path).get(1);
                    activity.sendMessageChat(tokenUrl, Constants.MODE_6, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
