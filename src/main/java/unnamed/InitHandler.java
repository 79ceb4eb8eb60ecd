/*
 * Handler that builds the first screen of LoginListActivity. On first entry it shows the init
 * layout, runs LoginAndSetUUID and opens the main activity one second later. Otherwise it shows
 * the login list with its view pager and dots, then calls show.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.LoginListActivity;

public class InitHandler extends Handler{
	final LoginListActivity activity;

	public InitHandler(LoginListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFirst) {// 首次进入
			activity.setContentView(R.layout.activity_init_init);
			activity.LoginAndSetUUID();// 登录并设置UUID
			new DelayedMainHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			activity.setContentView(R.layout.activity_init_login_list);
			// The pager and dot views are looked up only after setContentView, because the new
			// layout supplies them.
			activity.mViewPager = (ViewPager) activity.findViewById(R.id.vp_home);
			activity.dianLayout = (LinearLayout) activity.findViewById(R.id.ll_dian);
			
			activity.initViewPage(activity.sharedPreferences);
			
			Intent intent = activity.getIntent();
			if (intent != null) {
				boolean logOut = intent.getBooleanExtra("logOut", false);
				if (logOut) {
					// A true logOut extra jumps to the last page at index dots.size()-1, so with 4
					// dots it goes to page 3.
					activity.mViewPager.setCurrentItem(activity.dots.size()-1, true);
				}
			}
			activity.show();
		}
	}
}
