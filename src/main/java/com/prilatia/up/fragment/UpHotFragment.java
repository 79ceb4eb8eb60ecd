/*
 * Shows a paged list of "hot" users under a header with a rotating ad carousel, and lets the user
 * follow or unfollow list entries. onCreateView builds the views, renders any cached JSON from
 * DataCache at once, then starts a pull-to-refresh; onRefresh and onLoadMore post an encrypted,
 * signed page request whose response goes to HotListCallback. showAds builds one carousel page and
 * one indicator per ad and starts a timer whose AutoScrollTask advances currentAdPosition and
 * posts a message to UpHotHandler. The static accessors at the end expose private state to those
 * helper classes, so the fields they read must be set before requests or timers start.
 */
package com.prilatia.up.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageMemoryCache;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.record.WebViewActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.domain.HotUpDAO;
import com.prilatia.up.domain.adDAO;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

import unnamed.ImagePagerAdapter;
import unnamed.DataCache;
import unnamed.HotListAdapter;
import unnamed.ClickEventReporter;
import unnamed.AppConstants;
import unnamed.UpHotHandler;
import unnamed.RefreshReceiver;
import unnamed.UnfollowClickListener;
import unnamed.FollowCallback;
import unnamed.HotListCallback;
import unnamed.OnGuanZhuClickListener;
import unnamed.AttentionListFetcher;
import unnamed.HttpRequestClient;
import unnamed.ApiUrls;
import unnamed.AesCipher;
import unnamed.AppSecurityUtil;

/**
 * Has a no-argument constructor besides the three-argument one; onCreateView creates whichever of
 * userId, finalBitmap and db the constructor left null.
 */
@SuppressLint("ValidFragment")
public class UpHotFragment extends Fragment implements MainActivity.MainUpListener, PullToRefreshView.RefreshListener, OnGuanZhuClickListener {

	private Context context;
	private ListView listView;
	private HotListAdapter adapter;
	private View headerView;
	private String userId;
	private RelativeLayout rootLayout;
	private DataCache dataCache;
	/**
	 * 1 after onRefresh, 2 after onLoadMore; set before each request and read back through
	 * getLoadMode.
	 */
	private int loadMode;
	private PullToRefreshView refreshView;
	/**
	 * Page sent with each request; onRefresh resets it to 1 and onLoadMore increments it.
	 */
	private int pageNum;
	private FinalBitmap finalBitmap;
	private FinalDb db;
	private Bitmap defaultItemBitmap;
	private Bitmap defaultHeadBitmap;
	/**
	 * Passed to the HotListAdapter constructor and returned by getHotlists.
	 */
	private ArrayList<HotDAO> hotlists = new ArrayList();
	/**
	 * Set by PageChangeListener: false when a drag starts and true while the pager settles. The
	 * idle-state wrap-around runs only while it is false.
	 */
	private boolean isDragging = false;
	/**
	 * Receives AutoScrollTask messages with what 1 and the ViewPager as obj.
	 */
	private Handler handler = new UpHotHandler(this);
	/**
	 * Registered for ACTION_REFRESH_HOT in onCreateView and unregistered in onDestroyView.
	 */
	private BroadcastReceiver receiver = new RefreshReceiver(this);
	/**
	 * Replaced on every showAds call after the old one is shut down, and shut down again in
	 * onDestroy.
	 */
	private ScheduledExecutorService adScheduler;
	/**
	 * Index of the indicator currently highlighted, kept so onPageSelected can dim it.
	 * currentAdPosition is the page the timer advances from.
	 */
	private int lastAdPosition;
	private int currentAdPosition;
	/**
	 * Shared by every AdClickListener, so the one-second debounce covers all ad pages together.
	 */
	private long lastClickTime;
	/**
	 * Set through setRefreshPending and consumed by onMyClick, which refreshes once per setting.
	 */
	private boolean refreshPending = false;// 刷新标志
	private LinearLayout adContainer;

