/*
 * Shows a user's profile page: a header with avatar, background, counts and follow or message
 * controls, above a paged list of that user's posts. onCreate reads the viewer id from the user
 * prefs and the target id from the intent, registers one broadcast receiver for three actions,
 * builds the views, then requests the profile info and the first page of posts. Replies arrive
 * through callback objects that are handed this activity and fill its public fields, such as dao
 * and mShowAttentionLists. Pull-down refresh repeats both requests, and pull-up sends the last
 * post id as the paging anchor. When viewer and target ids match, counts and texts come from
 * cached prefs, and the background can be replaced by camera capture, cropping and an upload
 * thread.
 */
package com.prilatia.up.activity.me;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperNickName;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.other.ChangeInfoActivity;
import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.activity.other.PersonalTimeActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.LookDAO;
import com.prilatia.up.domain.PersonalMessageDAO;
import com.prilatia.up.domain.PlayDAO;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

import unnamed.ADandAttentionRequest;
import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.ActionCardAdapter;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.DebugLog;
import unnamed.HeadImageEditPopup;
import unnamed.HttpClientWrapper;
import unnamed.ImageOptions;
import unnamed.ImageUploadTask;
import unnamed.PersonMessagePopup;
import unnamed.PersonalMessageAddFriendListener;
import unnamed.PersonalMessageAttentionListCallback;
import unnamed.PersonalMessageBlackCallback;
import unnamed.PersonalMessageBlacklistListener;
import unnamed.PersonalMessageCancelListener;
import unnamed.PersonalMessageDismissListener;
import unnamed.PersonalMessageFollowCallBack;
import unnamed.PersonalMessageHandler;
import unnamed.PersonalMessageImageHandler;
import unnamed.PersonalMessageInfoCallback;
import unnamed.PersonalMessageItemClickListener;
import unnamed.PersonalMessageMenuClickListener;
import unnamed.PersonalMessageScrollListener;
import unnamed.PersonalMessageStarCallback;
import unnamed.PersonalMessageVideoPauseListener;
import unnamed.PhotoImageUtils;
import unnamed.Prefetcher;
import unnamed.ResultMessenger;
import unnamed.SharePopup;
import unnamed.SignUtils;
import unnamed.SpotNewsPublisher;
import unnamed.WatermarkPrefs;
import unnamed.WorkActionReceiver;

/**
 * @Class {PersonalMessageActivity}
 *
 * @Description 个人主页Activity
 *
 */
public class PersonalMessageActivity extends BaseActivity implements OnClickListener, PullToRefreshView.RefreshListener {
    /**
     * Request codes that route onActivityResult: a gallery result (3021) or a camera result (3023)
     * each lead to the crop screen, and the crop result (3022) starts the background upload.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * Header widgets are public so the callback and listener classes, which receive this activity,
     * can update them.
     */
    public TextView attentionText, followText, lookText, workText, singleText, isStarText, picText, headRightText, headleftText;
    public ProgressBar bar;
    public ArrayList<AttentionDAO> mShowAttentionLists;
    public PersonalMessageDAO dao;
    /**
     * tag is set to 1 by onRefresh and 2 by onLoadMore just before the list request is sent, so
     * code reading it can tell which gesture the reply belongs to.
     */
    public int tag, showPosition;
    public long timestamp;
    public TextView actionText;
    public TextView mapText;
    public TextView goneActionText, goneMapText, gonePicText;
    public int myApnsType;
    public SharedPreferences mSp;
    public String mUserId;
    public ImageView headImage, headRightImage;
    public boolean openTag;
    private String works_count;
    public String works_localtion_count;
    public LinearLayout headActionLayout, noActionLayout, isStarImage, rightLayout, leftLayout;
    public RelativeLayout titleLayout;
    public ListView mListView;
    public ImageView sinaImage;
    public String headImageUrl;
    public UperNickName nickText;
    public PullToRefreshView mRefreshView;
    public ImageView headleftImage;
    private ImageView rightTitleImage;
    public ActionCardAdapter mAdapter = null;
    private TextView leftText;
    public ImageView setImage;
    public HeadImageEditPopup menuWindow;
    public PersonMessagePopup popWindow;
    /**
     * True when the viewer is looking at their own profile; a tap on the avatar then opens
     * ChangeInfoActivity without passing dao.
     */
    private boolean fromMe = true;
    private String intentNickName;
    private RelativeLayout rightImage;
    private LinearLayout layout;
    /**
     * Counts above this threshold are shown in units of 万 (ten thousand) with two decimals; counts
     * at or below it are shown as stored.
     */
    public int COUNT = 10000;
    private FinalDb db;
    public Handler myHandler = new PersonalMessageHandler(this);
    /**
     * Set when a cropped background returns, so the next onResume keeps the new image instead of
     * reloading the stored bg_img_url; onResume clears it again.
     */
    private boolean isForResult = false;
    boolean isOnResume = false;
    /**
     * One receiver instance is registered for three separate actions, and the single
     * unregisterReceiver call in onDestroy removes all of its filters.
     */
    private BroadcastReceiver mBroadcastReceiver = new WorkActionReceiver(this);
    private View mHeadView;
    ADandAttentionRequest.ADandAttentionListener listener = new PersonalMessageAttentionListCallback(this);
    public String targetId;
    private LinearLayout timeLayout;
    public ImageView redImage;
    private SharedPreferences hasSp;
    public LinearLayout showlayout;
    private View footprintsLayout;
    // 分享按钮上popupWindow
    private SharePopup share;

