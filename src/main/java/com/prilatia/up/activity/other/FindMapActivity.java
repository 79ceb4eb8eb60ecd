/*
 * Hosts a map screen for the discovery feature inside one fragment and switches its header between
 * two title bars. onCreate reads the stored user id, wires both title bars, then adds a
 * FindMapFragment under a fixed tag only when the fragment manager holds none, so a restored
 * instance is not duplicated. setPersonTitle and setTitle work as a pair called from other code:
 * the first hides the tab title and slides the person-detail title in from the right, and the
 * second shows the tab title again and slides the person title back out. The back key closes the
 * fragment's person panel before it is allowed to leave the screen.
 */
package com.prilatia.up.activity.other;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.fragment.FindMapFragment;

import java.util.List;

import unnamed.AppConstants;
import unnamed.ClosePersonTitleListener;
import unnamed.MapBackClickListener;
import unnamed.MediaUtils;
import unnamed.TitleAnimationListener;

public class FindMapActivity extends BaseActivity {

    private RelativeLayout titleRlayout; // TAB模式标题
    private TextView titleLeft;
    private TextView titleMiddle;

    public LinearLayout personTitleRlayout; // 个人详情标题
    public TextView personTitleLeft;
    public TextView personTitleMiddle;

    /**
     * Read from the user preferences in onCreate; it is an empty string when no user id was
     * stored.
     */
    private String mUserId;

    public String getmUserId() {
        return mUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_map);
        UPApplication.getInstance().addActivity(this);
        SharedPreferences prefs = getSharedPreferences(AppConstants.KEY_USER, Context.MODE_PRIVATE);
        mUserId = prefs.getString("user_id", "");

        initTitleView();

        // 判断FindMapFragment是否已经存在，没有就加入
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // The fragment manager restores fragments when the activity is recreated, so checking the
        // tag first keeps a second map fragment from being stacked on the restored one.
        if (mFragmentManager.findFragmentByTag("FindMapFragment") == null) {
            FindMapFragment fragment = new FindMapFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.find_map_container, fragment, "FindMapFragment").commit();
        }
    }

    private void initTitleView() {
        titleRlayout = (RelativeLayout) findViewById(R.id.find_map_title_rlayout);
        titleLeft = (TextView) findViewById(R.id.find_map_tv_left);
        titleMiddle = (TextView) findViewById(R.id.find_map_tv_middle);

        titleLeft.setText("返回");
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(new MapBackClickListener(this));

        titleMiddle.setText("发现");

        personTitleRlayout = (LinearLayout) findViewById(R.id.find_map_second_title_llayout);
        // The person-detail title starts hidden, and only setPersonTitle makes it visible.
        personTitleRlayout.setVisibility(View.GONE);
        personTitleLeft = (TextView) findViewById(R.id.tv_left);
        personTitleMiddle = (TextView) findViewById(R.id.tv_middle);
    }

    /** 设置为显示人详情的标题 */
    public void setPersonTitle() {
        titleRlayout.setVisibility(View.GONE);
        personTitleRlayout.setVisibility(View.VISIBLE);
        personTitleMiddle.setText("附近的人");
        personTitleLeft.setVisibility(View.VISIBLE);
        // translationX runs from MediaUtils.getScreenWidth(this) down to 0 over the platform's
        // short animation time, so the bar slides in from the right by that distance and ends in
        // place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(personTitleRlayout, "translationX", MediaUtils.getScreenWidth(this), 0).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        personTitleLeft.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nearby_close), null, null, null);
        personTitleLeft.setOnClickListener(new ClosePersonTitleListener(this));

    }

    /** 设置为显示TAB的标题 */
    public void setTitle() {
        titleRlayout.setVisibility(View.VISIBLE);
        // This is the reverse slide, from 0 out to the screen-width offset. The person bar is not
        // set to GONE here; what happens when the animation ends is left to
        // TitleAnimationListener.
        ObjectAnimator animator = ObjectAnimator.ofFloat(personTitleRlayout, "translationX", 0, MediaUtils.getScreenWidth(this)).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new TitleAnimationListener(this));
        animator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first closes an open person panel in the map fragment and is consumed by
        // returning true. Only when no panel is shown does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            // getFragments can return null when no fragment was ever added, so both the null case
            // and the empty case are guarded.
            if (fragmentList != null && fragmentList.size() > 0) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof FindMapFragment) {
                        FindMapFragment temp = ((FindMapFragment) fragment);
                        if (temp.isPersonPanelShown()) {
                            temp.hidePersonPanel();
                            return true;
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
