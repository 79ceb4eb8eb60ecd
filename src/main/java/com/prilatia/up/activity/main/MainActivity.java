/*
 * Acts as the app's main tab screen: a TabActivity hosts four child activities, and a radio bar at
 * the bottom switches between them. A separate middle button opens a publish popup that leads to
 * the photo, video or find screens. On creation it reads the logged-in user from shared
 * preferences, starts two background services and registers three broadcast receivers. It also
 * sends the update-check, blacklist and praise requests and copies resources on a worker thread.
 * Helper receivers and handlers are built with this activity and reach its public fields, and
 * onDestroy undoes the registrations and the foreground flag set here.
 */
package com.prilatia.up.activity.main;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qd.recorder.FFmpegRecorderActivity;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindThemePlaymatesActivity;
import com.prilatia.up.activity.record.CameraActivity;
import com.prilatia.up.activity.record.PictureActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.domain.XMPPCommendDAO;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;
import com.prilatia.up.xmpp.LocationService;
import com.prilatia.up.xmpp.UpService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AesCipher;
import unnamed.AlbumLoader;
import unnamed.ApiConfig;
import unnamed.AppPreferences;
import unnamed.AttentionBroadcastHandler;
import unnamed.BlackListCallback;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.GuideDismissListener;
import unnamed.HttpClientWrapper;
import unnamed.ImageFolderScanner;
import unnamed.ImageOptions;
import unnamed.JsonResponseParser;
import unnamed.MainActionReceiver;
import unnamed.MainActionReceiver2;
import unnamed.MainDialogCancelListener;
import unnamed.MainDialogDismissListener;
import unnamed.MainMessageReceiver;
import unnamed.MainProgressHandler;
import unnamed.MainProgressHandler2;
import unnamed.MainRefreshHandler;
import unnamed.MainResourceInitTask;
import unnamed.MainResultCallback;
import unnamed.MainTagResetHandler;
import unnamed.MainUserInfoHandler;
import unnamed.MeetTagUpdater;
import unnamed.Prefetcher;
import unnamed.PraiseRequest;
import unnamed.PublishPopup;
import unnamed.ShareConfigCallback;
import unnamed.SignUtils;
import unnamed.UserInfoBroadcastHandler;
import unnamed.WatermarkPrefs;

