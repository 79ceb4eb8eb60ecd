/*
 * Supplies one ActivityDetailFragment per MeetModel to a ViewPager. setMeets must be called before
 * pages are requested, and the page count comes from the list size cached at that call.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.fragment.ActivityDetailFragment;

import java.util.ArrayList;

public class ActivityDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Size of the list from the last setMeets call with a non-null list. It stays 0 until then, so
     * the pager shows no pages.
     */
    private int meetCount = 0;
    ArrayList<MeetModel> meets;

    public ActivityDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setMeets(ArrayList<MeetModel> meets) {
        this.meets = meets;
        if (meets != null) {
            meetCount = meets.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (meets == null || meets.size() <= 0) {
            return null;
        } else {
            // The index wraps by the cached count, e.g. position 4 with 3 meets gives 4 % 3 = 1.
            return ActivityDetailFragment.newInstance(meets.get(position % meetCount));
        }
    }

    @Override
    public int getCount() {
        return meetCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
