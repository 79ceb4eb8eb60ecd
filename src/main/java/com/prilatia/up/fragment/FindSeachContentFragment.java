/*
 * Shows content search results as a list of action cards and loads them page by page from the
 * search endpoint. onCreateView builds the list and its adapter over mAttentionList, reads the
 * photo-download setting and the network type, and sends the first request with the minimum id
 * "0". onLoadMore asks for the next page, using the last loaded item's spot news id as the cursor.
 * Responses go to SearchContentCallBack, which reaches the list, adapter, views and
 * mSpot_News_Minid through the static accessors at the bottom. Follow taps from the adapter come
 * back through onGuanZhuClick, which either confirms an unfollow or posts a follow request.
 */
package com.prilatia.up.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.other.FindSearchActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import unnamed.ActionCardAdapter;
import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.FollowAttentionCallBack;
import unnamed.GuanZhuClickListener;
import unnamed.HttpClientWrapper;
import unnamed.Prefetcher;
import unnamed.SearchContentCallBack;
import unnamed.SearchContentItemClickListener;
import unnamed.SearchDismissListener;
import unnamed.SearchFollowConfirmListener;
import unnamed.SignUtils;
import unnamed.VideoScrollListener;

/**
 * The argument constructor keeps its values only in fields. A fragment that the system recreates
 * through the empty constructor therefore starts with a null userid and dialog and a type of 0,
 * and only searchContent can be filled in again from the host activity.
 */
@SuppressLint("ValidFragment")
public class FindSeachContentFragment extends Fragment implements PullToRefreshView.RefreshListener, GuanZhuClickListener {

    private View mFragment;
    private PullToRefreshView mPullRefreshView;
    private ListView lv;
    private TextView textView;
    private ActionCardAdapter adapter;
    /**
     * Network type taken from UPApplication in onCreateView and handed to the adapter.
     */
    private int clomn;
    private Context activity;
    /**
     * Backs the adapter and gives positions to onGuanZhuClick and pauseVisibleVideos. Callbacks
     * also reach it through getAttentionList.
     */
    private ArrayList<AttentionDAO> mAttentionList = new ArrayList<>();
    /**
     * Only the static setSpotNewsMinId and getSpotNewsMinId read or write this field. onLoadMore
     * takes its cursor from the last list item instead.
     */
    private long mSpot_News_Minid = 0L;
    /**
     * Holds -1 when the preference has never been written.
     */
    private int wifiOrMobile;
    private String userid;//用户ID
    private String searchContent;//搜索内容
    private Dialog dialog;
    private int type;

    public FindSeachContentFragment() {
    }

    public FindSeachContentFragment(String userid, String searchContent, int type, Dialog dialog) {
        super();
        this.userid = userid;
        this.searchContent = searchContent;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mFragment = inflater.inflate(R.layout.activity_nearby_fragment_user, container, false);
        activity = getActivity();
        SharedPreferences sp = activity.getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
        wifiOrMobile = sp.getInt("showPhotoDownLoad", -1);
        //获取当前网络类型
        clomn = UPApplication.getInstance().getNetworkType(activity);
        lv = (ListView) mFragment.findViewById(R.id.grid_view);
        lv.setOnItemClickListener(new SearchContentItemClickListener(this));
        mPullRefreshView = (PullToRefreshView) mFragment.findViewById(R.id.fragment_p_rfv);
        mPullRefreshView.setRefreshListioner(this);
        // onRefresh is empty, so onLoadMore is the only path that fetches more results after the
        // first page.
        mPullRefreshView.setRefreshEnable(false);
        textView = (TextView) mFragment.findViewById(R.id.tv_serach);
        adapter = new ActionCardAdapter(activity, mAttentionList, 4, wifiOrMobile, clomn);
        lv.setAdapter(adapter);
        // When the host is FindSearchActivity, its current search text replaces the text passed to
        // the constructor.
        if (getActivity() instanceof FindSearchActivity) {
            searchContent = ((FindSearchActivity) getActivity()).getSearchContent();
        }
        // First page: minimum id "0", pageIndex -1, and the constructor's dialog, which
        // requestSearchPage dismisses at once if the search text is empty.
        requestSearchPage("0", -1, type, dialog, searchContent);
        mPullRefreshView.setOnScrollListener(new VideoScrollListener(this));
        adapter.setItemListener(this);
        return mFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVisibleVideos();
    }

