/*
 * Keeps a ChatFaceRelativeLayout's current page and indicator dots in step with its ViewPager.
 * When the pager lands on the first or last page, it pushes the pager back one page, so those two
 * act as padding pages.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.prilatia.up.R;
import com.prilatia.up.face.ChatFaceRelativeLayout;

public class ChatFacePageListener implements ViewPager.OnPageChangeListener {

	final ChatFaceRelativeLayout mm_Layout;

	public ChatFacePageListener(ChatFaceRelativeLayout layout) {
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
		ChatFaceRelativeLayout.setCurrentPage(mm_Layout, position - 1);// 填充-1,因为在循环滑动模式父页填充了一页在开头
		mm_Layout.setSelectedDot(position);
		// The bounce only happens with more than two dots. For example, with five dots (0 to 4),
		// selecting 4 moves to 3 and selecting 0 moves to 1, and each time the dot of the page
		// moved to is marked.
		if (((position == ChatFaceRelativeLayout.getDots(mm_Layout).size() - 1) || (position == 0))
				&& ChatFaceRelativeLayout.getDots(mm_Layout).size() > 2) {
			if (position == 0) {// 第一屏
				ChatFaceRelativeLayout.getViewPager(mm_Layout).setCurrentItem(position + 1);
				((ImageView) ChatFaceRelativeLayout.getDots(mm_Layout).get(1)).setBackgroundResource(R.drawable.d2);
			} else {
				// 跳转到倒数第二屏
				ChatFaceRelativeLayout.getViewPager(mm_Layout).setCurrentItem(position - 1);
				((ImageView) ChatFaceRelativeLayout.getDots(mm_Layout).get(position - 1))
						.setBackgroundResource(R.drawable.d2);
			}
		}
	}

}
