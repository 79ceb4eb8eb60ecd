/*
 * Shows a pull-to-refresh list of recommended users for one category held in a
 * HaoYouRecommendModel, which must be supplied through setModel before the view is built. onCreate
 * reads the user id from the host activity and the binding bitmask from shared preferences.
 * onCreateView binds an adapter to the model's list, then reloadIfEmpty updates the binding header
 * and may schedule a delayed refresh. Refresh and load-more run LoadRecommendTask, which posts a
 * signed request synchronously in the background, merges users into the shared list on the UI
 * thread, then swaps between the list and an empty prompt. Follow taps reach onGuanZhuClick, which
 * either asks for confirmation or calls updateAttention, an asynchronous post with a callback.
 */
package com.prilatia.up.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.FriendsModel;
import com.prilatia.up.domain.HaoYouRecommendModel;
import com.prilatia.up.domain.RecommendModel;
import com.prilatia.up.domain.SpotNewsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.core.AsyncTask;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Prefetcher;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.RecommendDismissListener;
import unnamed.RecommendFollowConfirmListener;
import unnamed.RecommendFollowCallBack;
import unnamed.RecommendSinaTypeListener;
import unnamed.RecommendPhoneTypeListener;
import unnamed.RecommendBindingClickListener;
import unnamed.RecommendRefreshHandler;
import unnamed.BindingCallBack;
import unnamed.FollowClickListener2;
import unnamed.HttpClientWrapper;
import unnamed.ApiConfig;
import unnamed.GuanZhuClickListener;
import unnamed.AesCipher;
import unnamed.DebugLog;
import unnamed.SignUtils;
import unnamed.CommonUtils;

/**
 * Acts as the pull-to-refresh listener (onRefresh, onLoadMore) and as the follow-button listener
 * (onGuanZhuClick) that the adapter receives.
 */
