/*
 * Shows one post in detail, with the post itself as a list header and its comments as list rows
 * below it, plus a floating action bar and a public or secret comment bar with an emoji panel.
 * onCreate reads the user's preferences and the intent extras, builds the views, and posts a
 * delayed message to ActivityInitHandler. Request callbacks defined as separate classes call back
 * into this activity's public fields and methods: mDao, showLists, holder, bindingView1,
 * initVoteShow and the count updaters. Outgoing comments go through SendReview. Which comment they
 * reply to comes from the shared sendTag, reviewPosition and atJson state, which the click
 * handlers set. A long press on the post's media runs PraiseGestureListener, which counts repeated
 * praises while it floats icons, then posts the total on release.
 */
package com.prilatia.up.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.UIService.UperNickName;
import com.prilatia.up.UIService.UperSurfaceView;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.me.FootprintsActivity;
import com.prilatia.up.activity.record.AtActivity;
import com.prilatia.up.activity.record.LinkWebActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.custom.ResizeLayout;
import com.prilatia.up.domain.ActionWaterDAO;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.CommendContentDAO;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.PlayDAO;
import com.prilatia.up.domain.TextTopicInfosModel;
import com.prilatia.up.domain.VoteDAO;
import com.prilatia.up.face.FaceRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import unnamed.SharePopup;
import unnamed.PicGridLayout;
import unnamed.WatermarkSpanHelper;
import unnamed.ImageOptions;
import unnamed.PersonalActionListener;
import unnamed.PersonalGestureBinder;
import unnamed.PersonalVideoClickListener;
import unnamed.OpenLinkListener;
import unnamed.PraiseClickListener;
import unnamed.ExpandToggleListener;
import unnamed.PraiseResultCallback;
import unnamed.CommentActionListener;
import unnamed.CommentTapListener;
import unnamed.ShareClickListener;
import unnamed.ShareTapListener;
import unnamed.VideoCompletionListener2;
import unnamed.VideoSizeListener;
import unnamed.TouchGestureListener;
import unnamed.CommendLoadCallback;
import unnamed.VoteLoadCallback;
import unnamed.DelayedRefreshRunnable;
import unnamed.DetailLoadCallback;
import unnamed.DismissClickListener3;
import unnamed.PraiseAjaxCallback;
import unnamed.CommentSubmitListener;
import unnamed.CommentDeleteListener;
import unnamed.ActivityInitHandler;
import unnamed.CommendBlackWatcher;
import unnamed.CommendWatcher;
import unnamed.TopicSpan;
import unnamed.FootPrintsClickListener;
import unnamed.ViewPageShowHandler;
import unnamed.PersonalBackListener;
import unnamed.KeyboardResizeListener;
import unnamed.PersonalActionScrollListener;
import unnamed.PersonalActionPraiseListener;
import unnamed.PersonalActionCommentListener;
import unnamed.PersonalActionShareListener;
import unnamed.PersonalActionHandler;
import unnamed.PersonalActionCallback;
import unnamed.AnimationEndRemover;
import unnamed.CommentListAdapter;
import unnamed.Prefetcher;
import unnamed.Constants;
import unnamed.DeletePopupWindow;
import unnamed.ProgressDialogHelper;
import unnamed.ClickableLinkMovementMethod;
import unnamed.DatabaseManager;
import unnamed.FaceModel;
import unnamed.HttpClientWrapper;
import unnamed.ApiConfig;
import unnamed.VoteSubmitter;
import unnamed.ReviewDeleter;
import unnamed.PraiseRequest;
import unnamed.CommentRequest;
import unnamed.CommendRequest;
import unnamed.AdAttentionRequest;
import unnamed.AesCipher;
import unnamed.AppPreferences;
import unnamed.SignUtils;
import unnamed.CommonUtils;
import unnamed.CountFormatter;

/**
 * 动态详情activity
 */
