package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;

/**
 * A state pager adapter that keeps the fragments it has made, so a page's fragment can be had
 * again by position (observablescrollview's CacheFragmentStatePagerAdapter, under the names the
 * screens call).
 */
public abstract class CachingFragmentPagerAdapter extends CacheFragmentStatePagerAdapter {

    public CachingFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createItem(int position) {
        return createFragment(position);
    }

    /**
     * The fragment made for the page at position, or null while that page has none.
     */
    public Fragment getCachedFragment(int position) {
        return getItemAt(position);
    }

    protected abstract Fragment createFragment(int position);
}
