/*
 * Handles the swipe-menu delete on MessageActivity's list. mTag 2 selects the private chat list;
 * any other value selects the system notice list. The item is deleted from the database and from
 * the in-memory list and adapter. The list is then reloaded from the database, unread items are
 * recounted for the tab label, and the empty layout is shown when nothing remains. sendCanleCount
 * is called last.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prilatia.up.activity.main.MessageActivity;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.domain.XMPPCommendDAO;

public class MessageDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MessageActivity activity;

    public MessageDeleteListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int aPosition, SwipeMenu aMenu, int aIndex) {
        int position = aPosition;
        int count = 0;
        if (activity.mTag == 2) {
            Prefetcher.prefetchWithTag(activity, "私信页删除按钮点击量");
            // The row's user id has to be read before remove, because removing it shifts the later
            // rows down.
            String userId = activity.secrenLists.get(position).getUser_id();
            activity.updbService.deleteSDCardAllMessageByUser(
                    activity.myUserId, userId);
            activity.updbService
                    .deleteSDCardUnreadMessageByUser(activity.myUserId, userId);
            activity.secrenLists.remove(position);
            activity.mSecrenAdapter.setMessages(activity.secrenLists);

            // The count comes from the reloaded unread list, not the trimmed one. Each entry's
            // count string is added and blank ones are skipped, so counts "2", "", "3" give 5 and
            // the label "私信(5)".
            activity.secrenLists = activity.updbService
                    .getSDCardUnreadMessages(activity.myUserId);
            if (activity.secrenLists != null && activity.secrenLists.size() > 0) {
                for(int i=0;i<activity.secrenLists.size();i++){
                    String countStr = activity.secrenLists.get(i).getCount();
                    if (!StringUtils.isEmpty(countStr)) {
                        count += Integer.parseInt(countStr);
                    }
                }
            }
            // With nothing unread, the label drops its bracket and reads just "私信".
            if (count > 0) {
                activity.mPrivateRadio.setText("私信(" + count + ")");
            } else {
                activity.mPrivateRadio.setText("私信");
            }

            if (activity.secrenLists.size() == 0) {
                activity.privateLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Prefetcher.prefetchWithTag(activity, "消息页删除按钮点击量");
            // the system message list is shown in reverse order
            position = activity.sysLists.size() - position - 1;
            String userId = activity.sysLists.get(position).getUser_id();
            String uuid = activity.sysLists.get(position).getUuid();
            activity.updbService.deleteXMPPCommend(activity.myUserId, userId,
                    uuid);
            activity.sysLists.remove(position);
            activity.mAdapter.setData(activity.sysLists);
            // In this branch each entry whose isLook is FLAG_1 adds one to the count. The private
            // branch instead adds a stored count per entry.
            activity.sysLists = activity.updbService.getXMPPCommendsByUserId(activity.myUserId);
            if (activity.sysLists != null && activity.sysLists.size() > 0) {
                for (int i = 0; i < activity.sysLists.size(); i++) {
                    String isLook = activity.sysLists.get(i).getIsLook();
                    if (Constants.FLAG_1.equals(isLook)) {
                        count++;
                    }
                }
            }

            if (count > 0) {
                activity.messageRadio.setText("消息(" + count + ")");
            } else {
                activity.messageRadio.setText("消息");
            }

            if (activity.sysLists.size() == 0) {
                activity.systemLayout.setVisibility(View.VISIBLE);
            }
        }
        activity.sendCanleCount();
        return false;
    }

}
