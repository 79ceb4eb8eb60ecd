/*
 * Shows a scrolling list of users, with a pull-to-refresh header, below a flexible image header
 * that the host FindActivity drives from this list's scroll position. onCreateView fills the list
 * at once from a per-user JSON cache in DatabaseManager. It then loads pages through HotUpRequest;
 * each reply comes back through onSuccess or onFailed, tagged with refreshType or loadMoreType,
 * which decides whether the page replaces the list or is appended. Follow buttons reach
 * onGuanZhuClick and lead either to a confirmation dialog or to a signed, encrypted POST. A
 * follow-status receiver is registered in onCreateView and must be unregistered in onDestroyView,
 * and static helpers expose private fields and methods to the listener and callback classes that
 * hold this fragment.
 */
package com.prilatia.up.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.Gson;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.domain.HotUpDAO;
import com.prilatia.up.domain.adDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import unnamed.AesCipher;
import unnamed.Constants;
import unnamed.CommonUtils;
import unnamed.DatabaseManager;
import unnamed.DismissDialogListener7;
import unnamed.FileDownloader;
import unnamed.FindMasterAdapter;
import unnamed.FollowConfirmListener;
import unnamed.FollowStatusReceiver;
import unnamed.GuanZhuClickListener;
import unnamed.HotUpRequest;
import unnamed.MasterFollowCallback;
import unnamed.RefreshHandler5;
import unnamed.RemoveHeadViewListener;
import unnamed.RequestCallback;
import unnamed.ScrollToPositionTask;
import unnamed.SignUtils;
import unnamed.ApiUrls;

/**
 * One instance acts as item-click listener, refresh listener, follow-button listener and request
 * callback, so every request and listener created here reports back to the same fragment.
 */
