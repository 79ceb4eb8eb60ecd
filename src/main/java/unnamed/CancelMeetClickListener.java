/*
 * Click handler that passes its MeetModel to the owning MyActivity's requestCancle, reached
 * through the adapter's myActivity field. The clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.domain.MeetModel;

public class CancelMeetClickListener implements View.OnClickListener {
    final MyActivity.MeetAdapter holder;
    final MeetModel meetModel;

    public CancelMeetClickListener(MyActivity.MeetAdapter holder, MeetModel meetModel) {
        this.holder = holder;
        this.meetModel = meetModel;
    }

    @Override
    public void onClick(View view) {
        holder.myActivity.requestCancle(meetModel);
    }
}
