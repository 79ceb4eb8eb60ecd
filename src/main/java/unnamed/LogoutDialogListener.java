/*
 * Handles the logout dialog for whichever button is pressed, since the index is ignored. It opens
 * the login list screen and then asks the application to finish all activities it tracks.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.init.LoginListActivity;

public class LogoutDialogListener implements android.content.DialogInterface.OnClickListener {

  final BaseActivity activity;

  public LogoutDialogListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialoginterface, int i) {
    Intent intent = new Intent(activity.getApplicationContext(), LoginListActivity.class);
    activity.startActivity(intent);
    UPApplication.getInstance().finishAllActivities();
  }
}
