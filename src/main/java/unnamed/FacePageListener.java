package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.prilatia.up.R;
import com.prilatia.up.face.FaceRelativeLayout;

public class FacePageListener implements ViewPager.OnPageChangeListener {

	final FaceRelativeLayout mm_Layout;

	public FacePageListener(FaceRelativeLayout paramLayout) {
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
		FaceRelativeLayout.setCurrentPage(mm_Layout, paramInt - 1);// 填充-1,因为在循环滑动模式父页填充了一页在开头
		mm_Layout.setSelectedDot(paramInt);
		// Position 0 and the last position are padding pages. Landing on either jumps to the
		// neighbouring real page and lights that page's dot.
		if (paramInt == FaceRelativeLayout.getDots(mm_Layout).size() - 1 || paramInt == 0) {
			if (paramInt == 0) {// 第一屏
				FaceRelativeLayout.getViewPager(mm_Layout).setCurrentItem(paramInt + 1);
				((ImageView) FaceRelativeLayout.getDots(mm_Layout).get(1)).setBackgroundResource(R.drawable.d2);
			} else {
				FaceRelativeLayout.getViewPager(mm_Layout).setCurrentItem(paramInt - 1);// 跳转到倒数第二屏
				((ImageView) FaceRelativeLayout.getDots(mm_Layout).get(paramInt - 1)).setBackgroundResource(R.drawable.d2);
			}
		}
	}

}
