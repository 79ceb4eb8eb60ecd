/*
 * Opens FindPlaymatesActivity for the clicked meet, passing the MeetModel as the meetModel extra,
 * then finishes MyActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.FindPlaymatesActivity;
import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.domain.MeetModel;

public class FindPlaymatesClickListener implements View.OnClickListener {
    final MyActivity.MeetAdapter holder;
    final MeetModel meetModel;

    public FindPlaymatesClickListener(MyActivity.MeetAdapter holder, MeetModel meetModel) {
        this.holder = holder;
        this.meetModel = meetModel;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.myActivity, FindPlaymatesActivity.class);
        intent.putExtra("meetModel", meetModel);
        holder.myActivity.startActivity(intent);
        // Finishing after the start means Back from the new screen does not return to this
        // MyActivity.
        holder.myActivity.finish();
    }
}
