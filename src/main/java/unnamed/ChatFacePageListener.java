package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.prilatia.up.R;
import com.prilatia.up.face.ChatFaceRelativeLayout;

public class ChatFacePageListener implements ViewPager.OnPageChangeListener {

	final ChatFaceRelativeLayout mm_Layout;

	public ChatFacePageListener(ChatFaceRelativeLayout paramLayout) {
		mm_Layout = paramLayout;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int paramInt) {
		// The pager has one padding page at each end, so position 0 is a padding page and real
		// page indices start at position 1.
		ChatFaceRelativeLayout.setCurrentPage(mm_Layout, paramInt - 1);// 填充-1,因为在循环滑动模式父页填充了一页在开头
		mm_Layout.setSelectedDot(paramInt);
		// Landing on a padding page at either end jumps to the adjacent real page and highlights
		// its dot. This happens only with more than two dots. setCurrentItem fires onPageSelected
		// again for the new position.
		if (((paramInt == ChatFaceRelativeLayout.getDots(mm_Layout).size() - 1) || (paramInt == 0))
				&& ChatFaceRelativeLayout.getDots(mm_Layout).size() > 2) {
			if (paramInt == 0) {// 第一屏
				ChatFaceRelativeLayout.getViewPager(mm_Layout).setCurrentItem(paramInt + 1);
				((ImageView) ChatFaceRelativeLayout.getDots(mm_Layout).get(1)).setBackgroundResource(R.drawable.d2);
			} else {
				// 跳转到倒数第二屏
				ChatFaceRelativeLayout.getViewPager(mm_Layout).setCurrentItem(paramInt - 1);
				((ImageView) ChatFaceRelativeLayout.getDots(mm_Layout).get(paramInt - 1))
						.setBackgroundResource(R.drawable.d2);
			}
		}
	}

}