    /**
     * 下载原图还是压图
     */
    private int showPhotoDownLoad;
    /**
     * 网络类型wifi/4G/other
     */
    private int netType;
    private int phoneWdith;
    private OnClickListener itemsOnClick = new PersonalMessageMenuClickListener(this);
    /**
     * Stays null when external storage is not mounted at creation; camera capture is only reached
     * through doPickPhotoAction, which checks the storage state again.
     */
    private File PHOTO_DIR = null;
    private String mFileName;
    /**
     * Target file for the camera app. It is saved in onSaveInstanceState and restored in onCreate,
     * because the activity can be recreated while the camera is open, and the CAMERA_WITH_DATA
     * branch dereferences it.
     */
    private File mCurrentPhotoFile;

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path first, so a camera result delivered to a recreated
        // activity still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString("current_photo_file") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("current_photo_file"));
        }
        setContentView(R.layout.activity_me_person);
        mShowAttentionLists = new ArrayList<AttentionDAO>();
        db = FinalDb.create(this, Constants.DB_NAME);
        mSp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        // Defaults to an empty string, so the later mUserId.equals(targetId) checks never throw
        // and simply fail when no user is stored.
        mUserId = mSp.getString("user_id", "");
        myApnsType = mSp.getInt("apns_push_type", -1);
        // 判断网络类型wifi/4G
        SharedPreferences sp = getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
        showPhotoDownLoad = sp.getInt("showPhotoDownLoad", -1);
        netType = UPApplication.getInstance().getNetworkType(this);
        // 判断图片目录是否存在
        String shopWindowPath = Constants.ROOT_DIR + mUserId + "/imageload/pic";
        // mkdirs creates every missing parent of the per-user image cache directory.
        File destDir = new File(shopWindowPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        intentNickName = intent.getStringExtra("nickName");
        openTag = intent.getBooleanExtra("openTag", false);
        String sn_id = intent.getStringExtra("sn_id");
        // A push notification can carry sn_id; that entry is then marked in the local database
        // with FLAG_0 for the current user.
        if (!StringUtils.isEmpty(sn_id))//解出推送的信息
        {
            DatabaseManager.getInstance(PersonalMessageActivity.this).updateXMPPCommendLook(mUserId, sn_id,
                    Constants.FLAG_0);
        }

        // 检查文件目录是否存在
        String directoryPath = Constants.ROOT_DIR + mUserId + "/";

        // 先验证手机是否有sdcard
        String status = Environment.getExternalStorageState();
        // PHOTO_DIR uses mkdir, not mkdirs, so it relies on the per-user parent chain that the
        // mkdirs call above has already created.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            PHOTO_DIR = new File(directoryPath);
            if (!PHOTO_DIR.exists()) {
                PHOTO_DIR.mkdir();
            }
        } else {
            ToastUtils.show(this, "没有可用的存储卡");
        }
        // 注册广播接收器
        reDoPro();
        followType();
        // initView must run before initHeadView because it inflates mHeadView, and both must run
        // before initData, which reads their fields.
        initView();
        initHeadView();
        // 初始化UI/数据
        initData();
        // Anchor "0" with no seen ids asks for the first page, the same call onRefresh makes.
        GetSpotNewsList("0", "", "");
        // 注册新好友广播接收
        registNewReceiver();
    }

    /**
     * 注册好友广播接收
     */
    private void registNewReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.NEW_FRIEND_MESSAGE_ACTION);
        // Adds the new-friend action to the receiver's filters; onDestroy removes it together with
        // the other two.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void followType() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.FOLLOW_TYPE_ACTION);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void reDoPro() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.DO_PRAISES_ACTION);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_lable);
        titleLayout.setOnClickListener(this);
        redImage = (ImageView) findViewById(R.id.iv_red);
        // The title starts with the nickname passed in the intent; for one's own profile, onResume
        // replaces it with the nickname cached in prefs.
        nickText = (UperNickName) findViewById(R.id.tv_title_nickname);
        leftText = (TextView) findViewById(R.id.tv_title_back);
        rightImage = (RelativeLayout) findViewById(R.id.tv_title_more);
        nickText.setParams("", intentNickName, 20, 1);
        rightTitleImage = (ImageView) findViewById(R.id.iv_title_right);
        showlayout = (LinearLayout) findViewById(R.id.ll_isShow);
        goneMapText = (TextView) findViewById(R.id.tv_map_count);
        goneActionText = (TextView) findViewById(R.id.tv_action_count);
        gonePicText = (TextView) findViewById(R.id.tv_time_count);
        ((View) goneMapText.getParent()).setOnClickListener(this);
        ((View) goneActionText.getParent()).setOnClickListener(this);
        ((View) gonePicText.getParent()).setOnClickListener(this);

        mRefreshView = (PullToRefreshView) findViewById(R.id.fragment_p_rfv);
        mRefreshView.setRefreshListioner(this);
        mListView = (ListView) findViewById(R.id.grid_view);
        // 去除ListView的边缘晕影
        ViewCompat.setOverScrollMode(mListView, ViewCompat.OVER_SCROLL_NEVER);
        mRefreshView.setOnScrollListener(new PersonalMessageScrollListener(this));
        mListView.setOnItemClickListener(new PersonalMessageItemClickListener(this));
        // The header is inflated without a parent and added as a list header, so list positions
        // are shifted by getHeaderViewsCount(), which pauseItemPlayingVideo has to subtract.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_me_personal_head_view, null);
        mListView.addHeaderView(mHeadView);

        // These lookups hit the activity layout, where the same ids as in the header view exist;
        // both sets are wired to this activity's onClick.
        LinearLayout footprintLayout = (LinearLayout) findViewById(R.id.footprints);
        LinearLayout actLayout = (LinearLayout) findViewById(R.id.ll_action_layout);
        LinearLayout timeSelectLayout = (LinearLayout) findViewById(R.id.ll_time_layout);
        footprintLayout.setOnClickListener(this);
        actLayout.setOnClickListener(this);
        timeSelectLayout.setOnClickListener(this);
        phoneWdith = CommonUtils.getScreenWidth(this);
        // The adapter is given the same list object the callbacks fill, so it reflects their
        // additions once it is notified.
        mAdapter = new ActionCardAdapter(this, mShowAttentionLists, 2, showPhotoDownLoad, netType);
        mListView.setAdapter(mAdapter);
        mAdapter.setSurfaceCallback(new PersonalMessageVideoPauseListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Videos in visible rows are paused whenever the activity leaves the foreground.
        pauseItemPlayingVideo();
    }

    /**
     * 暂停Item上播放的视频
     */
    public final void pauseItemPlayingVideo() {
        //1.获取列表中可见区域对应的Item下标范围【firstVisiblePosition ~ lastVisiblePosition】
        ListView lvFind = (ListView) findViewById(R.id.grid_view);
        // With no posts loaded there is nothing to pause.
        if (null == lvFind || null == mShowAttentionLists || mShowAttentionLists.size() <= 0) {
            return;
        }
        // Worked example: with the header on screen, firstVisiblePosition 0 and one header give
        // index -1; lastVisiblePosition 3 gives 2, so visibleCount is 4, which counts the header
        // row too.
        int firstVisibleItemIndex = lvFind.getFirstVisiblePosition() - lvFind.getHeaderViewsCount();
        int lastVisibleItemIndex = lvFind.getLastVisiblePosition() - lvFind.getHeaderViewsCount();
        int visibleCount = lastVisibleItemIndex - firstVisibleItemIndex + 1;

        // If the child count does not match the computed range, rows are mid-layout and
        // index-to-child mapping would be wrong, so nothing is touched.
        if (lvFind.getChildCount() != visibleCount) {
            return;
        }

        //2.查询这些范围中已经加载好视频的Item下标
        int firstVisibleItemIndex2 = firstVisibleItemIndex < 0 ? 0 : firstVisibleItemIndex;
        int headerOffset = firstVisibleItemIndex2 - firstVisibleItemIndex;
        for (int i = 0; i < visibleCount - headerOffset; i++) {
            // Stops once the visible rows run past the loaded data, for example into a footer.
            if (firstVisibleItemIndex2 + i >= mShowAttentionLists.size()) {
                return;
            }
            AttentionDAO attentionDao = mShowAttentionLists.get(firstVisibleItemIndex2 + i);
            String sn_type = attentionDao.getSn_type();
            // Only items whose sn_type equals Constants.STATUS_2 are searched for a surface view.
            if (Constants.STATUS_2.equals(sn_type)) {
                ViewGroup linearLayoutItem = (ViewGroup) lvFind.getChildAt(i + headerOffset);
                UperSurfaceView uperSurfaceView = (UperSurfaceView) linearLayoutItem
                        .findViewById(R.id.activity_uper_action_surfaceview);
                if (uperSurfaceView != null && uperSurfaceView.mediaPlayer != null
                        && uperSurfaceView.mediaPlayer.isPlaying()) {
                    // A video is paused only if its player exists and is currently playing.
                    uperSurfaceView.mediaPlayer.pause();
                    //视频展示布局和播放按钮显示
                    linearLayoutItem.findViewById(R.id.rl_personal_action_video).setVisibility(View.VISIBLE);
                    linearLayoutItem.findViewById(R.id.iv_play_lable).setVisibility(View.VISIBLE);
                    //从父布局中移除播放视图
                    ((ViewGroup) uperSurfaceView.getParent()).removeAllViews();
                }
            }
        }
    }

    private void initHeadView() {
        setImage = (ImageView) mHeadView.findViewById(R.id.iv_personal_head_set);
        noActionLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_no_action);

        // Background height is screen width / 5 * 3 with integer division done first; a 1080 px
        // screen gives 216 * 3 = 648 px.
        setImage.getLayoutParams().height = CommonUtils.getScreenWidth(this) / 5 * 3;

        attentionText = (TextView) mHeadView.findViewById(R.id.tv_personal_message_attention_count);
        followText = (TextView) mHeadView.findViewById(R.id.tv_personal_message_follow_count);
        lookText = (TextView) mHeadView.findViewById(R.id.tv_personal_message_look_count);
        workText = (TextView) mHeadView.findViewById(R.id.tv_personal_work);
        singleText = (TextView) mHeadView.findViewById(R.id.tv_personal_single);
        headImage = (ImageView) mHeadView.findViewById(R.id.iv_personal_head);
        isStarImage = (LinearLayout) mHeadView.findViewById(R.id.iv_is_star);
        isStarText = (TextView) mHeadView.findViewById(R.id.tv_is_star);
        isStarImage.setOnClickListener(this);
        // Assigns picText from the header; gonePicText holds the same id found in the activity
        // layout.
        picText = (TextView) mHeadView.findViewById(R.id.tv_time_count);

        sinaImage = (ImageView) mHeadView.findViewById(R.id.iv_is_sina);
        headRightImage = (ImageView) mHeadView.findViewById(R.id.iv_head_right_send_message);
        rightLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_head_right_send_message);
        headRightText = (TextView) mHeadView.findViewById(R.id.tv_head_right_send_message);
        leftLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_head_left_attention);
        headleftImage = (ImageView) mHeadView.findViewById(R.id.iv_head_left_attention);
        headleftText = (TextView) mHeadView.findViewById(R.id.tv_head_left_attention);
        bar = (ProgressBar) mHeadView.findViewById(R.id.pb_head_left_attention);

        mapText = (TextView) mHeadView.findViewById(R.id.tv_map_count);
        actionText = (TextView) mHeadView.findViewById(R.id.tv_action_count);

        headImage.setOnClickListener(this);
        layout = (LinearLayout) mHeadView.findViewById(R.id.ll_personal_message_lable);
        footprintsLayout = mHeadView.findViewById(R.id.footprints);
        headActionLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_action_layout);
        ((LinearLayout) mHeadView.findViewById(R.id.ll_time_layout)).setOnClickListener(this);

        headActionLayout.setOnClickListener(this);
        footprintsLayout.setOnClickListener(this);
    }

    private void initData() {
        LinearLayout ll_isShow = (LinearLayout) mHeadView.findViewById(R.id.ll_isShow);
        rightImage.setOnClickListener(this);
        // The more-button is hidden when viewing one's own profile outside the openTag mode; with
        // openTag it stays and shows the setup icon.
        if (!openTag && mUserId.equals(targetId)) {
            rightImage.setVisibility(View.INVISIBLE);
        }
        if (openTag) {
            // These FrameLayout params only apply correctly while rl_parent sits inside a
            // FrameLayout. The 48 dp bottom margin leaves that strip below the page uncovered, and
            // the back text is hidden in this mode.
            RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rl_parent);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = ScreenUtils.dpToPxInt(PersonalMessageActivity.this, 48);
            mainLayout.setLayoutParams(params);
            rightTitleImage.setImageResource(R.drawable.me_right_setup);
            leftText.setVisibility(View.INVISIBLE);
        } else {
            leftText.setOnClickListener(this);
        }
        // Own profile: the background becomes tappable, the attention and follow counts open their
        // lists, and header values are read from the cached user prefs instead of waiting for the
        // server.
        if (mUserId.equals(targetId)) {
            ll_isShow.setVisibility(View.VISIBLE);
            setImage.setOnClickListener(this);
            LinearLayout personAttentionLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_person_message_attention);
            LinearLayout personFollowLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_person_message_follow);
            personAttentionLayout.setOnClickListener(this);
            personFollowLayout.setOnClickListener(this);
            fromMe = true;
            layout.setVisibility(View.GONE);
            menuWindow = new HeadImageEditPopup(PersonalMessageActivity.this, itemsOnClick);
            String follow_count = mSp.getString("follow_count", "");
            String fans_count = mSp.getString("fans_count", "");
            String allBrose = mSp.getString("all_browse_count", "");
            headImageUrl = mSp.getString("head_img_url", "");
            String isSinaV = mSp.getString("is_sina_v", "");
            works_count = mSp.getString("works_count", "");
            works_localtion_count = mSp.getString("works_localtion_count", "");
            // Counts are appended only when non-empty and not "0"; otherwise the layout's default
            // label stays.
            if (works_count != null && !"".equals(works_count) && !"0".equals(works_count)) {
                actionText.setText("动态" + " (" + works_count + ")");
            }
            if (works_localtion_count != null && !"".equals(works_localtion_count)
                    && !"0".equals(works_localtion_count)) {
                mapText.setText("足迹" + " (" + works_localtion_count + ")");
            }

            if (openTag) {
                sinaImage.setVisibility(View.VISIBLE);
                sinaImage.setImageResource(R.drawable.personal_message_userhead_e);
            } else {
                sinaImage.setImageResource(R.drawable.personal_message_userhead_b);
            }

            int followNum = 0;
            // An empty follow_count leaves followNum at 0; a non-numeric stored value makes
            // parseInt throw NumberFormatException.
            if (!StringUtils.isEmpty(follow_count)) {
                followNum = Integer.parseInt(follow_count);
            }
            if (followNum > COUNT) {
                // Example: 123456 / 100 is 1234 by integer division, Math.round keeps 1234, and /
                // 100.0 gives 12.34, so the text reads "12.34万".
                double g = Math.round(followNum / 100) / 100.0;
                attentionText.setText(String.valueOf(g) + "万");
            } else {
                attentionText.setText(follow_count);
            }

            // Unlike follow_count, an empty fans_count leaves followText unchanged instead of
            // setting it to an empty string.
            if (!TextUtils.isEmpty(fans_count)) {
                int num = Integer.parseInt(fans_count);
                if (num > COUNT) {
                    double g = Math.round(num / 100) / 100.0;
                    followText.setText(String.valueOf(g) + "万");
                } else {
                    followText.setText(fans_count);
                }
            }
            if (!TextUtils.isEmpty(allBrose)) {
                int num = Integer.parseInt(allBrose);
                if (num > COUNT) {
                    double g = Math.round(num / 100) / 100.0;
                    lookText.setText(String.valueOf(g) + "万");
                } else {
                    lookText.setText(allBrose);
                }
            }
        } else {
            // Another user's profile needs a numeric targetId; ids below 100000 hide ll_isShow and
            // all others show it.
            int uperUesrId = Integer.parseInt(targetId);
            if (uperUesrId < 100000) {
                ll_isShow.setVisibility(View.GONE);
            } else {
                ll_isShow.setVisibility(View.VISIBLE);
            }
            fromMe = false;
        }
        // The viewer's id goes in as follow_user_id; GetUserInfoById takes the target from the
        // targetId field.
        GetUserInfoById(mUserId);
    }

    /**
     * Always returns an empty string, so load-more requests carry no viewed ids.
     */
    private String lookCount() {
        return "";
    }

    /**
     * Joins the ids of every stored PlayDAO with commas and then clears the table, so each id is
     * sent once; ids 7 and 9 give "7,9," trimmed to "7,9".
     */
    private String playCount() {
        String play = "";
        ArrayList<PlayDAO> shows = (ArrayList<PlayDAO>) db.findAll(PlayDAO.class);
        if (shows.size() > 0) {
            for (int i = 0; i < shows.size(); i++) {
                play += shows.get(i).getPlayId() + ",";
            }
            // Drops the trailing comma; with rows present the string always ends in one.
            if (play.length() > 1) {
                play = play.substring(0, play.length() - 1);
            }
            // Rows are deleted only when some were read; an empty table returns "".
            db.deleteAll(PlayDAO.class);
        }

        return play;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Clears the LookDAO table when the page is torn down, provided the adapter was
            // created.
            db.deleteAll(LookDAO.class);
        }
        // Removes all three filters registered in onCreate; skipping this would leak the receiver
        // past the activity.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For one's own profile, header values are reread from prefs on every resume, so edits
        // saved elsewhere appear on return.
        if (mUserId.equals(targetId)) {
            headImageUrl = mSp.getString("head_img_url", "");

            Log.i(PersonalMessageActivity.class.getSimpleName(), headImageUrl);
            String bgImgUrl = mSp.getString("bg_img_url", "");
            if (headImageUrl != null) {
                ImageLoader.getInstance().displayImage(CommonUtils.createVideoThumbnail(headImageUrl, Constants.SUFFIX_300), headImage,
                        ImageOptions.headOptions);
            }
            // Right after a crop result, the stored background URL is not reloaded, so the locally
            // chosen image stays visible; the flag is then reset for later resumes.
            if (!isForResult) {
                if (bgImgUrl != null) {
                    ImageLoader.getInstance().displayImage(bgImgUrl, setImage, ImageOptions.avatarOptions);
                }

            }
            isForResult = false;
            String company = mSp.getString("company", "");
            String profession = mSp.getString("profession", "");
            // This local singleText hides the field of the same name; the TextView is reached
            // through this.singleText.
            String singleText = mSp.getString("signature", "");
            String uperString = mSp.getString("merchant_info", "");
            if (TextUtils.isEmpty(company) && TextUtils.isEmpty(profession)) {
                workText.setText("还没有完善个人资料");
            } else {
                workText.setText(company + "  " + profession);
            }
            if (TextUtils.isEmpty(singleText)) {
                this.singleText.setVisibility(View.GONE);
            } else {
                this.singleText.setVisibility(View.VISIBLE);
                this.singleText.setText(singleText);
            }

            // The cached nickname and merchant_info replace the intent values in the title.
            intentNickName = mSp.getString("nick_name", "");
            nickText.setParams(uperString, intentNickName, 20, 1);

        }

        SharedPreferences sp12 = getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
        boolean hasNewApk = new WatermarkPrefs(PersonalMessageActivity.this).isPackageVersionNew();
        boolean has_NewFriend = sp12.getBoolean("NewFriend", false);
        // The red dot shows only on one's own profile and only when a new package version or the
        // NewFriend flag is present; && binds tighter than ||, so any other user's profile always
        // hides it.
        if (!hasNewApk && !has_NewFriend || !mUserId.equals(targetId)) {
            redImage.setVisibility(View.GONE);
        } else {
            redImage.setVisibility(View.VISIBLE);
        }
        hasSp = getSharedPreferences(Constants.KEY_HAS_VISIT, MODE_PRIVATE);
        // hasVisit is read here and cleared by onRefresh; when it is true, the refresh view is
        // told to finish its load-more state.
        boolean hasVisit = hasSp.getBoolean("hasVisit", false);
        if (hasVisit) {
            mRefreshView.scheduleLoadMoreComplete();

        }
    }

    /**
     * 请求个人主页列表数据的方法
     *
     * @Title GetSpotNewsList
     * @Description 请求个人主页列表数据
     */
    private void GetSpotNewsList(String targetNewsId, String look_per_ids, String play_per_ids) {
        // look_per_ids 浏览过的

        @SuppressWarnings("unused") ADandAttentionRequest request = new ADandAttentionRequest(PersonalMessageActivity.this, mUserId, listener,
                targetNewsId, targetId, look_per_ids, play_per_ids);

    }

    /**
     * Posts the profile-info request; PersonalMessageInfoCallback receives the reply with this
     * activity.
     */
    public final void GetUserInfoById(String follow_user_id) {
        String url = ApiConfig.userInfoByIdUrl;
        AjaxParams params = new AjaxParams();
        String token = "";
        AesCipher aesCipher = null;
        String user_id = "";
        String target_user_id = "";
        String sign = "";
        try {
            // Both ids are AES-encrypted with the fixed key bytes, while the sign is computed over
            // the plain concatenation of viewer id and target id.
            aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            user_id = aesCipher.encrypt(follow_user_id);
            target_user_id = aesCipher.encrypt(targetId);
            String temp = follow_user_id + targetId;
            sign = SignUtils.digest(temp);
            // Five characters are cut from each end of the digest; a 40-character digest keeps
            // characters 5 to 34, which is 30 characters.
            sign = sign.substring(5, sign.length() - 5);
            params.put("user_id", user_id);
            params.put("target_user_id", target_user_id);
            params.put("sign", sign);
            params.put("type", "0");
            // token is sent as an empty string.
            params.put("token", token);
            CommonUtils.putCommonParams(aesCipher, params, this);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper client = new HttpClientWrapper();
        System.out.println("个人主页 下  GetUserInfoById ");
        client.post(url, params, new PersonalMessageInfoCallback(this));
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // A pull-down refresh records a statistics tag, sets tag to 1, then reloads both the
        // profile info and the first page.
        Prefetcher.prefetchWithTag(PersonalMessageActivity.this, "个人主页下拉刷新统计");
        tag = 1;
        GetUserInfoById(mUserId);
        GetSpotNewsList("0", "", "");
        // Clears hasVisit so the next onResume does not call scheduleLoadMoreComplete.
        SharedPreferences.Editor editor = hasSp.edit();
        editor.putBoolean("hasVisit", false);
        editor.commit();

    }

    // 上拉加载
    @Override
    public void onLoadMore() {

        // tag 2 marks a load-more request; the seen and played ids are collected first, and
        // playCount empties its table in the process.
        tag = 2;
        String look_ids = lookCount();
        String play_ids = playCount();
        // With no posts yet, load-more falls back to a first-page request without ids.
        if (mShowAttentionLists == null || mShowAttentionLists.size() == 0) {
            GetSpotNewsList("0", "", "");
        } else {
            // The last loaded post's spot_news_id is the anchor for the next page.
            AttentionDAO dao = mShowAttentionLists.get(mShowAttentionLists.size() - 1);
            String spot_news_id = dao.getSpot_news_id();
            GetSpotNewsList(spot_news_id, look_ids, play_ids);
        }
    }

    /**
     * addstarfrind设置星标好友
     */
    private void Addstarfrind(final String is_add_or_cancel) {
        String url = ApiConfig.addStarFriendUrl;
        AjaxParams params = new AjaxParams();
        AesCipher aesCipher = null;
        String user_id = "";
        String target_user_id = "";
        String sign = "";
        try {
            aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            user_id = aesCipher.encrypt(mUserId);
            target_user_id = aesCipher.encrypt(targetId);
            String temp = mUserId + targetId;
            sign = SignUtils.digest(temp);
            sign = sign.substring(5, sign.length() - 5);
            params.put("user_id", user_id);
            params.put("target_user_id", target_user_id);
            params.put("sign", sign);
            // The caller passes FLAG_1_B or FLAG_0_B, chosen from dao.getIs_star_friend() in
            // onClick.
            params.put("is_add_or_cancel", is_add_or_cancel);
            CommonUtils.putCommonParams(aesCipher, params, this);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper client = new HttpClientWrapper();

        client.post(url, params, new PersonalMessageStarCallback(this, is_add_or_cancel));
    }

    /**
     * 加入黑名单
     *
     * @Title Addorremoveblack
     * @Description 黑名单
     */
    public final void Addorremoveblack(final String addorremove) {
        String url = ApiConfig.addOrRemoveBlackUrl;
        AjaxParams params = new AjaxParams();
        AesCipher aesCipher = null;
        String user_id = "";
        String target_user_id = "";
        String sign = "";
        try {
            aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            user_id = aesCipher.encrypt(mUserId);
            target_user_id = aesCipher.encrypt(targetId);
            String temp = mUserId + targetId;
            sign = SignUtils.digest(temp);
            sign = sign.substring(5, sign.length() - 5);
            params.put("user_id", user_id);
            params.put("target_user_id", target_user_id);
            params.put("sign", sign);
            params.put("level", "");
            params.put("addorremove", addorremove);
            CommonUtils.putCommonParams(aesCipher, params, this);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper client = new HttpClientWrapper();

        client.post(url, params, new PersonalMessageBlackCallback(this, addorremove));
    }

    /**
     * @param userId         被关注人Id
     * @param attentionLevel 关注状态
     * @param leftText       关注按钮文本
     * @Title cancleAttention
     * @Description 取消关注弹出框
     */
    private void cancleAttention(final String userId, final String attentionLevel, final TextView leftText) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定取消关注吗?")
                .setPositiveButton("确定",
                        new PersonalMessageAddFriendListener(this, userId, attentionLevel, leftText))
                .setNegativeButton("取消",
                        new PersonalMessageCancelListener(this)).create().show();
    }

    /**
     * Overload without a progress bar; null is passed on to the follow callback.
     */
    public final void AddFrind(final String userId, final String is_attention, final TextView text) {
        AddFrind(userId, is_attention, text, null);
    }

    /**
     * @param userId       被关注人的id
     * @param is_attention 1 or 0
     * @param leftText     关注按钮文本
     * @Title AddFrind
     * @Description 关注
     */
    private void AddFrind(final String userId, final String is_attention, final TextView leftText,
                          ProgressBar proBar) {
        DebugLog.logInfo("isAttention : " + is_attention);
        // Disables the follow button layout before the request is posted, so repeated taps are
        // ignored in the meantime.
        leftLayout.setEnabled(false);
        String url = ApiConfig.addFriendUrl;
        AjaxParams params = new AjaxParams();
        AesCipher aesCipher = null;
        String user_id = "";
        String target_user_id = "";
        String sign = "";
        try {
            aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            user_id = aesCipher.encrypt(mUserId);
            target_user_id = aesCipher.encrypt(userId);
            String temp = mUserId + userId;
            sign = SignUtils.digest(temp);
            sign = sign.substring(5, sign.length() - 5);
            params.put("user_id", user_id);
            params.put("target_user_id", target_user_id);
            params.put("sign", sign);
            params.put("is_add_or_cancel", is_attention);
            CommonUtils.putCommonParams(aesCipher, params, this);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper client = new HttpClientWrapper();

        // The callback receives the progress bar (possibly null), the text view and the requested
        // state.
        client.post(url, params, new PersonalMessageFollowCallBack(this,
                proBar, leftText, is_attention));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.tv_title_more:
                // On one's own profile the more-button opens settings; on another's it shows
                // popWindow, which is skipped while popWindow has not been created.
                if (mUserId.equals(targetId)) {
                    Prefetcher.prefetchWithTag(PersonalMessageActivity.this, "个人主页设置页面访问");
                    Intent intent2 = new Intent(this, SetupActivity.class);
                    startActivity(intent2);
                } else {
                    if (popWindow != null) {
                        popWindow.showAtLocation((View) findViewById(R.id.rl_parent),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;

            case R.id.iv_personal_head_set:

                // menuWindow is created only in the own-profile branch of initData, which is also
                // the only place this click is wired.
                menuWindow.showAtLocation((View) this.findViewById(R.id.rl_parent),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_is_star:
                // Needs dao to have been filled by the info callback; the flag sent is the
                // opposite of the current star state.
                if (Constants.FLAG_0_B.equals(dao.getIs_star_friend())) {
                    Addstarfrind(Constants.FLAG_1_B);
                } else {
                    Addstarfrind(Constants.FLAG_0_B);
                }
                break;
            case R.id.iv_personal_head:
                Prefetcher.prefetchWithTag(PersonalMessageActivity.this, "从个人主页点击头像进入个人资料");
                Intent intent = new Intent(this, ChangeInfoActivity.class);
                // For another user, the profile data must be loaded first; until dao arrives the
                // tap does nothing.
                if (!fromMe) {
                    if (dao != null) {
                        intent.putExtra("PersonMessage", dao);
                    } else {
                        return;
                    }

                }
                startActivity(intent);
                break;

            case R.id.ll_person_message_attention:
                // Defaults to "0", so an empty cache keeps the follow list closed; only a positive
                // count opens it.
                int followCount = Integer.parseInt(mSp.getString("follow_count", "0"));

                if (followCount > 0) {
                    startActivity(new Intent(this, FollowActivity.class));
                }
                break;
            case R.id.ll_person_message_follow:
                startActivity(new Intent(this, FollowTwoActivity.class));
                break;
            case R.id.ll_time_layout:
                // The time view needs at least one loaded post; the whole list is passed as an
                // extra together with targetId.
                if (mShowAttentionLists == null || mShowAttentionLists.size() == 0) {
                    return;
                }
                Intent timeIntent = new Intent(PersonalMessageActivity.this, PersonalTimeActivity.class);
                timeIntent.putExtra("mShowAttentionLists", mShowAttentionLists);
                timeIntent.putExtra("targetId", targetId);
                startActivity(timeIntent);

                break;

            case R.id.footprints:
                toFootPrints();
                break;
            default:
                break;
        }
    }

    private void toFootPrints() {
        // Footprints open only for a non-empty count other than "0", with targetId as user_id.
        if (works_localtion_count != null && !"".equals(works_localtion_count) && !"0".equals(works_localtion_count)) {
            Prefetcher.prefetchWithTag(PersonalMessageActivity.this, "个人主页足迹也面页面访问");
            Intent intent = new Intent(this, FootprintsActivity.class);
            intent.putExtra("user_id", targetId);
            startActivity(intent);
        }

    }

    /**
     * Confirmation dialog shown before blacklisting; PersonalMessageBlacklistListener handles the
     * positive button.
     */
    private void shutUp() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("禁言后,对方将无法给你赞、评论、投票、名片以及发私信")
                .setPositiveButton("确定",
                        new PersonalMessageBlacklistListener(this)).setNegativeButton("取消",
                new PersonalMessageDismissListener(this)).create().show();
    }

    /**
     * Receives message 0 when a cropped background returns, just before the upload thread starts.
     */
    Handler handler = new PersonalMessageImageHandler(this);
    public SpotNewsPublisher.PublishCallback addlistener = new ResultMessenger(this);

    /**
     * Handles the blacklist popup: it closes the popup first, then either confirms a new blacklist
     * through shutUp or sends FLAG_0_C directly, depending on dao.getIs_black().
     */
    public class BlackListClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (popWindow != null) {
                popWindow.dismiss();
            }

            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    // Requires dao to be loaded; when is_black equals FLAG_0_C, the user confirms
                    // first, otherwise the change is posted without a dialog.
                    if (Constants.FLAG_0_C.equals(dao.getIs_black())) {
                        PersonalMessageActivity.this.shutUp();
                    } else {
                        PersonalMessageActivity.this.Addorremoveblack(Constants.FLAG_0_C);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Click handler for the header's message and follow buttons, holding the other user's id,
     * nickname, avatar URL and the views it updates.
     */
    public class FollowClickListener implements OnClickListener {

        private TextView attentionView;
        private String otherUserId;
        private String otherNickName;
        private String otherHeadUrl;
        private ProgressBar progressBar;

        public FollowClickListener(TextView leftText, ProgressBar bar, String userId, String pname, String userHeadUrl) {
            this.attentionView = leftText;
            this.progressBar = bar;
            this.otherNickName = pname;
            this.otherUserId = userId;
            this.otherHeadUrl = userHeadUrl;
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.ll_head_right_send_message) { // 发送私信
                Prefetcher.prefetchWithTag(PersonalMessageActivity.this, "个人主页点击私信统计");
                if (dao != null) {
                    dao.getFollow_type();
                    int apnsType = dao.getApns_push_type();
                    // Messaging is allowed only when every bit of FLAG_BIT_16 is set in the
                    // target's push type; with dao not yet loaded, the check is skipped and the
                    // chat opens.
                    if (Constants.FLAG_BIT_16 != (apnsType & Constants.FLAG_BIT_16)) {

                        ToastUtils.show(PersonalMessageActivity.this, "对方设置了私信权限,只有相互关注才能发私信!");
                        return;
                    }
                }
                Intent intent = new Intent(PersonalMessageActivity.this, MessageChatActivity.class);
                // An empty list is passed under "secrenLists", and the key is spelled as the chat
                // screen expects.
                ArrayList secretLists = new ArrayList();
                intent.putExtra("otherUser_id", otherUserId);
                intent.putExtra("otherNickName", otherNickName);
                intent.putExtra("otherHeadUrl", otherHeadUrl);
                intent.putExtra("secrenLists", secretLists);
                startActivity(intent);

            } else if (v.getId() == R.id.ll_head_left_attention) { // 关注
                Prefetcher.prefetchWithTag(PersonalMessageActivity.this, "个人主页点击关注统计");
                // ON_STATE or CODE_2_B ask for confirmation and then unfollow; CODE_3_B or
                // OFF_STATE show the progress bar and follow with ON_STATE; any other value does
                // nothing. dao must be loaded here.
                if (Constants.ON_STATE.equals(dao.getFollow_type())) {
                    cancleAttention(targetId, Constants.OFF_STATE, attentionView);
                } else if (Constants.CODE_2_B.equals(dao.getFollow_type())) {
                    cancleAttention(targetId, Constants.OFF_STATE, attentionView);
                } else if (Constants.CODE_3_B.equals(dao.getFollow_type())) {
                    progressBar.setVisibility(View.VISIBLE);
                    AddFrind(targetId, Constants.ON_STATE,
                            attentionView, progressBar);
                } else if (Constants.OFF_STATE.equals(dao.getFollow_type())) {
                    progressBar.setVisibility(View.VISIBLE);
                    AddFrind(targetId, Constants.ON_STATE,
                            attentionView, progressBar);
                }
            }
        }

    }

    /**
     * @Title: share
     * @Description: 分享
     */
    public void share(AttentionDAO dao) {
        // Without post data, sharing is refused with a toast.
        if (dao == null) {
            ToastUtils.show(PersonalMessageActivity.this, "暂时无法分享，请稍后");
            return;
        }
        // Ensures the per-user download directory that SharePopup receives exists.
        String shareImagePath = Constants.ROOT_DIR + mUserId + "/download/";
        File pathFile = new File(shareImagePath);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ArrayList<String> mShareLists = new ArrayList<String>();
        // Builds the image list with the main image first: other images [b, c] become [main, b,
        // c], and no others give [main].
        if (dao.getOther_imgs_url() != null && dao.getOther_imgs_url().size() > 0) {
            mShareLists.addAll(dao.getOther_imgs_url());
        }

        if (mShareLists == null || mShareLists.size() == 0) {
            mShareLists = new ArrayList<String>();
            mShareLists.add(dao.getMain_img_url());
        } else {
            mShareLists.add(0, dao.getMain_img_url());
        }
        // isMy tells SharePopup whether the post belongs to the viewer.
        boolean isMy = mUserId.equals(dao.getUser_id()) ? true : false;

        share = new SharePopup(PersonalMessageActivity.this, CommonUtils.getScreenWidth(PersonalMessageActivity.this),
                CommonUtils.getScreenHeight(PersonalMessageActivity.this), shareImagePath, isMy, mUserId, mShareLists, dao,
                showPhotoDownLoad, netType);

        // The popup is kept in share so onActivityResult can pass results to its loginHelper.
        share.togglePopup();
    }

    /**
     * Checks storage before going to camera capture; this method starts no gallery path.
     */
    public final void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.show(PersonalMessageActivity.this, "没有可用的存储卡");
            return;
        } else {
            doTakePhoto();// 用户点击了从照相机获取
        }
    }

    /**
     * @Title: doTakePhoto
     * @Description: 拍照获取图片
     */
    protected void doTakePhoto() {
        // The file name uses the current time in milliseconds plus ".jpg", under PHOTO_DIR.
        try {

            // 照相
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to mCurrentPhotoFile, so the
            // result branch reads that file rather than the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            intent.setFlags(0);

            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            ToastUtils.show(PersonalMessageActivity.this, "未找到系统相机程序");
        }
    }

    /**
     * Path of the latest cropped image; it is public, so code holding this activity can read it.
     */
    public String imagePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file so it survives recreation while the camera app is in
        // front.
        if (mCurrentPhotoFile != null) {
            outState.putString("current_photo_file", mCurrentPhotoFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; SharePopup's loginHelper sees each of them before
        // the request code is checked.
        if (resultCode == RESULT_OK) {
            if (share != null && share.loginHelper != null) {
                share.loginHelper.onActivityResult(requestCode, resultCode, data);
            }
            switch (requestCode) {
                case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
                    if (data != null) {
                        Uri uri = data.getData();
                        // A gallery URI is resolved to a file path, which is cropped at a 40:30
                        // ratio.
                        String path = PhotoImageUtils.getImagePath(PersonalMessageActivity.this,
                                uri);
                        if (!StringUtils.isEmpty(path)) {
                            Intent intent = new Intent(PersonalMessageActivity.this, CropImageActivity.class);
                            intent.putExtra("PATH", path);
                            intent.putExtra("mAspectRatioX", 40);
                            intent.putExtra("mAspectRatioY", 30);
                            startActivityForResult(intent, CAMERA_CROP_DATA);
                        } else {
                            ToastUtils.show(PersonalMessageActivity.this, "未在存储卡中找到这个文件");
                        }

                    }
                    break;
                case CAMERA_CROP_DATA:// 用户裁剪后的data
                    // 显示图片
                    if (data != null) {
                        // Order matters: the flag stops onResume from reloading the old
                        // background, and imagePath is set before the handler message and the
                        // upload thread run.
                        isForResult = true;
                        imagePath = data.getStringExtra("PATH");
                        handler.sendEmptyMessage(0);
                        Updatebackimg();
                    }
                    break;
                case CAMERA_WITH_DATA:// 用户选择相机后，进行裁剪
                    // 剪切图片
                    if (mCurrentPhotoFile.exists()) {
                        String imagePath = mCurrentPhotoFile.getPath();
                        Intent intent = new Intent(PersonalMessageActivity.this, CropImageActivity.class);
                        intent.putExtra("PATH", imagePath);
                        intent.putExtra("mAspectRatioX", 40);
                        intent.putExtra("mAspectRatioY", 30);
                        startActivityForResult(intent, CAMERA_CROP_DATA);
                    }
                    break;
            }
        }
    }

    private void Updatebackimg() {
        // The upload runs on a new plain thread so it stays off the main thread; ImageUploadTask
        // is given the activity.
        new Thread(new ImageUploadTask(this)).start();
    }

}
