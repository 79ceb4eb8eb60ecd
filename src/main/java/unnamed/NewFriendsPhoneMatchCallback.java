package unnamed;

import com.prilatia.up.activity.me.NewFriendsActivity;
import com.prilatia.up.domain.FriendsModel;

import java.util.List;

/**
 * The phone book matched on the new friends screen: the phone counts as bound from now on, and
 * the UP users found among the contacts are shown in the list.
 */
public class NewFriendsPhoneMatchCallback implements ContactUploader.FriendsCallback {
	final NewFriendsActivity activity;

	public NewFriendsPhoneMatchCallback(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFriendsLoaded(List<FriendsModel> friends) {
		activity.bindingPhone(true);
		activity.list.clear();
		activity.list.addAll(friends);
		activity.mAdapter.notifyDataSetChanged();
	}
}
