/*
 * Feeds a ViewPager and its icon indicator with one WatermarkAddFragment per item model in a
 * WatermarkAddModel. setAddModel sets the model and the page count, and getItem builds fragments
 * from them. destroyItem detaches the fragment through the base class, then removes it from the
 * FragmentManager so it is built anew when its page returns. Every page shows the same indicator
 * icon and an empty title.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;
import com.prilatia.up.R;
import com.prilatia.up.domain.WatermarkAddItemModel;
import com.prilatia.up.domain.WatermarkAddModel;
import com.prilatia.up.fragment.WatermarkAddFragment;

public class WatermarkAddPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	private int count = 0;

	WatermarkAddModel addModel = null;

	FragmentManager fragmentManager;

	public WatermarkAddPagerAdapter(FragmentManager fm) {
		super(fm);
		fragmentManager = fm;
	}

	
	public void setAddModel(WatermarkAddModel addModel) {
		this.addModel = addModel;
		// A null model or item list leaves count at its previous value. No notifyDataSetChanged is
		// called here, so the caller must refresh the pager.
		if (addModel != null && addModel.getAddItemModels() != null) {
			this.count = addModel.getAddItemModels().size();
		}
	}

	@Override
	public Fragment getItem(int position) {
		if (addModel != null && addModel.getAddItemModels() != null) {
			// position % count maps the position back into the item list. getItem is only reached when
			// getCount, and so count, is above 0.
			return WatermarkAddFragment.newInstance((WatermarkAddItemModel) addModel.getAddItemModels().get(position % count));
		}
		return null;
	}

	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		WatermarkAddFragment fragment = (WatermarkAddFragment) object;
		fragmentManager.beginTransaction().remove(fragment).commit();

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public int getIconResId(int index) {
		return R.drawable.watermark_add_indcator;
	}
}