	/**
	 * 显示广告
	 */
	private void showAds(ArrayList<adDAO> list) {
		// 重置广告索引
		lastAdPosition = 0;
		// Both positions restart at 0 because the new pager opens on its first page and the first
		// indicator is drawn highlighted.
		currentAdPosition = 0;

		// 动态加载指示点
		LinearLayout ll = (LinearLayout) headerView.findViewById(R.id.ll_ad_lines);
		// Clears the indicators of any earlier ad set so repeated calls don't stack them.
		ll.removeAllViews();
		ArrayList<View> linesArray = new ArrayList<View>();

		// 初始化广告页面列表
		ArrayList<View> pageList = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(context);

		// 构建广告页面
		int size = list.size();
		for (int i = 0; i < size; i++) {
			adDAO ad = list.get(i);
			View view = inflater.inflate(R.layout.fragment_up_hot_viewpage_inflate, null);
			// 阻止点击事件穿透
			RelativeLayout pageLayout = (RelativeLayout) view.findViewById(R.id.rl_up_fragment_holt_viewpager_attention);
			pageLayout.setOnClickListener(new NoOpClickListener());
			// 获取控件并设置数据
			ImageView headImageView = (ImageView) view.findViewById(R.id.iv_head);
			TextView nameTextView = (TextView) view.findViewById(R.id.tv_name);
			TextView workTextView = (TextView) view.findViewById(R.id.tv_company);
			TextView positionTextView = (TextView) view.findViewById(R.id.tv_works);

			String head_img_url = ad.getHead_img_url();
			String nick_name = ad.getNick_name();
			String company = ad.getCompany();
			String profession = ad.getProfession();

			finalBitmap.display(headImageView, head_img_url);// 广告头像
			nameTextView.setText(nick_name);
			workTextView.setText(company);
			positionTextView.setText(profession);

			view.setOnClickListener(new AdClickListener(ad));

			pageList.add(view);
			// 创建指示点
			ImageView line = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			line.setLayoutParams(params);
			// Only the first indicator starts highlighted, matching the page the pager shows
			// first.
			if (i == 0) {
				line.setBackgroundResource(R.drawable.up_ad_show);
			} else {
				line.setBackgroundResource(R.drawable.up_ad_dismiss);
			}
			ll.addView(line);
			linesArray.add(line);
		}

		// 设置 ViewPager 适配器和监听器
		ViewPager viewPager = (ViewPager) headerView.findViewById(R.id.vp_up_head);
		viewPager.setAdapter(new ImagePagerAdapter(pageList));
		viewPager.setOnPageChangeListener(new PageChangeListener(viewPager, linesArray));

		// 启动定时轮播
		if (adScheduler != null)
			adScheduler.shutdown();
		// Shutting down the earlier scheduler first keeps one timer per carousel; otherwise each
		// showAds call would add another 6-second tick.
		adScheduler = Executors.newSingleThreadScheduledExecutor();
		// First tick comes after 6 seconds, then every 6 seconds. The task runs on the scheduler
		// thread, so it only computes the next index and hands the pager to the handler rather
		// than changing the page itself.
		adScheduler.scheduleAtFixedRate(new AutoScrollTask(pageList, viewPager), 6, 6, TimeUnit.SECONDS);
	}

	/** 阻止点击事件 */
	final class NoOpClickListener implements View.OnClickListener {
		public final void onClick(View v) {
			// 不做任何操作，阻止事件穿透
		}
	}

	/** 广告定时轮播任务 */
	final class AutoScrollTask implements Runnable {
		private UpHotFragment fragment;
		private ArrayList<View> views;
		private ViewPager pager;

		public AutoScrollTask(ArrayList<View> views, ViewPager pager) {
			this.fragment = UpHotFragment.this;
			this.views = views;
			this.pager = pager;
		}

		public final  void run() {
			// Wraps past the last page: with 3 ads and current position 2, (2 + 1) % 3 = 0.
			fragment.currentAdPosition = (UpHotFragment.getCurrentPosition(fragment) + 1) % views.size();

			// The page change itself is left to the handler, which gets the pager in obj.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = pager;
			fragment.handler.sendMessage(msg);
		}
	}

