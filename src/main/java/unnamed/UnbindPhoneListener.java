package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * Confirms unbinding the phone book: sends the cancel-binding request with type "4", the phone.
 */
public class UnbindPhoneListener implements DialogInterface.OnClickListener {
	final NewFriendsActivity activity;

	public UnbindPhoneListener(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestCancelBindingsns("4");
	}
}
