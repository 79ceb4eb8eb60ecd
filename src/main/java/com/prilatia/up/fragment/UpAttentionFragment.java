/*
 * Shows followed spot-news items in a staggered grid, with an ad pager as the grid header, a
 * horizontal channel bar above it and pull-to-refresh at both ends. onCreateView builds the views,
 * registers one broadcast receiver for several refresh actions and fills the list from the cached
 * JSON. Depending on sendTag, it then either puts the passed-in attention first and starts a
 * background load, or requests the first page at once. Every page request goes through
 * requestAttentionPage, which sends viewed ids taken from the adapter and played ids taken (and
 * deleted) from the database. The static accessor methods expose private fields and steps, so
 * objects built with this fragment can read and drive its state. Sharing either opens
 * ShareActivity with image data or hands a ShareContent to ShareBusiness.
 */
package com.prilatia.up.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.trinea.android.common.service.impl.ImageMemoryCache;
import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.other.ShareActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.custom.HorizontalListView;
import com.prilatia.up.custom.PublicPullToRefreshView;
import com.prilatia.up.custom.StaggeredGridView;
import com.prilatia.up.custom.UPViewPager;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.ChannelListDAO;
import com.prilatia.up.domain.LookDAO;
import com.prilatia.up.domain.PlayDAO;
import com.prilatia.up.domain.adDAO;
import com.prilatia.up.nums.ShareByType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import org.json.JSONException;

import unnamed.AppConstants;
import unnamed.AppSecurityUtil;
import unnamed.AttentionBroadcastReceiver;
import unnamed.AttentionFetchCallback;
import unnamed.AttentionListFetcher;
import unnamed.AttentionMessageHandler;
import unnamed.CacheHelper;
import unnamed.ChannelListRequest;
import unnamed.ChannelListAdapter;
import unnamed.ChannelSelectCallback;
import unnamed.ClickEventReporter;
import unnamed.DialogUtils;
import unnamed.GridItemClickListener2;
import unnamed.NetworkLoadTask;
import unnamed.ResultCallback;
import unnamed.ShareResultCallback;
import unnamed.SinaLoginCallback;
import unnamed.SinaLoginHelper;
import unnamed.SpotNewsAdapter;
import unnamed.SpotNewsListRequest;

