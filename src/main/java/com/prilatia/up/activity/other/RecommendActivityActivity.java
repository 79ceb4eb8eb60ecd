/*
 * Shows the meets passed in through the intent and lets the user act on them: open a private chat,
 * join, delete or republish a meet. onCreate reads the stored user id, takes the meet list from
 * the intent extra and binds it to the swipe list through MeetListAdapter. The row listeners and
 * the swipe-menu listener are built with this activity or the adapter plus the row's model. The
 * request methods build signed form params from the stored user id and the meet data, then post
 * them with a callback object that also receives the model.
 */
package com.prilatia.up.activity.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.ClickTextView;
import com.prilatia.up.domain.MeetModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AddMeetClickListener;
import unnamed.AppConstants;
import unnamed.ActionDialogCallback;
import unnamed.ChatConfirmListener;
import unnamed.DialogDismissListener4;
import unnamed.DialogHelper;
import unnamed.ExpandToggleListener3;
import unnamed.FileDownloader;
import unnamed.ImageOptions;
import unnamed.LocationInfo;
import unnamed.MeetRemoveCallback;
import unnamed.MeetUserRequestCallback;
import unnamed.MessageClickListener;
import unnamed.MessageSpan;
import unnamed.Md5Util;
import unnamed.MediaUtils;
import unnamed.PushSettingsRequest;
import unnamed.PushToggleCallback2;
import unnamed.RecommendFinishListener;
import unnamed.SwipeMenuItemListener;
import unnamed.ApiUrls;

/**
 * Its data comes only from the "meetModels" intent extra, and the user id is the stored "user_id"
 * preference.
 */
public class RecommendActivityActivity extends BaseActivity {

