package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

import com.prilatia.up.activity.other.FindMapActivity;
import com.prilatia.up.fragment.FindMapFragment;

import java.util.List;

/**
 * The close button of the "nearby people" title: closes the person panel of the map fragment, as
 * the back key does.
 */
public class ClosePersonTitleListener implements View.OnClickListener {
	final FindMapActivity activity;

	public ClosePersonTitleListener(FindMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
		if (fragmentList != null) {
			for (Fragment fragment : fragmentList) {
				if (fragment instanceof FindMapFragment) {
					FindMapFragment temp = (FindMapFragment) fragment;
					if (temp.isPersonPanelShown()) {
						temp.hidePersonPanel();
					}
				}
			}
		}
	}
}
