/*
 * Pages through a list of HaoYouRecommendModel entries, one HaoYouRecommendFragment per page, with
 * the same indicator icon for every page. setData must run before the pager asks for pages: it
 * stores the list and its size, which getCount reports. getItem only creates an empty fragment,
 * and instantiateItem attaches the model for that position each time a page is instantiated.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;
import com.prilatia.up.R;
import com.prilatia.up.domain.HaoYouRecommendModel;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

import java.util.List;

public class HaoYouRecommendPagerAdapter extends FragmentPagerAdapter
		implements IconPagerAdapter {
	List<HaoYouRecommendModel> models;
	FragmentManager fragmentManager;
	private int count = 0;

	public HaoYouRecommendPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
	}

	public void setData(List<HaoYouRecommendModel> models) {
		this.models = models;
		if(models!=null){
			count = models.size();
		}
	}

	@Override
	public Fragment getItem(int position) {
		return models == null ? null : new HaoYouRecommendFragment();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The base class may return a fragment the FragmentManager already holds without calling
		// getItem, so the model is set here, not in getItem; this needs a non-null models list.
		HaoYouRecommendFragment f = (HaoYouRecommendFragment) super
				.instantiateItem(container, position);
		f.setModel(models.get(position));

		return f;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Empty title; the indicator uses getIconResId instead.
		return "";
	}

	@Override
	public int getIconResId(int index) {
		return R.drawable.watermark_add_indcator;
	}

}
