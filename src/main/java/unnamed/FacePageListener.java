/*
 * Keeps a FaceRelativeLayout's current page and indicator dots in step with its ViewPager. When
 * the first or last page is selected, it pushes the pager back one page so those act as padding
 * pages. Unlike ChatFacePageListener, it bounces without checking how many dots there are.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.prilatia.up.R;
import com.prilatia.up.face.FaceRelativeLayout;

public class FacePageListener implements ViewPager.OnPageChangeListener {

	final FaceRelativeLayout mm_Layout;

	public FacePageListener(FaceRelativeLayout layout) {
		mm_Layout = layout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		FaceRelativeLayout.setCurrentPage(mm_Layout, position - 1);// 填充-1,因为在循环滑动模式父页填充了一页在开头
		mm_Layout.setSelectedDot(position);
		// With five dots (0 to 4), selecting 4 moves the pager to 3 and marks dot 3; selecting 0
		// moves it to 1 and marks dot 1.
		if (position == FaceRelativeLayout.getDots(mm_Layout).size() - 1 || position == 0) {
			if (position == 0) {// 第一屏
				FaceRelativeLayout.getViewPager(mm_Layout).setCurrentItem(position + 1);
				((ImageView) FaceRelativeLayout.getDots(mm_Layout).get(1)).setBackgroundResource(R.drawable.d2);
			} else {
				FaceRelativeLayout.getViewPager(mm_Layout).setCurrentItem(position - 1);// 跳转到倒数第二屏
				((ImageView) FaceRelativeLayout.getDots(mm_Layout).get(position - 1)).setBackgroundResource(R.drawable.d2);
			}
		}
	}

}
