/*
 * Pages WatermarkPopuFragment instances over a list of watermark categories, with the page count
 * set separately through setCount instead of from the list size. instantiateItem lets the base
 * class reuse or create the fragment, then hands it the category at position modulo count.
 * getItemPosition returns POSITION_NONE, and destroyItem removes each fragment from the
 * FragmentManager, so every notifyDataSetChanged rebuilds all pages.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;
import com.prilatia.up.R;
import com.prilatia.up.domain.WatermarkCategoryModel;
import com.prilatia.up.fragment.WatermarkPopuFragment;

import java.util.List;

public class WatermarkPopuPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter 
{
   
	List<WatermarkCategoryModel> categories;
	
	
    protected WatermarkPopuPagerAdapter(FragmentManager fm, List<WatermarkCategoryModel> categories) {
        super(fm);
        this.fragmentManager = fm;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return count > position   ?   new WatermarkPopuFragment() : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	
    	WatermarkPopuFragment fragment = (WatermarkPopuFragment) super.instantiateItem(container, position);
    	// Pages exist only while count is above 0, so the modulo never divides by zero. A count
    	// above categories.size() makes get throw.
    	WatermarkCategoryModel  model = categories.get(position%count);
        fragment.setModelRef(model);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment f = (Fragment) object;
        fragmentManager.beginTransaction().remove(f).commit();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return count > position  ?  categories.get(position % count).getTitle() : "";
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.head_moren;
    }

    FragmentManager fragmentManager;

    /**
     * 每次刷新都重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
    
    public void setCount(int count) {
    	 // Counts outside 1 to 100 are ignored, which keeps the old count and skips the refresh.
    	 // For example, setCount(0) leaves the current pages in place.
    	 if (count > 0 && count <= 100) {
             this.count = count;
             notifyDataSetChanged();
         }
	}

    private int count = 0;
}
