/*
 * Lists posts in a pull-to-refresh ObservableListView placed under a flexible image space, and
 * forwards scroll and touch events to the hosting FindActivity, to which getActivity() is always
 * cast. onCreateView adds two header views, restores a saved scroll position and queues a
 * FindLoader to run once the layout pass is done. onRefresh and onLoadMore request posts through
 * PosterRequestManager.fetchPoster with the user id, a request flag and the paging cursor nextId,
 * and FindLoadCallback, built with this fragment, receives the replies. The static accessors
 * expose private state to code outside the class. Tapping a post copies the list into the static
 * attentionSnapshot and starts UpActivity.
 */
package com.prilatia.up.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.trinea.android.common.util.ScreenUtils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.view.ViewHelper;
import com.prilatia.up.R;
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

import unnamed.AttentionGridAdapter;
import unnamed.FindLoadCallback;
import unnamed.FindLoader;
import unnamed.ListScrollTask;
import unnamed.PosterRequestManager;
import unnamed.ViewTreeHelper;

/**
 * 寻找成局的fragment
 * 
 */
public class FindActionFragment extends FlexibleSpaceWithImageBaseFragment<ObservableListView> implements PullToRefreshView.RefreshListener
{

	private View refreshHeader;//下拉头部

	private AnimationDrawable refreshAnimation;//帧动画
	
	private AttentionGridAdapter listHelper;
	
	/**
	 * Flag sent by onRefresh, which also resets nextId to empty first.
	 */
	protected final String refreshValue = "1";

	/**
	 * Flag sent by onLoadMore, which sends the current nextId unchanged.
	 */
	protected final String loadMoreValue = "0";
	
	/**
	 * Holds whichever flag was sent most recently; getRefreshFlag exposes it to outside code.
	 */
	private String refreshFlag = loadMoreValue;
	
	/**
	 * Paging cursor sent with every fetch; it is emptied on refresh and set from outside through
	 * setNextId.
	 */
	private String nextId = "";

	/**
	 * Static, so it can be read without a fragment reference; it is replaced with a fresh copy on
	 * each detail launch and set to null in onDestroyView.
	 */
	public static ArrayList<AttentionDAO> attentionSnapshot;
	
	/**
	 * One callback instance serves both refresh and load-more requests.
	 */
	PosterRequestManager.PosterListener requestCallback = new FindLoadCallback(this);//加载回调
	
	private PullToRefreshView pullToRefreshView;

	//动态list
	private ArrayList<AttentionDAO> attentions ;
	
	/**
	 * Each static setter returns the value it stored.
	 */
	public static String setNextId(FindActionFragment fragment, String nextId)
	{
		fragment.nextId = nextId;
		return nextId;
	}

	public static ArrayList<AttentionDAO> getAttentions(FindActionFragment fragment)
	{
		return fragment.attentions;
	}

	public static AttentionGridAdapter setListHelper(FindActionFragment fragment, AttentionGridAdapter listHelper)
	{
		fragment.listHelper = listHelper;
		return listHelper;
	}

	public static void startDetail(FindActionFragment fragment, int position)
	{
		fragment.launchDetail(position);
	}

	public static AttentionGridAdapter getListHelper(FindActionFragment fragment)
	{
		return fragment.listHelper;
	}

	public static PullToRefreshView getPullToRefreshView(FindActionFragment fragment)
	{
		return fragment.pullToRefreshView;
	}

	public static String getRefreshFlag(FindActionFragment fragment)
	{
		return fragment.refreshFlag;
	}

	public static View getRefreshHeader(FindActionFragment fragment)
	{
		return fragment.refreshHeader;
	}

	public static AnimationDrawable getRefreshAnimation(FindActionFragment fragment)
	{
		return fragment.refreshAnimation;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_find_flexible_listview, container, false);
		
		//下拉刷新
		pullToRefreshView  = (PullToRefreshView) rootView.findViewById(R.id.pulldownlistview);
		// Routes the view's pull and load-more gestures to onRefresh and onLoadMore here.
		pullToRefreshView.setRefreshListioner(this);
		pullToRefreshView.setRefreshViewVisibility(View.INVISIBLE);
	
		final ObservableListView listView = (ObservableListView) rootView.findViewById(R.id.scroll);
		
