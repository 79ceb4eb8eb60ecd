/*
 * Shows a scrolling list of activity cards inside a pull-to-refresh container and runs in one of
 * two modes, chosen by the host UpActivity's isHasArgs(). In personal-page mode the list is seeded
 * from FindActionFragment.attentionSnapshot and paged through PosterRequestManager with the nextId
 * cursor. In feed mode it is first filled from the DatabaseManager cache and then paged through
 * SpotNewsListRequest. Both modes end in onSuccess or onFailed, and onSuccess hands the raw result
 * to LoadAttentionTask. Helper listeners, receivers and handlers reach the private state through
 * the static accessors below. The fragment also handles follow and unfollow clicks, sharing of
 * picture or video items, and pausing videos that are playing; its broadcast receivers are
 * registered in onCreateView and unregistered in onDestroyView.
 */
package com.prilatia.up.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.activity.other.ShareActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.nums.ShareByType;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCardAdapter;
import unnamed.AesCipher;
import unnamed.AppPreferences;
import unnamed.AttentionLoadListener;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.DialogCloseListener;
import unnamed.DismissDialogListener8;
import unnamed.ApiConfig;
import unnamed.FollowBroadcastReceiver;
import unnamed.FollowClickListener4;
import unnamed.FollowStateCallback;
import unnamed.FriendListCallback;
import unnamed.FriendListRequest2;
import unnamed.GuanZhuClickListener;
import unnamed.HttpClientWrapper;
import unnamed.JsonResponseParser;
import unnamed.LoadAttentionTask;
import unnamed.PosterRequestManager;
import unnamed.ProgressDialogHelper;
import unnamed.PublishResultHandler;
import unnamed.RefreshBroadcastReceiver;
import unnamed.RefreshHandler6;
import unnamed.ResultCallback;
import unnamed.ScrollToSelectionHandler;
import unnamed.ShareCompleteListener;
import unnamed.SignUtils;
import unnamed.SinaAuthManager;
import unnamed.SinaShareCallback2;
import unnamed.SpotNewsListRequest;
import unnamed.SpotNewsPublisher;
import unnamed.ThirdPartyLogin;
import unnamed.UperFragmentCallback;
import unnamed.VideoScrollListener2;
import unnamed.VideoSurfaceListener;

/**
 * Acts as the pull view's refresh listener, the adapter's follow-button listener and the result
 * callback for feed requests, so all three routes come back into this one instance.
 */