	/** 广告页点击事件监听 */
	final class AdClickListener implements View.OnClickListener {
		private UpHotFragment fragment;
		private adDAO ad;

		public AdClickListener(adDAO ad) {
			this.fragment = UpHotFragment.this;
			this.ad = ad;
		}

		public final  void onClick(View v) {
			long currentTime = System.currentTimeMillis();
			// A click less than 1000 ms after the last accepted one is dropped; taps at 0 ms and
			// 600 ms open one screen. lastClickTime updates only on accepted clicks.
			if (currentTime - fragment.lastClickTime > 1000) {
				fragment.lastClickTime = currentTime;

				String type = ad.getType();
				// The ad type picks the target screen. A type matching none of the three constants
				// opens nothing, though the click still counts for the debounce.
				if (AppConstants.AD_TYPE_USER.equals(type)) {
					// 跳转到个人资料页面
					Intent intent = new Intent(UpHotFragment.getContext(fragment), PersonalMessageActivity.class);
					intent.putExtra("targetId", ad.getPoster_id());
					fragment.startActivity(intent);
				} else if (AppConstants.AD_TYPE_URL.equals(type)) {
					// 跳转到网页
					Intent intent = new Intent(UpHotFragment.getContext(fragment), WebViewActivity.class);
					intent.putExtra("video_url", ad.getUrl());
					fragment.startActivity(intent);
				} else if(AppConstants.AD_TYPE_ACTION.equals(type)){
					// 跳转到个人动态页面
					Intent intent = new Intent(UpHotFragment.getContext(fragment), PersonalActionActivity.class);
					// Action ads send the ad's poster id as sn_id together with the viewing user's
					// id.
					intent.putExtra("sn_id", ad.getPoster_id());
					intent.putExtra("user_id", UpHotFragment.getUserId(fragment));
					fragment.startActivity(intent);
				}
			}
		}
	}

	/** 广告页切换时回调 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		private UpHotFragment fragment;
		private ViewPager pager;
		private ArrayList<View> indicators;

		public PageChangeListener(ViewPager pager, ArrayList<View> indicators) {
			this.fragment = UpHotFragment.this;
			this.pager = pager;
			this.indicators = indicators;
		}

		public final void onPageScrollStateChanged(int state) {
			// At idle the pager jumps from the last page to the first, or from the first to the
			// last, only when the flag is false, meaning the last state change before idle was a
			// drag rather than a settle.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				fragment.isDragging = false;
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				fragment.isDragging = true;
			} else if (state == ViewPager.SCROLL_STATE_IDLE) {
				// 循环滚动逻辑
				if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !fragment.isDragging) {
					pager.setCurrentItem(0);
				} else if (pager.getCurrentItem() == 0 && !fragment.isDragging) {
					pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				}
			}
		}

		public final void onPageScrolled(int position, float offset, int offsetPixels) {
			// 空实现
		}

		public final void onPageSelected(int position) {
			// Highlights the new indicator, then dims the one recorded in lastAdPosition. It then
			// stores the page in both positions so the timer continues from wherever a swipe left
			// off.
			indicators.get(position).setBackgroundResource(R.drawable.up_ad_show);
			indicators.get(fragment.lastAdPosition).setBackgroundResource(R.drawable.up_ad_dismiss);
			fragment.lastAdPosition = position;
			fragment.currentAdPosition = position;
		}
	}

	/**
	 * Leaves userId, finalBitmap and db null; onCreateView then builds them from the context and
	 * shared preferences.
	 */
	public UpHotFragment() {
	}

	public UpHotFragment(String userId, FinalBitmap finalBitmap, FinalDb db) {
		this.userId = userId;
		this.finalBitmap = finalBitmap;
		this.db = db;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_up_fragment_holt, container, false);

		context = getActivity();
		// Per-user disk cache path under ROOT_PATH. It is applied only when this fragment creates
		// its own FinalBitmap.
		String cachePath = AppConstants.ROOT_PATH + userId + "/imageload/pic";
		if (finalBitmap == null) {
			finalBitmap = FinalBitmap.create(context);
			finalBitmap.configDiskCachePath(cachePath);
		}