		// Set padding view for ListView. This is the flexible space.
		final View paddingView = new View(getActivity());
		// The padding header's height comes from the fragment-specific dimension, so the first
		// real row starts below the image area.
		final int reference = R.dimen.flexible_space_image_height_fragment;
		int dimensionPixelSize = getResources().getDimensionPixelSize(reference);
		paddingView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimensionPixelSize));
		paddingView.setClickable(false);
		// Headers show in the order they are added, so the refresh header sits below the flexible
		// space; both go in before bindAdapter because older platform versions reject
		// addHeaderView after setAdapter.
		listView.addHeaderView(paddingView);
		// Add refresh header view
		int pullDownHeight = (int) ScreenUtils.dpToPxInt(getActivity(), 48);
		// Refresh header height is 48dp converted to pixels.
		refreshHeader = LayoutInflater.from(this.getActivity()).inflate(R.layout.refresh_header, null);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pullDownHeight);
		refreshHeader.setLayoutParams(lp);
		refreshHeader.setClickable(false);
		listView.addHeaderView(refreshHeader);
		
		
		bindAdapter(listView);
		
		// Touch interception
		ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.pulldownlistview);
		// The parent that takes over touches is the same PullToRefreshView held in
		// pullToRefreshView.
		listView.setTouchInterceptionViewGroup(parent);
		
		Bundle args = getArguments();
		// With a saved ARG_SCROLL_Y, a ListScrollTask is queued to run after layout with that
		// offset and the padding height, while applyScrollY positions the background right away.
		if ((args != null) && args.containsKey("ARG_SCROLL_Y"))
		{
			final int scrollY = args.getInt("ARG_SCROLL_Y", 0);
			ViewTreeHelper.runWhenLaidOut(listView, new ListScrollTask(this,scrollY,dimensionPixelSize,listView));
			applyScrollY(scrollY, rootView);
		} else
		{
			applyScrollY(0, rootView);
		}
		listView.setScrollViewCallbacks(this);

		// Runs unconditionally, so the last offset applied here is 0 even when a saved one was
		// applied above; the queued ListScrollTask runs only after layout.
		applyScrollY(0, rootView);

		// A new, empty list on every view creation; launchDetail and updateFollowType read it.
		attentions = new ArrayList<AttentionDAO>();

		//运行加载机制
		ViewTreeHelper.runWhenLaidOut(pullToRefreshView,new FindLoader(this,listView));
		
		return rootView;
	}

	/**
	 * <code> 跳转到成局详情动态页</code> 
	 */
	private void launchDetail(final int position)
	{
		// When the fragment is detached, getActivity() is null and the tap is ignored.
		final FindActivity activity = (FindActivity) this.getActivity();
		if (activity != null)
		{
			//把attentions 备份到attentionSnapshot
			attentionSnapshot = new ArrayList<AttentionDAO>();
			// A new list, so later changes to attentions do not change the snapshot's contents,
			// though both lists share the same elements.
			attentionSnapshot.addAll(attentions);
			
			Intent intent = new Intent(activity, UpActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("position_key",position);
			bundle.putString("next_id",nextId);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}


	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releases the static copy when the view goes away.
		attentionSnapshot = null ;
	}
	/********************************************************RefreshListener start  ***********************************************************/
	
	@Override
	public void onRefresh()
	{
		ImageView refreshImage = (ImageView) refreshHeader.findViewById(R.id.pull_to_refresh_image);
		// A fresh animation drawable is set and started on each refresh.
		refreshImage.setImageDrawable(getResources().getDrawable(R.drawable.head_refrash_animation));
		refreshAnimation = (AnimationDrawable) refreshImage.getDrawable();
		refreshAnimation.start();//播放帧动画
		// The cursor is cleared before the activity check, so it is reset even when no request is
		// sent.
		nextId = "";
		FindActivity activity = (FindActivity) this.getActivity();
		if(activity != null)
		{
		   refreshFlag = refreshValue ;
		   PosterRequestManager.getInstance(activity).fetchPoster(activity.getmUserId(), refreshFlag, nextId, requestCallback);
		}

	}

	@Override
	public void onLoadMore()
	{
		FindActivity activity = (FindActivity) this.getActivity();
		if(activity != null)
		{
		   refreshFlag = loadMoreValue ;
		   // Uses whatever nextId the last reply stored, so the next page follows the items
		   // already shown.
		   PosterRequestManager.getInstance(activity).fetchPoster(activity.getmUserId(), refreshFlag, nextId, requestCallback);
		}
		
	}
	/********************************************************RefreshListener end  ***********************************************************/
	
	@Override
	public void scrollContentTo(int scrollY, int callorScroll)
	{
		// When callorScroll is below scrollY, the pixel offset becomes a row index plus a
		// remainder, using the first child's height for every row: scrollY 450 with rows 200 high
		// gives position 2 and setSelectionFromTop(2, -50). Otherwise the list stays at row 0,
		// shifted by -scrollY.
		int position = 0;
		int pixels = scrollY;
		View cached = getView();
		if (cached != null)
		{
			ObservableListView listView = (ObservableListView) cached.findViewById(R.id.scroll);
			if (listView != null)
			{
				View firstChild = listView.getChildAt(0); // 获取第一个子元素
				if (firstChild != null)
				{
					if (callorScroll < scrollY)
					{
						int childHeight = firstChild.getHeight();
						position = scrollY / childHeight;
						pixels = scrollY % childHeight;
					}
					listView.setSelectionFromTop(position, -pixels);
				}
			}
		}
	}
	
	@Override
	protected void applyScrollY(final int scrollY, final View rootView)
	{
		// Uses flexible_space_image_height, not the fragment dimension. The background moves down
		// by max(0, height - scrollY): with height 240, scrollY 100 gives 140, and scrollY 300
		// clamps to 0.
		final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
		// Translate list background
		ViewHelper.setTranslationY(rootView.findViewById(R.id.list_background), Math.max(0, dimensionPixelSize + -scrollY));
		final FindActivity activity = (FindActivity) getActivity();
		if (activity != null)
		{
			final ObservableListView listView = (ObservableListView) rootView.findViewById(R.id.scroll);
			// The activity receives every scroll offset together with this list.
			activity.onScrollChanged(scrollY, listView);
		}
	}

	@Override
	public void onUpOrCancelMotionEvent(final ScrollState scrollState)
	{
		final FindActivity activity = (FindActivity) getActivity();
		if (activity != null)
		{
			activity.onUpOrCancelMotionEvent(scrollState);
		}
	}

	public void scrollToTop() {
		if (pullToRefreshView != null) {
			// Jumps to the first row, including the header views, and then lets the pull view
			// finish any pending load-more state.
			pullToRefreshView.listView.setSelection(0);
			pullToRefreshView.scheduleLoadMoreComplete();
		}
	}

	public void updateFollowType(String followType,String userId) {
		// Every entry with a matching user id is updated, so repeated posts by one user all
		// change; followType must be decimal integer text, or parseInt throws
		// NumberFormatException.
		for(int i = 0;i < attentions.size();i++){
			if(attentions.get(i).getUser_id().equals(userId)){
				attentions.get(i).setFollow_type(Integer.parseInt(followType));
			}
		}
		
	}
	
}
