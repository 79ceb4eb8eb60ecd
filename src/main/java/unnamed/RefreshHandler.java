/*
 * On message 1, dismisses the loading dialog. When mLists is non-null, it also puts a fresh
 * AtListAdapter over the list on the list view. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.other.EachAttentionActivity;

public class RefreshHandler extends Handler {
	final EachAttentionActivity activity;

	public RefreshHandler(EachAttentionActivity activity) {
		super();
		this.activity = activity;
		}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.dialog.dismiss();
			if (activity.mLists != null) {
				activity.mAdapter = new AtListAdapter(activity, activity.mLists, activity.mOpenTag, 1);
				activity.listview.setAdapter(activity.mAdapter);
				}
			break;
			}
	}
}
