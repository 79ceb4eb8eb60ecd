/*
 * Pager adapter that serves its pages from a list of fragments, keeping a reference to the list it
 * was given.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
	FragmentManager fragmentManager;

	public FragmentTabAdapter(FragmentManager mFragmentManager,
			List<Fragment> fragments) {
		super(mFragmentManager);
		this.fragmentManager = mFragmentManager;
		this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
    	
    	Fragment fragment = fragments.get(position);
    	
		// A fragment that is already added is removed first, so the pager can add the same
		// instance again for this position.
		if (fragment.isAdded()) {
			fragmentManager.beginTransaction().remove(fragment).commit();
		}
        return fragment;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages.
        return fragments.isEmpty() ? 0 : fragments.size();
    }
}
