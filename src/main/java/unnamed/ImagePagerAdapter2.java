/*
 * Pages a caller-supplied list of prebuilt RelativeLayouts in a ViewPager. Each layout object is
 * itself the page key, so isViewFromObject compares by identity. When a page is created, it gets a
 * BackClickListener2, which reads this adapter's context field, so the context must be a
 * FragmentActivity. For positions 0 to 2, exactly one of three indicator images is made visible to
 * mark the current page.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilatia.up.R;

import java.util.ArrayList;

/**
 * 水印提示页的轮播Adapter，按页码显示对应的指示点，点击页面关闭当前界面
 */
public class ImagePagerAdapter2 extends PagerAdapter
{
	/**
	 * Kept by reference. The same layout objects are added to and removed from the container each
	 * time and are not rebuilt.
	 */
	private ArrayList<RelativeLayout> pages;

	/**
	 * Package-private so BackClickListener2 can read it when a page is clicked.
	 */
	Context context;

	public ImagePagerAdapter2(ArrayList<RelativeLayout> watermarkShowTipPages, Context context)
	{
		this.pages = watermarkShowTipPages;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		RelativeLayout page = pages.get(position);
		page.setOnClickListener(new BackClickListener2(this));
		// Positions above 2 keep whatever visibility the layout defines. Each of the first three
		// pages must contain iv_one, iv_two and iv_three, or findViewById returns null and
		// setVisibility throws.
		if (position == 0)
		{
			ImageView one = (ImageView) page.findViewById(R.id.iv_one);
			ImageView two = (ImageView) page.findViewById(R.id.iv_two);
			ImageView three = (ImageView) page.findViewById(R.id.iv_three);
			one.setVisibility(View.VISIBLE);
			two.setVisibility(View.INVISIBLE);
			three.setVisibility(View.INVISIBLE);
		} else if (position == 1)
		{
			ImageView one = (ImageView) page.findViewById(R.id.iv_one);
			ImageView two = (ImageView) page.findViewById(R.id.iv_two);
			ImageView three = (ImageView) page.findViewById(R.id.iv_three);
			one.setVisibility(View.INVISIBLE);
			two.setVisibility(View.VISIBLE);
			three.setVisibility(View.INVISIBLE);
		} else if (position == 2)
		{
			ImageView one = (ImageView) page.findViewById(R.id.iv_one);
			ImageView two = (ImageView) page.findViewById(R.id.iv_two);
			ImageView three = (ImageView) page.findViewById(R.id.iv_three);
			one.setVisibility(View.INVISIBLE);
			two.setVisibility(View.INVISIBLE);
			three.setVisibility(View.VISIBLE);
		}
		container.addView(page);
		return pages.get(position);
	}

}
