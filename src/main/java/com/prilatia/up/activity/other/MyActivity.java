/*
 * Lists the current user's own meet-up posts in a swipeable, pull-to-refresh list and lets the
 * user cancel or re-post them. Pull-to-refresh and load-more both go through requestMyMeetList,
 * using the page number held in currentPageNo and a refresh type that MeetListCallback receives.
 * The shared meetModels list is the list MeetAdapter draws from. Each request encrypts its key
 * fields with AesCipher, adds a signature over the user id and one request-specific value, adds
 * the common parameters, and posts through FileDownloader to an ApiUrls endpoint. The adapter
 * decides for each row whether a post has timed out, and that choice selects between a re-post
 * action and a cancel action.
 */
package com.prilatia.up.activity.other;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.ClickTextView;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.MeetModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionCallBack;
import unnamed.AppConstants;
import unnamed.AesCipher;
import unnamed.CancelMeetClickListener;
import unnamed.ChatClickListener;
import unnamed.DeleteMenuCreator;
import unnamed.DialogHelper;
import unnamed.ExpandToggleListener2;
import unnamed.FileDownloader;
import unnamed.FinishClickListener2;
import unnamed.FindPlaymatesClickListener;
import unnamed.ImageOptions;
import unnamed.MeetDeleteCallBack;
import unnamed.MeetListCallback;
import unnamed.MediaUtils;
import unnamed.NicknameSpan;
import unnamed.SignUtils;
import unnamed.SwipeDeleteListener;
import unnamed.ApiUrls;

/**
 * @Description: 我的活动
 */
public class MyActivity extends BaseActivity implements PullToRefreshView.RefreshListener {

    /**
     * The adapter keeps the same list object as meetModels, so changes to that list appear once
     * the adapter is notified.
     */
    public MeetAdapter adapter;
    /**
     * Holds the progress dialog of the latest cancel or re-post request; each new request replaces
     * it.
     */
    public Dialog actionDialog = null;
    /**
     * Reset to 1 on refresh; each load-more raises it by one before the request is sent.
     */
    private int currentPageNo = 1; // 当前找玩伴页数
    /**
     * These values are passed to MeetListCallback to mark a request as a pull refresh (0) or an
     * appended page (1).
     */
    public int REFRESH_TYPE_PULL = 0; // 下拉刷新
    public int REFRESH_TYPE_MORE = 1; // 加载更多
    private SwipeMenuListView listView;
    public LinearLayout emptyLayout; // 无小伙伴界面提示
    public PullToRefreshView pullToRefreshView;
    private String mUserId;

