/*
 * Listens for three broadcast actions for a BaseActivity and updates its notice bar. A nearby
 * message fills the bar from a string list and sets tag 0. A find-friend message fills it from a
 * MeetModel and sets tag 1. A login action asks the activity to log in and fetch its uuid. Each
 * notice shown also starts a new thread that holds this receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.domain.MeetModel;

import java.util.ArrayList;

public class MeetBroadcastReceiver extends BroadcastReceiver {

  final BaseActivity activity;

  public MeetBroadcastReceiver(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Constants.NEARBY_MESSAGE_ACTION.equals(action)) {
      // The list under key 1701 must hold at least five entries, in the order name, age, user id,
      // sender id, category id; only a missing or empty list is skipped.
      ArrayList infos = intent.getStringArrayListExtra("1701");
      if (infos != null && infos.size() != 0) {
        activity.tag = 0;
        activity.layout.setVisibility(View.VISIBLE);
        String name = (String) infos.get(0);
        String age = (String) infos.get(1);
        String userId = (String) infos.get(2);
        String sendid = (String) infos.get(3);
        String categoryId = (String) infos.get(4);
        activity.sn_id = userId;
        activity.sendUserId = sendid;
        activity.sub_category = categoryId;
        activity.nameText.setText(name);
        (new Thread(new NearbyNoticeRunnable(this))).start();
      }
    } else if (Constants.LOGIN_ACTION.equals(action)) {
      activity.LoginAndGetUUID();
    } else if (Constants.FIND_FRIEND_MESSAGE_ACTION.equals(action)) {
      activity.model = (MeetModel) intent.getSerializableExtra(Constants.CODE_1703);
      // A missing model leaves the bar and tag unchanged.
      if (activity.model != null) {
        activity.tag = 1;
        activity.layout.setVisibility(View.VISIBLE);
        String content = activity.model.getContent();
        String distance = String.valueOf(activity.model.getDistance());
        activity.nameText.setText(content);
        (new Thread(new MeetNoticeRunnable(this))).start();
      }
    }
  }
}