public class PersonalActionActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.RefreshListener,
        FaceRelativeLayout.CustomFaceListener {
    /**
     * Column setting read from the "waterfall_aspect_ratio" preference (default "3") and handed to
     * PicGridLayout.bindPicGrid; a stored value that is not an integer makes parseInt throw in
     * onCreate.
     */
    private int mWater=0;
    @SuppressWarnings("unused")
    private Handler mHandler = new Handler();

    /**
     * onResume starts the header video when this is true and pauses it when false.
     */
    @SuppressWarnings("unused")
    private boolean isPlay = false;
    public Context mContext;
    public int phoneWdith; // 手机屏幕宽度
    public int phoneHeight; // 手机屏幕高度
    /**
     * The floating bar repeats the header's share, comment and praise counts; the update*IB
     * methods write both so the two stay equal.
     */
    public PullToRefreshView mRefreshView;
    public ListView mListView;
    public LinearLayout floatLayout;
    private TextView floatCommendIB;
    public TextView floatDoPraiseIB;
    public TextView floatShareIB;
    /**
     * 列表显示的评论数据
     */
    public ArrayList<CommendContentDAO> showLists = new ArrayList<CommendContentDAO>();
    public CommentListAdapter mAdapter;
    public String myNickName;
    public String img_url;
    public String bg_img_url;
    public String is_sina_v;
    /**
     * Logged-in user's id from the user preferences, empty when absent; compared with comment
     * authors, the post owner and the vote starter to decide what the viewer may do.
     */
    public String mUserId;
    /**
     * Owner of the post, from the "user_id" intent extra; it drives the blacklist lookup in
     * onCreate and the hint text in showCommonedPinglun.
     */
    public String targetId;
    /**
     * Taken from the ACTION_KEY intent extra; -1 when the extra is missing.
     */
    public int action_type;
    // 动态ID
    public String snId;
    /**
     * Nickname of the comment author being replied to, used only to build the two input hints.
     */
    private String otherName;
    /** 黑名单记录中的类型 **/
    public String dbType;
    /** 黑名单记录中的拉黑状态 **/
    public String dbBlack;
    private DeletePopupWindow deletPop;
    // 表情选择布局
    public LinearLayout viewpageLayout;
    private ArrayList<PICMessageDAO> mPicLists;
    private ArrayList<String> smallImageUrls;
    /**
     * Photo-download setting from preferences, -1 when never stored; passed on to PicGridLayout
     * and SharePopup.
     */
    private int showPhotoDownLoad;
    public String downLoadVideoPath;

    /** 动态详情评论参数 **/
    private final String reviewListTime = "0";
    /** 动态详情dao类 **/
    public AttentionDAO mDao;
    /** 是否点赞 **/
    public String is_praise;
    /** 投票选项集合 **/
    public ArrayList<VoteDAO> voteLists;
    /**
     * Users chosen in AtActivity; sent to it as an extra so earlier picks stay checked, and
     * replaced by its result in onActivityResult.
     */
    private ArrayList<AtDAO> mCheckedLists;
    public final String TAG_CACHE = "image_sdcard_cache";

    /**
     * Page indicator dots; onPageSelected requires this array to be filled and to have one entry
     * per page.
     */
    private ImageView[] mImageViews;
    private int netType;
    private Button faceBtn;
    public EditText commendEdit;

    /**
     * 公开评论layout
     */
    private RelativeLayout mCommendlayout;
    /**
     * 私密评论layout
     */
    private RelativeLayout mBlackCommendLayout;
    public EditText commendBlackEdit;
    /** 自定义表情控件 **/
    private FaceRelativeLayout faceLayout;
    /** 回复或者评论标签 **/
    private String sendTag="0";
    private ArrayList<Integer> mIntLists;
    /**
     * toFootPrints adds the post id and coordinates to its intent only when this is false.
     */
    public boolean fromMe=true;

    /**
     * Request code for AtActivity; onActivityResult handles the mention result only when the
     * returned code matches it.
     */
    private int mRequestCode = 10000;

    public static final String ACTION_KEY = "action_key";
    public static final int ACTION_OPEN_PINGLUN = 1;

    /**
     * Blank area over the screen while the input panel is open; tapping it closes the keyboard and
     * the emoji panel.
     */
    private View faceEmptyView;
    public ResizeLayout faceRootView;

    /**
     * actionDialog covers detail loading and comment sending, and loadingDialog covers deleting
     * and praising; each show call replaces the field with a new dialog.
     */
    public Dialog actionDialog,loadingDialog;
    /**
     * Result handler passed to AdAttentionRequest each time requestDynamicDetail runs.
     */
    AdAttentionRequest.AdAttentionCallback returnListener = new DetailLoadCallback(PersonalActionActivity.this);

    /**
     * Starts at -1 and is set to 1 by onLoadMore before the next page of comments is requested.
     */
    public int mTag = -1;
    /**
     * Shared callback for every CommendRequest issued by GetReviewList, both first load and
     * paging.
     */
    CommendRequest.CommendCallback reviewlistener = new CommendLoadCallback(PersonalActionActivity.this);
    VoteSubmitter.VoteCallback voteListener=new VoteLoadCallback(this);

    /**
     * Header built once in initHeadView and reused; bindingView1 refills it whenever post data
     * arrives.
     */
    public HeaderHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window pixel format to translucent before the content view is inflated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_other_personal_action);

        mContext = PersonalActionActivity.this;

        // 从XML中获取视频设置信息
        mWater = Integer.parseInt(getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE).getString("waterfall_aspect_ratio", "3"));
        showPhotoDownLoad = getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE).getInt("showPhotoDownLoad", -1);

        netType = UPApplication.getInstance().getNetworkType(this);

        // 获取个人信息
        SharedPreferences userPreferences = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        mUserId = userPreferences.getString("user_id", "");
        img_url = userPreferences.getString("head_img_url", "");
        myNickName = userPreferences.getString("nick_name", "");
        bg_img_url = userPreferences.getString("bg_img_url", "");
        is_sina_v = userPreferences.getString("is_sina_v", "");

        // Opens the photo preference file again without reading from it.
        getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
        // 获取手机宽高信息
        phoneWdith = CommonUtils.getScreenWidth(this);
        phoneHeight = CommonUtils.getScreenHeight(this);

        // Per-user download folder under the app root, created on first use; share() rebuilds the
        // same path and creates it as well.
        downLoadVideoPath = Constants.ROOT_DIR + mUserId + "/download/";
        File downloadDir = new File(downLoadVideoPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        Intent intent = getIntent();
        targetId = intent.getStringExtra("user_id");
        snId = intent.getStringExtra("sn_id");
        action_type = intent.getIntExtra(ACTION_KEY, -1);

        // Looks up the blacklist record only when an owner id was passed; dbBlack and dbType stay
        // null when there is no id or no record.
        if (!StringUtils.isEmpty(targetId)) {

            BlackDAO dao=DatabaseManager.getInstance(this).getBlack(mUserId, targetId);
            if(dao!=null){
                dbBlack=dao.getBlack();
                dbType=dao.getType();
            }

        }

        // Marks the XMPP comment notices for this post as seen; any failure is swallowed so the
        // screen still opens.
        try {
            DatabaseManager.getInstance(this).updateXMPPCommendLook(mUserId, snId, Constants.FLAG_0);
        } catch (Exception e) {
        }

        // initView must run before initCommend and before the delayed handler fires, because both
        // rely on holder, the list and the panel views being set.
        initView();
        initCommend();

        // 延迟执行初始化
        new ActivityInitHandler(this).sendEmptyMessageDelayed(0, 500L);
        // 动态详情页的激活日志
        PraiseRequest request = new PraiseRequest();
        // Posts the page-activation log through PraiseRequest with type "2", the current
        // millisecond time as timestamp and this post's id.
        request.postPraise(this, Integer.valueOf(1), mUserId, System.currentTimeMillis() + "",
                "2", snId, new PraiseResultCallback(this));
    }

    /**
     * Shows a progress dialog and issues the detail request; the loaded post comes back through
     * returnListener.
     */
    public final void requestDynamicDetail(String sn_id, String user_id) {
        actionDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "");
        actionDialog.show();
        new AdAttentionRequest(this, sn_id, user_id, returnListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard together with the whole input panel whenever the screen stops being
        // visible.
        hideKeyboard(View.GONE);

    }

    /**
     * Sets up the title bar, the floating bar, the input panel root with its resize listener, and
     * the comment list with the post header.
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        // 返回按钮
        TextView btn_left = (TextView) findViewById(R.id.tv_left);
        TextView tv_middle = (TextView) findViewById(R.id.tv_middle);
        btn_left.setVisibility(View.VISIBLE);
        tv_middle.setVisibility(View.VISIBLE);

        tv_middle.setText("动态详情");
        btn_left.setText("返回");

        btn_left.setOnClickListener(new PersonalBackListener(this));

        floatLayout = (LinearLayout) findViewById(R.id.ll_show);
        floatShareIB = (TextView) floatLayout.findViewById(R.id.uper_item_floor_share);
        floatCommendIB = (TextView) floatLayout.findViewById(R.id.uper_item_floor_comment);
        floatDoPraiseIB = (TextView) floatLayout.findViewById(R.id.uper_item_floor_dopaise);

        faceRootView = (ResizeLayout) findViewById(R.id.FaceRootView);
        faceRootView.setOnClickListener(this);
        faceRootView.setOnResizeListener(new KeyboardResizeListener(this));
        faceEmptyView = findViewById(R.id.FaceEmptyView);
        faceEmptyView.setOnClickListener(this);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
        faceLayout.setOnCorpusSelectedListener(this);
        viewpageLayout = (LinearLayout) findViewById(R.id.ll_facechoose);

        mRefreshView = (PullToRefreshView) findViewById(R.id.prfv_other_personal_action);
        // Pull-down refresh is turned off, so onRefresh stays empty and only onLoadMore is
        // triggered from this view.
        mRefreshView.setRefreshEnable(false);
        mListView = (ListView) findViewById(R.id.lv_other_personal_action);
        mRefreshView.setRefreshListioner(this);
        // The header must exist before addHeaderView; it is added before setAdapter because older
        // ListView versions reject headers added after an adapter is set.
        initHeadView();

        mListView.addHeaderView(holder.view);
        mAdapter = new CommentListAdapter(this, showLists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mRefreshView.setOnScrollListener(new PersonalActionScrollListener(PersonalActionActivity.this));
    }

    /**
     * Attaches listeners to the parents of the three floating-bar texts, so the whole cell
     * responds; bindingView1 later replaces the comment and share listeners with its own.
     */
    public final void floatViewAddEvent() {
        ((View) floatDoPraiseIB.getParent()).setOnClickListener(new PersonalActionPraiseListener(this));
        ((View) floatCommendIB.getParent()).setOnClickListener(new PersonalActionCommentListener(this));
        ((View) floatShareIB.getParent()).setOnClickListener(new PersonalActionShareListener(this));
    }

    /**
     * Confirm handler of the delete popup for the row at position in showLists, captured when the
     * row was tapped.
     */
    class DeleteClickListener implements View.OnClickListener {
        private int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_pick_photo:
                    deletPop.dismiss();
                    // Both values are read from showLists at confirm time, so the list must not
                    // have shifted since onItemClick opened the popup.
                    String delComentId = showLists.get(position).getComment_id();
                    String delSecret = showLists.get(position).getSecret();
                    // The first character of the comment id picks the branch; for an id such as
                    // "1234" the order is "1", so it is handled as the user's own praise entry, as
                    // the comment below says.
                    String order = delComentId.substring(0, 1);
                    loadingDialog = ProgressDialogHelper.getSharedInstance()
                            .createProgressDialog(PersonalActionActivity.this, "");
                    loadingDialog.show();
                    // 动态 点赞ids
                    if ("1".equals(order)) {
                        // Un-praises locally first and then sends the cancel request through
                        // DoPraises; the progress dialog shown above is closed at once because
                        // DoPraises shows its own.
                        mDao.setIs_praise(Constants.DISABLED);
                        holder.itemHolder.praiseText.setSelected(false);
                        loadingDialog.dismiss();
                        DoPraises(Constants.DISABLED, mDao, holder.itemHolder, false);
                    } else {
                        // Any other id is deleted on the server together with its secret flag;
                        // deListener receives the result and the row position.
                        new ReviewDeleter(PersonalActionActivity.this, mUserId, deListener, delComentId, delSecret, position);
                    }
                    break;
            }
        }

    }

    /**
     * Long-press praise burst: onDown resets the counter and finds the enclosing ListView, and
     * onLongPress locks scrolling, vibrates and starts the tick messages. onPraiseTick adds one
     * praise per tick and floats an icon, and onActionUp stores and posts the total.
     */
    public class PraiseGestureListener implements GestureDetector.OnGestureListener {
        /**
         * Non-null only from onLongPress until onActionUp; it serves as the in-burst flag checked
         * by onPraiseTick, onScroll, onFling and updateEvent.
         */
        private MotionEvent lastEvent = null;
        private ViewParent parentView = null;// 列表ListView或GridView
        private ViewParent parentGroup = null; // PullToRefreshView或ViewGroup
        private Vibrator vibrator = null;
        private int pressCount = 0;

        public MotionEvent getLastEvent() {
            return lastEvent;
        }

        /**
         * Drawables, one of which is picked at random for each floating icon.
         */
        private int[] mFilings = {R.drawable.daxiao, R.drawable.duduzui, R.drawable.duduzui2, R.drawable.hehe,
                R.drawable.huaixiao, R.drawable.ku, R.drawable.liezui, R.drawable.womeima, R.drawable.xin1,
                R.drawable.xin2, R.drawable.xin3, R.drawable.xin4, R.drawable.xin5, R.drawable.zan};
        Handler mHandlerpraise = new PersonalActionHandler(this);

        /**
         * Counts one praise per tick while the burst is active. The first tick on an unpraised
         * post switches it to praised and calls DoPraises with isDelay true, which skips the
         * many-praises dialog. With a stored count "10", after three ticks the bar shows "13"; a
         * count that is not a number shows only the tick total.
         */
        public void onPraiseTick(MotionEvent event) {
            if (lastEvent != null) {
                pressCount++;
                if (Constants.DISABLED.equals(dao.getIs_praise())) {
                    dao.setIs_praise(Constants.ENABLED);
                    DoPraises(Constants.ENABLED, dao, holder, true);

                }

                // The shown count is praise_count plus pressCount; praise_count itself is left
                // unchanged until onActionUp.
                String praise = dao.getPraise_count();
                int praiseInt;
                try {
                    praiseInt = Integer.parseInt(praise);
                    updateDoPraiseIB(holder, praiseInt + pressCount + "");
                } catch (Exception e) {
                    updateDoPraiseIB(holder, 0 + pressCount + "");
                }

                // Raw screen coordinates are used because the icon is placed in the activity's
                // content frame, not in the touched view.
                int locationX = (int) event.getRawX();
                int locationY = (int) event.getRawY();

                showFloatingIcon(locationX, locationY);

                // Queues the next tick in 200 ms; the chain ends when onActionUp removes the
                // pending messages and clears lastEvent.
                mHandlerpraise.sendEmptyMessageDelayed(0, 200);
            }
        }

        private AttentionDAO dao;
        private View view;
        private ItemHolder holder;
        private View.OnClickListener clickListener;

        public PraiseGestureListener(View trackingView, View.OnClickListener clickListener, AttentionDAO dao,
                                     ItemHolder holder) {
            this.dao = dao;
            this.view = trackingView;
            this.holder = holder;
            this.clickListener = clickListener;

            vibrator = (Vibrator) this.view.getContext().getSystemService(VIBRATOR_SERVICE);
        }

        /**
         * Resets the burst counter and looks up the scrolling list again at the start of every
         * gesture, since the view may have moved in the hierarchy.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            pressCount = 0;

            parentView = getObservableListView(view);
            if (parentView != null) {
                parentGroup = parentView.getParent();
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        /**
         * Passes ordinary taps to the wrapped click listener, so a view used for long-press praise
         * keeps its normal click action.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }

            return false;
        }

        /**
         * Claims scroll events only during a burst, so the finger can move without ending it.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e("zhozicho", "onScroll: " + distanceX + " - " + distanceY);

            return lastEvent != null;
        }

        /**
         * Stops the ListView and the pull-to-refresh container from taking over the touch, then
         * vibrates once: the pattern alternates off and on durations in ms, and -1 means no
         * repeat.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            Log.e("zhozicho", "onLongPress");

            if (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(true);
            }
            if (parentGroup != null && parentGroup instanceof PullToRefreshView) {
                PullToRefreshView refreshView = (PullToRefreshView) parentGroup;
                refreshView.setRefreshEnableTouch(false);
            }

            if (vibrator != null) {
                long[] pattern = {100, 10, 50, 100}; // OFF/ON/OFF/ON...
                vibrator.vibrate(pattern, -1);
            }

            // Setting lastEvent before sending the first message matters because onPraiseTick does
            // nothing while it is null.
            lastEvent = e;
            mHandlerpraise.sendEmptyMessage(0);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return lastEvent != null;
        }

        /**
         * Ends the burst. It adds pressCount to the stored praise count ("10" plus 3 gives "13",
         * and a count that is not a number becomes "1"), unlocks scrolling and refresh, stops the
         * ticks, and posts the count with type "4".
         */
        public boolean onActionUp(MotionEvent event) {
            String praise = dao.getPraise_count();
            int praiseInt;
            try {
                praiseInt = Integer.parseInt(praise);
                dao.setPraise_count((praiseInt + pressCount) + "");
            } catch (Exception e) {
                dao.setPraise_count("1");
            }

            if (parentView != null) {
                parentView.requestDisallowInterceptTouchEvent(false);
            }
            if (parentGroup != null && parentGroup instanceof PullToRefreshView) {
                PullToRefreshView refreshView = (PullToRefreshView) parentGroup;
                refreshView.setRefreshEnableTouch(true);
            }

            // 清除 "长按" 消息
            mHandlerpraise.removeMessages(0);
            lastEvent = null;

            PraiseRequest request = new PraiseRequest();
            request.postPraiseWithCount(
                    mContext,
                    Integer.valueOf(1),
                    mUserId,
                    System.currentTimeMillis() + "",
                    "4",
                    dao.getSpot_news_id(),
                    String.valueOf(pressCount),
                    new PersonalActionCallback(this)
            );

            return false;
        }

        /**
         * Replaces the stored event and reports true only while a burst is active; outside a burst
         * it leaves lastEvent null and returns false.
         */
        public boolean updateEvent(MotionEvent event) {
            boolean update;
            if (lastEvent == null) {
                update = false;
            } else {
                lastEvent = event;
                update = true;
            }
            return update;
        }

        /**
         * Adds a random icon 48 dp square to the content frame, centered on the finger
         * horizontally with its top two sizes above the finger. At 144 px and x=500, y=800 the
         * margins are 428 and 512. It scales in over 200 ms, then over 4 s drifts 100 px left or
         * right, rises to just above the top and fades from 0.8 to 0; AnimationEndRemover removes
         * the view at the end.
         */
        public void showFloatingIcon(int locationX, int locationY) {

            if (view != null) {
                Context context = view.getContext();
                // Works only when the tracked view's context is an Activity whose content root is
                // a FrameLayout; otherwise no icon is shown.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    int size = ScreenUtils.dpToPxInt(activity, 48.0f);

                    FrameLayout contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
                    ImageView filingImage = new ImageView(activity);
                    FrameLayout.LayoutParams filingParams = new FrameLayout.LayoutParams(size, size);
                    filingParams.leftMargin = locationX - size / 2;
                    filingParams.topMargin = locationY - size * 2;
                    int filingIndex = new Random().nextInt(mFilings.length);
                    filingImage.setImageResource(mFilings[filingIndex]);
                    filingImage.setLayoutParams(filingParams);
                    contentLayout.addView(filingImage);

                    int[] randomStep = {100, -100};
                    ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(
                            filingImage,
                            new PropertyValuesHolder[]{
                                    PropertyValuesHolder.ofFloat("scaleX", new float[]{0f, 1f}),
                                    PropertyValuesHolder.ofFloat("scaleY", new float[]{0f, 1f})}
                    ).setDuration(200L);
                    scaleAnim.setInterpolator(new AccelerateInterpolator());

                    ObjectAnimator moveAnim = ObjectAnimator.ofPropertyValuesHolder(
                            filingImage,
                            new PropertyValuesHolder[]{
                                    PropertyValuesHolder.ofFloat("x", new float[]{
                                            filingParams.leftMargin,
                                            filingParams.leftMargin + randomStep[new Random().nextInt(randomStep.length)]}),
                                    PropertyValuesHolder.ofFloat("y", new float[]{filingParams.topMargin, -size}),
                                    PropertyValuesHolder.ofFloat("alpha", new float[]{0.8f, 0f})})
                            .setDuration(4000L);

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(scaleAnim, moveAnim);
                    set.addListener(new AnimationEndRemover(this, contentLayout, filingImage));

                    set.start();
                }
            }

        }

    }

    /**
     * 下滑刷新
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 上滑刷新
     */
    @Override
    public void onLoadMore() {
        // Pages older comments, using the last loaded comment's create date as the cursor, or "0"
        // when the list is empty, with refresh tag 2.
        mTag = 1;

        if (showLists.size() > 0) {
            GetReviewList(showLists.get(showLists.size() - 1).getCreate_date(), 2);
        } else {
            GetReviewList("0", 2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Gives the selected dot the d2 background and every other dot d1; position must be a
        // valid index into mImageViews.
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[position].setBackgroundResource(R.drawable.d2);
            if (position != i) {
                mImageViews[i].setBackgroundResource(R.drawable.d1);
            }
        }

    }

    /**
     * Opens the input panel with the soft keyboard on the given field and hides the emoji pager,
     * so only one of the two shows at a time.
     */
    private void showKeyboard(View view){
        faceRootView.setVisibility(View.VISIBLE);
        viewpageLayout.setVisibility(View.GONE);
        CommonUtils.showKeyboard(PersonalActionActivity.this, view);
        ifNeedResize = false;
    }

    /**
     * Closes the soft keyboard and sets both the panel root and the emoji pager to the given
     * visibility: GONE closes everything, while VISIBLE keeps the emoji panel in place of the
     * keyboard.
     */
    private void hideKeyboard(int visibility){
        CommonUtils.hideKeyboard(PersonalActionActivity.this);
        ifNeedResize = false;
        faceRootView.setVisibility(visibility);
        viewpageLayout.setVisibility(visibility);
    }

    @Override
    public void onCustomFace(FaceModel model) {
        String sendText = model.getDescription();

        String relation=null;
        if(sendTag.equals("0")){
            relation="0";
        }else if(sendTag.equals("1")){
            relation = showLists.get(reviewPosition).getComment_id();
        }
        // 私密评论栏可见时按私密回复发送
        int secret = mBlackCommendLayout.getVisibility();
        if (secret == View.VISIBLE) {
            SendReview("", relation, "2", "", "1", sendText);
            faceRootView.setVisibility(View.GONE);
            commendBlackEdit.setText("");
        } else {
            SendReview("", relation, "2", "", "0", sendText);
            faceRootView.setVisibility(View.GONE);
            commendEdit.setText("");
        }
    }

    public void onCorpusSelected(FaceModel model) {
    }

    public void onCorpusDeleted() {
    }

    /**
     * Index into showLists of the comment last tapped; the reply paths read it, so it must still
     * match the list when a reply is sent.
     */
    private int reviewPosition = 0;

    /**
     * Set false whenever the keyboard is shown or hidden here and true after switching to the
     * secret bar.
     */
    public boolean ifNeedResize = true;

    @SuppressWarnings("unused")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Converts the list position to a comment index by removing the header count: with one
        // header, position 1 is comment 0, and tapping the header gives -1, which is ignored.
        reviewPosition = position - mListView.getHeaderViewsCount();

        if (reviewPosition >= 0) {
            String commendUserId = showLists.get(reviewPosition).getUser_id();
            // A tap on one's own comment opens the delete popup; a tap on anyone else's starts a
            // reply to it.
            if (mUserId.equals(commendUserId)) {
                deletPop = new DeletePopupWindow(this, new DeleteClickListener(reviewPosition));
                deletPop.showAtLocation((View) findViewById(R.id.ll_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else{
                sendTag = "1";
                otherName = showLists.get(reviewPosition).getNick_name();
                String secret=showLists.get(reviewPosition).getSecret();

                // A reply to a secret comment opens the secret bar and any other reply opens the
                // public bar; both hints name the author so switching bars keeps the reply target.
                if("1".equals(secret)){

                    mCommendlayout.setVisibility(View.GONE);
                    mBlackCommendLayout.setVisibility(View.VISIBLE);
                    faceLayout.setVisibility(View.VISIBLE);
                    viewpageLayout.setVisibility(View.GONE);

                    commendBlackEdit.setHint("私密回复:" + otherName);
                    commendEdit.setHint("回复:" + otherName);
                    showKeyboard(commendBlackEdit);
                }else{
                    faceLayout.setVisibility(View.VISIBLE);
                    mCommendlayout.setVisibility(View.VISIBLE);
                    viewpageLayout.setVisibility(View.GONE);
                    mBlackCommendLayout.setVisibility(View.GONE);
                    commendEdit.setHint("回复:" + otherName);
                    commendBlackEdit.setHint("私密回复" + otherName);
                    showKeyboard(commendEdit);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.tv_left:
                finish();
                break;
            // Makes sure the mention list exists before it is passed as an extra; the picks return
            // through onActivityResult with mRequestCode.
            case R.id.iv_personal_action_at:

                if (mCheckedLists == null) {
                    mCheckedLists = new ArrayList<AtDAO>();
                }

                Intent intent = new Intent(this, AtActivity.class);
                intent.putExtra("mCheckedLists", mCheckedLists);
                startActivityForResult(intent, mRequestCode);

                hideKeyboard(View.GONE);

                break;
            // 表情的隐藏还是显示
            case R.id.iv_personal_action_face:
                if (viewpageLayout.getVisibility() == View.VISIBLE) {
                    faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
                    viewpageLayout.setVisibility(View.GONE);
                    showKeyboard(commendEdit);
                } else {
                    CommonUtils.hideKeyboard(this);
                    ifNeedResize = false;
                    faceRootView.setVisibility(View.VISIBLE);
                    // DelayedRefreshRunnable runs on a new thread after the keyboard is asked to
                    // hide.
                    new Thread(new DelayedRefreshRunnable(this)).start();
                    faceBtn.setBackgroundResource(R.drawable.custom_chat_face_keybord);
                }
                break;

            // 非密评论发送
            case R.id.iv_personal_action_send:
                // Blank or whitespace-only text is not sent; sendTag picks the relation: "0" sends
                // "0" as a top-level comment, "1" sends the tapped comment's id, and "2" sends no
                // relation but the mention JSON.
                if (!TextUtils.isEmpty(commendEdit.getText().toString().trim())) {

                    hideKeyboard(View.GONE);
                    String commendContent = commendEdit.getText().toString();

                    if (sendTag.equals("0")) {
                        // 评论
                        SendReview(commendContent, sendTag, "1", "", "0","");
                    } else if (sendTag.equals("1")) {
                        // 回复
                        SendReview(commendContent, showLists.get(reviewPosition).getComment_id(), "1", "", "0","");
                    } else if (sendTag.equals("2")) {
                        // @好友
                        SendReview(commendContent, "", "1", atJson.toString(), "0","");
                        // After an @ send the mode returns to plain comments and the mention map
                        // is emptied, so old mentions are not sent again.
                        sendTag = "0";
                        atJson = new JSONObject();
                    }

                    commendEdit.setText("");
                    commendEdit.setHint("");

                }
                break;
            // 评论框点击出现键盘
            case R.id.et_personal_action_commend:
                faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);

                showKeyboard(v);

                break;
            case R.id.FaceEmptyView:

                hideKeyboard(View.GONE);
                break;
            // 切换到私密评论
            case R.id.iv_personal_action_sc:
                mCommendlayout.setVisibility(View.GONE);
                mBlackCommendLayout.setVisibility(View.VISIBLE);

                faceLayout.setVisibility(View.VISIBLE);
                viewpageLayout.setVisibility(View.GONE);

                showKeyboard(commendBlackEdit);
                ifNeedResize = true;
                String pinglunBCContext = commendEdit.getText().toString().trim();
                commendBlackEdit.setText(pinglunBCContext);
                commendBlackEdit.setSelection(pinglunBCContext.length());
                break;
            // 私密评论表情
            case R.id.iv_personal_action_face_black:

                // Closes the keyboard but leaves the input panel visible, so the face picker stays
                // on screen for secret comments.
                hideKeyboard(View.VISIBLE);
                break;
            // 私密评论发送
            case R.id.iv_personal_action_send_black:
                // Same sending rules as the public bar, but every request carries secret flag "1".
                if (!TextUtils.isEmpty(commendBlackEdit.getText().toString().trim())) {

                    hideKeyboard(View.GONE);
                    String commendContent = commendBlackEdit.getText().toString();
                    if (sendTag.equals("0")) {
                        // 评论
                        SendReview(commendContent, sendTag, "1", "", "1", "");

                    } else if (sendTag.equals("1")) {
                        // 回复
                        SendReview(commendContent, showLists.get(reviewPosition).getComment_id(), "1", "", "1","");
                    } else if (sendTag.equals("2")) {
                        // @好友
                        SendReview(commendContent, "", "1", atJson.toString(), "1","");
                        sendTag = "0";
                        atJson = new JSONObject();
                    }

                    commendBlackEdit.setText("");
                    commendBlackEdit.setHint("");
                }

                break;
            // 切换回公开评论
            case R.id.iv_personal_action_sc_black:

                mCommendlayout.setVisibility(View.VISIBLE);
                mBlackCommendLayout.setVisibility(View.GONE);

                faceLayout.setVisibility(View.VISIBLE);
                viewpageLayout.setVisibility(View.GONE);

                showKeyboard(commendEdit);
                String pinglunContext = commendBlackEdit.getText().toString().trim();
                commendEdit.setText(pinglunContext);
                commendEdit.setSelection(pinglunContext.length());
                break;
            case R.id.et_personal_action_commend_black:
                showKeyboard(commendBlackEdit);

                break;
            default:
                break;

        }

    }
    @Override
    public void finish(){
        if(!((UPApplication)this.getApplication()).isForeground()){
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    /**
     * View references inside the post layout used as the list header; initHeadView fills them and
     * bindingView1 and the callbacks update them.
     */
    public static class ItemHolder {
        UperHeadView headView;
        UperNickName nickNameView;
        TextView worksText;
        TextView browseCountText;
        LinearLayout  picParent;
        public RelativeLayout videoPlayLayout;// 视频放置的父布局
        public LinearLayout videoContainer;// 视频布局放置的父布局
        public ImageView playLabel;// 播放按钮
        public RelativeLayout videoRelative; // 视频背景布局
        ImageView videoPlayIcon;
        ProgressBar downloadProgress;// 下载进度条
        TextView downloadPercentText;// 下载百分比
        RelativeLayout linkLayout;
        ImageView linkPlayIcon;
        LinearLayout locationLayout;
        TextView locationText;
        public TextView contentText;
        TextView atText;
        TextView watersText;
        LinearLayout voteParent;
        public TextView voteCountText;
        LinearLayout voteAddLayout;
        public TextView shareText;
        TextView commentText;
        public TextView praiseText;
        public TextView commendText;

        ItemHolder() {
        }
    }

    /**
     * Pairs the inflated header root with its ItemHolder.
     */
    public static class HeaderHolder {
        public View view;
        public ItemHolder itemHolder;

        HeaderHolder() {
        }
    }

    /**
     * Resets to a plain top-level comment and opens the public bar. If the viewer owns the post
     * the hints read "回复所有人" and "私密回复所有人", otherwise "评论" and "私密评论". Both input fields are
     * cleared.
     */
    public final void showCommonedPinglun() {
        sendTag = "0";
        if (mUserId.equals(targetId)) {
            commendBlackEdit.setHint("私密回复所有人");
            commendEdit.setHint("回复所有人");
        } else {
            commendBlackEdit.setHint("私密评论");
            commendEdit.setHint("评论");
        }
        commendEdit.setSelection(commendEdit.getText().toString().length());
        mCommendlayout.setVisibility(View.VISIBLE);
        mBlackCommendLayout.setVisibility(View.GONE);
        faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
        faceLayout.setVisibility(View.VISIBLE);
        viewpageLayout.setVisibility(View.GONE);
        showKeyboard(commendEdit);

        commendEdit.setText("");
        commendBlackEdit.setText("");
    }

    /**
     * Finds the public and secret comment bars and routes their buttons and fields to onClick;
     * each text watcher is given its own bar's send button.
     */
    private void initCommend() {

        // 公开评论layout
        mCommendlayout = (RelativeLayout) findViewById(R.id.rl_action_commend);
        Button atbtn = (Button) findViewById(R.id.iv_personal_action_at);

        faceBtn = (Button) findViewById(R.id.iv_personal_action_face);
        Button sendbtn = (Button) findViewById(R.id.iv_personal_action_send);
        Button scbtn = (Button) findViewById(R.id.iv_personal_action_sc);
        // 私密评论layout
        mBlackCommendLayout = (RelativeLayout) findViewById(R.id.rl_action_commend_black);
        Button facebtnBlack = (Button) findViewById(R.id.iv_personal_action_face_black);
        Button sendbtnBlack = (Button) findViewById(R.id.iv_personal_action_send_black);
        Button scbtnBlack = (Button) findViewById(R.id.iv_personal_action_sc_black);

        // 监听事件
        atbtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        sendbtn.setOnClickListener(this);
        scbtn.setOnClickListener(this);

        facebtnBlack.setOnClickListener(this);
        sendbtnBlack.setOnClickListener(this);
        scbtnBlack.setOnClickListener(this);

        commendEdit = (EditText) findViewById(R.id.et_personal_action_commend);
        commendBlackEdit = (EditText) findViewById(R.id.et_personal_action_commend_black);

        commendBlackEdit.addTextChangedListener(new CommendBlackWatcher(this, sendbtnBlack));
        commendEdit.addTextChangedListener(new CommendWatcher(this, sendbtn));
        commendEdit.setOnClickListener(this);
        commendBlackEdit.setOnClickListener(this);
    }

    /**
     * Inflates the post item layout as the list header and collects its views. The comment header
     * and browse count are made visible, while the whole header stays INVISIBLE until bindingView1
     * has data to show.
     */
    private void initHeadView() {
        holder = new HeaderHolder();

        holder.view = View.inflate(this, R.layout.activity_uper_action_item, null);
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.headView = (UperHeadView) holder.view.findViewById(R.id.iv_up_fragment_holt_item_head_one);
        itemHolder.nickNameView = (UperNickName) holder.view.findViewById(R.id.iv_up_fragment_holt_item_name);
        itemHolder.worksText = (TextView) holder.view.findViewById(R.id.iv_up_fragment_holt_item_works);
        itemHolder.browseCountText = (TextView) holder.view.findViewById(R.id.btn_up_fragment_holt_item_browsecount);

        itemHolder.picParent = (LinearLayout) holder.view.findViewById(R.id.ll_pic_parent);
        itemHolder.videoPlayLayout = (RelativeLayout) holder.view.findViewById(R.id.rl_personal_action_video_play);
        itemHolder.videoContainer = (LinearLayout) holder.view.findViewById(R.id.vv_personal_action);
        itemHolder.playLabel = (ImageView) holder.view.findViewById(R.id.iv_play_lable);
        itemHolder.videoRelative = (RelativeLayout) holder.view.findViewById(R.id.rl_personal_action_video);
        itemHolder.videoPlayIcon = (ImageView) holder.view.findViewById(R.id.iv_video_play);
        itemHolder.downloadProgress = (ProgressBar) holder.view.findViewById(R.id.pb_down_video);
        itemHolder.downloadPercentText = (TextView) holder.view.findViewById(R.id.tv_down_baifenbi);
        itemHolder.linkLayout = (RelativeLayout) holder.view.findViewById(R.id.rl_personal_action_video_link);
        itemHolder.linkPlayIcon = (ImageView) holder.view.findViewById(R.id.iv_video_play_link);
        itemHolder.locationLayout = (LinearLayout) holder.view.findViewById(R.id.ll_map_location);
        itemHolder.locationText = (TextView) holder.view.findViewById(R.id.tv_map_location);

        itemHolder.contentText = (TextView) holder.view.findViewById(R.id.tv_personal_action_content);
        itemHolder.atText = (TextView) holder.view.findViewById(R.id.ll_at_layout);
        itemHolder.watersText = (TextView) holder.view.findViewById(R.id.tv_waters);
        itemHolder.voteParent = (LinearLayout) holder.view.findViewById(R.id.ll_vote_parent);
        itemHolder.voteCountText = (TextView) holder.view.findViewById(R.id.tv_other_head_vote);
        itemHolder.voteAddLayout = (LinearLayout) holder.view.findViewById(R.id.ll_vote_add);
        itemHolder.shareText = (TextView) holder.view.findViewById(R.id.uper_item_floor_share);
        itemHolder.commentText = (TextView) holder.view.findViewById(R.id.uper_item_floor_comment);
        itemHolder.praiseText = (TextView) holder.view.findViewById(R.id.uper_item_floor_dopaise);
        itemHolder.commendText = (TextView) holder.view.findViewById(R.id.tv_other_head_commend);

        ((View) itemHolder.commendText.getParent()).setVisibility(View.VISIBLE);
        itemHolder.browseCountText.setVisibility(View.VISIBLE);

        holder.itemHolder = itemHolder;
        holder.view.setVisibility(View.INVISIBLE);

    }

    /**
     * Fills the header from a loaded post: author, time, counts, text with topic span, mentions,
     * location, praise state, votes, watermarks, and media chosen by sn_type. It also wires
     * praise, comment, share and expand listeners on the header and the floating bar.
     */
    public final void bindingView1(ItemHolder holder, AttentionDAO bean) {
        this.holder.view.setVisibility(View.VISIBLE);
        // 昵称
        String nickName = bean.getNick_name();
        // 发布时间
        String publish_date = bean.getPublish_date();
        // 浏览量
        String browseCounts = bean.getBrowse_count();
        // 文字内容
        String contentString = bean.getContent();
        String isSinaV = bean.getIs_sina_v();

        String info = bean.getMerchant_info();
        // 头像
        String picUrl = bean.getHead_img_url();
        // 水印 chanelId 点赞量 动态类型 动态id
        String water_ids = bean.getAdded_watermark_ids();
        bean.getChannel_ids();
        bean.getPraise_count();
        String sn_type = bean.getSn_type();
        bean.getSpot_news_id();

        String location = bean.getLocation();
        String at_users = bean.getAt_users();

        int width = bean.getMain_img_width();
        int hight = bean.getMain_img_height();
        String big_img = bean.getMain_img_url();
        // 是否点赞
        String is_praiseString = bean.getIs_praise();
        bean.getReview_total();
        bean.getSecret_review_total();
        String vote_count = bean.getVote_count();
        String water_count = bean.getCount_in_rows();
        // 水印list
        ArrayList<ActionWaterDAO> waterLists = new ArrayList<ActionWaterDAO>();
        if (bean.getActionLists() != null && bean.getActionLists().size() > 0) {
            waterLists.addAll(bean.getActionLists());
        }
        // 图片链接集合
        ArrayList<String> imgerLists = new ArrayList<String>();
        if (bean.getOther_imgs_url() != null && bean.getOther_imgs_url().size() > 0) {
            imgerLists.addAll(bean.getOther_imgs_url());
        }

        ArrayList<String> imgSizeList = new ArrayList<String>();

        if (bean.getImgsize() != null && bean.getImgsize().size() > 0) {
            imgSizeList.addAll(bean.getImgsize());
        }

        // 是否有投票
        String isHasVote = bean.getIs_has_vote();

        // The vote block is shown only when the post flag equals SWITCH_ON, with a label such as
        // "3个投票"; the option rows are added later by initVoteShow.
        if (Constants.SWITCH_ON.equals(isHasVote)) {
            holder.voteCountText.setText(vote_count + "个投票");
            holder.voteParent.setVisibility(View.VISIBLE);
        } else {
            holder.voteParent.setVisibility(View.GONE);
        }

        updateCommndIB(holder, bean.getComment_count());
        updateDoPraiseIB(holder, bean.getPraise_count());
        updateShareIB(holder, bean.getShare_count()+"");

        WatermarkSpanHelper helper = new WatermarkSpanHelper(mContext);

        // Watermarks come from the id string when the post has no watermark list, and from the
        // list otherwise.
        if (waterLists == null || waterLists.size() == 0) {
            helper.showWatermarks(water_ids, holder.watersText, mContext, mUserId);
        } else {
            helper.showActionWaters(waterLists, holder.watersText);
        }

        holder.headView.setParams(isSinaV, CommonUtils.createVideoThumbnail(picUrl, Constants.SUFFIX_100), ImageLoader.getInstance(), ImageOptions.headOptions, bean.getUser_id(), nickName, Constants.PHASE_2);

        // The main image and its size are put first so both lists line up from index 0: width 640
        // and height 480 with sizes ["300,300"] gives ["640,480","300,300"].
        String bigString = width + "," + hight;

        if (imgSizeList == null || imgSizeList.size() == 0) {

            imgSizeList.add(bigString);

        } else {

            imgSizeList.add(0, bigString);
        }

        if (imgerLists == null || imgerLists.size() == 0) {
            imgerLists = new ArrayList<String>();
            imgerLists.add(big_img);
        } else {
            imgerLists.add(0, big_img);
        }
        // 设置详情信息
        holder.nickNameView.setParams(info, nickName, 16,0);
        // Removes the first five and last three characters; a "yyyy-MM-dd HH:mm:ss" value becomes
        // "MM-dd HH:mm". A null value or one shorter than eight characters throws here.
        publish_date = publish_date.substring(5, publish_date.length() - 3);
        holder.worksText.setText(publish_date);
        int browseCount;
        try {
            // An empty or non-numeric browse count is shown as 0.
            browseCount = StringUtils.isEmpty(browseCounts) ? 0 : Integer.parseInt(browseCounts);
        } catch (NumberFormatException e) {
            browseCount = 0;
        }
        holder.browseCountText.setText(CountFormatter.formatCount(browseCount));
        holder.contentText.setText("");
        // 文字内容
        if (TextUtils.isEmpty(contentString)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            boolean isTopic = false;

            // When the post carries a topic, the last place its wrapped title appears in the text
            // becomes a clickable TopicSpan; when it is not found, the plain text is shown.
            TextTopicInfosModel.TextTopicInfosDataItem dataItem = bean.getTextTopicInfosDataItem();

            if (dataItem != null) {

                String topicText = CommonUtils.wrapWithHashes(dataItem.getTopic_title());

                if (!TextUtils.isEmpty(topicText)) {
                    int topicIndex = contentString.lastIndexOf(topicText);

                    if (topicIndex != -1) {
                         SpannableString sb = new SpannableString(contentString);
                         sb.setSpan(new TopicSpan(this, dataItem), topicIndex, topicIndex + topicText.length(),
                         Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                         holder.contentText.setText(sb);
                         isTopic = true;
                    }
                }

            }

            if (!isTopic) {
                holder.contentText.setText(contentString);
            }
            // Web URLs in the text are linked, and the shared movement method makes both the links
            // and the topic span respond to taps.
            holder.contentText.setAutoLinkMask(Linkify.WEB_URLS);

            holder.contentText.setMovementMethod(ClickableLinkMovementMethod.getSharedInstance());
        }

        helper.showAtUsers(at_users, holder.atText, mUserId, 0);

        if (!TextUtils.isEmpty(location)) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.locationText.setText(location);
            holder.locationLayout.setOnClickListener(new FootPrintsClickListener(this));
        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }

        // Only the two known values change the selected state of the praise buttons; any other
        // value leaves them as they were.
        if (Constants.ENABLED.equals(is_praiseString)) {
            holder.praiseText.setSelected(true);
            floatDoPraiseIB.setSelected(true);
        } else if (Constants.DISABLED.equals(is_praiseString)) {
            holder.praiseText.setSelected(false);
            floatDoPraiseIB.setSelected(false);
        }

        // 图片or视频
        holder.picParent.removeAllViews();
        holder.videoContainer.removeAllViews();
        holder.picParent.setVisibility(View.GONE);
        ((View) holder.videoPlayLayout.getParent()).setVisibility(View.GONE);
        holder.linkLayout.setVisibility(View.GONE);
        PicGridLayout layout = new PicGridLayout(0, mContext, phoneWdith, ImageOptions.avatarOptions,
                        bean.getUser_id(), bean.getNick_name(), showPhotoDownLoad, netType);

        // STATUS_1 shows the image grid, STATUS_2 shows the video cover, and STATUS_3 shows a web
        // link card; the grid and video areas get long-press praise through PersonalGestureBinder
        // or setGestureDetector.
        if (Constants.STATUS_1.equals(sn_type)) {
            layout.setCallback(new PersonalActionListener(this));
            layout.bindPicGrid(bean, true, water_count, imgSizeList, holder.picParent, imgerLists, mWater,
                    new PersonalGestureBinder(this, bean, holder));
        } else if (Constants.STATUS_2.equals(sn_type)) {
            ((View) holder.videoPlayLayout.getParent()).setVisibility(View.VISIBLE);
            holder.videoRelative.setVisibility(View.VISIBLE);
            holder.playLabel.setVisibility(View.VISIBLE);
            initVideoView(holder, bean, layout);

            setGestureDetector(((View) holder.videoPlayLayout.getParent()),
                    new PersonalVideoClickListener(this,layout,bean,holder), bean, holder);
        } else if (Constants.STATUS_3.equals(sn_type)) {
            holder.linkLayout.setVisibility(View.VISIBLE);
            // 链接进webview
            String url = bean.getVideo_url();
            setGestureDetector(holder.linkLayout,new OpenLinkListener(this, url),bean,holder);

            // 链接图像
            String imgUrl = bean.getMain_img_url();
            // A remote cover URL gets the 300 thumbnail suffix, and anything else is loaded as a
            // local file path; a URL shorter than four characters throws in substring.
            if ("http".equals(imgUrl.substring(0, 4))) {
                imgUrl = CommonUtils.createVideoThumbnail(imgUrl, Constants.SUFFIX_300);
                ImageLoader.getInstance().displayImage(imgUrl, holder.linkPlayIcon, ImageOptions.avatarOptions);
            } else {
                ImageLoader.getInstance().displayImage("file:///" + imgUrl, holder.linkPlayIcon,
                        ImageOptions.avatarOptions);
            }
        }

        // 点赞
        ((View) holder.praiseText.getParent()).setOnClickListener(new PraiseClickListener(this, bean, holder));
        // On API 16 and later the text is limited to five lines while the bean is marked collapsed
        // and unlimited otherwise; ExpandToggleListener switches between the two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (bean.isEllipsize()) {
                holder.contentText.setMaxLines(5);
            } else {
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
            }
        }
        holder.contentText.setOnClickListener(new ExpandToggleListener(this, holder,bean));

        ((View) holder.commentText.getParent()).setOnClickListener(new CommentActionListener(this));
        ((View) floatCommendIB.getParent()).setOnClickListener(new CommentTapListener(this));

        ((View) holder.shareText.getParent()).setOnClickListener(new ShareClickListener(this,bean));

        ((View) floatShareIB.getParent()).setOnClickListener(new ShareTapListener(this,bean));
    }

    // 更新分享量
    private void updateShareIB(ItemHolder holder, String count) {
        holder.shareText.setText(count);
        floatShareIB.setText(count);
    }

    public final void updateDoPraiseIB(ItemHolder holder, String count) {
        holder.praiseText.setText(count);
        floatDoPraiseIB.setText(count);
    }

    public final void updateCommndIB(ItemHolder holder, String count) {
        holder.commentText.setText(count);
        floatCommendIB.setText(count);
    }

    /**
     * 视频控制播放 和 暂停
     *
     * @param itemHolder
     */
    public final void swichPlayer(ItemHolder itemHolder) {
        UperSurfaceView surfaceView = (UperSurfaceView) itemHolder.videoContainer
                .findViewById(R.id.activity_uper_action_surfaceview);

        if (surfaceView.mediaPlayer != null) {
            if (surfaceView.mediaPlayer.isPlaying()) {
                itemHolder.playLabel.setVisibility(View.VISIBLE);
                surfaceView.mediaPlayer.pause();
            } else {
                itemHolder.videoRelative.setVisibility(View.GONE);
                itemHolder.playLabel.setVisibility(View.GONE);
                surfaceView.mediaPlayer.start();
                surfaceView.mediaPlayer.setOnCompletionListener(new VideoCompletionListener2(this, surfaceView, itemHolder));
            }
        }
    }

    /**
     * Gives the surface view a VideoSizeListener bound to the header views.
     */
    public final void setSurfaceViewListener(final ItemHolder itemHolder, final UperSurfaceView surfaceView) {
        surfaceView.setSurfaceListener(new VideoSizeListener(this, itemHolder));
    }

    private void initVideoView(ItemHolder uperHolder, AttentionDAO dao, PicGridLayout layout) {
        // 初始化视频控制
        ArrayList<PlayDAO> playLists = new ArrayList<PlayDAO>();
        // Hands the video cover, the progress views and the screen width to PicGridLayout,
        // together with a new empty play list.
        layout.bindVideoCover(dao, uperHolder.videoPlayLayout, uperHolder.videoRelative, playLists,
                uperHolder.downloadProgress, uperHolder.downloadPercentText, uperHolder.videoPlayIcon, phoneWdith);
    }

    /**
     * Opens the link card's URL in LinkWebActivity under the "video_url" extra.
     */
    public final void goLinkActivity(String url) {
        Intent intent = new Intent(mContext, LinkWebActivity.class);
        intent.putExtra("video_url", url);
        mContext.startActivity(intent);
    }

    /**
     * Adds long-press praise to a view and keeps its click: taps reach clickListener through
     * onSingleTapUp, and TouchGestureListener feeds touches to both the detector and the listener.
     * A null view is skipped.
     */
    public void setGestureDetector(View trackingView, View.OnClickListener clickListener, AttentionDAO dao, ItemHolder holder) {
        if (trackingView != null) {
            PraiseGestureListener listener = new PraiseGestureListener(trackingView, clickListener, dao, holder);
            GestureDetector gestureDetector = new GestureDetector(listener);

            trackingView.setClickable(true);
            trackingView.setLongClickable(true);

            trackingView.setOnTouchListener(new TouchGestureListener(this, gestureDetector, listener));
        }
    }

    /**
     * Walks up the parents until it finds a ListView, which is returned, or passes the activity's
     * content view, in which case it returns null. For a view inside the list header the result is
     * mListView.
     */
    public ViewParent getObservableListView(View source) {
        ViewParent parentView = source.getParent();
        boolean depthFirst = true;
        ViewParent trackingView = null;

        View contentView = ((Activity) source.getContext()).findViewById(android.R.id.content);
        while (depthFirst) {
            if (parentView instanceof ListView) {
                trackingView = parentView;
                depthFirst = false;

            } else {
                if (parentView == contentView) {
                    depthFirst = false;
                }
                parentView = parentView.getParent();
            }
        }

        return trackingView;
    }

    // 显示单个投票选项的结果
    private void initVote(View inflate, String voteName, int num, int i, boolean islike) {
        LinearLayout one = (LinearLayout) inflate.findViewById(R.id.ll_parent_one);
        ProgressBar oneBaifenbi = (ProgressBar) inflate.findViewById(R.id.progress_one);
        TextView textBaifenbi1 = (TextView) inflate.findViewById(R.id.tv_baifenbi_one);
        TextView oneCount = (TextView) inflate.findViewById(R.id.tv_count_one);
        TextView oneContent = (TextView) inflate.findViewById(R.id.tv_vote_content_one);
        LinearLayout two = (LinearLayout) inflate.findViewById(R.id.ll_parent_two);
        ProgressBar twoBaifenbi = (ProgressBar) inflate.findViewById(R.id.progress_two);
        TextView textBaifenbi2 = (TextView) inflate.findViewById(R.id.tv_baifenbi_two);
        TextView twoCount = (TextView) inflate.findViewById(R.id.tv_count_two);
        TextView twoContent = (TextView) inflate.findViewById(R.id.tv_vote_content_two);
        LinearLayout three = (LinearLayout) inflate.findViewById(R.id.ll_parent_three);
        ProgressBar threeBaifenbi = (ProgressBar) inflate.findViewById(R.id.progress_three);
        TextView textBaifenbi3 = (TextView) inflate.findViewById(R.id.tv_baifenbi_three);
        TextView threeCount = (TextView) inflate.findViewById(R.id.tv_count_three);
        TextView threeContent = (TextView) inflate.findViewById(R.id.tv_vote_content_three);
        LinearLayout four = (LinearLayout) inflate.findViewById(R.id.ll_parent_four);
        ProgressBar fourBaifenbi = (ProgressBar) inflate.findViewById(R.id.progress_four);
        TextView textBaifenbi4 = (TextView) inflate.findViewById(R.id.tv_baifenbi_four);
        TextView fourCount = (TextView) inflate.findViewById(R.id.tv_count_four);
        TextView fourContent = (TextView) inflate.findViewById(R.id.tv_vote_content_four);

        // The total is the sum of every option's stored count plus 1 when islike marks a new vote.
        // With counts 3 and 1 and islike true, the total is 5; the voted option, passed in as 4,
        // shows 80 on its bar.
        int size = voteLists.size();
        int total = 0;
        String voteSize = islike ? "1" : "0";
        total += Integer.parseInt(voteSize);
        for (int k = 0; k < size; k++) {
            VoteDAO bean = voteLists.get(k);
            String voteNum = bean.getOptionnum();
            int viewNum = Integer.parseInt(voteNum);

            total += viewNum;
        }

        // When the total is 0 the row shows "0.0%" and its progress bar is hidden, which also
        // avoids dividing by zero.
        String per = "0.0%";
        // 百分比进度条
        int max = 0;
        if (total != 0) {

            per = CommonUtils.formatPercent(num, total);

            max = num * 100 / total;
        }

        if (i == 0) {
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            one.setVisibility(View.VISIBLE);
            // 内容
            oneContent.setText(voteName);
            // 人数
            oneCount.setText(String.valueOf(num));
            textBaifenbi1.setText(per);
            oneBaifenbi.setProgress(max);
            oneBaifenbi.setMax(100);
            if (max > 0) {
                oneBaifenbi.setVisibility(View.VISIBLE);
            } else {
                oneBaifenbi.setVisibility(View.GONE);
            }
        } else if (i == 1) {
            one.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            two.setVisibility(View.VISIBLE);
            // 内容
            twoContent.setText(voteName);
            // 人数
            twoCount.setText(String.valueOf(num));
            textBaifenbi2.setText(per);
            twoBaifenbi.setProgress(max);
            twoBaifenbi.setMax(100);
            if (max > 0) {
                twoBaifenbi.setVisibility(View.VISIBLE);
            } else {
                twoBaifenbi.setVisibility(View.GONE);
            }
        } else if (i == 2) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            four.setVisibility(View.GONE);
            three.setVisibility(View.VISIBLE);
            // 内容
            threeContent.setText(voteName);
            // 人数
            threeCount.setText(String.valueOf(num));
            textBaifenbi3.setText(per);
            threeBaifenbi.setProgress(max);
            threeBaifenbi.setMax(100);
            if (max > 0) {
                threeBaifenbi.setVisibility(View.VISIBLE);
            } else {
                threeBaifenbi.setVisibility(View.GONE);
            }
        } else if (i == 3) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            three.setVisibility(View.GONE);
            four.setVisibility(View.VISIBLE);
            // 内容
            fourContent.setText(voteName);
            // 人数
            fourCount.setText(String.valueOf(num));
            textBaifenbi4.setText(per);
            fourBaifenbi.setProgress(max);
            fourBaifenbi.setMax(100);
            if (max > 0) {
                fourBaifenbi.setVisibility(View.VISIBLE);
            } else {
                fourBaifenbi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one row per vote option. The owner and users who have already voted see result rows
     * that open details; everyone else sees tappable vote rows. On the first show after a new
     * vote, old rows are removed and the chosen option gets one more; otherwise the rows are added
     * after the existing ones.
     */
    public final void initVoteShow(boolean isfirstVote, int newVoteIndex) {
        String isVote = mDao.getIs_vote();
        String userId = mDao.getUser_id();
        int voteSize = voteLists.size();

        if (isfirstVote) {
            holder.itemHolder.voteParent.removeAllViews();
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < voteSize; i++) {
            VoteDAO bean = voteLists.get(i);
            String vote = bean.getOptiontitle();
            String voteOid = bean.getOid();
            String voteNum = bean.getOptionnum();
            int num = Integer.parseInt(voteNum);

            // 点击选择投的票加1
            if (newVoteIndex == i && isfirstVote) {
                num += 1;
            }

            // 初始化
            View inflate = inflater.inflate(R.layout.activity_peson_action_headview_vote_inflate, null);
            LinearLayout no = (LinearLayout) inflate.findViewById(R.id.ll_no);
            LinearLayout yes = (LinearLayout) inflate.findViewById(R.id.ll_yes);

            // The first four options get the letters A to D as prefixes.
            String optionLabel = null;
            if (i == 0) {
                optionLabel = "A.";
            } else if (i == 1) {
                optionLabel = "B.";
            } else if (i == 2) {
                optionLabel = "C.";
            } else if (i == 3) {
                optionLabel = "D.";
            }
            // 是否投过票和发起投票的是否是自己
            if (mUserId.equals(userId)) {
                // 跳转到详情
                yes.setVisibility(View.VISIBLE);
                // 初始化显示
                initVote(inflate, optionLabel + vote, num, i, isfirstVote);
                yes.setOnClickListener(new VoteDetailClickListener(voteOid, vote, num));
            } else {
                if (Constants.SWITCH_ON.equals(isVote)) {
                    // 跳转到详情
                    yes.setVisibility(View.VISIBLE);
                    // 初始化显示
                    initVote(inflate, optionLabel + vote, num, i, isfirstVote);
                    yes.setOnClickListener(new VoteDetailClickListener(voteOid, vote, num));
                } else {
                    // 显示有票直接投出
                    no.setVisibility(View.VISIBLE);
                    no.setOnClickListener(new VoteClickListener(voteOid, i));

                    ((TextView) inflate.findViewById(R.id.tv_vote_content)).setText(optionLabel + vote);
                }
            }

            holder.itemHolder.voteParent.addView(inflate);
        }
    }

    /**
     * Opens VoteActivity for one option only when that option has at least one vote.
     */
    class VoteDetailClickListener implements View.OnClickListener {
        private String voteOid;
        private String vote;
        private int num;

        public VoteDetailClickListener(String voteOid, String vote, int num) {
            this.voteOid = voteOid;
            this.vote = vote;
            this.num = num;
        }

        @Override
        public void onClick(View v) {
            if (num > 0) {
                Intent intent = new Intent(PersonalActionActivity.this, VoteActivity.class);
                intent.putExtra("option_id", voteOid);
                intent.putExtra("title", vote);
                startActivity(intent);
            }
        }
    }

    /**
     * Submits a vote for this option on the current post; the result goes to voteListener with the
     * option index.
     */
    class VoteClickListener implements View.OnClickListener {
        private String voteOid;
        private int index;

        public VoteClickListener(String voteOid, int index) {
            this.voteOid = voteOid;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            new VoteSubmitter(PersonalActionActivity.this, mUserId, voteListener, mDao.getSpot_news_id(), voteOid, index);
        }
    }

    /**
     * 拉取评论
     *
     * @param refresh_sn_Id
     * @param refresh_Tag
     */
    public final void GetReviewList(String refresh_sn_Id, int refresh_Tag) {
        if (mDao == null) {
            ToastUtils.show(this, getResources().getString(R.string.no_net));
            mRefreshView.scheduleHeaderReset();
        } else {
            new CommendRequest(PersonalActionActivity.this, mUserId, reviewlistener, refresh_sn_Id, mDao.getSpot_news_id(), refresh_Tag);
        }

    }

    /**
     * Handler for every ReviewDeleter request started from the delete popup.
     */
    ReviewDeleter.DeleteCallback deListener = new CommentDeleteListener(this);

    /**
     * Enable and disable the header's praise cell, which blocks repeat taps while a request is
     * pending.
     */
    public void viewEnableTrue() {
        ((ViewGroup) holder.itemHolder.praiseText.getParent()).setEnabled(true);
    }

    public void viewEnableFlase() {
        ((ViewGroup) holder.itemHolder.praiseText.getParent()).setEnabled(false);
    }

    /**
     * Opens the share popup for a loaded post, passing the download folder, whether the viewer
     * owns the post, and every image URL with the main one first; a null post shows a wait
     * message.
     */
    public void share(AttentionDAO dao) {
        if (dao == null) {
            ToastUtils.show(this, "暂时无法分享，请稍后");
        } else {
            hideKeyboard(View.GONE);
            // 下载使用
            String downloadPath = Constants.ROOT_DIR + mUserId + "/download/";
            File video_dir = new File(downloadPath);
            if (!video_dir.exists()) {
                video_dir.mkdirs();
            }

            ArrayList<String> myBigList = new ArrayList<String>();

            if (dao.getOther_imgs_url() != null && dao.getOther_imgs_url().size() > 0) {

                myBigList.addAll(dao.getOther_imgs_url());
            }

            if (myBigList == null || myBigList.size() == 0) {
                myBigList = new ArrayList<String>();
                myBigList.add(dao.getMain_img_url());
            } else {
                myBigList.add(0, dao.getMain_img_url());
            }

            share = new SharePopup(this, CommonUtils.getScreenWidth(this), CommonUtils.getScreenHeight(this),
                    downloadPath, mUserId.equals(dao.getUser_id()), mUserId, myBigList, dao, showPhotoDownLoad,
                    netType);
            share.togglePopup();
        }
    }

    /**
     * Kept so onActivityResult can pass results on to the open share popup.
     */
    SharePopup share = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (share != null) {
            share.onActivityResult(requestCode, resultCode, data);
        }
        if (data != null && mRequestCode == requestCode) {
            mCheckedLists = (ArrayList<AtDAO>) data.getSerializableExtra("mCheckedLists");
            // Each picked user goes into atJson as id to nickname, and "@nick " is appended to the
            // public text; picks A and B add "@A @B ". sendTag "2" makes the next public or secret
            // send include the JSON.
            if (mCheckedLists != null && mCheckedLists.size() > 0) {

                sendTag = "2";
                String mentionText = "";
                for (int i = 0; i < mCheckedLists.size(); i++) {
                    String nickName = mCheckedLists.get(i).getNick_name();
                    String user_id = mCheckedLists.get(i).getUser_id();
                    try {
                        atJson.put(user_id, nickName);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    mentionText += "@" + nickName + " ";
                }
                // 评论栏添加@好友昵称
                String commentText = commendEdit.getText().toString();
                commentText += mentionText;

                commendEdit.setText(commentText);
            }
            // Whenever the picker returns data, the public bar is reopened with the cursor at the
            // end of the text, even if no one was picked.
            showKeyboard(commendEdit);
            commendEdit.setSelection(commendEdit.getText().toString().length());
        }
    }

    /**
     * Sends a praise or un-praise for the post. When isDelay is false and the app preference
     * allows it, a reminder dialog is shown first and its counter is incremented. The user and
     * post ids are encrypted, and the signature is the digest of userId plus postId with five
     * characters cut from each end; a 32-character digest leaves 22.
     */
    public final void DoPraises(String praiseType,final AttentionDAO dao, final ItemHolder holder,boolean isDelay) {
        if(AppPreferences.getInstance().canPraiseMore(mContext)&&!isDelay){
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.title_wxts);
            builder.setMessage(R.string.many_praise_prompt);
            builder.setPositiveButton(R.string.got_it, new DismissClickListener3(this));
            builder.create().show();
            AppPreferences.getInstance().incrementPraise(mContext);
        }
        loadingDialog = ProgressDialogHelper.getSharedInstance()
                .createProgressDialog(PersonalActionActivity.this, "");
        loadingDialog.show();

        AjaxParams params = new AjaxParams();
        String spot_news_id = dao.getSpot_news_id();
        try {
            AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());

            params.put("user_id", cipher.encrypt(mUserId));
            params.put("spot_news_id", cipher.encrypt(spot_news_id));
            String flagStr = mUserId + spot_news_id;
            String signStr = SignUtils.digest(flagStr);
            params.put("sign", signStr.substring(5, signStr.length() - 5));

            params.put("praises_type", praiseType);
            CommonUtils.putCommonParams(cipher, params, this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }

        HttpClientWrapper httpUtils = new HttpClientWrapper();
        // PraiseAjaxCallback gets the holder, the post and the praise type to apply the server's
        // reply.
        httpUtils.post(ApiConfig.doPraisesUrl, params, new PraiseAjaxCallback(this,holder,dao,praiseType));

    }

    /**
     * Mention map of user id to nickname, filled by onActivityResult and sent as the atContext of
     * an "@" comment.
     */
    private JSONObject atJson = new JSONObject();

    CommentRequest.CommentListener sendlistener = new CommentSubmitListener(this);

    /**
     * Posts a comment on the loaded post. relation is "0" for a top-level comment or the target
     * comment id for a reply; type "1" is text and "2" is a face with facedec; secret "1" makes it
     * private. Without a loaded post nothing happens, not even the dialog.
     */
    private void SendReview(String content, String relation, String type, String atContext, String secret,String facedec) {
        if (mDao != null) {

            String spot_id = mDao.getSpot_news_id();

            actionDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(PersonalActionActivity.this,"");
            actionDialog.show();
            new CommentRequest(PersonalActionActivity.this, mUserId, sendlistener, spot_id, content, relation, type,
                    facedec, atContext, secret);
        }
    }

    @Override
    public void onBackPressed() {
        if (viewpageLayout != null && viewpageLayout.getVisibility() == View.VISIBLE) {
            hideKeyboard(View.GONE);
        } else {

            super.onBackPressed();
        }

    }

    /**
     * ViewPageShowHandler instance bound to this activity.
     */
    public Handler myHandler = new ViewPageShowHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        UperSurfaceView surfaceView = (UperSurfaceView) holder
                .view.findViewById(R.id.activity_uper_action_surfaceview);
        if (surfaceView != null) {
            if (surfaceView.mediaPlayer != null) {
                if (isPlay) {
                    holder.itemHolder.playLabel.setVisibility(View.GONE);
                    surfaceView.mediaPlayer.start();
                } else {
                    holder.itemHolder.playLabel.setVisibility(View.VISIBLE);
                    surfaceView.mediaPlayer.pause();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        UperSurfaceView surfaceView = (UperSurfaceView) holder
                .view.findViewById(R.id.activity_uper_action_surfaceview);
        if (surfaceView != null) {
            if (surfaceView.mediaPlayer != null) {
                holder.itemHolder.playLabel.setVisibility(View.VISIBLE);
                surfaceView.mediaPlayer.pause();
            }
        }
        super.onPause();
    }

    /**
     * Opens the footprints map for the post's author. When fromMe is false it also passes the post
     * id and the position as "latitude#longitude"; nothing happens before the post is loaded.
     */
    public final void toFootPrints() {
        if (mDao != null) {
            Prefetcher.prefetchWithTag(this, "动态详情到足迹地图");

            Intent intent = new Intent(this, FootprintsActivity.class);
            intent.putExtra("user_id", mDao.getUser_id());
            if (!fromMe) {
                intent.putExtra("sn_id", mDao.getSpot_news_id());

                intent.putExtra("sn_latlng", mDao.getLatitude() + "#" + mDao.getLongitude());

            }
            startActivity(intent);
        }
    }
}
