/*
 * Opens PersonalMessageActivity for the user in a MeetModel when the bound view is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.domain.MeetModel;

public class ChatClickListener implements View.OnClickListener {
    final MyActivity.MeetAdapter holder;
    final MeetModel meetModel;

    public ChatClickListener(MyActivity.MeetAdapter holder, MeetModel meetModel) {
        this.holder = holder;
        this.meetModel = meetModel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.myActivity, PersonalMessageActivity.class);
        // Concatenating with an empty string turns the user id into a String extra whatever its
        // type, so the receiver can read targetId as text.
        intent.putExtra("targetId", "" + meetModel.getUser_id());
        intent.putExtra("nickName", meetModel.getNick_name());
        holder.myActivity.startActivity(intent);
    }
}