public class FindMasterFragment extends
		FlexibleSpaceWithImageBaseFragment<ObservableListView> implements
		AdapterView.OnItemClickListener, PullToRefreshView.RefreshListener,
		GuanZhuClickListener, RequestCallback {

	private PullToRefreshView pullToRefreshView;
	private ObservableListView listView;
	private FindMasterAdapter adapter;
	private ArrayList<HotDAO> masterList;
	private DatabaseManager dbManager;
	private View refreshHeader;
	/**
	 * These two strings are sent with each page request and come back as the callback tag; every
	 * result and failure branch compares against refreshType, so any other tag is handled as
	 * load-more.
	 */
	protected final String refreshType = "1";
	protected final String loadMoreType = "0";
	/**
	 * Paging cursor: cleared on refresh, replaced by the server's next_id after each successful
	 * reply, and sent unchanged with load-more, so a failed load-more retries the same page.
	 */
	private String nextId = "";// 下一页id

	public FindMasterFragment() {
	}

	/**
	 * Static accessors give classes outside this one access to private state and methods; they add
	 * no logic of their own.
	 */
	public static ObservableListView getListView(FindMasterFragment fragment) {
		return fragment.listView;
	}

	public static void callUpdateFollowIcon(FindMasterFragment fragment,
			int first, int last, int position, HotDAO item) {
		fragment.updateFollowIcon(first, last, position, item);
	}

	public static void callSendFollowRequest(FindMasterFragment fragment,
			HotDAO dao, String type, View v, boolean isDisplayDialog, int position) {
		fragment.sendFollowRequest(dao, type, v, isDisplayDialog, position);
	}

	public static PullToRefreshView getPullToRefreshView(
			FindMasterFragment fragment) {
		return fragment.pullToRefreshView;
	}

	public static ArrayList getMasterList(FindMasterFragment fragment) {
		return fragment.masterList;
	}

	@Override
	public void onFailed(Object tag, String msg) {
		// The tag is the type string passed to requestHotUp, so the cast assumes the request
		// always echoes that String back.
		onHotUpFailed((String) tag, msg);
	}

	@Override
	public void onSuccess(Object tag, Object result) {
		// The result is cast to HotUpDAO, the type also parsed from the cache, so both paths reach
		// onHotUpResult with the same shape.
		onHotUpResult((String) tag, (HotUpDAO) result);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find_flexible_listview,
				container, false);
		pullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.pulldownlistview);
		pullToRefreshView.setRefreshListioner(this);
		pullToRefreshView.setRefreshViewVisibility(View.INVISIBLE);

		listView = (ObservableListView) view.findViewById(R.id.scroll);
		// A blank header as tall as the flexible image area pushes the first real row below the
		// image; header views take adapter positions, which is why onItemClick subtracts
		// getHeaderViewsCount().
		View spacer = new View(getActivity());
		int height = getResources().getDimensionPixelSize(
				R.dimen.flexible_space_image_height_fragment);
		spacer.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
		spacer.setClickable(true);
		listView.addHeaderView(spacer);

		// A second, 48 dp header hosts the refresh image that onRefresh animates and the result
		// handlers reset.
		int dropHeight = ScreenUtils.dpToPxInt(getActivity(), 48);
		refreshHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.refresh_header, null);
		AbsListView.LayoutParams refreshHeaderParams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dropHeight);
		refreshHeader.setLayoutParams(refreshHeaderParams);
		refreshHeader.setClickable(false);
		listView.addHeaderView(refreshHeader);

		// The pull view watches the list's scroll, and the list lets the pull view intercept
		// touches, so dragging at the top reaches the refresh gesture.
		pullToRefreshView.attachObservableScroll(listView);
		listView.setTouchInterceptionViewGroup((ViewGroup) view
				.findViewById(R.id.pulldownlistview));
		Bundle args = getArguments();
		// When a saved ARG_SCROLL_Y is present, the list is scrolled there after layout and the
		// header transform is applied for that offset.
		if (args != null && args.containsKey("ARG_SCROLL_Y")) {
			int scrollPosition = args.getInt("ARG_SCROLL_Y", 0);
			ScrollUtils.addOnGlobalLayoutListener(listView,
					new ScrollToPositionTask(this, scrollPosition, height));
			applyScrollY(scrollPosition, view);
		} else {
			applyScrollY(0, view);
		}
		listView.setScrollViewCallbacks(this);
		listView.setOnItemClickListener(this);
		applyScrollY(0, view);

		// The list, adapter and cache load are set up only while attached to a FindActivity; the
		// other methods also return early when getActivity() is null.
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			masterList = new ArrayList<HotDAO>();
			dbManager = DatabaseManager.getInstance(activity);
			// 获取发现缓存
			String findStr = dbManager.getFind(activity.getmUserId());
			if (!TextUtils.isEmpty(findStr)) {
				HotUpDAO hotUpDAO = new Gson().fromJson(findStr,
						HotUpDAO.class);
				ArrayList<adDAO> posterList = hotUpDAO.getPosterLists();
				ArrayList<HotDAO> hotList = hotUpDAO.getHotlists();
				if (posterList != null && posterList.size() != 0) {
					activity.initUpViewPage(posterList);// 展示头部广告
				}
				if (hotList != null) {
					masterList.addAll(hotList);
				}
			}
			// The adapter receives masterList itself, and later code only clears or adds to that
			// same list and never reassigns it, so notifyDataSetChanged is enough to show changes.
			adapter = new FindMasterAdapter(activity, activity.getmUserId(),
					masterList, activity.getShowPhotoDownLoad(),
					activity.getNetType());
			adapter.setGuanZhuListener(this);
			listView.setAdapter(adapter);

			// A message is posted 200 ms later to a RefreshHandler5 that holds this fragment.
			new RefreshHandler5(this).sendEmptyMessageDelayed(0, 200);
		}

		// Registration happens on each onCreateView; onDestroyView unregisters the same receiver
		// object, so the two must stay paired.
		registerFollowReceiver();
		return view;
	}

	@Override
	public void scrollContentTo(int y, int prevScrollY) {
		// When scrolling down, y is split into a row index and an offset, taking the first visible
		// child's height as the row height: y=250 with 100 px rows gives setSelectionFromTop(2,
		// -50). When not scrolling down, pos stays 0 and the whole y becomes the offset.
		int pos = 0;
		View view = getView();
		if (view != null) {
			ObservableListView listView = (ObservableListView) view
					.findViewById(R.id.scroll);
			if (listView != null) {
				View firstVisibleChild = listView.getChildAt(0);
				if (firstVisibleChild != null) {
					if (prevScrollY < y) {
						int childHeight = firstVisibleChild.getHeight();
						pos = y / childHeight;
						y = y % childHeight;
					}
					listView.setSelectionFromTop(pos, -y);
				}
			}
		}
	}

	@Override
	protected void applyScrollY(int y, View view) {
		// The background is pushed down by the part of the flexible space not yet scrolled away,
		// never below 0: with flexibleSpace 300, y=120 translates by 180 and y=400 by 0. The
		// activity then gets the same y to update its own header.
		int flexibleSpace = getResources().getDimensionPixelSize(
				R.dimen.flexible_space_image_height);
		View iv_bg = view.findViewById(R.id.list_background);
		ViewHelper.setTranslationY(iv_bg, Math.max(0,
				flexibleSpace - y));

		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			activity.onScrollChanged(y,
					(ObservableListView) view.findViewById(R.id.scroll));
		}
	}

	@Override
	public void onRefresh() {
		// 设置刷新头部
		ImageView imageView = (ImageView) refreshHeader
				.findViewById(R.id.pull_to_refresh_image);
		imageView.setImageDrawable(getResources().getDrawable(
				R.drawable.head_refrash_animation));
		// The running animation is kept in a field so that onHotUpResult and onHotUpFailed can
		// stop it once the request ends.
		refreshAnimation = (AnimationDrawable) imageView
				.getDrawable();
		refreshAnimation.start();

		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// A refresh always restarts paging from the first page, so the cursor is cleared
			// before the request.
			nextId = "";
			HotUpRequest hotUpRequest = new HotUpRequest();
			hotUpRequest.requestHotUp(activity, refreshType,
					activity.getmUserId(), nextId, FindMasterFragment.this);
		}
	}

	@Override
	public void onLoadMore() {
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// Load-more sends the cursor saved from the last successful reply; on the first
			// page-load after a refresh that is the refresh's next_id.
			HotUpRequest hotUpRequest = new HotUpRequest();
			hotUpRequest.requestHotUp(activity, loadMoreType,
					activity.getmUserId(), nextId, FindMasterFragment.this);
		}
	}

	private AnimationDrawable refreshAnimation;

	/**
	 * Handles a page reply in two stages: first the pull view is settled (refresh stops the
	 * animation and restores the idle image, load-more resets the header), then data is applied
	 * only if a reply body exists and an activity is attached. A refresh replaces the list and
	 * rewrites the cache; a load-more appends only users not already listed.
	 */
	public void onHotUpResult(String type, HotUpDAO hotUpDAO) {
		if (pullToRefreshView != null) {
			if (type.equals(refreshType)) {
				ImageView imageView = (ImageView) refreshHeader
						.findViewById(R.id.pull_to_refresh_image);
				if (refreshAnimation != null) {
					refreshAnimation.stop();
				}
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.refrash_head_one));
				pullToRefreshView.scheduleRefreshComplete();
			} else {
				pullToRefreshView.scheduleHeaderReset();
			}
		}

		if (hotUpDAO != null) {
			FindActivity activity = (FindActivity) getActivity();
			if (activity != null) {
				nextId = hotUpDAO.getNext_id();
				ArrayList<adDAO> posterList = hotUpDAO.getPosterLists();
				ArrayList<HotDAO> hotList = hotUpDAO.getHotlists();

				if (type.equals(refreshType)) {
					if (posterList != null && posterList.size() != 0) {
						activity.initUpViewPage(posterList);// 展示头部广告
					}
					// 将返回值缓存
					String result = new Gson().toJson(hotUpDAO);
					// The cache row is inserted the first time and updated afterwards, keyed by
					// the logged-in user's id.
					if (dbManager.getFind(activity.getmUserId()) == null) {
						dbManager.insertFind(activity.getmUserId(),
								result.toString());
					} else {
						dbManager.updateFind(activity.getmUserId(),
								result.toString());
					}
					// The list is emptied before the new page is added, so a refresh that returns
					// no hotlist leaves the list empty.
					masterList.clear();
					if (hotList != null) {
						masterList.addAll(hotList);
					}
				} else {
					// Duplicates are skipped by user_id: with A and B listed and a page of B and
					// C, only C is added. Each new item is checked against the whole list.
					if (hotList != null && hotList.size() != 0) {
						for (HotDAO hotDAO : hotList) {
							String user_id = hotDAO.getUser_id();
							boolean isNew = true;
							for (HotDAO listed : masterList) {
								if (user_id.equals(listed.getUser_id())) {
									isNew = false;
									break;
								}
							}
							if (isNew) {
								masterList.add(hotDAO);
							}
						}
					} else {
						// An empty or missing load-more page marks the end: the pull view stops
						// offering more until something sets hasMore again.
						ToastUtils.show(activity, "已加载全部");
						pullToRefreshView.setHasMore(false);
					}
				}

				// An empty load-more result does not trigger a redraw.
				if (type.equals(refreshType) || (hotList != null && hotList.size() > 0)) {
					adapter.notifyDataSetChanged();
				}
			}

		}

	}

	/**
	 * Settles the pull view the same way as a successful reply, then shows the server message; the
	 * list, cache and cursor are left as they were.
	 */
	public void onHotUpFailed(String type, String message) {
		if (pullToRefreshView != null) {
			if (type.equals(refreshType)) {
				ImageView imageView = (ImageView) refreshHeader
						.findViewById(R.id.pull_to_refresh_image);
				if (refreshAnimation != null) {
					refreshAnimation.stop();
				}
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.refrash_head_one));
				pullToRefreshView.scheduleRefreshComplete();
			} else {
				pullToRefreshView.scheduleHeaderReset();
			}
		}
		ToastUtils.show(getActivity(), message);
	}

	@Override
	public void onGuanZhuClick(View v, int position, String type) {
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// The position is an index into masterList (not a list-view position with headers),
			// and an out-of-range index does nothing.
			if (position < masterList.size()) {
				HotDAO item = masterList.get(position);
				BlackDAO bdao = DatabaseManager.getInstance(activity)
						.getBlack(activity.getmUserId(), "" + item.getUser_id());
				// A blacklist entry whose type equals FLAG_1_D blocks the action with a toast
				// before the follow state is checked.
				if (bdao != null) {
					bdao.getBlack();
					String blackType = bdao.getType();
					if (Constants.FLAG_1_D.equals(blackType)) {
						ToastUtils.show(activity, "该用户设置了权限，无法进行此操作");
						return;
					}
				}
				String followType = item.getFollow_type();
				// ON_STATE and CODE_2_B go through the unfollow confirmation; CODE_3_B and
				// OFF_STATE send a follow (ON_STATE) request at once; any other value does
				// nothing.
				if (Constants.ON_STATE.equals(followType)) {
					showUnfollowDialog(item, v, position);
				} else if (Constants.CODE_2_B.equals(followType)) {
					showUnfollowDialog(item, v, position);
				} else if (Constants.CODE_3_B.equals(followType)) {
					sendFollowRequest(item, Constants.ON_STATE, v, true,
							position);
				} else if (Constants.OFF_STATE.equals(followType)) {// 关注
					sendFollowRequest(item, Constants.ON_STATE, v, true,
							position);
				}
			}
		}
	}

	/**
	 * 取消关注提示框
	 * */
	private void showUnfollowDialog(HotDAO dao, View v, int position) {
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// Confirming hands the item, button view and position to FollowConfirmListener;
			// cancelling goes to DismissDialogListener7.
			new AlertDialog.Builder(activity)
					.setTitle("提示")
					.setMessage("确定取消关注吗?")
					.setPositiveButton("确定",
							new FollowConfirmListener(this, dao, v, position))
					.setNegativeButton("取消", new DismissDialogListener7(this))
					.create().show();
		}
	}

	/**
	 * 发送关注请求
	 * */
	private void sendFollowRequest(HotDAO dao, String type, View v,
			boolean isDisplayDialog, int position) {
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// 获取loading...
			final ImageView followIcon = (ImageView) v
					.findViewById(R.id.find_master_gz_iv);
			final ProgressBar processBar = (ProgressBar) v
					.findViewById(R.id.find_master_gz_bar);
			// 添加加载中图标
			if (isDisplayDialog) {
				processBar.setVisibility(View.VISIBLE);
			}
			// The button stays disabled while the request is in flight; the views found above are
			// handed to MasterFollowCallback along with the item, position and type.
			v.setEnabled(false);
			AjaxParams params = new AjaxParams();
			try {
				// Both user ids are AES-encrypted with the key from
				// CommonUtils.getFixedKeyBytes(), and the sign covers the plain concatenation of
				// the two ids.
				AesCipher aesBase = new AesCipher(
						CommonUtils.getFixedKeyBytes());
				// 登录用户ID
				params.put("user_id", aesBase.encrypt(activity.getmUserId()));
				// 关注ID
				params.put("target_user_id",
						aesBase.encrypt(dao.getUser_id() + ""));
				// 加密
				String sign = SignUtils.sign(activity.getmUserId()
						+ dao.getUser_id());
				// sign前后各截掉5位
				sign = sign.substring(5, sign.length() - 5);
				// 签名
				params.put("sign", sign);
				params.put("is_add_or_cancel", type);
				CommonUtils.putCommonParams(aesBase, params, activity);
			} catch (Exception e) {
				System.out.println("AES 异常");
				e.printStackTrace();
			}
			FileDownloader fbl = new FileDownloader();
			// The request is posted even if building the parameters failed part-way in the try
			// block.
			fbl.post(ApiUrls.addFriendUrl, params,
					new MasterFollowCallback(this, v, isDisplayDialog,
							processBar, dao, followIcon, position, activity,
							type));
		}
	}

	/** 头像移动至主页的header */
	public void animateHeadView(final View view, final int position) {
		// Plays an overlay of the user's avatar that flies from the tapped view to the lower left
		// of the screen; position must be a valid masterList index, since get() is called without
		// a check.
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// 发送广播显示下方导航栏
			Intent sendBroadIntent = new Intent();
			sendBroadIntent.setAction(Constants.ATTENTION_SHOW_TAB_ACTION);
			activity.sendBroadcast(sendBroadIntent);

			final int height = CommonUtils.getScreenHeight(activity);
			// 获取根View
			FrameLayout contentView = (FrameLayout) activity
					.findViewById(android.R.id.content);
			// 获取View坐标
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int x = 0;
			int y = 0;
			if (location.length == 2) {
				x = location[0];
				y = location[1];
			}

			// 获取点击的关注用户
			final HotDAO item = masterList.get(position);
			// 动画开始--生成大头像
			final UperHeadView uperHeadView = new UperHeadView(activity);
			int headWidth = ScreenUtils.dpToPxInt(activity, 60);
			int headHeight = ScreenUtils.dpToPxInt(activity, 60);
			FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(
					headWidth, headHeight);
			// The 60 dp overlay is lifted so its center lines up with the tapped view's center:
			// with a 120 px head and an 80 px view, offset is 100, so a view at y=500 gives
			// topMargin 400.
			float offset = (float) (headHeight / 2.0) + view.getHeight() / 2.0f;
			headParams.topMargin = (int) (y - offset);
			headParams.leftMargin = x;

			uperHeadView.setLayoutParams(headParams);
			uperHeadView
					.setBorderWidth(ScreenUtils.dpToPxInt(activity, 1.5f));
			uperHeadView.setBorderColor(Color.WHITE);
			contentView.addView(uperHeadView); // 添加
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.showImageOnLoading(R.drawable.select_zhanwei)
					.showImageForEmptyUri(R.drawable.select_zhanwei)
					.showImageOnFail(R.drawable.select_zhanwei)
					.imageScaleType(ImageScaleType.EXACTLY)
					.delayBeforeLoading(100)
					.displayer(new FadeInBitmapDisplayer(500)).build();
			uperHeadView.setParams(item.getIs_sina_v(), // sina标
					CommonUtils.createVideoThumbnail(item.getHead_img_url(),
							Constants.SUFFIX_100), // 头像
					ImageLoader.getInstance(), options, item.getUser_id(), // userId
					item.getNick_name(), Constants.PHASE_1);
			// 动画1属性：放大一倍
			ObjectAnimator anim1 = ObjectAnimator
					.ofPropertyValuesHolder(uperHeadView, new PropertyValuesHolder[] {
							PropertyValuesHolder.ofFloat("scaleX",
									new float[] { 1.0f, 2.0f }),
							PropertyValuesHolder.ofFloat("scaleY",
									new float[] { 1.0f, 2.0f }) })
					.setDuration(250);
			anim1.setInterpolator(new AccelerateInterpolator());
			// Scaling 1 to 2 over 250 ms and then reversing once lasts 500 ms, the same as the
			// moves, so the head is back at normal size when it arrives.
			anim1.setRepeatCount(1);
			anim1.setRepeatMode(ValueAnimator.REVERSE);

			// 动画2属性：X移动至屏幕左侧
			ObjectAnimator anim2 = ObjectAnimator
					.ofPropertyValuesHolder(uperHeadView,
							new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("x",
									new float[] { x, 0 }) }).setDuration(500);
			anim2.setInterpolator(new AccelerateInterpolator());
			// 动画3属性：Y移动至屏幕高度减100处
			ObjectAnimator anim3 = ObjectAnimator
					.ofPropertyValuesHolder(uperHeadView,
							new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("y",
									new float[] { headParams.topMargin,
											height - 100 }) })
					.setDuration(500);
			anim3.setInterpolator(new AnticipateInterpolator());

			// 添加监听
			AnimatorSet set = new AnimatorSet();
			set.playTogether(anim2, anim3, anim1);
			set.start();
			// The listener is given the content frame and the overlay view, and is attached after
			// start() on the same call.
			set.addListener(new RemoveHeadViewListener(this, contentView, uperHeadView,
					activity));
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// Unregisters the receiver added in onCreateView; it is bound to the activity, which
			// can outlive this view.
			activity.unregisterReceiver(followReceiver);
		}
	}

	/** 注册刷新关注状态 */
	private void registerFollowReceiver() {
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Constants.ATTENTION_RETURN_ACTION);
			activity.registerReceiver(followReceiver, intentFilter);
		}
	}

	/** 关注和取消回调接口 */
	private BroadcastReceiver followReceiver = new FollowStatusReceiver(this);

	/**
	 * Updates one row's follow icon only when it is on screen: position is compared with the
	 * visible range first..last, and the child index is position minus first, so first=3 and
	 * position=5 selects child 2. The progress bar is hidden whenever the row's follow area
	 * exists.
	 */
	private void updateFollowIcon(int first, int last, int position, HotDAO item) {
		int target = position;
		if (target >= first && target <= last) {
			ViewGroup targetView = (ViewGroup) listView.getChildAt(target - first);
			ViewGroup linearGuang = (ViewGroup) targetView
					.findViewById(R.id.find_master_gz);
			final ImageView followIcon = (ImageView) targetView
					.findViewById(R.id.find_master_gz_iv);
			final ProgressBar processBar = (ProgressBar) targetView
					.findViewById(R.id.find_master_gz_bar);
			if (linearGuang != null) {
				String type = item.getFollow_type() + "";
				// 隐藏进度条
				processBar.setVisibility(View.GONE);
				// OFF_STATE and CODE_3_B show the follow icon, ON_STATE and CODE_2_B show their
				// own icons, and any other value leaves the icon unchanged.
				if (Constants.OFF_STATE.equals(type)) {
					followIcon
							.setImageResource(R.drawable.find_master_drawable_gz);
				} else if (Constants.ON_STATE.equals(type)) {
					followIcon
							.setImageResource(R.drawable.find_master_drawable_hxgz);
				} else if (Constants.CODE_3_B.equals(type)) {
					followIcon
							.setImageResource(R.drawable.find_master_drawable_gz);
				} else if (Constants.CODE_2_B.equals(type)) {
					followIcon
							.setImageResource(R.drawable.find_master_drawable_ygz);
				}
			}
		}
	}

	// 热门条目点击事件，打开用户信息
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// List positions include the header views; with the two headers added in onCreateView,
			// position 2 maps to masterList index 0, and taps on the headers fall outside the
			// range and are ignored.
			int index = position - listView.getHeaderViewsCount();
			// 点击头部视图时没有对应的条目
			if (index < 0 || index >= masterList.size()) {
				return;
			}
			HotDAO item = masterList.get(index);
			// Items without a user id open nothing; otherwise the profile screen gets the id and
			// nickname.
			if (!StringUtils.isEmpty(item.getUser_id())) {
				Intent personIntent = new Intent(activity,
						PersonalMessageActivity.class);
				personIntent.putExtra("targetId", item.getUser_id());
				personIntent.putExtra("nickName", item.getNick_name());
				activity.startActivity(personIntent);
			}
		}
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		FindActivity activity = (FindActivity) getActivity();
		if (activity != null) {
			// Touch-up and cancel events are forwarded so the activity can settle its header for
			// the final scroll state.
			activity.onUpOrCancelMotionEvent(scrollState);
		}
	}

	public void resetToTop() {
		// The null check covers calls made before onCreateView has built the pull view; it jumps
		// to the first row and schedules load-more completion.
		if (pullToRefreshView != null) {
			pullToRefreshView.listView.setSelection(0);
			pullToRefreshView.scheduleLoadMoreComplete();
		}
	}

}
