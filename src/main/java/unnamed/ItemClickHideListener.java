/*
 * Item click listener for the chat list. It calls hintAll on the activity for any tapped row,
 * whatever position or id was tapped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.other.MessageChatActivity;

public class ItemClickHideListener implements AdapterView.OnItemClickListener {

    final MessageChatActivity activity;

    public ItemClickHideListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.hintAll();
    }
}
