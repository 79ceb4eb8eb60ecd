/*
 * Click listener that opens PersonalMessageActivity for the user behind a meet row, passing the
 * target id and nickname as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.RecommendActivityActivity;
import com.prilatia.up.domain.MeetModel;

public class MessageClickListener implements View.OnClickListener {
	final RecommendActivityActivity.MeetListAdapter adapter;
	final MeetModel meet;

	public MessageClickListener(RecommendActivityActivity.MeetListAdapter adapter, MeetModel meet) {
		this.adapter = adapter;
		this.meet = meet;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				PersonalMessageActivity.class);
		// Concatenating with "" stores the id as a String extra whatever numeric type getUser_id
		// returns.
		intent.putExtra("targetId", meet.getUser_id() + "");
		intent.putExtra("nickName", meet.getNick_name());
		adapter.activity.startActivity(intent);
	}
}