    /**
     * Maps on-screen rows to list items so that only playing videos in visible rows are paused.
     * Header rows are subtracted from the adapter positions. The loop runs only when the child
     * count equals the computed row count. Example with no header: first 5 and last 7 give a count
     * of 3, and children 0 to 2 are matched with items 5 to 7.
     */
    private void pauseVisibleVideos() {
        if (getView() != null) {
            ListView listView = (ListView) getView().findViewById(R.id.grid_view);
            if (listView != null && mAttentionList != null && mAttentionList.size() > 0) {
                int firstVisiblePosition = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();

                int lastVisiblePosition = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
                int visibleItemCount = lastVisiblePosition - firstVisiblePosition + 1;
                if (listView.getChildCount() == visibleItemCount) {
                    int index = firstVisiblePosition < 0 ? 0 : firstVisiblePosition;
                    for (int i = 0; i < visibleItemCount; i++) {
                        // Stops once index passes the end of the list, for example when a footer
                        // row is visible.
                        if (index < mAttentionList.size()) {
                            AttentionDAO attentionDAO = mAttentionList.get(index);
                            // Only items whose sn_type equals STATUS_2 are looked up for a video
                            // view.
                            if (Constants.STATUS_2.equals(attentionDAO.getSn_type())) {
                                ViewGroup child = (ViewGroup) listView.getChildAt(i);
                                UperSurfaceView video = (UperSurfaceView) child.findViewById(R.id.activity_uper_action_surfaceview);
                                // A video is handled only if it is actually playing. It is paused,
                                // the cover and play label are shown again, and the surface's
                                // parent container is emptied.
                                if (video != null && video.mediaPlayer != null && video.mediaPlayer.isPlaying()) {
                                    video.mediaPlayer.pause();
                                    child.findViewById(R.id.rl_personal_action_video).setVisibility(View.VISIBLE);
                                    child.findViewById(R.id.iv_play_lable).setVisibility(View.VISIBLE);
                                    ViewGroup parent = (ViewGroup) video.getParent();
                                    parent.removeAllViews();
                                }
                            }
                            index++;
                        }
                    }
                }
            }

        }
    }

    /**
     * Public entry for callers. It reuses the fragment's stored type.
     */
    public void searchPage(String spot_News_Minid, int pageIndex, Dialog dialog, String content) {
        requestSearchPage(spot_News_Minid, pageIndex, type, dialog, content);
    }