public class UperFragment extends FlexibleSpaceWithImageBaseFragment<ObservableListView> implements
        PullToRefreshView.RefreshListener, GuanZhuClickListener, ResultCallback<Object, Object> {


    /**
     * Wraps listView; its header-complete and load-more-complete calls end the spinners started by
     * onRefresh and onLoadMore.
     */
    private PullToRefreshView pullRefreshView;

    /**
     * The same list instance is handed to ActionCardAdapter, so items added through
     * getAttentionList appear in the adapter without being copied.
     */
    private ArrayList<AttentionDAO> attentionList;
    private ActionCardAdapter adapter;
    /**
     * Assigned only in feed mode and stays null in personal-page mode.
     */
    private DatabaseManager databaseManager;
    private View headerView;
    /**
     * Assigned by each onRefresh and stopped by onSuccess or onFailed; it is null until the first
     * refresh, which is why those methods check it before calling stop.
     */
    private AnimationDrawable refreshAnimation;
    /**
     * The item picked by a helper through setSelectedAttention; this class only stores it and
     * hands it back.
     */
    private AttentionDAO currentAttention;
    /**
     * 分享类型集合
     */
    private ArrayList<Integer> shareTypes;
    // 第三方登陆类 分享时使用
    private ThirdPartyLogin thirdPartyLogin;
    /**
     * Progress dialog shown while a Sina login runs in ensureLoggedIn; helpers read it through
     * getLoadingDialog.
     */
    private Dialog loadingDialog;
    /**
     * Rebuilt on every picture or video share, so it only describes the most recent shareAttention
     * call.
     */
    private ShareBusiness.ShareImage shareImage;


    /**
     * Also found again by id inside pauseVisibleVideos and applyScrollY; both lookups resolve to
     * the same R.id.scroll view.
     */
    private ObservableListView listView;

    /**
     * Read once when the view is created and passed to the adapter; later network changes do not
     * update this field.
     */
    private int netType;

    /**
     * Read from the KEY_SHOW_PHOTO preferences, and -1 when the key "showPhotoDownLoad" has never
     * been written.
     */
    private int showPhotoDownload;
    /**
     * 红点图标
     */
    private ImageView redDotView;
    /**
     * Paired string flags "1" and "0", matching the "1"/"0" strings this class sends as refresh
     * markers.
     */
    protected final String flagOn = "1";
    protected final String flagOff = "0";
    /**
     * 请求个人中心页的参数
     */
    private String nextId = "", spotCursor = "", refreshFlag = "";
    // 个人页回调
    PosterRequestManager.PosterListener posterListener = new AttentionLoadListener(UperFragment.this);
    // 通知接收器的回调
    private BroadcastReceiver notifyReceiver = new RefreshBroadcastReceiver(UperFragment.this);

    /**
     * Receives the outcome of SpotNewsPublisher.publishSpotNews started in sendAttentionRequest.
     */
    SpotNewsPublisher.PublishCallback publishCallback = new UperFragmentCallback(UperFragment.this);

    /**
     * Exposed to helpers through getRefreshHandler rather than used directly in this class.
     */
    private Handler resultHandler = new PublishResultHandler(UperFragment.this);

    /**
     * Public so code outside this class can hand it to FriendListRequest2.
     */
    public FriendListRequest2.FriendListCallback friendListListener = new FriendListCallback(UperFragment.this);

    // 关注用户后需要更新UI的BroadCastReceiver
    private BroadcastReceiver followReceiver = new FollowBroadcastReceiver(UperFragment.this);

    /**
     * Static accessors and setters give the listener, receiver and handler classes built with this
     * fragment access to its private fields; each setter stores its argument and returns it
     * unchanged.
     */
    public static ObservableListView getListView(UperFragment fragment) {
        return fragment.listView;
    }

    public static AttentionDAO setSelectedAttention(UperFragment fragment, AttentionDAO attention) {
        fragment.currentAttention = attention;
        return attention;
    }

    public static String setLastId(UperFragment fragment, String cursor) {
        fragment.spotCursor = cursor;
        return cursor;
    }

    public static ArrayList<Integer> setShareTypes(UperFragment fragment, ArrayList<Integer> types) {
        fragment.shareTypes = types;
        return types;
    }

    /**
     * Forwards to the private updateFollowButton so the follow receiver can redraw one visible
     * row.
     */
    public static void updateFollowButtonFor(UperFragment fragment, int startPosition, int endPosition, int position,
                                            AttentionDAO dao) {
        fragment.updateFollowButton(startPosition, endPosition, position, dao);
    }

    /**
     * Forwards to the private shareAttention; helpers call it once the share type and item are
     * known.
     */
    public static void shareAttentionFor(UperFragment fragment, ShareBusiness shareBusiness, Integer type,
                                        AttentionDAO attentionDao) {
        fragment.shareAttention(shareBusiness, type, attentionDao);
    }

    /**
     * Forwards to the private sendFollowRequest, for example from the unfollow dialog's confirm
     * button.
     */
    public static void sendFollowRequestFor(UperFragment fragment, AttentionDAO attentionDAO, String is_add_or_cancel,
                                           View view, boolean is_add_loading, int position) {
        fragment.sendFollowRequest(attentionDAO, is_add_or_cancel, view, is_add_loading, position);
    }

    /**
     * Forwards to the private sendAttentionRequest so a helper can start publishing an item.
     */
    public static void sendAttentionFor(UperFragment fragment, String pic_paths, String update,
                                              AttentionDAO attentionDAO) {
        fragment.sendAttentionRequest(pic_paths, update, attentionDAO);
    }

    public static PullToRefreshView getRefreshView(UperFragment fragment) {
        return fragment.pullRefreshView;
    }

    public static String setNextId(UperFragment fragment, String id) {
        fragment.nextId = id;
        return id;
    }

    public static ArrayList<AttentionDAO> getAttentionList(UperFragment fragment) {
        return fragment.attentionList;
    }

    public static void pauseVisibleVideosFor(UperFragment fragment) {
        fragment.pauseVisibleVideos();
    }

    public static DatabaseManager getCacheManager(UperFragment fragment) {
        return fragment.databaseManager;
    }

    public static ImageView getRedIcon(UperFragment fragment) {
        return fragment.redDotView;
    }

    public static ActionCardAdapter getAdapter(UperFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns refreshFlag, which onRefresh sets to "1" and onLoadMore to "0" in personal-page
     * mode; in feed mode it stays at its initial empty value.
     */
    public static String getPageType(UperFragment fragment) {
        return fragment.refreshFlag;
    }

    public static View getHeaderView(UperFragment fragment) {
        return fragment.headerView;
    }

    public static AnimationDrawable getRefreshAnimation(UperFragment fragment) {
        return fragment.refreshAnimation;
    }

    public static AttentionDAO getSelectedAttention(UperFragment fragment) {
        return fragment.currentAttention;
    }

    public static Handler getRefreshHandler(UperFragment fragment) {
        return fragment.resultHandler;
    }

    public static ArrayList<Integer> getShareTypes(UperFragment fragment) {
        return fragment.shareTypes;
    }

    public static Dialog getLoadingDialog(UperFragment fragment) {
        return fragment.loadingDialog;
    }

    /**
     * Builds the list and header, picks the mode from the activity, fills the adapter, restores
     * scroll and registers receivers; every branch that uses the activity first checks that it is
     * still attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = null;
        view = inflater.inflate(R.layout.fragment_uper_flexible_listview, container, false);
        // A missing preference key yields -1, which is passed on to the adapter unchanged.
        showPhotoDownload = getActivity().getSharedPreferences(Constants.KEY_SHOW_PHOTO, getActivity().MODE_PRIVATE)
                .getInt("showPhotoDownLoad", -1);
        netType = UPApplication.getInstance().getNetworkType(getActivity());
        pullRefreshView = (PullToRefreshView) view.findViewById(R.id.pulldownlistview);
        // From here on, pulls and bottom scrolls on this view call onRefresh and onLoadMore.
        pullRefreshView.setRefreshListioner(this);
        pullRefreshView.setRefreshViewVisibility(View.INVISIBLE);
        listView = (ObservableListView) view.findViewById(R.id.scroll);
        // 取消与数据上边界的粘连显示
        ViewCompat.setOverScrollMode(listView, ViewCompat.OVER_SCROLL_NEVER);
        // init header view
        int fixedHeaderHeight = ScreenUtils.dpToPxInt(getActivity(), 48);
        // The refresh header has a fixed height of 48 dp, converted to pixels, so at a density of
        // 3.0 it is 144 px; the same pixel value is passed to ScrollToSelectionHandler.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_header, null);
        AbsListView.LayoutParams headParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fixedHeaderHeight);
        headerView.setLayoutParams(headParams);
        headerView.setClickable(false);
        // Added before setAdapter, which ListView required on releases before API 19; the header
        // also shifts every row position by one, which pauseVisibleVideos corrects for with
        // getHeaderViewsCount.
        listView.addHeaderView(headerView);
        // Lets the observable list hand touch events to the fragment_root container so that the
        // flexible header can scroll.
        listView.setTouchInterceptionViewGroup((ViewGroup) view.findViewById(R.id.fragment_root));
        UpActivity actitivity = (UpActivity) getActivity();
        if (actitivity != null) {
            // Personal-page mode: the list starts empty and takes over the snapshot only when a
            // next_id argument is present.
            if (actitivity.isHasArgs()) {
                attentionList = new ArrayList<AttentionDAO>();
                String next_id = args.getString("next_id");
                if (next_id != null) {
                    nextId = next_id;
                    if (null != FindActionFragment.attentionSnapshot) {
                        // The snapshot is copied and then cleared, so it can seed only one
                        // fragment; a second instance created later starts empty.
                        attentionList.addAll(FindActionFragment.attentionSnapshot);
                        FindActionFragment.attentionSnapshot.clear();
                    }
                }
                // In this branch the adapter receives 3 as its third argument; the feed branch
                // passes 1.
                adapter = new ActionCardAdapter(actitivity, attentionList, 3, showPhotoDownload, netType);
                listView.setAdapter(adapter);
                // 当跳转到个人动态页时，滚动到用户点击的内容位置
                int selectedPos = args.getInt("position_key");
                // The message is delivered 400 ms later, so the scroll to the tapped item's
                // position runs after onCreateView has returned the view.
                new ScrollToSelectionHandler(this,selectedPos,fixedHeaderHeight,actitivity).sendEmptyMessageDelayed(0, 400);
            } else {
                // Feed mode: the cached response stored for this user id fills the list before any
                // network request is made.
                databaseManager = DatabaseManager.getInstance(actitivity);
                String adStr = databaseManager.getPinterest(actitivity.getmUserId());
                attentionList = new ArrayList<AttentionDAO>();
                if (!TextUtils.isEmpty(adStr)) {
                    try {
                        // A cache string that is not valid JSON is ignored by the empty catch,
                        // leaving the list empty until the delayed refresh.
                        JSONObject jsonArray = new JSONObject(adStr);
                        ADandAttentionListDAO attentionItems = JsonResponseParser.getInstance()
                                .parseAdAndAttention(jsonArray, 1);
                        ArrayList<AttentionDAO> cachedList = null;
                        if (attentionItems != null)
                            cachedList = attentionItems.getAttentionDAO();
                        if (cachedList != null)
                            attentionList.addAll(cachedList);
                    } catch (JSONException e) {
                    }
                }
                // Feed mode passes 1 where personal-page mode passes 3.
                adapter = new ActionCardAdapter(actitivity, attentionList, 1, showPhotoDownload, netType);
                listView.setAdapter(adapter);
                // 需要延迟联网
                new RefreshHandler6(UperFragment.this).sendEmptyMessageDelayed(0, 200);
            }
            // 关注按钮的监听
            adapter.setItemListener(this);
            // 显示引导
            if (AppPreferences.getInstance().getUperFragment(actitivity)) {
                // The guide overlay is shown only when AppPreferences.getUperFragment returns
                // true, and setUperFragment is written right after it is shown.
                View guideView = View.inflate(actitivity, R.layout.guide_3_2_0_layout, null);
                ImageView guideIv = (ImageView) guideView.findViewById(R.id.guide_3_2_0_iv);
                guideIv.setImageResource(R.drawable.guide_uper_fragment);
                final Dialog guideDialog = new Dialog(actitivity, R.style.loading_dialog);
                guideDialog.setContentView(guideView);
                // An empty BitmapDrawable replaces the dialog's default window background.
                guideDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                guideDialog.show();
                // Tapping anywhere on the guide image runs DialogCloseListener with this dialog.
                guideView.setOnClickListener(new DialogCloseListener(UperFragment.this, guideDialog));
                AppPreferences.getInstance().setUperFragment(actitivity);
            }
        }
        // When the arguments carry ARG_SCROLL_Y, that value is reported to the activity;
        // otherwise, or with no arguments at all, 0 is reported.
        if (args != null) {
            if (args.containsKey("ARG_SCROLL_Y")) {
                int scrollY = args.getInt("ARG_SCROLL_Y", 0);
                applyScrollY(scrollY ,view);
            } else {
                applyScrollY(0,view);
            }
        } else {
            applyScrollY(0,view);
        }
        // Scroll callbacks are attached only after the first report, so later scrolling reaches
        // the activity through this fragment's callbacks.
        listView.setScrollViewCallbacks(this);
        // Reports a scroll position of 0 to the activity once more, now that the callbacks are in
        // place.
        applyScrollY(0,view);

        // The scroll listener is set on the pull-to-refresh container, not on listView itself.
        pullRefreshView.setOnScrollListener(new VideoScrollListener2(UperFragment.this));
        // 显示红点
        if (null != actitivity && !actitivity.isHasArgs()) {
            // The red-dot icon belongs to the activity's layout, so it may be absent, and the null
            // check keeps this safe in that case.
            redDotView = (ImageView) actitivity.findViewById(R.id.overlay_title_iv_red);
            if (null != redDotView) {
                // Visibility follows the "hasRed" flag in KEY_HAS_RED preferences, which defaults
                // to false and so hides the dot.
                boolean isHasRed = actitivity.getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE).getBoolean(
                        "hasRed", false);
                if (isHasRed) {
                    redDotView.setVisibility(View.VISIBLE);
                } else {
                    redDotView.setVisibility(View.GONE);
                }
            }
            // The notify receiver is registered only in feed mode, and onDestroyView applies the
            // same isHasArgs test before unregistering it.
            registerNetworkReceiver();
        }
        // Gives the adapter a listener built on this fragment for its video surfaces.
        adapter.setSurfaceCallback(new VideoSurfaceListener(UperFragment.this));
        // The follow receiver is registered in both modes, matching its unconditional unregister
        // in onDestroyView.
        registerActionReceiver();
        return view;
    }


    /**
     * Jumps to row 0, which is the refresh header, then starts the pull view's refresh, which
     * comes back to this fragment as its refresh listener.
     */
    public void scrollToTop() {
        listView.setSelection(0);
        pullRefreshView.startRefresh();

    }

    /**
     * Unregisters exactly the receivers onCreateView registered; this depends on isHasArgs giving
     * the same answer now as it did then.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UpActivity actitivity = (UpActivity) getActivity();
        if (actitivity != null) {
            if (!actitivity.isHasArgs()) {
                actitivity.unregisterReceiver(notifyReceiver);
            }
            actitivity.unregisterReceiver(followReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback is paused whenever the fragment stops being in the foreground.
        pauseVisibleVideos();
    }

    /**
     * Pauses every playing video among the visible rows and restores each row's cover and play
     * label.
     */
    private void pauseVisibleVideos() {
        if (null != getView()) {
            ObservableListView containers = (ObservableListView) getView().findViewById(R.id.scroll);
            if (containers == null || attentionList == null || attentionList.size() <= 0)
                return;
            // Subtracts the header count so row positions become attentionList indices. With one
            // header and rows 0 to 3 visible, firstIndex is -1, lastIndex is 2 and visibleNum is
            // 4.
            int firstIndex = containers.getFirstVisiblePosition() - containers.getHeaderViewsCount();
            int lastIndex = containers.getLastVisiblePosition() - containers.getHeaderViewsCount();
            int visibleNum = lastIndex - firstIndex + 1;
            // Works only when the child count equals the visible span, so each child index i maps
            // to exactly one row.
            if (containers.getChildCount() == visibleNum) {
                int childOffset = 0;
                // When the header is visible, firstIndex is negative; in the example the children
                // start at offset 1 and the data index starts at 0, so children 1 to 3 map to
                // items 0 to 2.
                if (firstIndex < 0) {
                    childOffset = -firstIndex;
                    firstIndex = 0;
                }
                for (int i = childOffset; i < visibleNum; i++) {
                    {
                        // Children past the end of attentionList, such as a footer, are skipped
                        // because firstIndex only grows inside this bounds check.
                        if (firstIndex < attentionList.size()) {
                            AttentionDAO attention = attentionList.get(firstIndex);
                            String typeCode = attention.getSn_type();
                            if (Constants.SN_TYPE_VIDEO.equals(typeCode)) {
                                ViewGroup layout = (ViewGroup) containers.getChildAt(i);
                                UperSurfaceView playSurfaceView = (UperSurfaceView) layout
                                        .findViewById(R.id.activity_uper_action_surfaceview);
                                if (playSurfaceView != null && playSurfaceView.mediaPlayer != null
                                        && playSurfaceView.mediaPlayer.isPlaying()) {
                                    // Besides pausing, the surface view is removed from its
                                    // container and the cover and play label are shown, so the row
                                    // looks stopped.
                                    playSurfaceView.mediaPlayer.pause();
                                    layout.findViewById(R.id.rl_personal_action_video).setVisibility(View.VISIBLE);
                                    layout.findViewById(R.id.iv_play_lable).setVisibility(View.VISIBLE);
                                    ViewGroup view = (ViewGroup) playSurfaceView.getParent();
                                    view.removeAllViews();
                                }
                            }
                            firstIndex++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the header animation and requests the first page again, resetting the cursor of
     * whichever mode is active.
     */
    @Override
    public void onRefresh() {
        // 显示刷新的view
        ImageView arrow_iv = (ImageView) (headerView.findViewById(R.id.pull_to_refresh_image));
        arrow_iv.setImageDrawable(getResources().getDrawable(R.drawable.head_refrash_animation));
        // The frame animation is kept in refreshAnimation so that onSuccess or onFailed can stop
        // it later.
        refreshAnimation = (AnimationDrawable) arrow_iv.getDrawable();
        refreshAnimation.start();
        UpActivity actitivity = (UpActivity) getActivity();
        if (null != actitivity) {
            if (actitivity.isHasArgs()) {
                // Personal-page mode clears the nextId cursor and sets refreshFlag to "1"; the
                // results go to posterListener, not to this class.
                nextId = "";
                refreshFlag = "1";
                PosterRequestManager.getInstance(actitivity).fetchPoster(actitivity.getmUserId(), refreshFlag, nextId,
                        posterListener);
            } else {
                // Feed mode clears spotCursor and passes "1" with a last id of "0"; onSuccess and
                // onFailed treat an otherParam of "1" as a header refresh.
                spotCursor = "";
                new SpotNewsListRequest().fetchSpotNewsList(actitivity, "1", actitivity.getmUserId(), spotCursor, "0",
                        Constants.SPOT_NEWS_REQUEST_TYPE, "", "", UperFragment.this);
            }
        }

    }

    /**
     * Loads the next page with the current cursors and does not clear them.
     */
    @Override
    public void onLoadMore() {
        UpActivity actitivity = (UpActivity) getActivity();
        if (null != actitivity) {
            if (actitivity.isHasArgs()) {
                // Personal-page mode sends refreshFlag "0" with the nextId that the poster
                // listener last stored through setNextId.
                refreshFlag = "0";
                PosterRequestManager.getInstance(actitivity).fetchPoster(actitivity.getmUserId(), refreshFlag, nextId,
                        posterListener);
            } else {
                // Feed mode passes the spot_news_id of the last item, or "0" when the list is
                // empty; with 20 items that is the id of item 19.
                String lastSpotId = attentionList.isEmpty() ? "0" : attentionList.get(attentionList.size() - 1).getSpot_news_id();
                new SpotNewsListRequest().fetchSpotNewsList(actitivity, "0", actitivity.getmUserId(), spotCursor,
                        lastSpotId, Constants.SPOT_NEWS_REQUEST_TYPE, "", "", UperFragment.this);
            }

        }
    }

    /**
     * Forwards the scroll position to the activity, using the list found inside the given root
     * view; it does nothing once the fragment is detached.
     */
    @Override
    protected void applyScrollY(int scrollY ,View view) {
        UpActivity actitivity = (UpActivity) getActivity();
        if (null != actitivity) {
            ObservableListView container = (ObservableListView) view.findViewById(R.id.scroll);
            actitivity.onScrollChanged(scrollY, container);
        }
    }

    /**
     * Completes either the header refresh or the load-more, then lets LoadAttentionTask process
     * the response, so list updates happen after the spinners stop.
     */
    @Override
    public void onSuccess(Object otherParam, Object object) {
        UpActivity actitivity = (UpActivity) getActivity();
        if (null != actitivity) {
            if ("1".equals(otherParam)) {
                pullRefreshView.onHeaderRefreshComplete();
                ImageView arrow_iv = (ImageView) (headerView.findViewById(R.id.pull_to_refresh_image));
                // refreshAnimation is null if no onRefresh has run yet, and only then is the stop
                // skipped.
                if (refreshAnimation != null) {
                    refreshAnimation.stop();
                }
                arrow_iv.setImageDrawable(getResources().getDrawable(R.drawable.refrash_head_one));
            } else {
                pullRefreshView.onLoadMoreComplete();
            }
            // The raw response and the refresh marker are handed on together, so the task can tell
            // a replaced first page from an appended one.
            new LoadAttentionTask(UperFragment.this, object, otherParam, actitivity).execute();
        }
    }

    @Override
    public void onFailed(Object otherParam, String errorMsg) {
        // Resets the same refresh state as onSuccess even when the fragment is detached; only the
        // toast needs the activity.
        if ("1".equals(otherParam)) {
            pullRefreshView.onHeaderRefreshComplete();
            ImageView arrow_iv = (ImageView) (headerView.findViewById(R.id.pull_to_refresh_image));
            if (refreshAnimation != null) {
                refreshAnimation.stop();
            }
            arrow_iv.setImageDrawable(getResources().getDrawable(R.drawable.refrash_head_one));
        } else {
            pullRefreshView.onLoadMoreComplete();
        }
        UpActivity act = (UpActivity) getActivity();
        if(null!=act){
            ToastUtils.show(act, errorMsg);
        }
    }

    /**
     * 注册通知广播接收器
     *
     */
    private void registerNetworkReceiver() {
        // Listens for SEND_FAIL_ACTION, GET_DATA_ACTION and ATTENTION_MESSAGE_ACTION, all
        // delivered to notifyReceiver.
        UpActivity actitivity = (UpActivity) getActivity();
        if (actitivity != null) {
            IntentFilter actionfilter = new IntentFilter();
            actionfilter.addAction(Constants.SEND_FAIL_ACTION);
            actionfilter.addAction(Constants.GET_DATA_ACTION);
            actionfilter.addAction(Constants.ATTENTION_MESSAGE_ACTION);
            actitivity.registerReceiver(notifyReceiver, actionfilter);
        }
    }

    /**
     * 发布动态请求联网
     *
     */
    private void sendAttentionRequest(String pic_paths, String update, AttentionDAO attentionDAO) {
        // Publishes a new item through SpotNewsPublisher, with the outcome going to
        // publishCallback.
        UpActivity actitivity = (UpActivity) getActivity();
        if (null != actitivity) {
            int netType = UPApplication.getInstance().getNetworkType(actitivity);
            // When getNetworkType returns 0, no publish is attempted: a MAIN_ACTIVITY_OK_ACTION
            // broadcast with resCode 500 is sent and pulling to refresh is enabled again.
            if (netType == 0) {
                Intent intent = new Intent();
                intent.setAction(Constants.MAIN_ACTIVITY_OK_ACTION);
                intent.putExtra("resCode", 500);
                actitivity.sendBroadcast(intent);
                pullRefreshView.setRefreshEnable(true);
            } else {

                // The screen width and height are passed to the publisher's getInstance together
                // with the activity.
                int screenWidth = CommonUtils.getScreenWidth(actitivity);
                int screenHeight = CommonUtils.getScreenHeight(actitivity);
                SpotNewsPublisher.getInstance(actitivity, screenWidth, screenHeight).publishSpotNews(pic_paths, update,
                        actitivity.getmUserId(), attentionDAO, publishCallback);
            }
        }
    }

    /**
     * Builds share content for a picture item (STATUS_1), which is handed to ShareActivity, or for
     * a video item (SN_TYPE_VIDEO), which is shared through shareBusiness; items of any other type
     * are not shared.
     */
    private void shareAttention(ShareBusiness shareBusiness, Integer type, AttentionDAO attentionDao) {

        UpActivity actitivity = (UpActivity) getActivity();
        if (null != actitivity) {

            // The nickname defaults to an empty string, so a description may begin with just "说:".
            final String USER_NAME = actitivity.getSharedPreferences(Constants.KEY_USER, actitivity.MODE_PRIVATE)
                    .getString("nick_name", "");
            String sn_type = attentionDao.getSn_type();
            shareImage = new ShareBusiness.ShareImage();
            ShareBusiness.ShareParams shareParam = new ShareBusiness.ShareParams();
            shareParam.qqUrl = attentionDao.getQq_url();
            shareParam.weixinUrl = attentionDao.getWeixin_url();
            shareParam.sinaUrl = attentionDao.getSina_weibo_url();
            shareParam.localFilePath = attentionDao.getFilePath();
            shareParam.filePath = attentionDao.getFilePath();
            String content = attentionDao.getContent();
            String main_img_url = attentionDao.getMain_img_url();
            // A null content becomes an empty string, so the later isEmpty checks fall back to the
            // default description.
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            // 图片
            if (Constants.STATUS_1.equals(sn_type)) {// 如果是图片
                // The main image comes first and the other images follow, so with two extra images
                // the list holds 3 paths.
                ArrayList<String> imgPathList = new ArrayList<String>();
                imgPathList.add(main_img_url);
                imgPathList.addAll(attentionDao.getOther_imgs_url());

                shareImage.title = getResources().getString(R.string.share_default_text);
                // Each platform branch below replaces this default with nickname + "说:" + content
                // when content is present; for a nickname x and content hi that gives "x说:hi".
                shareImage.description = USER_NAME + "说:" + actitivity.getResources().getString(R.string.share_default_description);
                if (type.intValue() == ShareByType.WEIXIN_PENGYOUQUAN.getType()) { // 分享到微信朋友圈
                    shareImage.actionUrl = shareParam.weixinUrl;
                    if (!TextUtils.isEmpty(content)) {
                        shareImage.description = (new StringBuffer(USER_NAME)).append("说:").append(content).toString();
                    }
                } else if (type.intValue() == ShareByType.WEIXIN_HAOYOU.getType()) { // 分享到微信好友
                    shareImage.actionUrl = shareParam.weixinUrl;
                    if (!TextUtils.isEmpty(content)) {
                        shareImage.description = (new StringBuffer(USER_NAME)).append("说:").append(content).toString();
                    }
                } else if (type.intValue() == ShareByType.SINA.getType()) { // 分享到新浪微博
                    shareImage.actionUrl = shareParam.sinaUrl;
                    if (!TextUtils.isEmpty(content)) {
                        shareImage.description = (new StringBuffer(USER_NAME)).append("在#uper#发布了图片：").append(content)
                                .toString();
                    }
                } else if (type.intValue() == ShareByType.INSTRAGRAM.getType()) { // 分享到instragram
                    // 尚未开放
                } else if (type.intValue() == ShareByType.QQ.getType()) {
                    shareImage.actionUrl = shareParam.qqUrl;
                    if (!TextUtils.isEmpty(content)) {
                        shareImage.description = (new StringBuffer(USER_NAME)).append("说:").append(content).toString();
                    }
                }

                // 分享多张图片
                if (imgPathList != null && imgPathList.size() > 0) {
                    // With no content, the image count is appended; with 3 images the description
                    // ends in "(含3张高清图)".
                    if (TextUtils.isEmpty(content)) {
                        shareImage.description += "(含" + imgPathList.size() + "张高清图)";
                    }
                    ArrayList<String> filePathList = new ArrayList<String>();
                    filePathList.addAll(imgPathList);
                    Bundle bundle = new Bundle();
                    // shareTypes is whatever a helper last stored through setShareTypes, and it is
                    // passed on unchanged.
                    bundle.putIntegerArrayList("ShareByType", shareTypes);
                    bundle.putSerializable("ShareImage", shareImage);
                    bundle.putStringArrayList("ImagePath", filePathList);
                    Intent intent = new Intent(actitivity, ShareActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    ToastUtils.show(actitivity, "暂时无法分享,请稍后");
                }
            }
            // 视频
            else if (Constants.SN_TYPE_VIDEO.equals(sn_type)) {
                // A video needs a cover image URL; without one a toast is shown and nothing is
                // shared.
                if (main_img_url != null) {
                    // A single completion listener is passed to the moments, Sina and QQ set-up
                    // calls and to ensureLoggedIn.
                    ShareCompleteListener shareListener = new ShareCompleteListener(this, shareBusiness, attentionDao);
                    shareParam.title = getResources().getString(R.string.share_default_text);
                    shareParam.description = USER_NAME + "说:" + actitivity.getResources().getString(R.string.share_default_description);
                    shareParam.imageUrl = main_img_url;
                    if (type.intValue() == ShareByType.WEIXIN_PENGYOUQUAN.getType()) { // 分享到微信朋友圈
                        shareBusiness.initWeixinMoments(shareListener);
                        shareParam.actionUrl = shareParam.weixinUrl;
                        if (!TextUtils.isEmpty(content)) {
                            shareParam.description = (new StringBuffer(USER_NAME)).append("说:").append(content).toString();
                        }
                    } else if (type.intValue() == ShareByType.WEIXIN_HAOYOU.getType()) { // 分享到微信好友
                        shareBusiness.initWeixinFriend();
                        shareParam.actionUrl = shareParam.weixinUrl;
                        // 增加视频文字描述
                        if (!TextUtils.isEmpty(content)) {
                            shareParam.description = (new StringBuffer(USER_NAME)).append("说:").append(content).toString();
                        }
                    } else if (type.intValue() == ShareByType.SINA.getType()) { // 分享到新浪微博
                        // Without a valid Sina session a login starts and this share ends here;
                        // SinaShareCallback2 holds the same listener for when the login finishes.
                        boolean isLoggedIn = ensureLoggedIn(sn_type, shareBusiness, type, attentionDao, shareListener);
                        if (isLoggedIn) {
                            shareBusiness.initSina(shareListener);
                        } else {
                            return;
                        }
                        shareParam.actionUrl = shareParam.sinaUrl;
                        // 增加视频文字描述
                        if (!TextUtils.isEmpty(content)) {
                            shareParam.description = (new StringBuffer(USER_NAME)).append("在#uper#录制了一段视频：").append(content)
                                    .toString();
                        }
                    } else if (type.intValue() == ShareByType.INSTRAGRAM.getType()) { // 分享到instragram
                        shareBusiness.initInstagram();
                    } else if (type.intValue() == ShareByType.QQ.getType()) {
                        shareBusiness.initQq(shareListener);
                        shareParam.actionUrl = shareParam.qqUrl;
                        // 增加视频文字描述
                        if (!TextUtils.isEmpty(content)) {
                            shareParam.description = (new StringBuffer(USER_NAME)).append("说:").append(content).toString();
                        }
                    }
                    // 视频时添加文字描述
                    shareParam.description += "(含" + attentionDao.getVideo_length() + "秒高清视频)";
                    shareBusiness.shareVideo(shareParam);
                } else {
                    ToastUtils.show(actitivity, "暂时无法分享,请稍后");
                }
            }
        }
    }

    // 新浪未授权时先登录，返回false表示需等待登录结果
    private boolean ensureLoggedIn(String sn_type, ShareBusiness shareBusiness, Integer type, AttentionDAO attentionDao,
                                   ShareBusiness.ShareResultListener shareListener) {
        // Returns true when the Sina session is valid; otherwise it shows a progress dialog,
        // starts the Sina login and returns false.
        final SinaAuthManager sinaAuthManager = SinaAuthManager.getInstance(getActivity());
        final boolean isSessionValid = sinaAuthManager.isSessionValid();
        if (!isSessionValid) {
            // The login object is kept in a field because onActivityResult must forward the login
            // activity's result to it.
            thirdPartyLogin = new ThirdPartyLogin(getActivity(),new SinaShareCallback2(UperFragment.this,shareListener));
            // The dialog is stored in loadingDialog so that other code can reach it through
            // getLoadingDialog.
            loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(getActivity(),"登陆中...");
            loadingDialog.show();
            thirdPartyLogin.loginSina();
            return false;
        }

        return true;
    }

    /**
     * Forwards the result to a pending third-party login once and then drops the reference, so
     * later results are not passed to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null!=thirdPartyLogin){
            thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
            thirdPartyLogin = null;
        }
    }

    // 关注与取消关注点击请求
    @Override
    public void onGuanZhuClick(final View view, final int position, String userState) {
        // position is used directly as an index into attentionList, so callers must pass a data
        // index rather than a list row.
        final UpActivity actitivity = (UpActivity) getActivity();
        if (actitivity != null) {
            final AttentionDAO attentionDAO = attentionList.get(position);
            // 判断是否黑名单
            DatabaseManager cacheHelper = DatabaseManager.getInstance(actitivity);
            // A blacklist entry of type FLAG_1_D stops the action with a toast before any request
            // is sent.
            BlackDAO blackDAO = cacheHelper.getBlack(actitivity.getmUserId(), attentionDAO.getUser_id() + "");
            if (blackDAO != null) {
                blackDAO.getBlack();
                String type = blackDAO.getType();
                if (Constants.FLAG_1_D.equals(type)) {
                    ToastUtils.show(actitivity, "该用户设置了权限，无法进行此操作");
                    return;
                }
            }
            // follow_type is compared as a string. ON_STATE and FOLLOWING ask for confirmation
            // before unfollowing; NOT_FOLLOWING and OFF_STATE follow straight away with a spinner.
            // Any other value does nothing.
            if (Constants.ON_STATE.equals(attentionDAO.getFollow_type() + "")) {
                // 弹出取消关注提示
                showUnfollowDialog(attentionDAO, view, position);
            } else if (Constants.FOLLOW_TYPE_FOLLOWING.equals(attentionDAO.getFollow_type() + "")) {
                showUnfollowDialog(attentionDAO, view, position);
            } else if (Constants.FOLLOW_TYPE_NOT_FOLLOWING.equals(attentionDAO.getFollow_type() + "")) {
                sendFollowRequest(attentionDAO, Constants.ON_STATE, view, true, position);
            } else if (Constants.OFF_STATE.equals(attentionDAO.getFollow_type() + "")) {
                sendFollowRequest(attentionDAO, Constants.ON_STATE, view, true, position);
            }
        }
    }

    /**
     * The confirm button hands the same item, view and position to FollowClickListener4; the
     * cancel button goes to DismissDialogListener8.
     */
    private void showUnfollowDialog(final AttentionDAO attentionDAO, final View view,final int position) {
        final UpActivity actitivity = (UpActivity) getActivity();
        if(null!=actitivity){
            AlertDialog.Builder dialog = new AlertDialog.Builder(actitivity).setTitle("提示").setMessage("确定取消关注吗?")
                    .setPositiveButton("确定", new FollowClickListener4(UperFragment.this,attentionDAO, view, position))
                    .setNegativeButton("取消", new DismissDialogListener8(UperFragment.this));
            dialog.create().show();
        }
    }

    /**
     * Sends a follow or unfollow request for one item; the view passed in is the row's follow
     * button area.
     */
    private void sendFollowRequest(AttentionDAO attentionDAO, String is_add_or_cancel, View view, boolean is_add_loading,
                                   int position) {
        UpActivity actitivity = (UpActivity) getActivity();
        if(null!=actitivity){
            ImageView findFragmentGz = (ImageView) view.findViewById(R.id.find_master_gz_iv);
            ProgressBar findFragmentGzBar = (ProgressBar) view.findViewById(R.id.find_master_gz_bar);
            // The works text view is looked up from the button's grandparent, so this depends on
            // that layout nesting.
            TextView workTv = (TextView) ((ViewGroup) view.getParent().getParent())
                    .findViewById(R.id.iv_up_fragment_holt_item_works);
            ViewGroup gz = (ViewGroup) view.findViewById(R.id.find_master_gz);
            if (is_add_loading) { // 添加关注时显示loading
                findFragmentGzBar.setVisibility(View.VISIBLE);
            }
            // The button is disabled before the request is sent, and FollowStateCallback receives
            // the same view.
            view.setEnabled(false);
            AjaxParams params = new AjaxParams();
            try {
                // Both user ids are AES-encrypted with the fixed key, while the signature is
                // computed over the plain ids joined together.
                AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
                params.put("user_id", aes.encrypt(actitivity.getmUserId()));
                params.put("target_user_id", aes.encrypt(attentionDAO.getUser_id() + ""));
                String user_id_target_user_id = actitivity.getmUserId() + "" + attentionDAO.getUser_id();
                String signTemp = SignUtils.digest(user_id_target_user_id);
                // Five characters are cut from each end of the digest; a 32 character digest gives
                // substring(5, 27), which is 22 characters.
                String sign = signTemp.substring(5, signTemp.length() - 5);
                params.put("sign", sign);
                params.put("is_add_or_cancel", is_add_or_cancel);
                CommonUtils.putCommonParams(aes, params, actitivity);
            } catch (Exception e) {
                System.out.println("AES 异常");
                e.printStackTrace();
            }
            HttpClientWrapper http = new HttpClientWrapper();
            // Everything the callback needs to redraw this row is passed in explicitly, including
            // the follow mode and whether a spinner was shown.
            FollowStateCallback callBack = new FollowStateCallback(UperFragment.this,view,is_add_loading,findFragmentGzBar,attentionDAO,actitivity,workTv,gz,findFragmentGz,is_add_or_cancel);
            http.post(ApiConfig.addFriendUrl, params, callBack);
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        UpActivity actitivity = (UpActivity) getActivity();
        if (null != actitivity) {
            actitivity.onUpOrCancelMotionEvent(scrollState);
        }
    }

    /**
     * Listens for ATTENTION_RETURN_ACTION and DO_PRAISES_ACTION through followReceiver, in both
     * modes.
     */
    private void registerActionReceiver() {
        UpActivity actitivity = (UpActivity) getActivity();
        if (actitivity != null) {
            IntentFilter actionfilter = new IntentFilter();
            actionfilter.addAction(Constants.ATTENTION_RETURN_ACTION);
            actionfilter.addAction(Constants.DO_PRAISES_ACTION);
            actitivity.registerReceiver(followReceiver, actionfilter);
        }
    }

    // 根据position修改position对应item的关注按钮样式
    private void updateFollowButton(int startPosition, int endPosition, int position, AttentionDAO dao) {
        // 只更新当前可见范围内的item
        if (position >= startPosition && position <= endPosition) {
            if (isTargetCategory(dao)) {
                // Child index is position minus startPosition, so with start 10 and position 12
                // the third child, index 2, is updated.
                ViewGroup item = (ViewGroup) listView.getChildAt(position - startPosition);
                ViewGroup gz = (ViewGroup) item.findViewById(R.id.find_master_gz);
                ImageView findFragmentGz = (ImageView) item.findViewById(R.id.find_master_gz_iv);
                ProgressBar findFragmentGzBar = (ProgressBar) item.findViewById(R.id.find_master_gz_bar);
                TextView workTv = (TextView) item.findViewById(R.id.iv_up_fragment_holt_item_works);
                // Rows without a follow area are left unchanged. The spinner is always hidden; OFF
                // and NOT_FOLLOWING show the profession with the follow button visible, while ON
                // and FOLLOWING show the relative publish date and hide the follow area.
                if (null != gz) {
                    gz.setVisibility(View.VISIBLE);
                    String follow_type = dao.getFollow_type() + "";
                    findFragmentGzBar.setVisibility(View.GONE);
                    if (Constants.OFF_STATE.equals(follow_type)) {
                        workTv.setText(dao.getProfession());
                        gz.setVisibility(View.VISIBLE);
                        findFragmentGz.setImageResource(R.drawable.find_master_drawable_gz_forced);
                    } else if (Constants.ON_STATE.equals(follow_type)) {
                        workTv.setText(CommonUtils.formatRelativeDate(dao.getPublish_date()));
                        gz.setVisibility(View.GONE);
                        findFragmentGz.setImageResource(R.drawable.find_master_drawable_hxgz);
                    } else if (Constants.FOLLOW_TYPE_NOT_FOLLOWING.equals(follow_type)) {
                        workTv.setText(dao.getProfession());
                        gz.setVisibility(View.VISIBLE);
                        findFragmentGz.setImageResource(R.drawable.find_master_drawable_gz_forced);
                    } else if (Constants.FOLLOW_TYPE_FOLLOWING.equals(follow_type)) {
                        workTv.setText(CommonUtils.formatRelativeDate(dao.getPublish_date()));
                        gz.setVisibility(View.GONE);
                        findFragmentGz.setImageResource(R.drawable.find_master_drawable_ygz);
                    }
                }
            }
        }
    }

    /**
     * Only items whose sub-category equals TYPE_5 have their follow button redrawn.
     */
    private boolean isTargetCategory(AttentionDAO dao) {
        return dao.getSub_category().equals(Constants.TYPE_5);
    }
}
