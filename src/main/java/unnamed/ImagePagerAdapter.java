/*
 * The stored view itself is the page object, so isViewFromObject is an identity check.
 * instantiateItem attaches the stored view and destroyItem detaches it, so a view must have no
 * parent when its page is created.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows a fixed list of page views, one per page, in the given order.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList<View> pages;

	public ImagePagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}
}