public class HaoYouRecommendFragment extends Fragment implements PullToRefreshView.RefreshListener,
        GuanZhuClickListener {
    /**
     * The one prompt view added to the refresh view's parent by showEmptyView. It is null until
     * the first prompt is shown, and finishLoad resets it to null when the list is shown.
     */
    private ViewGroup emptyView;
    private String userId, userTypeId;
    private HaoYouRecommendModel model;
    private ListView listView;
    private RecommendAdapter adapter;

    private PullToRefreshView refreshView;
    private ImageView avatarView;
    private TextView nameView, unbindView;
    /**
     * Derived from bindingType bit tests in updateBindingViews, then read by reloadIfEmpty and
     * finishLoad to decide whether the list may be shown.
     */
    private boolean isSinaBound, isPhoneBound;
    private SharedPreferences prefs;
    /**
     * A bitmask parsed from the "binding_type" preference string. It is re-read on every
     * updateBindingViews call.
     */
    private int bindingType;
    private DisplayImageOptions imageOptions;

    /**
     * Mode codes travel as the first Integer given to LoadRecommendTask and come back from
     * loadInBackground so finishLoad can pick the header reset.
     */
    final int refreshMode = 0;
    final int loadMoreMode = 1;

    /**
     * Returns the value it stored so a caller outside the class can assign and use it in one
     * expression.
     */
    public static int setBindingType(HaoYouRecommendFragment fragment, int bindingType) {
        fragment.bindingType = bindingType;
        return bindingType;
    }

    public static HaoYouRecommendModel getModel(HaoYouRecommendFragment fragment) {
        return fragment.model;
    }

    /**
     * Static bridges such as this one let code holding a fragment reference reach private members,
     * e.g. a dialog listener that calls updateAttention.
     */
    public static void requestUpdateAttention(HaoYouRecommendFragment fragment, FriendsModel model, String isAttention, View view, boolean isUpdateAttentionLayout, int position) {
        fragment.updateAttention(model, isAttention, view, isUpdateAttentionLayout, position);
    }

    public static void requestPushType(HaoYouRecommendFragment fragment, String pushType) {
        fragment.setPushType(pushType);
    }

    public static PullToRefreshView getRefreshView(HaoYouRecommendFragment fragment) {
        return fragment.refreshView;
    }

    public static int getBindingType(HaoYouRecommendFragment fragment) {
        return fragment.bindingType;
    }

    public static SharedPreferences getPrefs(HaoYouRecommendFragment fragment) {
        return fragment.prefs;
    }

    /**
     * Must be called before onCreateView; without a model that method returns a null view and
     * builds nothing.
     */
    public void setModel(HaoYouRecommendModel model) {
        this.model = model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a HaoYouRecommendActivity; any other host makes this cast throw
        // ClassCastException.
        userId = ((HaoYouRecommendActivity) getActivity()).getmUserId();
        prefs = this.getActivity().getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        // Requires "binding_type" to be saved as a decimal integer string; with the key absent,
        // parseInt on the empty default throws NumberFormatException.
        bindingType = Integer.parseInt(prefs.getString("binding_type", ""));
        userTypeId = prefs.getString("user_type_id", "");
        // One placeholder drawable covers loading, empty URI and failure. Loads wait 200 ms and
        // are cached in memory and on disk. The adapter reuses these options for heads and spot
        // images.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.up_item_holt_moren).showImageForEmptyUri(R.drawable.up_item_holt_moren).showImageOnFail(R.drawable.up_item_holt_moren).delayBeforeLoading(200).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // With no model the fragment returns a null view, so it has no UI.
        if (model != null) {
            view = inflater.inflate(R.layout.activity_init_haoyou_recommed_fragment, null);
            refreshView = (PullToRefreshView) view.findViewById(R.id.pulldownlistview);
            listView = (ListView) view.findViewById(R.id.mListView);
            // The adapter keeps this exact list object, and loadRecommends clears and refills it
            // in place. Replacing the list later with setList would detach the adapter from new
            // data.
            if (model.getList() == null) {
                model.setList(new ArrayList<RecommendModel>());
            }
            adapter = new RecommendAdapter(getActivity(), model.getList(), ImageLoader.getInstance(), imageOptions, this);
            listView.setAdapter(adapter);
            refreshView.setRefreshListioner(this);
            avatarView = (ImageView) view.findViewById(R.id.activity_init_haoyou_recommed_img);
            nameView = (TextView) view.findViewById(R.id.activity_init_haoyou_recommed_name);
            // An empty name keeps the layout's own text. finishLoad later overwrites it with
            // whatever name the server returned, null included.
            if (!TextUtils.isEmpty(model.getUser_sns_name())) {
                nameView.setText(model.getUser_sns_name());
            }
            unbindView = (TextView) view.findViewById(R.id.activity_init_haoyou_recommed_unbinding);
            // Needs the views found above, because updateBindingViews touches refreshView,
            // avatarView and unbindView.
            reloadIfEmpty();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the memory cache of the global ImageLoader, so images cached for other screens
        // are dropped too.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
        
    }

    /**
     * 监听关注按钮被点击
     */
    @Override
    public void onGuanZhuClick(View headView, int position, String followType) {
        // The tag is the row's RecommendModel set in getView, so this cast relies on
        // RecommendModel being a FriendsModel.
        FriendsModel model = (FriendsModel) headView.getTag();
        // A blacklist record for this user pair whose type equals FLAG_1_D stops the action with a
        // toast before any request.
        BlackDAO blackDAO = DatabaseManager.getInstance(getActivity()).getBlack(userId, model.getUser_id());
        if (blackDAO != null) {
            blackDAO.getBlack();
            String type = blackDAO.getType();
            if (Constants.FLAG_1_D.equals(type)) {
                ToastUtils.show(getActivity(), "该用户设置了权限，无法进行此操作");
                return;
            }
        }
        // Two follow states ask for confirmation before unfollowing. Two others follow at once by
        // passing ON_STATE. Any other follow_type value does nothing.
        if (Constants.ON_STATE.equals(model.getFollow_type())) {
            showUnfollowDialog(model, headView, position);
        } else if (Constants.STATUS_FOLLOWED.equals(model.getFollow_type())) {
            showUnfollowDialog(model, headView, position);
        } else if (Constants.CODE_3_B.equals(model.getFollow_type())) {
            updateAttention(model, Constants.ON_STATE, headView, true, position);
        } else if (Constants.OFF_STATE.equals(model.getFollow_type())) {
            updateAttention(model, Constants.ON_STATE, headView, true, position);
        }
    }

    /**
     * Nothing is sent until the user chooses. The positive button gets the row's model, view and
     * position through RecommendFollowConfirmListener, and the negative button gets
     * RecommendDismissListener.
     */
    private void showUnfollowDialog(FriendsModel model, View view, int position) {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定取消关注吗?").setPositiveButton("确定", new RecommendFollowConfirmListener(this, model, view, position)).setNegativeButton("取消", new RecommendDismissListener(this)).create().show();
    }

    /**
     * 关注或取消关注
     */
    private void updateAttention(FriendsModel model, String isAttention, View view, boolean isUpdateAttentionLayout, int position) {
        DebugLog.logInfo("attention pre : " + model.getFollow_type());
        DebugLog.logInfo("isAttention : " + isAttention);

        // Both views are looked up inside the passed view, so it must contain these ids. The
        // spinner is made visible only when isUpdateAttentionLayout is true.
        TextView textAttention = (TextView) view.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_two);
        if (isUpdateAttentionLayout) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Disabling blocks repeat taps while the request is in flight. Nothing in this method
        // re-enables the view.
        view.setEnabled(false);
        AjaxParams params = new AjaxParams();
        try {
            // Both user ids are AES-encrypted with the fixed key bytes, but the signature is
            // computed over their plaintext concatenation.
            AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
            String user_id = aes.encrypt(userId);
            String target_user_id = aes.encrypt(model.getUser_id());
            params.put("user_id", user_id);
            params.put("target_user_id", target_user_id);
            String sign = SignUtils.sign(userId + model.getUser_id());
            // Drops five characters from each end of the signature; a 32-character signature
            // becomes 22 characters, indexes 5 to 26. Signatures shorter than ten characters throw
            // here, and the catch below takes over.
            String subSign = sign.substring(5, sign.length() - 5);
            params.put("sign", subSign);
            params.put("is_add_or_cancel", isAttention);
            CommonUtils.putCommonParams(aes, params, getActivity());
        } catch (Exception e1) {
            System.out.println("AES 异常");
            e1.printStackTrace();
        }
        HttpClientWrapper httpClientWrapper = new HttpClientWrapper();
        // The post is asynchronous. The callback receives the view, spinner, label, model and
        // requested state, so any UI restore after the response depends on it.
        httpClientWrapper.post(ApiConfig.addFriendUrl, params, new RecommendFollowCallBack(this, view, isUpdateAttentionLayout, progressBar, isAttention, model, textAttention));
    }

    /**
     * 同步请求推荐好友列表，返回是否还有更多
     */
    private boolean loadRecommends(final int loadMode, int nextMinId) {
        // Stays true when the response lacks a users array or anything throws; only an empty array
        // reports no more pages.
        boolean hasMore = true;
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
            String user_id = aes.encrypt(userId);
            String category = aes.encrypt(String.valueOf(model.getRecommendType()));
            params.put("user_id", user_id);
            params.put("category", category);
            String sign = SignUtils.sign(userId + String.valueOf(model.getRecommendType()));
            String subSign = sign.substring(5, sign.length() - 5);
            params.put("sign", subSign);
            // The cursor is sent in plain text, unlike the encrypted ids; zero asks for the first
            // page.
            params.put("min_id", nextMinId + "");
            if (model != null) {
                // A null relation type is sent as an empty string, so the parameter is always
                // present.
                String relationType = model.getRelation_type();
                if (relationType == null) {
                    params.put("relation_type", "");
                } else {
                    params.put("relation_type", relationType);
                }
            } else {
                params.put("relation_type", "");
            }
            CommonUtils.putCommonParams(aes, params, getActivity());

            // A fresh client per call; the finally block shuts down its connection manager even
            // when execute throws.
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(ApiConfig.recommendUsersUrl);
            HttpEntity entity = params.getEntity();
            post.setEntity(entity);
            String responseBody;
            try {
                HttpResponse response = client.execute(post);
                HttpEntity responseEntity = response.getEntity();
                responseBody = EntityUtils.toString(responseEntity, "UTF-8");
            } finally {
                client.getConnectionManager().shutdown();
            }
            // Missing fields fall back to defaults: a null sns name and a next_min_id of 0. Both
            // are written into the model from this background thread.
            JSONObject jsonObject = JSONUtils.getJsonObject(responseBody);
            jsonObject = JSONUtils.getJSONObject(jsonObject, "data", null);
            String snsName = JSONUtils.getString(jsonObject, "user_sns_name", null);
            model.setUser_sns_name(snsName);
            int next_min_id = JSONUtils.getInt(jsonObject, "next_min_id", 0);
            // onLoadMore sends this cursor back; a response without it makes the next load-more
            // start again from 0.
            model.setNext_min_id(next_min_id);
            JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "users", null);
            if (jsonArray != null) {
                int count = jsonArray.length();
                List<RecommendModel> list = new ArrayList<RecommendModel>();
                for (int i = 0; i < count; i++) {
                    JSONObject userJson = JSONUtils.getJsonObjectFromJsonArray(jsonArray, i);
                    // Each array element is converted by RecommendModel.getRecommendModel into a
                    // fresh list. The shared list stays untouched until the UI-thread step below.
                    RecommendModel recommendModel = RecommendModel.getRecommendModel(userJson);
                    list.add(recommendModel);
                }
                // A refresh clears the shared list only after a users array has arrived. A failed
                // or malformed response therefore leaves the old rows in place. The list backs the
                // adapter, so it is changed on the main thread, ahead of finishLoad.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMode == refreshMode) {
                            model.getList().clear();
                        }
                        model.getList().addAll(list);
                    }
                });
                // An empty users array is the only case that reports no more pages. In refresh
                // mode the list is cleared all the same.
                if (list.size() == 0) {
                    hasMore = false;
                }
            }
        } catch (Exception e1) {
        }
        return hasMore;

    }

    /**
     * Re-reads the bitmask, tests BIT_1 and BIT_2, then lays out the header by recommend type.
     * Type 2 uses the first flag, type 4 the second, and other types hide the header. An unbound
     * account hides the header and list behind a prompt. A bound one shows them with the unbind
     * link, unless userTypeId equals the type's REPLY constant.
     */
    public void updateBindingViews() {
        bindingType = Integer.parseInt(prefs.getString("binding_type", ""));
        isSinaBound = (bindingType & Constants.BIT_1) == Constants.BIT_1;
        isPhoneBound = (bindingType & Constants.BIT_2) == Constants.BIT_2;
        if (model != null) {
            int imgSource = R.drawable.me_recommend_addlist_newfriends;
            if (model.getRecommendType() == 2) {
                ViewGroup parent = (ViewGroup) refreshView.getParent();
                if (!isSinaBound) {
                    ((View)avatarView.getParent()).setVisibility(View.GONE);
                    refreshView.setVisibility(View.GONE);
                    showEmptyView(parent);
                    TextView txt = (TextView) emptyView.findViewById(R.id.newfriends_list_empty_text);
                    txt.setText("你的新浪微博好友都在uper,快点击看看");
                } else {
                    // Removing the prompt leaves emptyView set, so the block at the end of this
                    // method still configures that detached view.
                    if (emptyView != null)
                        parent.removeView(emptyView);
                    refreshView.setVisibility(View.VISIBLE);
                    ((View)avatarView.getParent()).setVisibility(View.VISIBLE);
                    avatarView.setImageResource(R.drawable.publish_sina_show_checked);
                    if (Constants.REPLY_2.equals(userTypeId)) {
                        unbindView.setVisibility(View.GONE);
                    } else {
                        unbindView.setVisibility(View.VISIBLE);
                        unbindView.setOnClickListener(new RecommendSinaTypeListener(this));
                    }
                }
                // Only type 2 switches the prompt image; type 4 keeps the default drawable chosen
                // above.
                imgSource = R.drawable.me_bingding_un;
            } else if (model.getRecommendType() == 4) {
                ViewGroup parent = (ViewGroup) refreshView.getParent();
                if (!isPhoneBound) {
                    ((View)avatarView.getParent()).setVisibility(View.GONE);
                    refreshView.setVisibility(View.GONE);
                    showEmptyView(parent);
                    TextView txt = (TextView) emptyView.findViewById(R.id.newfriends_list_empty_text);
                    txt.setText("你的通讯录好友都在uper,快点击看看");
                } else {
                    if (emptyView != null) {
                        parent.removeView(emptyView);
                    }
                    refreshView.setVisibility(View.VISIBLE);
                    ((View)avatarView.getParent()).setVisibility(View.VISIBLE);
                    avatarView.setImageResource(R.drawable.haoyou_phone_enable);
                    if (Constants.REPLY_5.equals(userTypeId)) {
                        unbindView.setVisibility(View.GONE);
                    } else {
                        unbindView.setVisibility(View.VISIBLE);
                        unbindView.setOnClickListener(new RecommendPhoneTypeListener(this));
                    }
                }
            } else {
                ((View)avatarView.getParent()).setVisibility(View.GONE);
            }
            // Runs for any existing prompt, including one left by finishLoad with its button and
            // image hidden, and makes both visible again with the binding click listener.
            if (emptyView != null) {
                Button btn = (Button) emptyView.findViewById(R.id.newfriends_list_empty_btn);
                btn.setText("查看");
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new RecommendBindingClickListener(this));
                ImageView img = (ImageView) emptyView.findViewById(R.id.iv_at_list_item_empty_head);
                img.setImageResource(imgSource);
                img.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts a new prompt into the page, in place of the one shown before.
     */
    private void showEmptyView(ViewGroup parent) {
        // The old prompt is removed before the new one is added, so this method leaves at most one
        // prompt in the parent. It is inflated without attaching, then appended last.
        if (emptyView != null) {
            parent.removeView(emptyView);
        }
        emptyView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.activity_newfriends_list_empty, parent, false);
        parent.addView(emptyView);
    }

    /**
     * Example: type 4 with the phone bit clear makes the first clause false, so no refresh is
     * scheduled and the binding prompt stays. Type 0 with an empty list passes both clauses and
     * sends the delayed message.
     */
    public void reloadIfEmpty() {
        updateBindingViews();
        if (((isSinaBound || model.getRecommendType() != 2) && (isPhoneBound || model.getRecommendType() != 4)) 
                && (model.getList() == null || model.getList().size() == 0)) {
            // The message goes to RecommendRefreshHandler after 500 ms, with what 0 is defined by
            // that handler.
            new RecommendRefreshHandler(this).sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * 刷新监听
     */
    @Override
    public void onRefresh() {
        // Resets the cursor so a refresh always asks for the first page, whatever earlier
        // load-more calls stored.
        model.setNext_min_id(0);
        new LoadRecommendTask().execute(new Integer[] { refreshMode, model.getNext_min_id() });
    }

    /**
     * Uses the raw AsyncTask from afinal. Execute is always given an Integer[] of mode and cursor,
     * which is why the Object[] cast in doInBackground succeeds.
     */
    class LoadRecommendTask extends AsyncTask {
        /**
         * Written in the background by loadInBackground and read on the main thread in finishLoad.
         */
        private boolean hasMore = true;

        protected Integer loadInBackground(Integer... params) {
            hasMore = loadRecommends(params[0], params[1]);
            // Returns the mode so onPostExecute can hand it to finishLoad.
            return params[0];
        }

        @Override
        protected void onPreExecute() {
            hasMore = true;
        }

        @Override
        protected void onPostExecute(Object result) {
            finishLoad((Integer) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadInBackground((Integer[]) params);
        }

        protected void finishLoad(Integer mode) {
            // Skips all UI work once the fragment has left its activity.
            if (getActivity() != null) {
                refreshView.setHasMore(hasMore);
                if (mode == refreshMode) {
                    // A refresh completes the refresh animation, while a load-more resets the
                    // header instead.
                    refreshView.scheduleRefreshComplete();
                }
                if (mode == loadMoreMode) {
                    refreshView.scheduleHeaderReset();
                }
                // Type 2 needs the first binding flag, type 4 the second, and type 0 always
                // qualifies. Any other type is false, so it always ends in the empty prompt below.
                // Example: type 4, phone bound, five rows gives true, and the list is shown.
                boolean hasOptionalView = (model.getRecommendType() == 2 
                        && isSinaBound)
                        || (model.getRecommendType() == 4 
                        && isPhoneBound)
                        || model.getRecommendType() == 0;
                if (model.getList() == null || model.getList().size() <= 0 
                        || !hasOptionalView) {// 列表没有数据
                    refreshView.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) refreshView.getParent();
                    // This prompt hides the button and image that updateBindingViews may have
                    // shown and shows a no-recommendations message.
                    showEmptyView(parent);
                    Button btn = (Button) emptyView.findViewById(R.id.newfriends_list_empty_btn);
                    btn.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv_at_list_item_empty_head);
                    imageView.setVisibility(View.GONE);
                    TextView txt = (TextView) emptyView.findViewById(R.id.newfriends_list_empty_text);
                    txt.setText("没有好友推荐");
                } else {
                    refreshView.setVisibility(View.VISIBLE);
                    ViewGroup parent = (ViewGroup) refreshView.getParent();
                    // Unlike updateBindingViews, this path also clears the reference, so later
                    // code sees no prompt.
                    if (emptyView != null) {
                        parent.removeView(emptyView);
                        emptyView = null;
                    }
                    // The list was already filled by the UI-thread step in loadRecommends, so this
                    // redraw shows the new rows.
                    adapter.notifyDataSetChanged();
                }
                if (nameView != null) {// 账号名称显示
                    nameView.setText(model.getUser_sns_name());
                }

            }
        }
    }

    /**
     * 跳转到相应的模块的点击事件
     */
    class ActionClickListener implements View.OnClickListener {

        private Context context;
        private String userId;
        private String snId;
        private long lastClickTime = 0;

        public ActionClickListener(Context context, String userId, String snId) {
            this.context = context;
            this.userId = userId;
            this.snId = snId;
        }

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Example: taps at 0 ms, 800 ms and 1200 ms after the first accepted one; the 800 ms
            // tap is dropped and the 1200 ms tap goes through. Starting lastClickTime at 0 lets
            // the first tap always pass.
            if ((currentTime - lastClickTime) > 1000) {
                lastClickTime = currentTime;
                Map<String, String> prefetchParams = new HashMap<String, String>();
                // The prefetch value names the source list: type 2, type 4, or any other type.
                switch (model.getRecommendType()) {
                case 2:
                    prefetchParams.put("好友推荐进入动态详情", "新浪推荐进入动态详情");
                    break;
                case 4:
                    prefetchParams.put("好友推荐进入动态详情", "phone推荐进入动态详情");
                    break;
                default:
                    prefetchParams.put("好友推荐进入动态详情", "Uper推荐进入动态详情");
                    break;
                }

                Prefetcher.prefetchWithParams(context, "好友推荐进入动态详情", prefetchParams);

                Intent intent = new Intent(context, PersonalActionActivity.class);
                intent.putExtra("user_id", userId);
                intent.putExtra("sn_id", snId);
                ((Activity) context).startActivityForResult(intent, 100);
            }
        }

    }

    /**
     * Holds two row layouts: a plain row, and a row with up to four spot images when the user has
     * spot news.
     */
    public class RecommendAdapter extends BaseAdapter {
        
        private DisplayImageOptions imageOptions;
        /**
         * The same list object as the model's list, so loadRecommends changes it directly and this
         * adapter only needs notifyDataSetChanged.
         */
        List<RecommendModel> items;
        Context context;
        LayoutInflater inflater;

        int typeNormal = 0, typeSpot = 1;
        /**
         * The fragment itself, passed in so row click listeners can route follow taps back to
         * onGuanZhuClick.
         */
        public GuanZhuClickListener refreshListener;

        public RecommendAdapter(Context context, List<RecommendModel> items, ImageLoader imageLoader, DisplayImageOptions imageOptions, GuanZhuClickListener refreshListener) {
            this.refreshListener = refreshListener;
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imageOptions = imageOptions;
        }

        @Override
        public int getItemViewType(int position) {
            // A non-empty spot list selects the spot layout. The result must stay within the two
            // values declared by getViewTypeCount for recycling to work.
            RecommendModel item = items.get(position);
            if (item.getSpotList() != null && item.getSpotList().size() > 0) {
                return typeSpot;
            } else
                return typeNormal;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);
            ViewHolder holder;
            // Spot image and play views are looked up only for spot rows, so they stay null in
            // plain-row holders. Recycled views always match the type, because the list recycles
            // by view type.
            if (convertView == null) {
                holder = new ViewHolder();
                if (itemType == typeNormal) {
                    convertView = inflater.inflate(R.layout.activity_init_haoyou_recommends_list_item, parent, false);
                } else if (itemType == typeSpot) {
                    convertView = inflater.inflate(R.layout.activity_init_haoyou_recommends_list_item2, parent, false);
                    holder.spotImageOne = (ImageView) convertView.findViewById(R.id.iv_holt_other_one);
                    holder.spotImageTwo = (ImageView) convertView.findViewById(R.id.iv_holt_other_two);
                    holder.spotImageThree = (ImageView) convertView.findViewById(R.id.iv_holt_other_three);
                    holder.spotImageFour = (ImageView) convertView.findViewById(R.id.iv_holt_other_four);
                    holder.spotPlayOne = (ImageView) convertView.findViewById(R.id.iv_holt_other_one_play);
                    holder.spotPlayTwo = (ImageView) convertView.findViewById(R.id.iv_holt_other_two_play);
                    holder.spotPlayThree = (ImageView) convertView.findViewById(R.id.iv_holt_other_three_play);
                    holder.spotPlayFour = (ImageView) convertView.findViewById(R.id.iv_holt_other_four_play);
                }
                holder.headView = (UperHeadView) convertView.findViewById(R.id.iv_at_list_item_head);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_at_list_item_name);
                holder.crownView = (ImageView) convertView.findViewById(R.id.tv_at_list_item_crown);
                holder.workView = (TextView) convertView.findViewById(R.id.tv_at_list_item_work);
                holder.work2View = (TextView) convertView.findViewById(R.id.tv_at_list_item_work2);
                holder.attentionLayout = (RelativeLayout) convertView.findViewById(R.id.tv_at_list_item_gz);
                holder.attentionText = (TextView) convertView.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RecommendModel item = items.get(position);
            if (model != null) {
                switch (model.getRecommendType()) {
                case 2:
                    holder.headView.setHeadViewType(3);
                    break;
                case 4:
                    holder.headView.setHeadViewType(3);
                    break;
                default:
                    holder.headView.setHeadViewType(3);
                    break;
                }
            }
            // The verified flag goes to the head view as "1" or "0", along with the image URL, ids
            // and the shared options.
            holder.headView.setParams(item.isIs_sina_v() ? "1" : "0", item.getHead_img_url(), ImageLoader.getInstance(), imageOptions, item.getUser_id(), item.getNick_name(), Constants.PHASE_2);

            holder.nameView.setText(item.getNick_name());
            holder.crownView.setVisibility(View.GONE);
            holder.workView.setText(item.getRelation_desc());

            // A follow_type matching none of the four constants leaves a recycled row's previous
            // label and background in place.
            if (Constants.OFF_STATE.equals(item.getFollow_type())) {
                holder.attentionText.setText("关注");
                holder.attentionLayout.setBackgroundResource(R.drawable.up_action_btn_bg);
            } else if (Constants.ON_STATE.equals(item.getFollow_type())) {
                holder.attentionText.setText("互相关注");
                holder.attentionLayout.setBackgroundResource(R.drawable.up_fragment_one_attention);
            } else if (Constants.CODE_3_B.equals(item.getFollow_type())) {
                holder.attentionText.setText("关注");
                holder.attentionLayout.setBackgroundResource(R.drawable.up_action_btn_bg);
            } else if (Constants.STATUS_FOLLOWED.equals(item.getFollow_type())) {
                holder.attentionText.setText("已关注");
                holder.attentionLayout.setBackgroundResource(R.drawable.up_fragment_one_attention);
            }

            // onGuanZhuClick reads this tag back as the row's model.
            holder.attentionLayout.setTag(items.get(position));
            holder.attentionLayout.setOnClickListener(new FollowClickListener2(this, position, item));

            if (itemType == typeSpot) {
                ImageView[] imageViews = { holder.spotImageOne, holder.spotImageTwo, holder.spotImageThree, holder.spotImageFour };
                ImageView[] playViews = { holder.spotPlayOne, holder.spotPlayTwo, holder.spotPlayThree, holder.spotPlayFour };
                // Counts filled slots. Example: six spots fill slots 0 to 3 and the loop stops at
                // the fifth; two spots fill slots 0 and 1, and the loop after this one hides slots
                // 2 and 3.
                int valid = 0;
                for (final SpotNewsModel spot : item.getSpotList()) {
                    if (valid > 3) {
                        break;
                    }
                    imageViews[valid].setOnClickListener(new ActionClickListener(HaoYouRecommendFragment.this.getActivity(), String.valueOf(item.getUser_id()), spot.getSpot_news_id()));
                    // The play overlay shows only for spots whose type equals STATUS_2, and is
                    // hidden again otherwise because views are recycled.
                    if (Constants.STATUS_2.equals(spot.getSn_type())) {
                        playViews[valid].setVisibility(View.VISIBLE);
                    } else {
                        playViews[valid].setVisibility(View.GONE);
                    }
                    ((View)imageViews[valid].getParent()).setVisibility(View.VISIBLE);
                    // The image URL gets the size suffix through appendJpgSuffix before loading.
                    ImageLoader.getInstance().displayImage(CommonUtils.appendJpgSuffix(spot.getMain_img_url(), Constants.SUFFIX_300), imageViews[valid], imageOptions);
                    valid++;
                }

                for (int i = valid; i < imageViews.length; i++) {
                    ((View)imageViews[i].getParent()).setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is cleared or
            // reordered.
            return position;
        }

        /**
         * Caches the views of one row so recycled rows skip findViewById. The eight spot fields
         * are set only for spot rows.
         */
        class ViewHolder {
            UperHeadView headView;
            TextView nameView;
            ImageView crownView;
            TextView workView, work2View;
            RelativeLayout attentionLayout;
            TextView attentionText;
            ImageView spotImageOne;
            ImageView spotImageTwo;
            ImageView spotImageThree;
            ImageView spotImageFour;
            ImageView spotPlayOne;
            ImageView spotPlayTwo;
            ImageView spotPlayThree;
            ImageView spotPlayFour;
        }

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Continues from the cursor of the last response without resetting it; the existing rows
        // are kept and the new page is appended.
        new LoadRecommendTask().execute(new Integer[] { loadMoreMode, model.getNext_min_id() });
    }

    /**
     * Builds the same encrypted and signed parameters as the other requests, here over the user id
     * and push type. Failures during setup are swallowed, and the post still goes out with
     * whatever was added. The call is asynchronous, and BindingCallBack receives the push type it
     * was sent with.
     */
    private void setPushType(final String pushType) {
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aes = new AesCipher(CommonUtils.getFixedKeyBytes());
            String user_id = aes.encrypt(userId);
            String push_type = aes.encrypt(pushType);
            params.put("user_id", user_id);
            params.put("push_type", push_type);
            String sign = SignUtils.sign(userId + pushType);
            String subSign = sign.substring(5, sign.length() - 5);
            params.put("sign", subSign);
            CommonUtils.putCommonParams(aes, params, getActivity());
        } catch (Exception e1) {
        }
        HttpClientWrapper httpClientWrapper = new HttpClientWrapper();
        httpClientWrapper.post(ApiConfig.cancelBindSnsUrl, params, new BindingCallBack(this, pushType));
    }

}