    /**
     * Intent extra name under which callers put the serializable ArrayList<MeetModel>; onCreate
     * closes the screen when that list is missing or empty.
     */
    public static final String KEY = "meetModels";
    public String mUserId;
    private SwipeMenuListView listView;
    private MeetListAdapter adapter;
    public Dialog dialog;
    public ArrayList<MeetModel> meetModels;
    /**
     * Bound to this activity when the field is initialised, before onCreate runs.
     */
    public PushSettingsRequest.PushSettingsListener returnPushListener = new PushToggleCallback2(this);
    /**
     * Progress dialog shown by requestCancle and requestAddMeet; each call replaces the previous
     * reference, while requestAddMeetUser uses the separate dialog field.
     */
    public Dialog actionDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_recommend_activity);
        findViewById(R.id.recommend_close).setOnClickListener(new RecommendFinishListener(this));
        SharedPreferences sharedpreferences = getSharedPreferences(AppConstants.KEY_USER, Context.MODE_PRIVATE);
        // Empty string when no user is stored; that value is still used as it is in request params
        // and signs.
        mUserId = sharedpreferences.getString("user_id", "");

        initWigets();
        // Unchecked cast: the extra must be an ArrayList of MeetModel, because the adapter indexes
        // it by position.
        meetModels = (ArrayList<MeetModel>) getIntent().getSerializableExtra(KEY);
        // A missing or empty list leaves nothing to show, so the toast reports a parameter error,
        // and the return keeps the adapter from being built on null.
        if (meetModels == null || meetModels.size() < 1) {
            ToastUtils.show(RecommendActivityActivity.this, "参数错误");
            finish();
            return;
        }
        // The adapter keeps a reference to this same list, not a copy.
        adapter = new MeetListAdapter(this, meetModels);
        listView.setOnMenuItemClickListener(new SwipeMenuItemListener(this));
        listView.setAdapter(adapter);
    }

    private void initWigets() {
        listView = (SwipeMenuListView) findViewById(R.id.myactivity_listview);
    }

    /**
     * Binds each MeetModel to an activity_nearby_item row, recycles rows through ViewHolder, and
     * decides for each row whether the private-message action is offered.
     */
    public class MeetListAdapter extends BaseAdapter {
        /**
         * Explicit reference to the outer activity, available to the listeners that are given this
         * adapter.
         */
        public final RecommendActivityActivity activity = RecommendActivityActivity.this;
        Context context;
        List<MeetModel> meetModels;
        /**
         * Time limit in milliseconds within which a meet still offers private messaging; it is 0
         * until the constructor loads it.
         */
        long meetTimeOut = 0;

        public MeetListAdapter(Context context, List<MeetModel> meetModels) {
            this.context = context;
            this.meetModels = meetModels;
            SharedPreferences sharedpreferences = getSharedPreferences(AppConstants.KEY_VERSION, Context.MODE_PRIVATE);
            // The preference holds seconds as text, so "600" becomes 600000 ms; a missing value
            // gives 0, and a non-numeric one makes parseLong throw here in the constructor.
            meetTimeOut = Long.parseLong(sharedpreferences.getString("meet_time_out", "0"))*1000;
        }

        @Override
        public int getCount() {
            return meetModels.size();
        }

        public MeetModel getModel(int position) {
            return meetModels.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getModel(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they do not stay tied to a meet when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.activity_nearby_item, null);
                holder = new ViewHolder();
                holder.promptLayout = (LinearLayout) convertView
                        .findViewById(R.id.nearby_item_prompt);
                holder.tagImage = (ImageView) convertView
                        .findViewById(R.id.iv_tag_image);
                holder.tagName = (TextView) convertView
                        .findViewById(R.id.tv_tag_name);
                holder.headImage = (ImageView) convertView
                        .findViewById(R.id.nearby_item_headImage);
                holder.sendMessageIcon = (ImageView) convertView.findViewById(R.id.ll_nearby_send_message_iv);
                // Hidden when the row is created; the timeout check below sets its visibility
                // again on every bind.
                holder.sendMessageIcon.setVisibility(View.GONE);
                holder.sendMessageText = (TextView) convertView.findViewById(R.id.ll_nearby_send_message_tv);
                holder.nickName = (TextView) convertView
                        .findViewById(R.id.nearby_item_name);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.nearby_item_time);
                holder.locationText = (TextView) convertView
                        .findViewById(R.id.nearby_item_map_location);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.nearby_item_content);
                holder.atValueText = (TextView) convertView
                        .findViewById(R.id.nearby_item_at_value);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MeetModel model = getModel(position);
            TextView showContentText = holder.contentText;

            // Listeners are replaced on every bind so that a recycled row acts on the current
            // model, not the one it showed before.
            holder.contentText.setOnClickListener(new ExpandToggleListener3(this, model, showContentText));
            holder.tagName.setText(model.getTag_name());
            ImageLoader.getInstance().displayImage(model.getTag_image(),
                    holder.tagImage, ImageOptions.avatarOptions);

            String headImageUrl = model.getHead_img_url();
            // Asks for the 150-size avatar by appending a suffix to the URL.
            headImageUrl = MediaUtils.appendJpgSuffix(headImageUrl, AppConstants.SUFFIX_150);
            ImageLoader.getInstance().displayImage(headImageUrl,
                    holder.headImage, ImageOptions.headOptions);
            holder.nickName.setText(model.getNick_name());
            // Stays 0 for meets that never expire, so those pass the timeout check below whenever
            // meetTimeOut is not negative.
            long meetTime= 0;
            // An update time of "-1" marks a meet that never expires: the label reads "never
            // expires" and the view holding the message text is hidden.
            if("-1".equals(model.getUpdate_time())){
                holder.timeText.setText("永不过期");
                View sendMessageView = (View) holder.sendMessageText.getParent();
                sendMessageView.setVisibility(View.GONE);
            }else{
                // Other meets show a relative time, and the elapsed time since the update is
                // compared below with meetTimeOut in milliseconds.
                holder.timeText.setText(MediaUtils.getTimeAgo(model.getUpdate_time()));
                meetTime=MediaUtils.millisSince(model.getUpdate_time());
                View sendMessageView = (View) holder.sendMessageText.getParent();
                sendMessageView.setVisibility(View.VISIBLE);
            }
            // Example: with meetTimeOut 3600000, a meet updated 30 minutes ago gives 1800000, so
            // the icon and the "send private message" text show and the click goes to
            // AddMeetClickListener. At 2 hours they turn INVISIBLE instead and keep their space.
            if(meetTime<=meetTimeOut){
                holder.sendMessageIcon.setVisibility(View.VISIBLE);
                holder.sendMessageText.setVisibility(View.VISIBLE);
                holder.sendMessageText.setText("发私信");
                View llnearbyItemSendMessageView = (View) holder.sendMessageIcon.getParent();
                llnearbyItemSendMessageView.setOnClickListener(new AddMeetClickListener(this, model));
            }else{
                holder.sendMessageIcon.setVisibility(View.INVISIBLE);
                holder.sendMessageText.setVisibility(View.INVISIBLE);
            }
            holder.locationText.setText(model.getLocation());
            String title = model.getTitle();
            // An empty title is set explicitly so a recycled row does not keep the previous row's
            // text.
            if (!TextUtils.isEmpty(title)) {
                holder.contentText.setText(title);
            } else {
                holder.contentText.setText("");
            }

            holder.headImage.setOnClickListener(new MessageClickListener(this, model));
            String atUsers = model.getAt_users();
            // The at-user line stays visible only when atUserData succeeds; any exception from it,
            // such as bad JSON or a nickname that is not a string, hides the line instead of
            // breaking the row.
            if (!TextUtils.isEmpty(atUsers)) {
                try {
                    View atValueView = (View) holder.atValueText.getParent();
                    atValueView.setVisibility(View.VISIBLE);
                    atUserData(holder.atValueText, model.getAt_users());
                } catch (Exception ex) {
                    ((View) holder.atValueText.getParent()).setVisibility(View.GONE);
                }
            } else {
                View atValueView = (View) holder.atValueText.getParent();
                atValueView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only once per inflated row.
         */
        class ViewHolder {
            ImageView tagImage;
            TextView tagName;
            LinearLayout promptLayout;
            ImageView headImage;
            TextView nickName;
            TextView timeText;
            TextView contentText;
            ImageView sendMessageIcon;
            TextView sendMessageText;
            TextView locationText;
            TextView atValueText;
        }
    }

    /**
     * Asks the user to turn on private messages from everyone before a chat can start. The
     * positive button hands the model to ChatConfirmListener, the negative one goes to a dismiss
     * listener, and a touch outside the dialog does not close it.
     */
    public final void isAllowMsg(final MeetModel model) {
        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage("你不允许接受所有人私信,开启后才能找玩伴")
                .setNegativeButton("取消", new DialogDismissListener4(this))
                .setPositiveButton("开启", new ChatConfirmListener(this, model)).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * Opens a chat with the meet's creator; the user id is sent as a string, the whole model goes
     * along as "meetModel", and "publishAction" is "1".
     */
    public final void MessageChatIntent(MeetModel model) {
        Intent intent = new Intent(this, MessageChatActivity.class);
        String otherUserId = String.valueOf(model.getUser_id());
        intent.putExtra("otherUser_id", otherUserId);
        intent.putExtra("otherNickName", model.getNick_name());
        intent.putExtra("otherHeadUrl", model.getHead_img_url());
        intent.putExtra("meetModel", model);
        intent.putExtra("publishAction", "1");
        startActivity(intent);
    }

    private void atUserData(TextView textView, String atUsers) throws Exception {
        if (StringUtils.isEmpty(atUsers)) {
            return;
        }
        JSONArray jsonArray = new JSONArray(atUsers);
        StringBuffer sBuffer = new StringBuffer();
        int length = jsonArray.length();
        // 每个对象只取第一个键对应的昵称
        for (int j = 0; j < length; j++) {
            JSONObject itemJson = jsonArray.getJSONObject(j);
            Iterator<String> keys = itemJson.keys();
            String key;
            if (keys.hasNext()) {
                key = (String) keys.next();
                // The cast throws if a nickname is not a string, and that exception propagates to
                // getView.
                sBuffer.append("@" + (String) itemJson.get(key));
            }
        }

        SpannableString sb = new SpannableString(sBuffer);

        int start = 0;
        int end = 0;
        for (int j = 0; j < length; j++) {
            JSONObject itemJson = jsonArray.getJSONObject(j);
            Iterator<String> keys = itemJson.keys();
            String key;
            if (keys.hasNext()) {
                key = (String) keys.next();
                String okValue = "@" + (String) itemJson.get(key);
                // end moves forward by the exact length appended in the first pass, which keeps
                // each span aligned with its text.
                end = start + okValue.length();
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#6d7282")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Besides the colour, each name gets a MessageSpan holding its key and its
                // displayed text.
                sb.setSpan(new MessageSpan(this, key, okValue), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
        }
        // Taps on the text are routed through ClickTextView's clickable movement method.
        textView.setMovementMethod(ClickTextView.ClickableMovementMethod.getInstance());
        textView.setText(sb);
    }

    /**
     * 请求删除聚会接口
     */
    public final void requestCancle(MeetModel model) {
        // Deletes the given meet. It shows a progress dialog, passes the user and meet ids through
        // aes.encrypt with a sign, and posts to delMeetUrl with a MeetRemoveCallback that carries
        // the model.
        actionDialog = DialogHelper.getSharedInstance().createProgressDialog(this, "");
        actionDialog.show();
        AjaxParams params = new AjaxParams();
        try {

            LocationInfo aes = new LocationInfo(MediaUtils.getFixedKeyBytes());
            params.put("user_id", aes.encrypt(mUserId));
            params.put("meet_id", aes.encrypt(model.getMeet_id() + ""));
            // The sign is the MD5 of the user id followed by the meet id, with 5 characters cut
            // from each end; a 32-character digest leaves 22.
            String sign = Md5Util.md5(mUserId + model.getMeet_id());
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);
            // Shared params are added last, using the same aes object.
            MediaUtils.putCommonParams(aes, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.delMeetUrl, params, new MeetRemoveCallback(this, model));
    }

    /**
     * 请求加入聚会
     */
    public final void requestAddMeetUser(MeetModel model, String type) {
        // Only type "1" shows a progress dialog, kept in the dialog field; any other type posts
        // without one.
        if ("1".equals(type)) {
            dialog = DialogHelper.getSharedInstance().createProgressDialog(this, "");
            dialog.show();
        }
        AjaxParams params = new AjaxParams();
        try {
            LocationInfo aes = new LocationInfo(MediaUtils.getFixedKeyBytes());
            params.put("user_id", aes.encrypt(mUserId));
            params.put("meet_id", aes.encrypt(model.getMeet_id() + ""));
            String sign = Md5Util.md5(mUserId + model.getMeet_id());
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);
            // type is sent as plain text and is also passed to the callback along with the model.
            params.put("type", type);
            MediaUtils.putCommonParams(aes, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        FileDownloader fd = new FileDownloader();
        fd.post(ApiUrls.addMeetUserUrl, params, new MeetUserRequestCallback(this, type, model));
    }


    /**
     * 以该聚会的信息发起新聚会
     */
    private void requestAddMeet(MeetModel model) {
        // Republishes a meet from an existing one. The new meet gets a uuid from the current time
        // in milliseconds, and the sign covers the user id plus that uuid instead of a meet id.
        actionDialog = DialogHelper.getSharedInstance().createProgressDialog(this, "");
        actionDialog.show();
        AjaxParams params = new AjaxParams();
        try {
            LocationInfo aes = new LocationInfo(MediaUtils.getFixedKeyBytes());
            params.put("user_id", aes.encrypt(mUserId));
            String uuid = System.currentTimeMillis() + "";
            params.put("meet_uuid", aes.encrypt(uuid));
            String sign = Md5Util.md5(mUserId + uuid);
            sign = sign.substring(5, sign.length() - 5);
            params.put("sign", sign);
            params.put("tag_id", model.getTag_id() + "");
            params.put("title", model.getTitle());
            // The copy starts with no at-users, while its tag, title and position come from the
            // source model.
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
        fd.post(ApiUrls.addMeetUrl, params, new ActionDialogCallback(this));
    }

}