/**
 * Deprecation warnings are suppressed because the class relies on TabActivity, the no-argument
 * BitmapDrawable constructor and Display metrics calls. The class itself is the click,
 * checked-change and album-load callback for its own views and loaders.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AlbumLoader.AlbumLoadListener {
    /**
     * Holds the four content activities under the tags ONE, TWO, FOUR and FIVE; there is no THREE
     * tab because the middle button opens a popup instead of switching content.
     */
    private TabHost mHost;
    public RadioGroup radioderGroup;
    /**
     * A plain Button outside the radio selection; PublishClickListener turns its clickability off
     * during a re-publish and back on after a cancel.
     */
    public Button threeButton;
    private RadioButton oneButton, twoButton, fourButton, fiveButton;
    private boolean firstClick;
    /**
     * Counts taps on the first tab button; a tap while ONE is already showing and the count is
     * non-zero sends the bottom-listener broadcast. It is reset when TWO, FOUR or FIVE becomes
     * checked.
     */
    private int clickTag;
    /**
     * Same repeat-tap counter for the second tab, driving the find-refresh broadcast; reset when
     * ONE, FOUR or FIVE becomes checked.
     */
    int twoButtonClickCount;
    /**
     * Back-press flag, static so every instance shares it: set by the first back press, cleared on
     * every tab change.
     */
    public static boolean tag = false;
    private PopupWindow mPopWin;
    private View mPopView;
    /**
     * Initial value only; initPop replaces it with the popup view's measured height before the
     * popup is built.
     */
    private int popHeight = 300;
    /**
     * Filled from DisplayMetrics in onCreate; height is the base for the popup's vertical
     * position.
     */
    private int width, height;// 得到屏幕的宽高
    public ImageView newImage;
    public SharedPreferences mSp;
    public String mUserId;
    private String userIconUrl;
    public String loginTime;
    public String telephoneareacodePath;

    public RelativeLayout guideLayout;// 引导层布局
    private RelativeLayout doPariseLayout;

    public RelativeLayout sendRelativeLayout;// 发送布局
    public TextView baifenbiText;// 百分比

    public AttentionDAO mAttentionDao;
    private LinearLayout countLayout;
    private TextView countText;
    /**
     * Screen width used both to center the send-progress layout and to place the unread-count
     * badge.
     */
    private int phoneWidth;

    /**
     * Dismissed and cleared in onDestroy; PublishClickListener dismisses it without a null check,
     * so it must be set before that listener fires.
     */
    public PublishPopup popWindow;

    private ImageFolderScanner util;

    public String MY_PKG_NAME_CHAT = "com.prilatia.up.activity.other.MessageChatActivity";

    /**
     * Compared with Build.MANUFACTURER by exact, case-sensitive equals in initPop.
     */
    private String Meizu = "Meizu";
    UpdateDataTask updateDataTask;
    /**
     * Receives MAIN_ACTIVITY_ACTION and MAIN_ACTIVITY_OK_ACTION once registNearbyReceiver has run.
     */
    private BroadcastReceiver nearByReceiver = new MainMessageReceiver(this);
    public Handler handler = new MainProgressHandler2(this);

    /**
     * Receives the three attention actions registered in registAnimatorReceiver.
     */
    private BroadcastReceiver animatorReceiver = new MainActionReceiver2(this);

    /**
     * Pixel size of the all_title_height dimension, read once in onCreate.
     */
    public int tabHeight = 0;

    /**
     * Read from the radio group when the popup opens, because the group has real height only after
     * layout.
     */
    private int groupHeight;
    /**
     * Stays 0 if the package lookup in onCreate fails.
     */
    public int currentVersionCode;

    /**
     * Receives system, chat and new-friend message actions registered in registSysReceiver.
     */
    private BroadcastReceiver chatReceiver = new MainActionReceiver(this);

    Handler myHandler = new MainProgressHandler(this);
    int readySend = 0;
    /**
     * Rebuilt for each repeat-tap broadcast in onClick.
     */
    private Intent clickIntent = null;
    /**
     * Receives the delayed what=0 message queued by dispatchKeyEvent; onDestroy removes pending
     * ones so none is handled after the activity is gone.
     */
    Handler dispatchKeyEventHandler = new MainTagResetHandler(this);

    /**
     * The order matters. mSp and mUserId are read before copyResourc, Getallblacklist, isShowCount
     * and the FIVE tab intent, which all use the user id. All tabs are added before any radio
     * button is checked, because setChecked fires onCheckedChanged, which calls setCurrentTabByTag
     * and setHeadImg.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((UPApplication) getApplication()).setForeground(true);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_maintabs);
        tabHeight = getResources().getDimensionPixelSize(
                R.dimen.all_title_height);
        // A NameNotFoundException is swallowed and the version code keeps its default of 0.
        try {
            currentVersionCode = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Runs before mSp is assigned, which is fine because the method opens its own
        // SharedPreferences.
        UpdateCheckAndroid();
        // Cancels the notification posted with id 1 through the application's notification
        // manager.
        UPApplication.getInstance().getNotificationManager().cancel(1);

        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide_record);
        doPariseLayout = (RelativeLayout) this
                .findViewById(R.id.rl_guide_doPraises);
        sendRelativeLayout = (RelativeLayout) this
                .findViewById(R.id.rl_send_progress_bar);
        baifenbiText = (TextView) this.findViewById(R.id.tv_baifenbi);
        countLayout = (LinearLayout) this.findViewById(R.id.ll_count);
        newImage = (ImageView) findViewById(R.id.ll_new_friend_count);
        phoneWidth = CommonUtils.getScreenWidth(this);
        countText = (TextView) this.findViewById(R.id.tv_count);

        // The user file supplies the avatar URL, user id, login time and nick name; empty strings
        // stand in for missing keys.
        mSp = getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        userIconUrl = mSp.getString("head_img_url", "");
        mUserId = mSp.getString("user_id", "");
        loginTime = mSp.getString("login_time", "");
        String nickName = mSp.getString("nick_name", "");
        UPApplication.getInstance().addActivity((MainActivity) this);
        // Starts a worker thread, so resource copying does not block creation.
        copyResourc();
        Getallblacklist();
        startService(new Intent(MainActivity.this, UpService.class));
        startService(new Intent(MainActivity.this, LocationService.class));
        // 注册广播
        registAnimatorReceiver();
        // Each registration is wrapped in its own try; all three are unregistered together in
        // onDestroy.
        registSysReceiver();
        registNearbyReceiver();// 注册附近广播
        // 处理显示和隐藏
        isShowCount();

        mHost = this.getTabHost();
        util = new ImageFolderScanner(MainActivity.this);
        // These tag strings must match the ones used by setCurrentTabByTag and getCurrentTabTag in
        // the radio callbacks.
        mHost.addTab(mHost.newTabSpec("ONE").setIndicator("ONE")
                .setContent(new Intent(this, UpActivity.class)));
        mHost.addTab(mHost.newTabSpec("TWO").setIndicator("TWO")
                .setContent(new Intent(this, FindActivity.class)));

        mHost.addTab(mHost.newTabSpec("FOUR").setIndicator("FOUR")
                .setContent(new Intent(this, MessageActivity.class)));

        // The FIVE tab opens the personal page for the logged-in user's own id, avatar and nick
        // name.
        Intent intent = new Intent(this, PersonalMessageActivity.class);
        intent.putExtra("targetId", mUserId);
        intent.putExtra("headImageUrl", userIconUrl);
        intent.putExtra("nickName", nickName);
        intent.putExtra("openTag", true);
        mHost.addTab(mHost.newTabSpec("FIVE").setIndicator("FIVE")
                .setContent(intent));

        radioderGroup = (RadioGroup) this.findViewById(R.id.main_radio);
        // Registered before the setChecked calls below, so the first check already switches the
        // tab and recolors the labels.
        radioderGroup.setOnCheckedChangeListener(this);
        threeButton = (Button) this.findViewById(R.id.radio_button2);
        oneButton = (RadioButton) findViewById(R.id.radio_button0);
        twoButton = (RadioButton) findViewById(R.id.radio_button1);
        fourButton = (RadioButton) findViewById(R.id.radio_button3);
        fiveButton = (RadioButton) findViewById(R.id.radio_button4);
        // Only ONE and TWO get click listeners, because only they react to repeat taps; FOUR and
        // FIVE act through onCheckedChanged alone.
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);

        // The "push" extra picks the opening tab: "push" opens FOUR, "action" opens TWO, and
        // anything else, including a missing value, opens ONE.
        String jump = getIntent().getStringExtra("push");
        if (!StringUtils.isEmpty(jump) && "push".equals(jump)) {
            fourButton.setChecked(true);
        } else if (!StringUtils.isEmpty(jump) && "action".equals(jump)) {
            twoButton.setChecked(true);
        } else {
            firstClick = true;
            oneButton.setChecked(true);
            String comment = getIntent().getStringExtra("comment_type");
            // Only for comment types TYPE_7, TYPE_8 and TYPE_6_C is a message posted to
            // MainUserInfoHandler, 2000 ms later.
            if (!StringUtils.isEmpty(comment)
                    && (Constants.TYPE_7.equals(comment)
                            || Constants.TYPE_8.equals(comment) || Constants.TYPE_6_C
                                .equals(comment))) {
                new MainUserInfoHandler(this).sendEmptyMessageDelayed(0, 2000);
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // The middle button routes through onClick's radio_button2 case to initPop.
        threeButton.setOnClickListener(this);
        SharedPreferences sharedPreferences = getSharedPreferences(
                Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
        // The new-friend marker shows if either the NewFriend flag in the red-dot preferences or
        // isPackageVersionNew is true; onRestart repeats the same test.
        boolean showRead = sharedPreferences.getBoolean("NewFriend", false);
        WatermarkPrefs mPrefs = new WatermarkPrefs(MainActivity.this);
        boolean isRegeistFirst = mPrefs.isPackageVersionNew();
        if (showRead || isRegeistFirst) {
            newImage.setVisibility(View.VISIBLE);
        } else {
            newImage.setVisibility(View.GONE);
        }
        // A register launch posts to MainRefreshHandler after 2000 ms.
        if (getIntent().getBooleanExtra("isRegister", false)) {
            new MainRefreshHandler(this).sendEmptyMessageDelayed(0, 2000);
        }

        // The two trailing arguments are built with 0 + "", which yields the string "0".
        new PraiseRequest().postPraise(MainActivity.this, 1, mUserId,
                loginTime, 0 + "", 0 + "", new MainResultCallback(this));
        // When the guide flag is set, the record guide overlay stays visible until
        // GuideDismissListener handles a tap on it.
        if (AppPreferences.getInstance().getGuide(this)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new GuideDismissListener(this));
        }

    }

    /**
     * An AsyncTask can run only once, so each call builds a new task; the field keeps only the
     * latest one, and that is the one onDestroy cancels.
     */
    public final void updateData(String userId) {
        updateDataTask = new UpdateDataTask();
        updateDataTask.execute(userId);
    }

    /**
     * Runs the meet-tag update check off the main thread; onPostExecute is not overridden, so the
     * null result goes nowhere.
     */
    class UpdateDataTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return loadUserData(params);
        }

        /**
         * Checks isCancelled before starting, so a task cancelled before it runs skips the update
         * check. The passed user id is ignored in favour of the mUserId field.
         */
        protected String loadUserData(String... params) {
            if (!isCancelled()) {
                new MeetTagUpdater(MainActivity.this).checkUpdate(mUserId);
            }
            return null;
        }
    }

    /**
     * Re-runs the new-friend marker test each time the activity returns from the stopped state, so
     * flags changed by other screens are picked up.
     */
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sharedPreferences = getSharedPreferences(
                Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
        boolean showRead = sharedPreferences.getBoolean("NewFriend", false);
        WatermarkPrefs mPrefs = new WatermarkPrefs(MainActivity.this);
        boolean isRegeistFirst = mPrefs.isPackageVersionNew();
        if (isRegeistFirst || showRead) {
            newImage.setVisibility(View.VISIBLE);
        } else {
            newImage.setVisibility(View.GONE);
        }
    }

    /**
     * Routes a new intent to an already running instance with the same push rules as onCreate,
     * without touching firstClick. In the ONE branch it may schedule a user-info message that
     * carries the intent, and it may show the send progress for a passed AttentionDAO.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((UPApplication) getApplication()).setForeground(true);
        String jump = intent.getStringExtra("push");
        if (!StringUtils.isEmpty(jump) && "push".equals(jump)) {
            fourButton.setChecked(true);
        } else if (!StringUtils.isEmpty(jump) && "action".equals(jump)) {
            twoButton.setChecked(true);
        } else {
            oneButton.setChecked(true);
            String comment = intent.getStringExtra("comment_type");
            if (!StringUtils.isEmpty(comment)
                    && (Constants.TYPE_7.equals(comment)
                            || Constants.TYPE_8.equals(comment) || Constants.TYPE_6_C
                                .equals(comment))) {
                new UserInfoBroadcastHandler(this, intent).sendEmptyMessageDelayed(
                        0, 2000);
            }
            // A non-null AttentionDAO extra shows the send-progress bar starting at 0%; the same
            // object is later marked as local data by PublishClickListener on re-publish.
            mAttentionDao = (AttentionDAO) intent
                    .getSerializableExtra("AttentionDAO");
            if (mAttentionDao != null) {
                sendRelativeLayout.setVisibility(View.VISIBLE);
                baifenbiText.setText(0 + "%");
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) sendRelativeLayout
                        .getLayoutParams();
                // Measuring with UNSPECIFIED specs gives the layout's natural width before it is
                // laid out. leftMargin = phoneWidth/2 - width/2 centers it, e.g. 1080/2 - 400/2 =
                // 340.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                sendRelativeLayout.measure(w, h);
                int width = sendRelativeLayout.getMeasuredWidth();
                rl.leftMargin = phoneWidth / 2 - width / 2;
                sendRelativeLayout.setLayoutParams(rl);
                // AttentionBroadcastHandler gets its message after 1000 ms, once the bar is on
                // screen.
                new AttentionBroadcastHandler(this).sendEmptyMessageDelayed(
                        0, 1000);
            }

        }
    }

    /**
     * Listens for the system, chat and new-friend actions; a registration failure is only printed
     * to stdout.
     */
    private void registSysReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.SYSTEM_MESSAGE_ACTION);
            filter.addAction(Constants.MESSAGE_RECEIVER_ACTION);
            filter.addAction(Constants.NEW_FRIEND_MESSAGE_ACTION);
            registerReceiver(chatReceiver, filter);
        } catch (Exception e) {
            System.out.println("异常退出时没取消注册");
        }
    }

    /**
     * Listens for the main-activity action and its OK action; a failure is printed and ignored.
     */
    private void registNearbyReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.MAIN_ACTIVITY_ACTION);
            filter.addAction(Constants.MAIN_ACTIVITY_OK_ACTION);
            registerReceiver(nearByReceiver, filter);
        } catch (Exception e) {
            System.out.println("异常退出时没取消注册");
        }
    }

    /**
     * Listens for the attention animator, hide/show tab and show tab actions; a failure is printed
     * and ignored.
     */
    private void registAnimatorReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.ATTENTION_ANIMATOR_ACTION);
            filter.addAction(Constants.ATTENTION_HIDE_SHOW_TAB_ACTION);
            filter.addAction(Constants.ATTENTION_SHOW_TAB_ACTION);
            registerReceiver(animatorReceiver, filter);
        } catch (Exception e) {
            System.out.println("异常退出时没取消注册");
        }
    }

    /**
     * Dismissing the popup before super.onDestroy keeps its window from outliving the activity.
     * cancel(true) allows the running update task to be interrupted.
     */
    @Override
    protected void onDestroy() {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
        if (updateDataTask != null) {
            updateDataTask.cancel(true);
        }
        ((UPApplication) getApplication()).setForeground(false);
        // All three unregistrations share one try, and an exception there is only printed.
        try {
            unregisterReceiver(nearByReceiver);
            unregisterReceiver(chatReceiver);
            unregisterReceiver(animatorReceiver);
        } catch (Exception e) {
            System.out.println("广播没有注册就取消注册");
        }
        dispatchKeyEventHandler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * The badge count is the number of XMPP command rows plus SD-card message rows for this user
     * that match FLAG_1; a null list counts as 0. With count 0 the badge is hidden.
     */
    public final void isShowCount() {
        ArrayList<SDCardMessageDAO> sdcardMessages = DatabaseManager
                .getInstance(this).getSDCardAllMessagesByLook(mUserId,
                        Constants.FLAG_1);
        ArrayList<XMPPCommendDAO> xmppMessages = DatabaseManager.getInstance(
                this).getXMPPCommendsByUserIdAndLook(mUserId, Constants.FLAG_1);
        int count = 0;
        count = xmppMessages != null ? xmppMessages.size() : 0;
        count += sdcardMessages != null ? sdcardMessages.size() : 0;
        if (count > 0) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) countLayout
                    .getLayoutParams();
            // phoneWidth/5 is integer division, done before the multiply. With a 1080 px screen
            // this gives 216*4 = 864, minus 20 dp (60 px at density 3) = 804.
            rlp.leftMargin = (int) ((phoneWidth / 5 * 4) - ScreenUtils.dpToPx(
                    this, 20));
            countLayout.setLayoutParams(rlp);
            countLayout.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(count));
        } else {
            countLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the tab avatar on every resume, so a changed head image is picked up after
     * returning from other screens.
     */
    protected void onResume() {
        super.onResume();
        setHeadImg();
    }

    /**
     * Image target that is never added to a layout, created once and reused;
     * HeadImageLoadingListener draws through it into FIVE's icon.
     */
    CircleImageView tempImageView;

    /**
     * Re-reads the avatar URL and requests a thumbnail URL built by appending "_100x100" plus the
     * last extension, e.g. "img/p.png" becomes "img/p.png_100x100.png". A non-empty URL must
     * contain a dot, otherwise substring(-1) throws.
     */
    public final void setHeadImg() {
        userIconUrl = mSp.getString("head_img_url", "");
        if (tempImageView == null) {
            tempImageView = new CircleImageView(this);
        }
        if (!StringUtils.isEmpty(userIconUrl)) {
            int cutPoint = userIconUrl.lastIndexOf(".");
            Log.i(MainActivity.class.getSimpleName(), userIconUrl + "_100x100"
                    + userIconUrl.substring(cutPoint));
            ImageLoader.getInstance().displayImage(
                    userIconUrl + "_100x100"
                            + userIconUrl.substring(cutPoint), tempImageView,
                    ImageOptions.headOptions, new HeadImageLoadingListener());
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * MainResourceInitTask runs on a new plain thread, keeping the copy work off the main thread.
     */
    private void copyResourc() {
        new Thread(new MainResourceInitTask(this)).start();
    }

    /**
     * The assets directory is copied to sdcardPath only when faceFile is missing. Faces are then
     * parsed into the database only if it holds none for faceVersion, so repeat calls with the
     * same version skip parsing.
     */
    public final void copyFace(File faceFile, String sdcardPath, String assetsDir,
            String faceVersion) {
        if (!faceFile.exists()) {
            CommonUtils.copyAssetsDirectory(assetsDir, sdcardPath, this);
        }
        if (DatabaseManager.getInstance(this).getFaceCountByVersion(
                faceVersion) < 1) {
            BufferedReader inputStream = null;
            try {
                inputStream = new BufferedReader(new FileReader(faceFile));
                String str;
                StringBuffer buffer = new StringBuffer();
                // readLine drops the line breaks, so the lines are joined into one string before
                // JSON parsing; that is harmless for JSON outside string values.
                while ((str = inputStream.readLine()) != null) {
                    buffer.append(str);
                }
                // Any read or JSON error is printed and the faces stay unparsed; the reader is
                // closed in finally in every case.
                JSONArray jsonArray = new JSONArray(buffer.toString());
                JsonResponseParser.getInstance().parseFaces(jsonArray, this,
                        sdcardPath, faceVersion);
                System.out.println("str == " + buffer);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fires after the check state has changed. setHeadImg runs first so the avatar is redrawn with
     * a border that reflects whether FIVE is now checked. Each case clears the back flag, resets
     * the other tabs' repeat-tap counters, switches the tab and recolors the ONE, TWO and FOUR
     * labels.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setHeadImg();
        switch (checkedId) {
        // clickTag is deliberately kept here. CompoundButton.performClick toggles before calling
        // onClick, so a tap that moves to ONE leaves clickTag at 0 and onClick raises it to 1
        // without a broadcast. A second tap then finds 1 and broadcasts.
        case R.id.radio_button0:
            tag = false;
            twoButtonClickCount = 0;
            mHost.setCurrentTabByTag("ONE");
            oneButton.setTextColor(Color.parseColor("#11afc6"));
            twoButton.setTextColor(Color.parseColor("#616b71"));
            fourButton.setTextColor(Color.parseColor("#616b71"));
            break;
        case R.id.radio_button1:
            tag = false;
            clickTag = 0;
            mHost.setCurrentTabByTag("TWO");
            twoButton.setTextColor(Color.parseColor("#11afc6"));
            oneButton.setTextColor(Color.parseColor("#616b71"));
            fourButton.setTextColor(Color.parseColor("#616b71"));
            // The find guide image is shown in a dialog while the preference flag is set, then
            // setFindActivity is called to update that flag.
            if (AppPreferences.getInstance().getFindActivity(this)) {
                View inflate = View
                        .inflate(this, R.layout.guide_3_2_0_layout, null);
                ImageView iv = (ImageView) inflate
                        .findViewById(R.id.guide_3_2_0_iv);
                iv.setImageResource(R.drawable.guide_find_activity);
                final Dialog dialog = new Dialog(this, R.style.loading_dialog);
                dialog.setContentView(inflate);
                // An empty BitmapDrawable draws nothing, so the dialog window has no visible
                // background behind the guide image.
                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                dialog.show();
                inflate.setOnClickListener(new MainDialogDismissListener(this,
                        dialog));
                AppPreferences.getInstance().setFindActivity(this);
            }
            break;
        case R.id.radio_button3:
            clickTag = 0;
            twoButtonClickCount = 0;
            tag = false;
            mHost.setCurrentTabByTag("FOUR");
            fourButton.setTextColor(Color.parseColor("#11afc6"));
            oneButton.setTextColor(Color.parseColor("#616b71"));
            twoButton.setTextColor(Color.parseColor("#616b71"));
            break;
        case R.id.radio_button4:
            clickTag = 0;
            twoButtonClickCount = 0;
            tag = false;
            mHost.setCurrentTabByTag("FIVE");
            fourButton.setTextColor(Color.parseColor("#616b71"));
            oneButton.setTextColor(Color.parseColor("#616b71"));
            twoButton.setTextColor(Color.parseColor("#616b71"));
            // Same one-off guide pattern for the personal tab, dismissed through
            // MainDialogCancelListener.
            if (AppPreferences.getInstance().getPersonalFinishInfo(this)) {
                View inflate = View
                        .inflate(this, R.layout.guide_3_2_0_layout, null);
                ImageView iv = (ImageView) inflate
                        .findViewById(R.id.guide_3_2_0_iv);
                iv.setImageResource(R.drawable.guide_finish_info);
                final Dialog dialog = new Dialog(this, R.style.loading_dialog);
                dialog.setContentView(inflate);
                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                dialog.show();
                inflate.setOnClickListener(new MainDialogCancelListener(this,
                        dialog));
                AppPreferences.getInstance().setPersonalFinishInfo(this);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Shared by the tab buttons, the middle button and six popup views. Each publish action has
     * both a button and a surrounding layout, and both lead to the same method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.radio_button0:
            // The broadcast needs both a prior tap (non-zero counter) and ONE already being the
            // current tab.
            if (clickTag != 0 && mHost.getCurrentTabTag().equals("ONE")) {
                clickIntent = new Intent();
                clickIntent.setAction(Constants.MAIN_BOTTOM_LISTENER_ACTION);
                sendBroadcast(clickIntent);
            }
            clickTag++;
            break;
        case R.id.radio_button1:
            if (twoButtonClickCount != 0
                    && mHost.getCurrentTabTag().equals("TWO")) {
                clickIntent = new Intent();
                clickIntent.setAction(Constants.FIND_REFRESH_ACTION);
                sendBroadcast(clickIntent);
            }
            twoButtonClickCount++;
            break;
        case R.id.radio_button2:
            // 点击事件
            Prefetcher.prefetchWithTag(this, "发布按钮点击");
            // initPop does nothing if the popup view is already showing.
            initPop();
            break;
        // These ids exist only inside mPopView, so mPopWin has been created by the time they are
        // clicked.
        case R.id.ll_camera:
            camera();
            break;
        case R.id.btn_record_camera:
            camera();
            break;
        case R.id.ll_video:
            video();
            break;
        case R.id.btn_record_video:
            video();
            break;
        case R.id.ll_find:
            find();
            break;
        case R.id.btn_record_find:
            find();
            break;
        default:
            break;
        }
    }

    /**
     * The album scan runs in AlbumLoader and reports back through onPostResult; the popup closes
     * right away without waiting for it.
     */
    private void camera() {
        AlbumLoader laoder = new AlbumLoader(MainActivity.this);
        laoder.setListener(this);
        laoder.execute();
        mPopWin.dismiss();
    }

    /**
     * Scans folders from the external video content URI and passes them to the recorder as the
     * "data" list, so the scanner's elements must be Parcelable.
     */
    private void video() {
        Intent intent = new Intent(this, FFmpegRecorderActivity.class);
        Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ArrayList list = (ArrayList) util
                .getImageFolders(mImageUri);
        intent.putParcelableArrayListExtra("data", list);
        startActivity(intent);
        mPopWin.dismiss();
    }

    private void find() {
        Intent intent = new Intent(this, FindThemePlaymatesActivity.class);
        startActivity(intent);
        mPopWin.dismiss();
    }

    /**
     * Builds encrypted parameters: user_id, a login_uuid taken from the current time in
     * milliseconds, and a sign cut from the MD5 of id plus uuid. For a 32-character digest the
     * sign keeps the middle 22 characters.
     */
    private void Getallblacklist() {
        AjaxParams params = new AjaxParams();
        String userId = mSp.getString("user_id", "");

        try {
            AesCipher ce = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", ce.encrypt(userId));

            String loginUuid = String.valueOf(System.currentTimeMillis());
            params.put("login_uuid", ce.encrypt(loginUuid));

            String ren = SignUtils.md5(userId + loginUuid);
            params.put("sign", ren.substring(5, ren.length() - 5));

            CommonUtils.putCommonParams(ce, params, MainActivity.this);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        // BlackListCallback receives this activity and the user id used for the request.
        new HttpClientWrapper().post(ApiConfig.allBlackListUrl, params,
                new BlackListCallback(MainActivity.this, userId));
    }

    /**
     * Runs only when the popup view does not exist or is not showing. It creates the per-user
     * publishAction cache directory, inflates the layout once and rewires the listeners. It then
     * plays the scale animation and opens a new PopupWindow sized to the measured layout.
     */
    private void initPop() {
        if (mPopView == null || !mPopView.isShown()) {
            String cacheDir = Constants.ROOT_DIR + mUserId + "/publishAction/";
            File cacheFile = new File(cacheDir);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            if (mPopView == null) {
                mPopView = LayoutInflater.from(MainActivity.this).inflate(
                        R.layout.pop_record, null);
            }

            Button cameraButton = (Button) mPopView.findViewById(R.id.btn_record_camera);
            Button videoButton = (Button) mPopView.findViewById(R.id.btn_record_video);
            Button findButton = (Button) mPopView.findViewById(R.id.btn_record_find);

            LinearLayout cameraLayout = (LinearLayout) mPopView
                    .findViewById(R.id.ll_camera);
            LinearLayout videoLayout = (LinearLayout) mPopView
                    .findViewById(R.id.ll_video);
            LinearLayout findLayout = (LinearLayout) mPopView
                    .findViewById(R.id.ll_find);

            cameraButton.setOnClickListener(this);
            videoButton.setOnClickListener(this);
            findButton.setOnClickListener(this);
            cameraLayout.setOnClickListener(this);
            videoLayout.setOnClickListener(this);
            findLayout.setOnClickListener(this);
            Animation animation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.record_scale);
            cameraButton.startAnimation(animation);
            findButton.startAnimation(animation);
            videoButton.startAnimation(animation);
            // 计算mPopView的高度
            mPopView.measure(0, 0);
            // measure(0, 0) equals an UNSPECIFIED spec in both axes, so this is the layout's
            // natural height.
            popHeight = mPopView.getMeasuredHeight();
            mPopWin = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                    popHeight);
            mPopWin.setBackgroundDrawable(new BitmapDrawable());
            mPopWin.setAnimationStyle(R.style.share_fade_style);
            // Focusable with a background drawable set, so the popup takes input and can be
            // dismissed by touches outside.
            mPopWin.setFocusable(true);
            mPopWin.setTouchable(true);
            String mBuild = Build.MANUFACTURER;
            groupHeight = radioderGroup.getHeight();
            // y counts down from the top of the window. With height 1920, groupHeight 150 and
            // popHeight 600 the default is 1920 - 750 = 1170; for the Meizu branch it is 120 less,
            // 1050.
            if (Meizu.equals(mBuild)) {
                int popY = height - (groupHeight + popHeight) - groupHeight
                        * 4 / 5;
                mPopWin.showAtLocation(threeButton, Gravity.NO_GRAVITY, 0,
                        popY);
            } else {
                int popY = height - (groupHeight + popHeight);
                mPopWin.showAtLocation(threeButton, Gravity.NO_GRAVITY, 0,
                        popY);
            }

            mPopWin.setOutsideTouchable(true);
        }
    }

    /**
     * Counts albums that hold at least one photo; a null list counts as none. Any such album opens
     * PictureActivity with the full list, including empty albums. Otherwise CameraActivity opens
     * with an empty image list.
     */
    @Override
    public void onPostResult(ArrayList<AlbumInfo> imgs) {
        int count = 0;
        // 统计含有图片的相册数
        if (imgs != null) {
            for (AlbumInfo info : imgs) {
                List<PhotoInfo> list = info.getList();
                if (list != null && list.size() > 0) {
                    count++;
                }
            }
        }

        if (count > 0) {
            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra("data", imgs);
            this.startActivity(intent);
        } else {
            ArrayList<String> list = new ArrayList<String>();
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("imageUrls", list);
            this.startActivity(intent);
        }
    }

    /**
     * Turns the downloaded avatar into the FIVE tab's top icon. Loads whose URI no longer matches
     * the current thumbnail URL are ignored, so a stale request cannot overwrite a newer avatar.
     */
    class HeadImageLoadingListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
            int cutPoint = userIconUrl.lastIndexOf(".");
            if (loadedImage != null
                    && imageUri.equals(userIconUrl + "_100x100"
                            + userIconUrl.substring(cutPoint))
                    && fiveButton != null) {
                try {
                    CircleImageView headView = (CircleImageView) view;
                    headView.setDrawingCacheEnabled(true);
                    headView.setImageBitmap(loadedImage);
                    headView.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // size is the smaller measured side. The circle is filled with the border
                    // color, and SRC_IN then draws the image only where that circle is opaque,
                    // clipping it to a disc. The image is drawn unscaled from the top-left corner.
                    int size = Math.min(headView.getMeasuredWidth(),
                            headView.getMeasuredHeight());
                    headView.setBorderWidth(size / 15);
                    headView.layout(0, 0, size, size);
                    int normalColor = Color.parseColor("#587080");
                    int borderColor = fiveButton.isChecked() ? Color
                            .parseColor("#2e99e6") : normalColor;
                    Bitmap output = Bitmap.createBitmap(size, size,
                            ImageOptions.bitmapConfig);
                    int borderWidth = size / 15;
                    int radius = size / 2;
                    Paint paint = new Paint();
                    paint.setColor(borderColor);
                    paint.setAntiAlias(true);
                    Canvas canvas = new Canvas(output);
                    canvas.drawCircle(radius, radius, radius, paint);
                    paint.setXfermode(new PorterDuffXfermode(
                            PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(loadedImage, 0.0F, 0.0F, paint);
                    paint.setXfermode(null);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(borderWidth);
                    // The ring is stroked at radius - borderWidth/2 so the whole stroke stays
                    // inside the bitmap. For size 150 the border is 10 and the radius 75, so the
                    // ring centers at 70 and spans 65 to 75.
                    canvas.drawCircle(radius, radius, radius - borderWidth / 2,
                            paint);
                    BitmapDrawable drawable = new BitmapDrawable(
                            getResources(), output);
                    // Copying the bounds of the current top drawable keeps the icon size
                    // unchanged; that drawable must be non-null. Any Throwable is swallowed and
                    // the old icon stays.
                    drawable.setBounds(fiveButton.getCompoundDrawables()[1]
                            .getBounds());
                    fiveButton.setCompoundDrawables(null, drawable, null, null);
                    // Clears the offscreen view's bitmap once the rendered copy is in place.
                    headView.setImageBitmap(null);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Single-method callback type nested in this activity.
     */
    public interface MainUpListener {
        void onMyClick();
    }

    /**
     * Handles the failed-publish popup. Re-publish marks mAttentionDao as local data, shows the
     * progress bar and locks the middle button; cancel hides the bar and unlocks it. Either way
     * SEND_FAIL_ACTION is broadcast, and any other view id sends it without failTag.
     */
    public class PublishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            popWindow.dismiss();
            Intent intent = new Intent();
            if (arg0.getId() == R.id.btn_re_publish) {// 重新发布
                intent.putExtra("failTag", "1");
                intent.putExtra("requestNetType", "1");
                mAttentionDao.setIsDataFromLocal(true);
                intent.putExtra("AttentionDAO", mAttentionDao);
                sendRelativeLayout.setVisibility(View.VISIBLE);
                threeButton.setClickable(false);
            } else if (arg0.getId() == R.id.btn_cancle_publish) {// 取消发布
                sendRelativeLayout.setVisibility(View.GONE);
                intent.putExtra("failTag", "0");
                threeButton.setClickable(true);
            }
            intent.setAction(Constants.SEND_FAIL_ACTION);
            sendBroadcast(intent);
        }
    }

    /**
     * Sends the user id and the "channle" preference (default "1") as the encrypted version_code,
     * signed with the trimmed MD5 of both. ShareConfigCallback receives the same channel string.
     */
    private void UpdateCheckAndroid() {
        SharedPreferences sp = getSharedPreferences(Constants.KEY_USER,
                Context.MODE_PRIVATE);
        String userTypes = sp.getString("user_id", "");
        String types = sp.getString("channle", "1");
        AjaxParams params = new AjaxParams();
        try {
            AesCipher ce = new AesCipher(CommonUtils.getFixedKeyBytes());
            params.put("user_id", ce.encrypt(userTypes));
            params.put("version_code", ce.encrypt(types));
            String ren = SignUtils.md5(userTypes + types);
            params.put("sign", ren.substring(5, ren.length() - 5));

            CommonUtils.putCommonParams(ce, params, MainActivity.this);

        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        new HttpClientWrapper().post(ApiConfig.updateCheckUrl, params,
                new ShareConfigCallback(this, types));
    }

    /**
     * The first back key event is consumed: a toast is shown, the static flag is set and a reset
     * message is queued for 1000 ms later. While the flag stays true, back events go to the
     * default handling; any tab change also clears the flag.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && !tag) {
            ToastUtils.show(this, "再按一次将退出uper");
            tag = true;
            dispatchKeyEventHandler.sendEmptyMessageDelayed(0, 1000);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
