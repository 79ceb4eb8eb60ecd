/*
 * Opens FindFriendActionActivity for a tapped attention row whose sn_type is STATUS_1 and whose
 * sub_category is TYPE_1 or TYPE_2. Repeated taps are debounced through the activity's timestamp.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.domain.AttentionDAO;

public class PersonalMessageItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalMessageActivity activity;
    
    public PersonalMessageItemClickListener(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        // Taps within 1000 ms of the last accepted tap are ignored. An accepted tap resets the
        // timestamp, even if it opens nothing.
        if ((currentTime - activity.timestamp) > 1000) {
            activity.timestamp = currentTime;
            if (position > 0) {
                // The list position includes header rows. For example, with one header, position 3
                // maps to showPosition 2. showPosition stays on the activity and is also passed in
                // the intent.
                activity.showPosition = position - activity.mListView.getHeaderViewsCount();
                if (activity.showPosition >= 0 && activity.mShowAttentionLists.size() > activity.showPosition) {
                    AttentionDAO dao = activity.mShowAttentionLists.get(activity.showPosition);
                    String sn_type = dao.getSn_type();
                    String sub_category = dao.getSub_category();
                    if (Constants.STATUS_1.equals(sn_type) && (Constants.TYPE_1.equals(sub_category) || Constants.TYPE_2.equals(sub_category))) {
                        Intent intent = new Intent(activity, FindFriendActionActivity.class);
                        intent.putExtra("AttentionDAO", dao);
                        intent.putExtra("showPosition", activity.showPosition);
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }
}
