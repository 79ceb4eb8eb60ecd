package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.me.BundlePhoneActivity;
import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * The button of the empty new friends list, shown while no phone is bound: opens phone binding,
 * whose result (request 100) asks for the contacts.
 */
public class EmptyButtonListener implements View.OnClickListener {
	final NewFriendsActivity activity;

	public EmptyButtonListener(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BundlePhoneActivity.class);
		activity.startActivityForResult(intent, 100);
	}
}
