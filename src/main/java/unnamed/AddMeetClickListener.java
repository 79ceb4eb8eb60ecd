/*
 * Click listener for one meet row that reaches the activity through the adapter and calls
 * requestAddMeetUser for this meet with type "1".
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.RecommendActivityActivity;
import com.prilatia.up.domain.MeetModel;

public class AddMeetClickListener implements View.OnClickListener {
	final RecommendActivityActivity.MeetListAdapter adapter;
	final MeetModel meet;

	public AddMeetClickListener(RecommendActivityActivity.MeetListAdapter adapter, MeetModel meet) {
		this.adapter = adapter;
		this.meet = meet;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.requestAddMeetUser(meet, "1");
	}
}
