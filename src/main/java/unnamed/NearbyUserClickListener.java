/*
 * Dialog button listener that calls FindMapFragment.followUser with the user, row view and
 * position captured at construction, passing Constants.OFF_STATE and false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.domain.NearbyUserModel;
import com.prilatia.up.fragment.FindMapFragment;

public class NearbyUserClickListener implements DialogInterface.OnClickListener {
	final FindMapFragment fragment;
	final NearbyUserModel model;
	final View view;
	final int position;
	public NearbyUserClickListener(FindMapFragment findMapFragment,
			NearbyUserModel nearbyUserModel, View view, int position) {
		this.fragment = findMapFragment;
		this.model = nearbyUserModel;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

			// The button index i is not checked, so any button of the dialog triggers the call.
			FindMapFragment.followUser(fragment, model,
					Constants.OFF_STATE, view, false, position);
	}
}
