/*
 * Pages through photos with one ShowPhotoFragment per PICMessageDAO. All fragments are built
 * eagerly in the constructor and kept in a list for the adapter's lifetime. Every page reports the
 * same indicator icon and an empty title.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;
import com.prilatia.up.R;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.fragment.ShowPhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	
	int count = 0;
	FragmentManager fragmentManager;
	List<ShowPhotoFragment> fragments = new ArrayList<ShowPhotoFragment>();
	public PhotoPagerAdapter(FragmentManager fm,ArrayList<PICMessageDAO> paths) {
		super(fm);
		fragmentManager  = fm;
		if (null!= paths && paths.size() > 0) {
			count = paths.size();
			for (PICMessageDAO url : paths) {
				fragments.add(ShowPhotoFragment.newInstance(url));
			}
			
		} else {
			count = 0;
		}

	}

	@Override
	public Fragment getItem(int position) {
		
		// count always equals the fragment list's size, so a position at or past the end returns
		// null instead of throwing.
		return fragments != null && count > position ? fragments.get(position) : null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		
		return "";
	}

	@Override
	public int getIconResId(int position) {
		
		return R.drawable.watermark_add_indcator;
	}

	@Override
	public int getCount() {
		// Counts the built fragments, which is zero for a null or empty input list.
		return fragments.size();
	}

	
}