@SuppressLint("ValidFragment")
public class UpAttentionFragment extends Fragment implements MainActivity.MainUpListener,
		PublicPullToRefreshView.OnHeaderRefreshListener, PublicPullToRefreshView.OnFooterRefreshListener {

	/**
	 * Static, so it is shared by every instance; it is set to true only on the path where sendTag
	 * equals firstPage.
	 */
	public static boolean attentionActive;
	/**
	 * Created only during a Sina video share when no valid session is found; onActivityResult
	 * passes it one result and then drops it.
	 */
	private SinaLoginHelper sinaLoginHelper;
	private String lastSpotId;
	private AttentionDAO currentAttention;
	private ImageView redDot;
	private RelativeLayout rootLayout;
	private String userId;
	private FinalBitmap bitmapCache;
	private FinalDb dbHelper;

	private int screenWidth;
	private int columnWidth;
	private UPViewPager viewPager;
	private PublicPullToRefreshView refreshView;
	/**
	 * Compared against sendTag, not used as a page number: a sendTag of 1 selects the path that
	 * puts currentAttention first and loads through loadData.
	 */
	private int firstPage = 1;
	private ChannelListAdapter channelAdapter;
	private ArrayList<AttentionDAO> attentionList = new ArrayList<AttentionDAO>();
	private StaggeredGridView gridView = null;
	private SpotNewsAdapter gridAdapter = null;
	private List<ChannelListDAO> channelList;
	private int needsRefresh = 0;
	/**
	 * 1 means a first page (create, refresh, channel switch, onMyClick) and 2 means load-more; the
	 * fetcher gets this value, and fetchAttentionPage pushes ads into the pager only when it is 1.
	 */
	private int loadMode;
	private String typeId = null;
	private Bitmap placeholderDrawable;
	private ChannelListRequest.ChannelListListener channelCallback = new ChannelSelectCallback(
			this);
	private Dialog progressDialog;
	/**
	 * Blocks repeated footer pulls: onLoadMore2 clears it before sending a request, and it is set
	 * again only through setCanLoadMore.
	 */
	private boolean canLoadMore = true;
	private BroadcastReceiver refreshReceiver = new AttentionBroadcastReceiver(
			this);
	/**
	 * When true, the next onMyClick reloads the current channel; a channel click clears it because
	 * that click already reloads.
	 */
	private boolean needRefreshOnResume = false;
	private int selectedPosition;
	private ResultCallback<Object, Object> fetchCallback = new AttentionFetchCallback(
			this);
	private Handler handler = new AttentionMessageHandler(this);
	private long lastLookTime = 0;
	private Context hostContext;
	private CacheHelper cacheHelper;
	private ArrayList<adDAO> adList;
	private LinearLayout noActionLayout;
	private int sendTag;
	private int channelIndex;
	private ArrayList<Integer> shareTypes;

	/**
	 * Leaves userId, bitmapCache, dbHelper and redDot null and sendTag 0, so onCreateView builds
	 * default values for the first three and takes the non-first-page path.
	 */
	public UpAttentionFragment() {

	}

	/**
	 * sendTag and the share targets are read here, before any view exists, because onCreateView
	 * branches on sendTag. A null or empty goShare string leaves shareTypes null, and that null is
	 * what ShareActivity then receives.
	 */
	public UpAttentionFragment(String userId, FinalBitmap bitmapCache,
			FinalDb db, ImageView redDot, AttentionDAO attentionDAO) {
		this.userId = userId;
		this.bitmapCache = bitmapCache;
		this.dbHelper = db;
		this.currentAttention = attentionDAO;
		this.redDot = redDot;
		if (currentAttention != null) {
			sendTag = currentAttention.getSendTag();

			String share_str = currentAttention.getGoShare();
			if (share_str != null && !"".equals(share_str)) {
				shareTypes = AppSecurityUtil.splitToIntegerList(share_str, ",");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.activity_up_fragment_attention, container, false);
		hostContext = getActivity();
		cacheHelper = CacheHelper.getInstance(hostContext);
		// Falls back to the stored user id, or "" when none is saved; the image cache path and
		// every request use this value.
		if (userId == null) {
			userId = hostContext.getSharedPreferences(AppConstants.USER_PREFS,
					Context.MODE_PRIVATE).getString("user_id", "");
		}
		String imageCacheDir = AppConstants.IMAGE_CACHE_ROOT + userId
				+ "/imageload/pic";
		// columnWidth and screenWidth both get the full screen width; only screenWidth is passed
		// to the adapters.
		columnWidth = AppSecurityUtil.getScreenWidth(getActivity());
		screenWidth = AppSecurityUtil.getScreenWidth(getActivity());

		if (bitmapCache == null) {
			bitmapCache = FinalBitmap.create(hostContext);
			bitmapCache.configDiskCachePath(imageCacheDir);
		}

		if (dbHelper == null) {
			dbHelper = FinalDb.create(hostContext, AppConstants.DB_NAME);
		}
		typeId = AppConstants.DEFAULT_TYPE_ID;

		// 没有关注文章的布局
		noActionLayout = (LinearLayout) rootLayout
				.findViewById(R.id.ll_no_action);

		// 注册刷新用的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_REFRESH_FIRST);
		// The same receiver object is registered under two separate filters (and a third on the
		// first-page path); the single unregisterReceiver call in onDestroy removes all of these
		// registrations.
		hostContext.registerReceiver(refreshReceiver, filter);

		IntentFilter filter2 = new IntentFilter(
				AppConstants.ACTION_REFRESH_SECOND);
		hostContext.registerReceiver(refreshReceiver, filter2);

		gridView = (StaggeredGridView) rootLayout.findViewById(R.id.grid_view);
		refreshView = (PublicPullToRefreshView) rootLayout
				.findViewById(R.id.fragment_p_rfv);
		// On the non-first-page path a request goes out at the end of this method, so the header
		// spinner is shown before the data arrives.
		if (sendTag != firstPage) {
			refreshView.showHeaderRefreshing();
		}
		gridView.setOnItemClickListener(new GridItemClickListener2(this));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		viewPager = new UPViewPager(hostContext);
		// The pager must be a grid header before ads arrive, because fetchAttentionPage feeds ads
		// into it.
		gridView.addHeaderView(viewPager);
		CacheHelper.getInstance(hostContext);
		// 频道栏
		channelList = CacheHelper.getChannelList();
		// With no cached channels a request is made with channelCallback, and the bar is built
		// later; otherwise it is built right away from the cache.
		if (channelList == null || channelList.size() == 0) {
			new ChannelListRequest(hostContext, null, null, channelCallback);
		} else {
			initChannelBar();
		}

		// Must be set before the cached JSON below is parsed, so that parse runs as a first page
		// and also fills the ad pager.
		loadMode = 1;
		if (sendTag != firstPage) {
			needsRefresh = 1;
		}

		gridAdapter = new SpotNewsAdapter(hostContext, bitmapCache, userId,
				screenWidth, ImageLoader.getInstance(), null, 0);
		gridView.setAdapter(gridAdapter);
		// 如果有缓存则读缓存
		String cachedJson = cacheHelper.getAttentionCache(userId);
		if (cachedJson != null) {
			try {
				// A non-empty list is refilled in place; otherwise the reference is replaced when
				// the parser returns a list.
				if (attentionList != null) {
					if (attentionList.size() > 0) {
						attentionList.clear();
						attentionList
								.addAll(fetchAttentionPage(cachedJson));
					} else {
						ArrayList<AttentionDAO> page = fetchAttentionPage(cachedJson);
						if (page != null) {
							attentionList = page;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// First-page path: the passed-in attention goes to index 0 ahead of the cached items,
		// loadData("") starts the background load, and only this path listens for the third
		// refresh action.
		if (sendTag == firstPage) {
			attentionActive = true;
			attentionList.add(0, currentAttention);
			gridAdapter.update(attentionList);
			UpAttentionFragment.this.loadData("");
			IntentFilter filter3 = new IntentFilter(
					AppConstants.ACTION_REFRESH_THIRD);
			hostContext.registerReceiver(refreshReceiver, filter3);
		} else {
			if (attentionList != null) {
				gridAdapter.update(attentionList);
			}
			// Viewed ids saved by onDestroy are joined with commas, and the trailing comma is cut.
			// For example, rows "a" and "b" give "a,b," and then "a,b".
			String lookIds = "";
			ArrayList<LookDAO> lookList = (ArrayList<LookDAO>) dbHelper
					.findAll(LookDAO.class);
			if (lookList.size() > 0) {
				for (int i = 0; i < lookList.size(); i++) {
					lookIds = lookIds + lookList.get(i).getLookId() + ",";
				}
				if (lookIds.length() > 1) {
					lookIds = lookIds.substring(0, lookIds.length() - 1);
				}
			}
			String playIds = joinPlayIds();
			// The spot id "0" is sent for every first-page request (here and in onRefresh2), while
			// load-more sends the id of the last item.
			this.requestAttentionPage("0", lookIds, playIds,
					AppConstants.DEFAULT_TYPE_ID);
		}
		return rootLayout;
	}

	/**
	 * Needs rootLayout and hostContext from onCreateView. Only the first channel whose type id
	 * equals ALL_TYPE_ID is removed; the break stops the loop right after remove, so no index
	 * shifts under it.
	 */
	private void initChannelBar() {
		// 去掉指定类型的频道
		for (int i = 0; i < channelList.size(); i++) {
			String typeId = channelList.get(i).getType_id();
			if (AppConstants.ALL_TYPE_ID.equals(typeId)) {
				channelList.remove(i);
				break;
			}
		}

		HorizontalListView chanelList = (HorizontalListView) rootLayout
				.findViewById(R.id.listview);
		placeholderDrawable = AppSecurityUtil.decodeRawResource(hostContext,
				R.drawable.select_zhanwei);
		channelAdapter = new ChannelListAdapter(hostContext, channelList,
				placeholderDrawable);
		chanelList.setAdapter(channelAdapter);
		chanelList.setOnItemClickListener(new ChannelClickListener());
	}

	/**
	 * Switches the grid to the tapped channel: it marks it selected, reports the click, stores the
	 * new typeId and starts a first-page load on a background thread.
	 */
	final class ChannelClickListener implements AdapterView.OnItemClickListener {

		private UpAttentionFragment fragment = UpAttentionFragment.this;

		@Override
		public final void onItemClick(AdapterView<?> parent, View view,
				int position, final long id) {

			// This click already reloads, so any pending reload from onMyClick is dropped.
			needRefreshOnResume = false;

			channelAdapter.setSelected(position);
			refreshView.showHeaderRefreshing();

			if (channelList != null && channelList.size() > 0) {

				Map<String, String> channel = new HashMap<String, String>();
				channel.put("最热里，频道点击事件统计", channelList.get(position)
						.getTitle());
				ClickEventReporter.reportEvent(getActivity(),
						"最热里，频道点击事件统计", channel);
			}
			// channelIndex is only recorded here.
			channelIndex = position;
			String type_id = channelList.get(position).getType_id();
			try {
				// typeId and loadMode are set before the task starts, so the load uses the new
				// channel and runs as a first page.
				typeId = type_id;
				loadMode = 1;
				// A fresh adapter wraps the existing attentionList and is attached before the load
				// thread starts.
				gridAdapter = new SpotNewsAdapter(hostContext, bitmapCache,
						userId, screenWidth, ImageLoader.getInstance(), attentionList, 0);
				gridView.setAdapter(gridAdapter);
				final NetworkLoadTask task = new NetworkLoadTask(fragment, "");
				new Thread(task).start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onLoadMore2(PublicPullToRefreshView view) {
		// An empty list has no last item to page from, so the footer is closed at once and no
		// request is sent.
		if (canLoadMore) { // 防止连续上拉重复请求
			if (attentionList == null || attentionList.size() == 0) {
				refreshView.onFooterRefreshComplete();
			} else {
				loadMode = 2;
				String lookIds = joinLookIds();
				String playIds = joinPlayIds();
				// Pages by the id of the last shown item; with 20 items, the id of the item at
				// index 19 is sent.
				String spotId = attentionList.get(attentionList.size() - 1)
						.getSpot_news_id();
				canLoadMore = false;
				requestAttentionPage(spotId, lookIds, playIds, typeId);
			}
		}
	}

	@Override
	public void onRefresh2(PublicPullToRefreshView view) {
		// A pull at the top always restarts from spot id "0" in the current channel, with loadMode
		// 1.
		if (sendTag != firstPage) {
			needsRefresh = 1;
		}
		loadMode = 1;
		String playIds = joinPlayIds();
		String lookIds = joinLookIds();
		requestAttentionPage("0", lookIds, playIds, typeId);
	}

	/**
	 * Builds the viewed-id list from the adapter's in-memory spotNewsIds, with the same joining as
	 * onCreateView; if there are no ids it returns "".
	 */
	private String joinLookIds() {
		String lookIds = "";
		if (gridAdapter.spotNewsIds.size() > 0) {
			for (int i = 0; i < gridAdapter.spotNewsIds.size(); i++) {
				lookIds = lookIds + gridAdapter.spotNewsIds.get(i) + ",";
			}
			if (lookIds.length() > 1) {
				lookIds = lookIds.substring(0, lookIds.length() - 1);
			}
		}
		return lookIds;
	}

	/**
	 * Reads every PlayDAO row, joins the ids with commas, then deletes all rows. Each played id is
	 * therefore sent in only one request, and a second call returns "" until new rows are saved.
	 */
	private String joinPlayIds() {
		String playIds = "";
		ArrayList<PlayDAO> playList = (ArrayList<PlayDAO>) dbHelper
				.findAll(PlayDAO.class);
		if (playList.size() > 0) {
			for (int i = 0; i < playList.size(); i++) {
				playIds = playIds + playList.get(i).getPlayId() + ",";
			}
			if (playIds.length() > 1) {
				playIds = playIds.substring(0, playIds.length() - 1);
			}
			dbHelper.deleteAll(PlayDAO.class);
		}
		return playIds;
	}

	/**
	 * The red dot follows the stored hasRed flag each time the fragment starts; a missing flag
	 * counts as false and hides it. A null redDot is skipped.
	 */
	@Override
	public void onStart() {
		super.onStart();
		SharedPreferences redSp = hostContext.getSharedPreferences(
				AppConstants.HAS_RED_PREFS, Context.MODE_PRIVATE);
		boolean hasRed = redSp.getBoolean("hasRed", false);
		if (hasRed) {
			if (redDot != null) {
				redDot.setVisibility(View.VISIBLE);
			}
		} else {
			if (redDot != null) {
				redDot.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * userId is passed twice, and "" fills the third argument; results go to fetchCallback, not
	 * back to the caller.
	 */
	private void requestAttentionPage(String spotId, String lookIds,
			String playIds, String typeId) {
		new SpotNewsListRequest().fetchSpotNewsList(hostContext, userId, userId,
				"", spotId, typeId, lookIds, playIds, fetchCallback);
	}

	/**
	 * Returns null when the fetcher yields nothing, leaving adList unchanged. Otherwise adList is
	 * replaced in either mode, but the pager is updated only in mode 1, so load-more pages do not
	 * reset the header ads.
	 */
	private ArrayList<AttentionDAO> fetchAttentionPage(String html)
			throws JSONException {
		ArrayList<AttentionDAO> list = null;
		ADandAttentionListDAO adandAttentionListDAO = AttentionListFetcher
				.getInstance().fetch(html, loadMode);
		if (adandAttentionListDAO != null) {
			adList = adandAttentionListDAO.getAdLists();
			list = adandAttentionListDAO.getAttentionDAO();
			if (loadMode == 1) {
				viewPager.setAdList(adList);
			}
		}
		return list;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁前将已浏览的文章id保存到数据库，下次请求时作为参数传给服务器端
		if (gridAdapter != null) {
			// All old rows are replaced with the adapter's current ids, numbered from 1. For
			// example, ids p and q are saved as rows (1, p) and (2, q), and onCreateView sends
			// them on its next first request.
			dbHelper.deleteAll(LookDAO.class);
			for (int i = 0; i < gridAdapter.spotNewsIds.size(); i++) {
				LookDAO look = new LookDAO();
				String spotNewsId = gridAdapter.spotNewsIds.get(i);
				look.setId(String.valueOf(i + 1));
				look.setLookId(spotNewsId);
				dbHelper.save(look);
			}
		}
		// 页面结束取消广播接收器
		if (refreshReceiver != null) {
			hostContext.unregisterReceiver(refreshReceiver);
		}
	}

	private void loadData(String spotId) {
		int netState = UPApplication.getInstance().getNetworkType(hostContext);
		// A network type of 0 sends the channel-index broadcast with -1 and shows the no-network
		// toast; no load is started.
		if (netState == 0) {
			Intent intent = new Intent();
			intent.setAction(AppConstants.ACTION_CHANNEL_INDEX);
			intent.putExtra("index", -1);
			hostContext.sendBroadcast(intent);
			AppSecurityUtil.showToast(hostContext, R.string.no_net);
		} else {
			new Thread(new NetworkLoadTask(this, spotId)).start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes only one result to the Sina login flow begun in share, then drops the helper, so
		// later results are ignored.
		if (null != sinaLoginHelper) {
			sinaLoginHelper.handleResult(requestCode, resultCode, data);
			sinaLoginHelper = null;
		}
	}

	/**
	 * type selects image or video sharing, and mode selects the target through ShareByType values.
	 * The image branch opens ShareActivity, while the video branch prepares and calls
	 * shareBusiness directly.
	 */
	public void share(final String type, final ShareBusiness shareBusiness,
			final Integer mode, final AttentionDAO attention) {

		final ShareBusiness.ShareImage imageShareData = new ShareBusiness.ShareImage();
		final ShareBusiness.ShareContent shareParams = new ShareBusiness.ShareContent();
		shareParams.qqUrl = attention.getQq_url();
		shareParams.weixinUrl = attention.getWeixin_url();
		shareParams.sinaUrl = attention.getSina_weibo_url();
		shareParams.filePath = attention.getFilePath();
		shareParams.localFilePath = attention.getFilePath();
		// 文章内容
		String content = attention.getContent();
		String img_path = attention.getMain_img_url();
		if (TextUtils.isEmpty(content)) {
			content = "";
		}

		if (AppConstants.SHARE_TYPE_IMAGE.equals(type)) {

			// The main image path comes first, followed by the other image urls in order.
			ArrayList<String> path = new ArrayList<String>();
			path.add(img_path);
			path.addAll(attention.getOther_imgs_url());

			// 设置默认内容
			imageShareData.title = getResources().getString(
					R.string.share_default_text);
			imageShareData.description = getResources().getString(
					R.string.share_default_text);
			// Both WeChat modes link to the weixin url with "nick：content". Sina links to the sina
			// url with a "published a picture" prefix before the content. The QQ description stops
			// after that prefix and leaves out the content.
			if (mode == ShareByType.WEIXIN_PENGYOUQUAN.getType()) {
				imageShareData.actionUrl = shareParams.weixinUrl;
				if (!TextUtils.isEmpty(content)) {
					imageShareData.description = new StringBuffer(
							attention.getNick_name()).append("：")
							.append(content).toString();
				}
			} else if (mode == ShareByType.WEIXIN_HAOYOU.getType()) {
				imageShareData.actionUrl = shareParams.weixinUrl;
				if (!TextUtils.isEmpty(content)) {
					imageShareData.description = new StringBuffer(
							attention.getNick_name()).append("：")
							.append(content).toString();
				}
			} else if (mode == ShareByType.SINA.getType()) {
				imageShareData.actionUrl = shareParams.sinaUrl;
				if (!TextUtils.isEmpty(content)) {
					imageShareData.description = new StringBuffer(
							attention.getNick_name()).append("在#uper#发布了图片：")
							.append(content).toString();
				}
			} else if (mode == ShareByType.INSTRAGRAM.getType()) {
				// Instagram 保持默认内容
			} else if (mode == ShareByType.QQ.getType()) {
				imageShareData.actionUrl = shareParams.qqUrl;
				if (!TextUtils.isEmpty(content)) {
					imageShareData.description = new StringBuffer(
							attention.getNick_name()).append("在#uper#发布了图片：")
							.toString();
				}
			}

			if (path.size() > 0) {
				ArrayList<String> imgs = new ArrayList<String>();
				imgs.addAll(path);

				Intent intent = new Intent(hostContext, ShareActivity.class);
				Bundle bundle = new Bundle();
				// Passes the share targets taken from goShare in the constructor, the image share
				// data and the image path list to ShareActivity under these keys.
				bundle.putIntegerArrayList("ShareByType", shareTypes);
				bundle.putSerializable("ShareImage", imageShareData);
				bundle.putStringArrayList("ImagePath", imgs);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				ToastUtils.show(hostContext, "暂时无法分享,请稍后");
			}

		} else if (AppConstants.SHARE_TYPE_VIDEO.equals(type)) {

			// 分享视频
			if (img_path != null) {
				// The video branch runs only when a main image url exists; that url becomes the
				// share thumbnail.
				ShareResultCallback callback = new ShareResultCallback(this,
						shareBusiness, attention);
				shareParams.title = getResources().getString(
						R.string.share_default_text);
				shareParams.description = getResources().getString(
						R.string.share_default_text);
				shareParams.imageUrl = img_path;
				// Each target's prepare call runs before its targetUrl and description are filled
				// in; shareBusiness.share at the end receives the finished parameters.
				if (mode == ShareByType.WEIXIN_PENGYOUQUAN.getType()) {
					shareBusiness.prepareWeixinTimeline(callback, null);
					shareParams.targetUrl = shareParams.weixinUrl;
					shareParams.description = new StringBuffer(
							attention.getNick_name()).append("：")
							.append(content).toString();
				} else if (mode == ShareByType.WEIXIN_HAOYOU.getType()) {
					shareBusiness.prepareWeixinFriend(null);
					shareParams.targetUrl = shareParams.weixinUrl;
					shareParams.description = new StringBuffer(
							attention.getNick_name()).append("：")
							.append(content).toString();

				} else if (mode == ShareByType.SINA.getType()) {
					// 判断新浪微博是否登录
					if (!ImageMemoryCache.MessageObject.readAccessToken(
							getActivity()).isSessionValid()) {
						sinaLoginHelper = new SinaLoginHelper(getActivity(),
								new SinaLoginCallback(this, callback));
						DialogUtils.prepare();
						progressDialog = DialogUtils.createProgressDialog(
								getActivity(), "登陆中...");
						progressDialog.show();
						sinaLoginHelper.login();
						return;
					}
					shareBusiness.prepareSina(callback, null);
					shareParams.targetUrl = shareParams.sinaUrl;
					shareParams.description = new StringBuffer(
							attention.getNick_name()).append("在#uper#录制了一段视频：")
							.append(content).toString();

				} else if (mode == ShareByType.INSTRAGRAM.getType()) {
					shareBusiness.prepareInstagram();
				} else if (mode == ShareByType.QQ.getType()) {
					// 分享qq
					shareBusiness.prepareQq(callback, null);
					shareParams.targetUrl = shareParams.qqUrl;
					shareParams.description = new StringBuffer(
							attention.getNick_name()).append("在#uper#录制了一段视频：")
							.toString();
				}

				// Reached for every video mode except the Sina login detour, including Instagram
				// and any mode with no branch, which keep the default title and description.
				shareBusiness.share(shareParams);

			} else {
				ToastUtils.show(hostContext, "暂时无法分享,请稍后");
			}

		}
	}

	/**
	 * These static accessors give objects built with this fragment access to its private fields
	 * and helpers.
	 */
	public static ArrayList<Integer> getShareTypes(UpAttentionFragment fragment) {
		return fragment.shareTypes;
	}

	public static Dialog getProgressDialog(UpAttentionFragment fragment) {
		return fragment.progressDialog;
	}

	public static void loadAttentionPage(UpAttentionFragment fragment, String spotId) {
		// Calling this consumes the stored played ids through joinPlayIds, just like a pull to
		// load more.
		fragment.requestAttentionPage(spotId, fragment.joinLookIds(), fragment.joinPlayIds(), fragment.typeId);
	}

	public static ArrayList<AttentionDAO> parseAttentionPage(UpAttentionFragment fragment, String json)
			throws JSONException {
		return fragment.fetchAttentionPage(json);
	}

	/**
	 * Delivers a fetched channel list and builds the bar, which needs the view from onCreateView
	 * to exist.
	 */
	public static void showChannels(UpAttentionFragment fragment, List<ChannelListDAO> channels) {
		fragment.channelList = channels;
		fragment.initChannelBar();
	}

	public static PublicPullToRefreshView getRefreshView(UpAttentionFragment fragment) {
		return fragment.refreshView;
	}

	public static SpotNewsAdapter getGridAdapter(UpAttentionFragment fragment) {
		return fragment.gridAdapter;
	}

	public static ArrayList<AttentionDAO> getAttentionList(UpAttentionFragment fragment) {
		return fragment.attentionList;
	}

	public static int getLoadMode(UpAttentionFragment fragment) {
		return fragment.loadMode;
	}

	public static void setCanLoadMore(UpAttentionFragment fragment, boolean canLoadMore) {
		fragment.canLoadMore = canLoadMore;
	}

	public static LinearLayout getNoActionLayout(UpAttentionFragment fragment) {
		return fragment.noActionLayout;
	}

	public static ImageView getRedDot(UpAttentionFragment fragment) {
		return fragment.redDot;
	}

	public static Handler getHandler(UpAttentionFragment fragment) {
		return fragment.handler;
	}

	public static void setNeedRefreshOnResume(UpAttentionFragment fragment, boolean needRefresh) {
		fragment.needRefreshOnResume = needRefresh;
	}

	public static long getLastLookTime(UpAttentionFragment fragment) {
		return fragment.lastLookTime;
	}

	public static void setLastLookTime(UpAttentionFragment fragment, long time) {
		fragment.lastLookTime = time;
	}

	/**
	 * Reloads only when a reload was flagged earlier. A null typeId falls back to the default
	 * channel, and the load runs as a first page through a fresh adapter on a background thread.
	 */
	@Override
	public void onMyClick() {
		if (needRefreshOnResume) {
			needRefreshOnResume = false;
			if (typeId == null) {
				typeId = AppConstants.DEFAULT_TYPE_ID;
			}
			loadMode = 1;
			gridAdapter = new SpotNewsAdapter(hostContext, bitmapCache,
					userId, screenWidth, ImageLoader.getInstance(), attentionList, 0);
			gridView.setAdapter(gridAdapter);
			final NetworkLoadTask task = new NetworkLoadTask(this, "");
			new Thread(task).start();
		}
	}

}