    public ArrayList<MeetModel> meetModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_myactivity);

        TextView titleMiddle = (TextView) findViewById(R.id.tv_middle);
        titleMiddle.setText("我的活动");

        TextView titleLeft = (TextView) findViewById(R.id.tv_left);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setText("返回");
        titleLeft.setOnClickListener(new FinishClickListener2(this));

        SharedPreferences prefs = getSharedPreferences(AppConstants.KEY_USER, Context.MODE_PRIVATE);
        mUserId = prefs.getString("user_id", "");

        initWigets();

        meetModels = new ArrayList<MeetModel>();

        adapter = new MeetAdapter(this, meetModels);
        DeleteMenuCreator creator = new DeleteMenuCreator(this);

        listView.setMenuCreator(creator);
        // Taps on the swipe-menu items built by DeleteMenuCreator are handled by
        // SwipeDeleteListener.
        listView.setOnMenuItemClickListener(new SwipeDeleteListener(this));
        listView.setAdapter(adapter);

        pullToRefreshView.scheduleLoadMoreComplete();

    }

    private void initWigets() {
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pulldownlistview);
        listView = (SwipeMenuListView) findViewById(R.id.myactivity_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.myactivity_empty);

        pullToRefreshView.setRefreshListioner(this);

    }

    /**
     * Builds one page request. The user id and page number are each encrypted, and the signature
     * covers their plain concatenation; for example, user "42" and page 3 sign "423".
     */
    private void requestMyMeetList(int currentPageNo, int refreshType) {
        AjaxParams params = new AjaxParams();
        try {
            AesCipher aes = new AesCipher(MediaUtils.getFixedKeyBytes());
            params.put("user_id", aes.encrypt(mUserId));
            params.put("page_no", aes.encrypt(String.valueOf(currentPageNo)));
            String ciphertextText = SignUtils.sign(mUserId + String.valueOf(currentPageNo));
            // Only the middle of the signature is sent, with five characters cut from each end. A
            // 42-character signature therefore sends characters 5 to 36, 32 in all.
            params.put("sign", ciphertextText.substring(5, ciphertextText.length() - 5));
            MediaUtils.putCommonParams(aes, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.myMeetListUrl, params, new MeetListCallback(this, refreshType));
    }

    /** @昵称special（有值表示@的局部） */
    private void atUserData(TextView name, String atUsers) throws Exception {
        // Expects a JSON array of objects, each mapping a user id key to a nickname. Null or empty
        // input leaves the TextView untouched. A malformed array, or a value that is not a string,
        // throws to the caller.
        if (!StringUtils.isEmpty(atUsers)) {
            JSONArray array = new JSONArray(atUsers);
            StringBuffer userStr = new StringBuffer();
            String strText, nickName;
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject temp = array.getJSONObject(i);
                Iterator<String> iterator = temp.keys();
                // Only the first key of each object is read; an object with no keys adds nothing.
                if (iterator.hasNext()) {
                    nickName = "@" + (String) temp.get(iterator.next()); // 获取每个人的昵称
                    userStr.append(nickName);
                }
            }
            // The second pass walks the same objects in the same order and rebuilds each
            // "@nickname" piece, so its offsets match the text built above. For
            // [{"7":"Ann"},{"9":"Bo"}], the text is "@Ann@Bo", with spans over 0 to 4 and 4 to 7.
            SpannableString ss = new SpannableString(userStr);
            JSONObject json = null;
            int startPosition = 0; // 起始点
            for (int i = 0; i < length; i++) {
                json = array.getJSONObject(i);
                Iterator<String> iterator = json.keys(); // 获取每个人的昵称
                if (iterator.hasNext()) {
                    nickName = iterator.next(); // user_id
                    strText = "@" + (String) json.get(nickName);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6d7282")), startPosition, startPosition + strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The clickable span receives the key (held in nickName) and the displayed
                    // piece; the colour span above covers the same range.
                    NicknameSpan span = new NicknameSpan(this, nickName, strText);
                    ss.setSpan(span, startPosition, startPosition + strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startPosition = startPosition + strText.length();
                }
            }
            name.setMovementMethod(ClickTextView.a.a());
            CharSequence name_str = ss;
            name.setText(name_str);
        }
    }

    public class MeetAdapter extends BaseAdapter {
        public final MyActivity myActivity = MyActivity.this;
        Context context;
        List<MeetModel> meetModels;
        long timeOutMillis = 0;

        public MeetAdapter(Context context, List<MeetModel> meetModels) {
            this.context = context;
            this.meetModels = meetModels;
            SharedPreferences prefs = getSharedPreferences(AppConstants.KEY_VERSION, Context.MODE_PRIVATE);
            // The stored value is multiplied by 1000: "1800" gives 1,800,000. A missing value
            // gives 0, and a non-numeric one makes Long.parseLong throw from the constructor.
            timeOutMillis = Long.parseLong(prefs.getString("meet_time_out", "0")) * 1000;
        }

        @Override
        public int getCount() {
            return meetModels.size();
        }

        @Override
        public Object getItem(int position) {
            return getMeetModel(position);
        }

        public MeetModel getMeetModel(int position) {
            return meetModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an item's id changes whenever items are inserted or
            // removed before it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyActivity.MeetAdapter.ViewHolder holder;
            // Rows are recycled through a ViewHolder kept in the view's tag. Because views are
            // reused, every text, listener and visibility below is set again on each bind.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.activity_nearby_item, null);
                holder = new ViewHolder();
                holder.prompt = (LinearLayout) convertView.findViewById(R.id.nearby_item_prompt);
                holder.tagImage = (ImageView) convertView.findViewById(R.id.iv_tag_image);
                holder.tagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
                holder.headImage = (ImageView) convertView.findViewById(R.id.nearby_item_headImage);
                holder.sendMessageIcon = (ImageView) convertView.findViewById(R.id.ll_nearby_send_message_iv);
                // The message icon is hidden once, when the row is created, and this adapter never
                // shows it again.
                holder.sendMessageIcon.setVisibility(View.GONE);
                holder.sendMessageText = (TextView) convertView.findViewById(R.id.ll_nearby_send_message_tv);
                holder.nickName = (TextView) convertView.findViewById(R.id.nearby_item_name);
                holder.time = (TextView) convertView.findViewById(R.id.nearby_item_time);
                holder.location = (TextView) convertView.findViewById(R.id.nearby_item_map_location);
                holder.content = (TextView) convertView.findViewById(R.id.nearby_item_content);
                holder.atValue = (TextView) convertView.findViewById(R.id.nearby_item_at_value);
                convertView.setTag(holder);
            } else {
                holder = (MyActivity.MeetAdapter.ViewHolder) convertView.getTag();
            }

            final MeetModel model = getMeetModel(position);
            final TextView contentTv = holder.content;
            OnClickListener contentListener = new ExpandToggleListener2(this, model, contentTv);
            holder.content.setOnClickListener(contentListener);

            holder.tagName.setText(model.getTag_name());
            ImageLoader.getInstance().displayImage(model.getTag_image(), holder.tagImage, ImageOptions.avatarOptions);

            String headUrl = MediaUtils.createVideoThumbnail(model.getHead_img_url(), AppConstants.SUFFIX_150);
            ImageLoader.getInstance().displayImage(headUrl, holder.headImage, ImageOptions.headOptions);

            holder.nickName.setText(model.getNick_name());
            long millis = 0;
            // "-1" marks a post that never expires: the label says so, the action area is hidden,
            // and millis stays 0.
            if ("-1".equals(model.getUpdate_time())) { // 永不过期
                holder.time.setText("永不过期");
                ((View) holder.sendMessageText.getParent()).setVisibility(View.GONE);
            } else {
                holder.time.setText(MediaUtils.getTimeAgo(model.getUpdate_time()));
                // For any other post, millis holds MediaUtils.millisSince of the update time,
                // which is compared with the timeout below.
                millis = MediaUtils.millisSince(model.getUpdate_time());
                ((View) holder.sendMessageText.getParent()).setVisibility(View.VISIBLE);
            }
            // Rows past the timeout offer re-posting, and the others offer cancelling. With a
            // timeout of 1,800,000, a millis of 3,600,000 gets re-post and 600,000 gets cancel.
            // With the default timeout of 0, every row takes the re-post branch, including "-1"
            // rows whose millis is 0.
            if (millis >= timeOutMillis) {
                holder.sendMessageText.setText("重新发布");
                OnClickListener listener = new FindPlaymatesClickListener(this, model);
                holder.sendMessageText.setOnClickListener(listener);
            } else {
                holder.sendMessageText.setText("撤销找玩伴");
                OnClickListener listener = new CancelMeetClickListener(this, model);
                holder.sendMessageText.setOnClickListener(listener);
            }
            holder.location.setText(model.getLocation());
            String contentString = model.getTitle();
            // A null or empty title clears the text, so a recycled row does not keep the previous
            // item's content.
            if (!TextUtils.isEmpty(contentString)) {
                holder.content.setText(contentString);
            } else {
                holder.content.setText("");
            }

            holder.headImage.setOnClickListener(new ChatClickListener(this, model));

            // The parent of the @ line is shown only while at_users is non-empty and parses; any
            // exception from atUserData hides it again.
            if (!TextUtils.isEmpty(model.getAt_users())) {
                try {
                    ((View) holder.atValue.getParent()).setVisibility(View.VISIBLE);
                    atUserData(holder.atValue, model.getAt_users());
                } catch (Exception e) {
                    ((View) holder.atValue.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((View) holder.atValue.getParent()).setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView tagImage;// 标签图标
            TextView tagName;// 标签名称
            LinearLayout prompt;// 提示
            ImageView headImage;// 头像
            TextView nickName;// 昵称
            TextView time;// 时间
            TextView content;// 内容
            ImageView sendMessageIcon;// 发送消息图标
            TextView sendMessageText;// 发送消息提示
            TextView location;// 地理位置
            TextView atValue;// @信息

        }

    }

    /** 撤销找小伙伴 */
    public final void requestCancle(MeetModel model) {

        // Cancels one post. The user id and meet id are encrypted, the signature covers the user
        // id followed by the meet id, and MeetDeleteCallBack is given the model.
        actionDialog = DialogHelper.getSharedInstance().createProgressDialog(this, "");
        actionDialog.show();

        AjaxParams params = new AjaxParams();
        try {
            AesCipher aes = new AesCipher(MediaUtils.getFixedKeyBytes());
            params.put("user_id", aes.encrypt(mUserId));
            params.put("meet_id", aes.encrypt("" + model.getMeet_id()));
            String ciphertextText = SignUtils.sign(mUserId + model.getMeet_id());
            params.put("sign", ciphertextText.substring(5, ciphertextText.length() - 5));
            MediaUtils.putCommonParams(aes, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.delMeetUrl, params, new MeetDeleteCallBack(this, model));
    }

    /**
     * 重新发布小伙伴请求
     */
    private void requestAddMeet(MeetModel model) {
        // Re-posts an existing post as a new one. A fresh meet_uuid is taken from the current time
        // in milliseconds and signed together with the user id.
        actionDialog = DialogHelper.getSharedInstance().createProgressDialog(this, "");
        actionDialog.show();

        AjaxParams params = new AjaxParams();
        try {
            AesCipher aes = new AesCipher(MediaUtils.getFixedKeyBytes());
            params.put("user_id", aes.encrypt(mUserId));
            String meetUuid = System.currentTimeMillis() + "";
            params.put("meet_uuid", aes.encrypt(meetUuid));
            String ciphertextText = SignUtils.sign(mUserId + meetUuid);
            params.put("sign", ciphertextText.substring(5, ciphertextText.length() - 5));
            // Unlike the user id and uuid, the tag, title, coordinates and location are sent in
            // plain text. at_users is always sent empty, so the earlier @ mentions are not carried
            // over.
            params.put("tag_id", model.getTag_id() + "");
            params.put("title", model.getTitle());
            params.put("at_users", "");

            params.put("latitude", model.getLatitude() + "");
            params.put("longitude", model.getLongitude() + "");
            params.put("location", model.getLocation());
            MediaUtils.putCommonParams(aes, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.addMeetUrl, params, new ActionCallBack(this));
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent, so each load-more asks for the page
        // after the last one requested.
        currentPageNo = this.currentPageNo + 1;
        requestMyMeetList(currentPageNo, REFRESH_TYPE_MORE);
    }

    @Override
    public void onRefresh() {
        currentPageNo = 1; // 重置为第一页
        requestMyMeetList(currentPageNo, REFRESH_TYPE_PULL);
    }

}
