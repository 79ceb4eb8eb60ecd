/*
 * Applies ATTENTION_RETURN_ACTION broadcasts, such as those sent by FollowAttentionCallBack, to
 * the fragment's master list. Every HotDAO whose user id, as a string, equals the userId extra
 * gets the new follow type. The fragment is then asked to refresh that row's icon, given the
 * visible range.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.fragment.FindMasterFragment;

public class FollowStatusReceiver extends BroadcastReceiver {

    final FindMasterFragment fragment;

    public FollowStatusReceiver(FindMasterFragment findmasterfragment)
    {
        super();
        fragment = findmasterfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(Constants.ATTENTION_RETURN_ACTION.equals(action))
        {
            String attention = intent.getStringExtra("attention");
            String userId = intent.getStringExtra("userId");
            // Nothing happens when the list is null or empty, or when the attention extra is
            // missing.
            if(FindMasterFragment.getMasterList(fragment) != null && FindMasterFragment.getMasterList(fragment).size() > 0 && attention != null)
            {
                // Visible rows become data indexes by subtracting the header count; for example,
                // first visible position 3 with one header gives i = 2.
                int i = FindMasterFragment.getListView(fragment).getFirstVisiblePosition() - FindMasterFragment.getListView(fragment).getHeaderViewsCount();
                int j = FindMasterFragment.getListView(fragment).getLastVisiblePosition() - FindMasterFragment.getListView(fragment).getHeaderViewsCount();
                for(int k = 0; k < FindMasterFragment.getMasterList(fragment).size(); k++)
                {
                    HotDAO hot = (HotDAO)FindMasterFragment.getMasterList(fragment).get(k);
                    if(("" + hot.getUser_id()).equals(userId))
                    {
                        hot.setFollow_type(attention);
                        FindMasterFragment.callUpdateFollowIcon(fragment, i, j, k, hot);
                    }
                }

            }
        }
    }
}