    /**
     * Sends one page request. With an empty or null search it only dismisses the dialog, so no
     * callback runs. Otherwise it builds encrypted and signed parameters and posts them.
     */
    private void requestSearchPage(String spot_News_Minid, final int pageIndex, int type, Dialog dialog, String search) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("发现页搜索", "内容搜索");
        // Runs before the empty check, so it is called even when no request follows.
        Prefetcher.prefetchWithParams(getActivity(), "发现页搜索", parameter);
        if (TextUtils.isEmpty(search)) {
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        AjaxParams params = new AjaxParams();
        try {
            // The user id and the minimum id are encrypted with the key from
            // CommonUtils.getFixedKeyBytes. The search text goes in as plain text.
            AesCipher encrypter = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", encrypter.encrypt(userid));
            params.put("spot_news_minid", encrypter.encrypt(spot_News_Minid));
            // The sign is md5 of the plain user id followed by the plain minimum id, with five
            // characters cut from each end. A 32-character string keeps characters 5 to 26, 22 in
            // all. A string shorter than 10 characters throws, and the catch below handles it.
            String sign = SignUtils.md5(userid + spot_News_Minid);
            params.put("sign", sign.substring(5, sign.length() - 5));
            params.put("search", search);
            CommonUtils.putCommonParams(encrypter, params, activity);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        HttpClientWrapper finalHttp = new HttpClientWrapper();
        // The callback receives the dialog, pageIndex and the minimum id that was sent, so it can
        // tell the first page from later ones.
        finalHttp.post(ApiConfig.searchUrl, params, new SearchContentCallBack(this, dialog, pageIndex, spot_News_Minid));
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (getActivity() instanceof FindSearchActivity) {
            searchContent = ((FindSearchActivity) getActivity()).getSearchContent();
        }
        // The last loaded item's spot news id is the cursor for the next page. No dialog is
        // passed.
        int positionIndex = mAttentionList.size() - 1;
        if (positionIndex >= 0) {
            requestSearchPage(mAttentionList.get(positionIndex).getSpot_news_id(), -1, type, null, searchContent);
        } else {
            // When the list is empty there is no cursor, so no request is sent and only the header
            // state is reset.
            mPullRefreshView.scheduleHeaderReset();
        }
    }

    @Override
    public void onGuanZhuClick(View view, int mapKey, String status) {
        // Null once the fragment is detached, and then the tap is ignored.
        FindSearchActivity fs = (FindSearchActivity) getActivity();
        if (fs != null) {
            AttentionDAO FriendMessageDAO = mAttentionList.get(mapKey);
            BlackDAO black = DatabaseManager.getInstance(fs).getBlack(fs.getmUserId(), FriendMessageDAO.getUser_id() + "");
            if (black != null) {
                black.getBlack();
                String type = black.getType();
                if (Constants.FLAG_1_D.equals(type)) { //对方设置了权限，不能进行此操作
                    ToastUtils.show(fs, "该用户设置了权限，无法进行此操作");
                    return;
                }
            }
            if (Constants.ON_STATE.equals(FriendMessageDAO.getFollow_type() + "")) {
                showUnfollowDialog(FriendMessageDAO, view, mapKey);
            } else if (Constants.CODE_2_B.equals(FriendMessageDAO.getFollow_type() + "")) {
                showUnfollowDialog(FriendMessageDAO, view, mapKey);
            } else if (Constants.CODE_3_B.equals(FriendMessageDAO.getFollow_type() + "")) {
                sendFollowRequest(FriendMessageDAO, Constants.ON_STATE, view, true, mapKey);
            } else if (Constants.OFF_STATE.equals(FriendMessageDAO.getFollow_type() + "")) {
                sendFollowRequest(FriendMessageDAO, Constants.ON_STATE, view, true, mapKey);
            }
        }
    }

    /**
     * 取消关注确认
     *
     * @param FriendMessageDAO 目标用户
     * @param position         关注的位置
     */
    private void showUnfollowDialog(AttentionDAO FriendMessageDAO, View view, int position) {
        // Confirming passes the item, row view and position to SearchFollowConfirmListener.
        // Cancelling goes to SearchDismissListener.
        FindSearchActivity fs = (FindSearchActivity) getActivity();
        if (fs != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(fs).setTitle("提示").setMessage("确定取消关注吗?").setPositiveButton("确定", new SearchFollowConfirmListener(this, FriendMessageDAO, view, position)).setNegativeButton("取消", new SearchDismissListener(this));
            dialog.create().show();
        }
    }


    /**
     * 关注
     *
     * @param data     目标用户
     * @param status   关注操作类型
     * @param position 关注的位置
     */
    private void sendFollowRequest(AttentionDAO data, final String status, final View view, final boolean isAttentionText, final int position) {
        // The row view is disabled before the post, and nothing in this method enables it again.
        // The progress bar is shown only when isAttentionText is true. The sign is md5 of the
        // current user id followed by the target user id, trimmed the same way as in
        // requestSearchPage.
        FindSearchActivity fs = (FindSearchActivity) getActivity();
        if (fs != null) {
            ImageView follow = (ImageView) view.findViewById(R.id.find_master_gz_iv);
            final ProgressBar bar = (ProgressBar) view.findViewById(R.id.find_master_gz_bar);
            if (isAttentionText) {
                bar.setVisibility(View.VISIBLE);
            }
            view.setEnabled(false);
            AjaxParams params = new AjaxParams();
            try {
                AesCipher encrypter = new AesCipher(CommonUtils.getFixedKeyBytes());
                params.put("user_id", encrypter.encrypt(fs.getmUserId()));
                params.put("target_user_id", encrypter.encrypt(data.getUser_id() + ""));
                String sign = SignUtils.md5(fs.getmUserId() + data.getUser_id());
                params.put("sign", sign.substring(5, sign.length() - 5));
                params.put("is_add_or_cancel", status);
                CommonUtils.putCommonParams(encrypter, params, fs);
            } catch (Exception e) {
                System.out.println("AES 异常");
                e.printStackTrace();
            }
            HttpClientWrapper finalHttp = new HttpClientWrapper();
            finalHttp.post(ApiConfig.addFriendUrl, params, new FollowAttentionCallBack(this, view, isAttentionText, bar, data, follow, fs, status));
        }
    }

    /**
     * The static accessors below expose private state to the callbacks and listeners that are
     * built with this fragment. setSpotNewsMinId returns the value it stores.
     */
    public static long setSpotNewsMinId(FindSeachContentFragment fragment, long max) {
        return fragment.mSpot_News_Minid = max;
    }

    public static Context getHostContext(FindSeachContentFragment fragment) {
        return fragment.activity;
    }

    public static void followUser(FindSeachContentFragment fragment, AttentionDAO data, String status, View view, boolean isAttentionText, int position) {
        fragment.sendFollowRequest(data, status, view, isAttentionText, position);
    }

    public static long getSpotNewsMinId(FindSeachContentFragment fragment) {
        return fragment.mSpot_News_Minid;
    }

    public static ArrayList getAttentionList(FindSeachContentFragment fragment) {
        return fragment.mAttentionList;
    }

    public static ListView getListView(FindSeachContentFragment fragment) {
        return fragment.lv;
    }

    public static PullToRefreshView getRefreshView(FindSeachContentFragment fragment) {
        return fragment.mPullRefreshView;
    }

    public static TextView getSearchTextView(FindSeachContentFragment fragment) {
        return fragment.textView;
    }

    public static ActionCardAdapter getAdapter(FindSeachContentFragment fragment) {
        return fragment.adapter;
    }
}