		if (db == null) {
			db = FinalDb.create(context, AppConstants.DB_NAME);
		}
		if (userId == null) {
			// Falls back to the stored user_id, or an empty string when none is saved.
			userId = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString("user_id", "");
		}

		dataCache = DataCache.getInstance(context);

		refreshView = (PullToRefreshView) rootLayout.findViewById(R.id.pulldownlistview);
		refreshView.setRefreshListioner(this);
		listView = (ListView) rootLayout.findViewById(R.id.lv_activity_up_fragement_holt);

		headerView = LayoutInflater.from(context).inflate(R.layout.activity_up_head_view_hot, null);
		// Added before setAdapter, as older ListView versions require. The header takes list
		// position 0, which is why onMyClick selects position 1.
		listView.addHeaderView(headerView);
		adContainer = (LinearLayout) headerView.findViewById(R.id.ll_ad_parent);

		defaultItemBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.up_item_holt_moren);
		defaultHeadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head_moren);
		adapter = new HotListAdapter(context, finalBitmap, userId, this, defaultItemBitmap, defaultHeadBitmap, hotlists);
		listView.setAdapter(adapter);

		// Cached JSON from an earlier load is shown at once, before any network result. A parse
		// failure is only printed and leaves hotUpDAO null, so nothing from the cache is shown.
		String jsonString = dataCache.getHotJson(userId);
		if (jsonString != null) {
			// 解析缓存内容
			HotUpDAO hotUpDAO = null;
			try {
				hotUpDAO = AttentionListFetcher.getInstance().parseHotUp(jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (hotUpDAO != null) {
				ArrayList<adDAO> advertises = hotUpDAO.getPosterLists();
				if (advertises != null) {
					if (advertises == null || advertises.size() == 0) {
						// The ad header is hidden when the cached ad list is empty, and shown and
						// filled otherwise.
						adContainer.setVisibility(View.GONE);
					} else {
						adContainer.setVisibility(View.VISIBLE);
						showAds(advertises);
					}
				}
				ArrayList<HotDAO> hotlists = hotUpDAO.getHotlists();
				if (hotlists != null) {
					adapter.setHotList(hotlists);
				}
			}
		}

		// Starts a refresh after any cached data has been rendered.
		refreshView.startRefresh();

		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_REFRESH_HOT);
		// Each view creation registers once here and unregisters once in onDestroyView.
		context.registerReceiver(receiver, filter);

		return rootLayout;
	}

	/**
	 * 关注点击监听
	 */
	@Override
	public void onGuanZhuClick(View v, int position, String user_id) {
		ClickEventReporter.onEvent(getActivity(), "Hot榜点击关注事件统计");
		// The tapped view must carry its HotDAO as its tag. The target user id comes from that
		// tag, not from the user_id argument.
		HotDAO hotDAO = (HotDAO) v.getTag();
		DataCache dataCache = DataCache.getInstance(context);
		BlackDAO blackDAO = dataCache.getBlack(userId, hotDAO.getUser_id());
		// A blacklist entry with BLACK_ON stops the action. Only the limited type explains why
		// with a toast; other types return silently. Follow types matching none of the four
		// constants also do nothing.
		if (blackDAO != null) {
			String black = blackDAO.getBlack();
			String type = blackDAO.getType();
			if (AppConstants.BLACK_ON.equals(black)) {
				if (AppConstants.BLACK_TYPE_LIMITED.equals(type)) {
					AppSecurityUtil.showToast(context, "该用户设置了权限，无法进行此操作");
				}
				return;
			}
		}
		// 判断关注类型，决定具体的处理行为
		if (AppConstants.FOLLOW_TYPE_MUTUAL.equals(hotDAO.getFollow_type())) {
			// 显示取消关注确认对话框
			showUnfollowDialog(hotDAO, v, position);
		} else if (AppConstants.FOLLOW_TYPE_FOLLOWING.equals(hotDAO.getFollow_type())) {
			// 显示取消关注确认对话框
			showUnfollowDialog(hotDAO, v, position);
		} else if (AppConstants.FOLLOW_TYPE_FOLLOWER.equals(hotDAO.getFollow_type())) {
			// 发送添加关注请求
			requestFollow(hotDAO, AppConstants.FOLLOW_TYPE_MUTUAL, v, true, position);
		} else if (AppConstants.FOLLOW_TYPE_NONE.equals(hotDAO.getFollow_type())) {
			// 发送添加关注请求
			requestFollow(hotDAO, AppConstants.FOLLOW_TYPE_MUTUAL, v, true, position);
		}
	}

	/**
	 * 显示取消关注确认对话框
	 *
	 * @param hotDAO
	 * @param view
	 * @param position
	 */
	private void showUnfollowDialog(HotDAO hotDAO, View view, int position) {
		// Confirm hands the entry, row and position to UnfollowClickListener; cancel uses a
		// listener that does nothing.
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定取消关注吗?")
				.setPositiveButton("确定", new UnfollowClickListener(this, hotDAO, view, position))
				.setNegativeButton("取消", new unnamed.NoOpClickListener()).create().show();
	}

	/**
	 * 发送关注/取消关注请求
	 *
	 * @param hotDAO
	 * @param isAddOrCancel
	 * @param mConvertView
	 * @param isAdd
	 * @param position
	 */
	private void requestFollow(HotDAO hotDAO, String isAddOrCancel, View mConvertView, boolean isAdd, int position) {
		// 初始化UI组件
		TextView textView;
		ProgressBar progressBar;
		ImageView imageView;

		// 根据位置选择对应的UI组件
		if (position == 0) {
			// Position 0 selects the row's first set of widgets, and any other position the second
			// set.
			textView = (TextView) mConvertView.findViewById(R.id.btn_up_fragment_holt_item_attention);
			progressBar = (ProgressBar) mConvertView.findViewById(R.id.pb_one);
			imageView = (ImageView) mConvertView.findViewById(R.id.iv_up_fragment_holt_item_imageview_one);
		} else {
			textView = (TextView) mConvertView.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
			progressBar = (ProgressBar) mConvertView.findViewById(R.id.pb_two);
			imageView = (ImageView) mConvertView.findViewById(R.id.iv_up_fragment_holt_item_imageview);
		}

		// 显示加载状态
		if (isAdd) {
			// Only an add swaps the icon for a progress bar; calls made through sendFollowRequest
			// skip this.
			imageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}

		// 禁用视图
		mConvertView.setEnabled(false);

		// 构建请求参数
		AjaxParams params = new AjaxParams();
		// Both ids are AES-encrypted. The sign is the MD5 of the plain ids joined together, with 5
		// characters cut from each end, so a 32-character digest leaves 22. is_add_or_cancel is
		// sent unencrypted.
		try {
			AesCipher cipher = new AesCipher(AppSecurityUtil.getAesKey());
			params.put("user_id", cipher.encrypt(userId));
			params.put("target_user_id", cipher.encrypt(hotDAO.getUser_id()));

			// 生成签名
			String signInput = userId + hotDAO.getUser_id();
			String sign = ImageMemoryCache.MessageObject.getMD5Str(signInput);
			params.put("sign", sign.substring(5, sign.length() - 5));
			params.put("is_add_or_cancel", isAddOrCancel);

			AppSecurityUtil.putCommonParams(cipher, params, getActivity());
		} catch (Exception e) {
			// If any step throws, the error is printed and the request is still posted with the
			// parameters added so far.
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		// 发送请求
		HttpRequestClient httpClient = new HttpRequestClient();
		// FollowCallback receives the row, its widgets, the entry, the position and the requested
		// type.
		httpClient.post(ApiUrls.FOLLOW, params,
				new FollowCallback(this, mConvertView, isAdd, progressBar, imageView, hotDAO, textView, position, isAddOrCancel));
	}

	@Override
	public void onLoadMore() {
		// Set before the request, so getLoadMode can tell a load-more response from a refresh.
		loadMode = 2;
		// The page advances before sending and is not rolled back here if the request fails.
		pageNum++;
		loadHotList(String.valueOf(pageNum));
	}

	@Override
	public void onRefresh() {
		loadMode = 1;
		// A refresh always starts again from page 1.
		pageNum = 1;
		loadHotList(String.valueOf(pageNum));
	}

	
	private void loadHotList(String pageNum) {
		// 准备请求参数
		AjaxParams params = new AjaxParams();
		try {
			AesCipher cipher = new AesCipher(AppSecurityUtil.getAesKey());

			params.put("user_id", cipher.encrypt(userId));
			params.put("page_num", cipher.encrypt(pageNum));

			// Sign input is userId followed by the page text; for page "3" that is userId + "3".
			// The digest is trimmed by 5 characters at each end, as in requestFollow.
			String sign = userId + pageNum;
			String signed = ImageMemoryCache.MessageObject.getMD5Str(sign);
			params.put("sign", signed.substring(5, signed.length() - 5));

			AppSecurityUtil.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}

		// 发送Hot榜列表请求
		HttpRequestClient httpClient = new HttpRequestClient();
		httpClient.post(ApiUrls.hotListUrl, params, new HotListCallback(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances registerReceiver in onCreateView, using the activity context captured there.
		context.unregisterReceiver(receiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops the carousel timer, so AutoScrollTask no longer posts to the handler once the
		// fragment is destroyed.
		if (adScheduler != null) {
			adScheduler.shutdown();
		}

		// 释放头像位图
		if (defaultHeadBitmap != null) {
			// These bitmaps were handed to HotListAdapter, so they are recycled here, in
			// onDestroy, after the view has been destroyed.
			defaultHeadBitmap.recycle();
			defaultHeadBitmap = null;
		}

		// 释放条目默认位图
		if (defaultItemBitmap != null) {
			defaultItemBitmap.recycle();
			defaultItemBitmap = null;
		}
	}

	@Override
	public void onMyClick() {
		// Acts only when a refresh was flagged. The flag is cleared first, so repeated taps
		// trigger a single refresh.
		if (refreshPending) {
			refreshPending = false;
			refreshView.startRefresh();
			// Position 1 is the first list entry, just after the header at position 0.
			listView.setSelection(1);
		}
	}

	/**
	 * Lets AutoScrollTask read the page it advances from.
	 */
	public static int getCurrentPosition(UpHotFragment fragment) {
		return fragment.currentAdPosition;
	}

	public static void sendFollowRequest(UpHotFragment fragment, HotDAO hotDAO, String isAddOrCancel, View view, boolean isAdd, int position) {
		// Passes false for isAdd whatever the argument, so the progress swap in requestFollow is
		// skipped for these calls.
		fragment.requestFollow(hotDAO, isAddOrCancel, view, false, position);
	}

	public static void updateAds(UpHotFragment fragment, ArrayList list) {
		fragment.showAds(list);
	}

	public static ArrayList getHotlists(UpHotFragment fragment) {
		return fragment.hotlists;
	}

	public static boolean setRefreshPending(UpHotFragment fragment, boolean pending) {
		// Sets the flag that onMyClick consumes; the result is always true.
		fragment.refreshPending = true;
		return true;
	}

	public static HotListAdapter getAdapter(UpHotFragment fragment) {
		return fragment.adapter;
	}

	public static Context getContext(UpHotFragment fragment) {
		return fragment.context;
	}

	public static String getUserId(UpHotFragment fragment) {
		return fragment.userId;
	}

	public static int getLoadMode(UpHotFragment fragment) {
		return fragment.loadMode;
	}

	public static PullToRefreshView getRefreshView(UpHotFragment fragment) {
		return fragment.refreshView;
	}

	public static LinearLayout getAdContainer(UpHotFragment fragment) {
		return fragment.adContainer;
	}

	public static DataCache getDataCache(UpHotFragment fragment) {
		return fragment.dataCache;
	}
}
