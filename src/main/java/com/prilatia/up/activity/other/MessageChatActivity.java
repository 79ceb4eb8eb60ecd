/*
 * Runs a one-to-one private chat screen over XMPP. It loads the stored conversation from the local
 * database, shows it through ChatMessageAdapter, and sends text, custom face, location and
 * event-card messages through sendMessageChat, which sends and then records the row with
 * insertMsg. Voice and picture sends take a different path: refrashAdapter first shows a pending
 * row, then Upchat stores it through update and starts a ChatSendTask thread. Fields such as guid,
 * chat, mSecrenLists, recodeTime and the picked location are set during onCreate, the recording
 * listener or activity results, and the send paths read them afterwards. A receiver registered in
 * onCreate and released in onDestroy takes chat broadcasts, and onStop marks the conversation
 * looked and stops voice playback.
 */
package com.prilatia.up.activity.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.record.PictureActivity;
import com.prilatia.up.domain.BlackDAO;
import com.prilatia.up.domain.FaceDAO;
import com.prilatia.up.domain.MeetModel;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.face.ChatFaceRelativeLayout;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlbumLoader;
import unnamed.AppPreferences;
import unnamed.AudioRecorder;
import unnamed.BitmapLoader;
import unnamed.ChatMessageAdapter;
import unnamed.ChatMessageHandler;
import unnamed.ChatSendTask;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DatabaseManager;
import unnamed.DebugLog;
import unnamed.DialogDismissListener2;
import unnamed.DismissDialogClickListener2;
import unnamed.FaceModel;
import unnamed.InputButtonWatcher;
import unnamed.ItemClickHideListener;
import unnamed.MessageChatCallback;
import unnamed.NewMessageReceiver;
import unnamed.PicCompressTask;
import unnamed.PraiseRequest;
import unnamed.RecordTimerTask;
import unnamed.SendOptionClickListener;
import unnamed.ShowFacePanelTask;
import unnamed.SimplePacketExtension;
import unnamed.VoiceVolumeUpdater;
import unnamed.XmppManager;

/**
 * 
 * <dl>
 * <dd>Description:私信聊天Activity</dd>
 * </dl>
 * 
 */
public class MessageChatActivity extends BaseActivity implements View.OnClickListener,
        ChatFaceRelativeLayout.FaceSelectionListener, AlbumLoader.AlbumLoadListener {
    // 底部表情选择
    private ChatFaceRelativeLayout mFaceLayout;
    /**
     * Panel holding the album, camera and location entries. The add button opens and closes it,
     * and it is hidden whenever the face panel opens; hintAll and the back key close both.
     */
    private LinearLayout picLayout;
    // 展示消息Adatpter
    public ChatMessageAdapter mAdatpter;

    // 表情选择布局
    public LinearLayout viewpageLayout;

    /**
     * Rows of this conversation handed to the adapter. insertMsg and refrashAdapter append new
     * rows at the end and scroll to the last index, and index 0 supplies guid and the user_id of
     * new rows. update may replace this reference with a fresh database read, and later appends
     * then go to the new list.
     */
    public ArrayList<SDCardMessageDAO> mSecrenLists = new ArrayList<SDCardMessageDAO>();

    // 未读消息
    public ArrayList<SDCardMessageDAO> allunReadLists;

    // 数据库操作
    public DatabaseManager dbService;

    // 对方用户ID
    public String otherUser_id;

    // 我的用户ID
    public String myUserId;

    // 对方的昵称
    private String otherNickName;
    /**
     * Written, together with otherNickName, into the unread-summary row in insertMsg and update,
     * so that summary carries the other user's name and avatar rather than mine.
     */
    private String otherHeadUrl;

    private ProgressBar mPb;

    /**
     * Back label that finishes the screen on click and shows how many unread rows exist in other
     * conversations.
     */
    public TextView leftText;

    public ListView mListView;

    /**
     * Screen size measured once in onCreate; these public fields are only written here.
     */
    public int mPhoneHeight;
    public int mPhoneWidth;

    // 聊天对象
    private Chat chat = null;
    /**
     * XMPP address of the other side, used as the key into XmppManager.chats and as the recipient
     * of every Message. It comes from the first stored row, or is built as "iphone" + id + "@" +
     * host + "/iphone", e.g. user 42 on host h gives "iphone42@h/iphone".
     */
    private String guid;

    /**
     * Passed to PictureActivity as the "type" extra in onPostResult. Upchat has a parameter with
     * the same name that hides this field inside that method.
     */
    private String chatType = "chat";

    /**
     * The four request codes must stay distinct, because onActivityResult tells the answering
     * activity apart by comparing requestCode with each of them.
     */
    private int mPicRequestCode = 0x270e;
    private int mCameraRequestCode = 0x270f;
    private int mCutRequestCode = 0x270d;
    private int mLocationRequestCode = 0x270c;

    private String MY_PKG_NAME_CHAT = "com.prilatia.up.activity.other.MessageChatActivity";

    public int messageCount = 0;
    public int tag = 0;
    public Handler myHandler = new ChatMessageHandler(this);

    // 私信地址
    private String location = null;

    /**
     * Filled from the location picker result along with location and latitude. The values are not
     * cleared after the send, so insertMsg copies the last picked place into every later row it
     * builds.
     */
    private String longitude = null;

    private String latitude = null;

    // 消息更新广播
    private BroadcastReceiver mBroadcastReceiver = new NewMessageReceiver(this);

    /**
     * Per-user folder ROOT_DIR + myUserId + "Message/" (user 42 gives ROOT_DIR + "42Message/").
     * Camera photos, crops, copied pictures and voice recordings are all written under it.
     */
    private String photo_dir;
    private File mSdCardPath;

    // 语音录制对话框
    private Dialog mRecordDialog;

    /**
     * Created lazily in showVoiceDialog; mTimeText and mIvRecVolume stay null until the first
     * recording dialog has been built.
     */
    private TextView mTvRecordDialogTxt;

    public TextView mTimeText;

    /**
     * The buttons' backgrounds show which input mode is open: a keyboard icon on a button means
     * pressing it goes back to typing.
     */
    private Button faceBtn;
    private Button luyinBtn;
    public Button addButton;
    public Button sendButton;

    /**
     * contentLayout is the typing row and speakLayout the hold-to-talk area. The voice button
     * swaps them, and the add and face buttons force the typing row back.
     */
    private RelativeLayout speakLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout inputLayout;

    public EditText contentEdit;

    /**
     * Compared with RECORD_ON so that a repeated press does not start a second recorder and a
     * release does nothing unless a recording actually started.
     */
    public int recordState = 0;// 录音状态，0表示未开始录音，1表示已开始录音;

    /**
     * Read when deciding whether a voice clip is long enough, sent as the "L" value of voice
     * messages, and stored by insertMsg and refrashAdapter after truncation, e.g. 2.7 is stored as
     * length 2.
     */
    public float recodeTime = 0.0f; // 录音时长，如果录音时间太短，则录音失败
    public double voiceValue = 0.0; // 麦克风获取的音量值

    public AudioRecorder mAudioRecorder;

    /**
     * Timer thread for the current recording; releasing the finger interrupts it.
     */
    private Thread mRecordThread;

    // 录音计时
    private Runnable recordThread = new RecordTimerTask(this);

    public ImageView mIvRecVolume;

    /**
     * Compared with the float recodeTime, so 0.9 counts as too short and 1.0 is sent.
     */
    private static final int MIN_RECORD_TIME = 1; // 最短录音时间，小于此常量不发送

    private static final int RECORD_OFF = 0; // 不在录音

    private static final int RECORD_ON = 1;// 正在录音

    /**
     * Y of the finger at press. Moving more than 50 px above it enters the cancel state, and
     * coming back to within 20 px leaves it again; the 30 px gap keeps the state from flickering
     * near one edge.
     */
    private float downY;

    // 录音文件路径
    private String filePath;

    private boolean playState = false;

    /**
     * True while the finger is in the cancel zone. A release in that state sends nothing, and
     * every release resets it.
     */
    public boolean moveState = false;

    private String userHeadUrl;
    private String nickName;

    /**
     * Target file handed to the camera in doTakePhoto and read back when the camera result
     * arrives.
     */
    private File mCurrentPhotoFile;
    /**
     * Output path for a cropped picture. It is set in startPhotoZoom before the crop starts,
     * because setPicToView writes to it when the result comes back.
     */
    private String mChatImagePath;
    private String mFileName;

    /**
     * Block record loaded once in onCreate; isBlack reads only this copy, so database changes made
     * while the screen is open are not seen.
     */
    private BlackDAO blackDao;

    /**
     * XMPP host name, used in the fallback guid and in the From address of every message.
     */
    private String im_host_name;

    // 活动信息
    private MeetModel meetModel;
    /**
     * Event-card JSON built in onCreate. Event messages send it as the oInfo extension and store
     * it as their content.
     */
    private String mJsonStr;

    /**
     * The order of setup matters. The preferences give myUserId and the host before photo_dir and
     * guid are built; mSecrenLists must be loaded before initView builds the adapter from it; chat
     * must exist before the event message is sent at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_chat);
        SharedPreferences userSp = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
        userHeadUrl = userSp.getString("head_img_url", "");
        nickName = userSp.getString("nick_name", "");
        myUserId = userSp.getString("user_id", "");
        dbService = DatabaseManager.getInstance(this);
        SharedPreferences versionSp = getSharedPreferences(Constants.KEY_VERSION, MODE_PRIVATE);
        im_host_name = versionSp.getString("im_host_name", "");
        photo_dir = Constants.ROOT_DIR + myUserId + "Message/";
        mSdCardPath = new File(photo_dir);
        // Creates the folder so that later camera, crop and recorder writes have a place to go.
        // The mkdirs result is not checked.
        if (!mSdCardPath.exists()) {
            mSdCardPath.mkdirs();
        }

        mPhoneWidth = CommonUtils.getScreenWidth(this);
        mPhoneHeight = CommonUtils.getScreenHeight(this);
        otherUser_id = getIntent().getStringExtra("otherUser_id");
        otherNickName = getIntent().getStringExtra("otherNickName");
        otherHeadUrl = getIntent().getStringExtra("otherHeadUrl");

        String secreenContent = getIntent().getStringExtra("content");
        String reChatType = getIntent().getStringExtra("chatType");
        int videoLength = getIntent().getIntExtra("videoLength", 0);
        int send = getIntent().getIntExtra("send", -1);
        // Forwarding only shows a confirmation here. The actual send runs from the dialog's
        // positive button, which cannot be pressed before onCreate has set up chat and guid.
        if (!StringUtils.isEmpty(secreenContent)) {
            reChat(reChatType, secreenContent, videoLength, send);
        }
        blackDao = dbService.getBlack(myUserId, otherUser_id);
        mSecrenLists = dbService.getSDCardAllMessagesDescending(myUserId, otherUser_id);
        // Reuses the address stored with the first row, so replies go to the same resource as
        // before; an empty history falls back to the built address.
        if (mSecrenLists != null && mSecrenLists.size() != 0) {
            guid = mSecrenLists.get(0).getXmppGUID();

        } else {
            guid = "iphone" + otherUser_id + "@" + im_host_name + "/iphone";
        }

        // Reuses the Chat cached for this address, or asks XmppManager to create one. If chat is
        // still null, sendMessageChat shows a toast and sends nothing.
        chat = XmppManager.chats.get(guid);
        if (chat == null) {
            chat = XmppManager.getInstance(MessageChatActivity.this).createChat2(guid);
        }

        // Updates the unread record of this conversation with FLAG_0 and "0" as the screen opens.
        dbService.updateSDCardUnreadMessageCount(Constants.FLAG_0, myUserId, otherUser_id, "0");

        initView(otherNickName);
        initFace();

        this.registerBoradcastReceiver();

        // 由活动进入设置结果
        if ("1".equals(getIntent().getStringExtra("publishAction"))) {
            meetModel = (MeetModel) getIntent().getSerializableExtra("meetModel");
            JSONObject object = new JSONObject();
            try {
                int meet_id = meetModel.getMeet_id();
                object.accumulate("meet_id", String.valueOf(meet_id));

                // If any stored message with the other user already carries this meet_id, onCreate
                // returns here. That skips both the card and the guide overlay below; the receiver
                // was already registered above, so onDestroy can still release it.
                int allMsgCount = DatabaseManager.getInstance(MessageChatActivity.this).getSDCardAllMessageCountByMeet(
                        otherUser_id, String.valueOf(meet_id));
                if (allMsgCount > 0) {
                    return;
                }

                object.accumulate("user_id", String.valueOf(meetModel.getUser_id()));
                object.accumulate("nick_name", meetModel.getNick_name());
                object.accumulate("head_img_url", meetModel.getHead_img_url());

                if (meetModel.isIs_sina_v()) {
                    object.accumulate("is_sina_v", "1");
                } else {
                    object.accumulate("is_sina_v", "0");
                }

                object.accumulate("current_label", meetModel.getCurrent_label());
                object.accumulate("tag_id", String.valueOf(meetModel.getTag_id()));
                object.accumulate("title", meetModel.getTitle());
                object.accumulate("at_users", meetModel.getAt_users());
                object.accumulate("location", meetModel.getLocation());
                object.accumulate("latitude", String.valueOf(meetModel.getLatitude()));
                object.accumulate("longitude", String.valueOf(meetModel.getLongitude()));
                object.accumulate("update_time", meetModel.getUpdate_time());

                object.accumulate("tag_name", meetModel.getTag_name());
                object.accumulate("tag_image", meetModel.getTag_image());
                object.accumulate("distance", meetModel.getDistance() + "");

                if (meetModel.isIs_black()) {
                    object.accumulate("is_black", "1");
                } else {
                    object.accumulate("is_black", "0");
                }

                if (meetModel.isIs_black_other()) {
                    object.accumulate("is_black_other", "1");
                } else {
                    object.accumulate("is_black_other", "0");
                }
                object.accumulate("follow_type", String.valueOf(meetModel.getFollow_type()));

                if (meetModel.isIs_star_friend()) {
                    object.accumulate("is_star_friend", "1");
                } else {
                    object.accumulate("is_star_friend", "0");
                }

                mJsonStr = object.toString();

            } catch (JSONException e) {
                // On a JSON error mJsonStr is left as it was, and the send below still runs with
                // it.
                e.printStackTrace();
            }
            // The body is a fixed notice text, while the event data travels in the oInfo extension
            // built from mJsonStr.
            sendMessageChat("版本不支持,请下载新版本!", Constants.MODE_7, null);
        }

        // Shows the guide overlay while the preference allows it, then records at once that it was
        // shown; tapping the image closes the dialog.
        if (AppPreferences.getInstance().getMessageChatActivity(this)) {
            View guideView = View.inflate(MessageChatActivity.this, R.layout.guide_3_2_0_layout, null);
            ImageView iv = (ImageView) guideView.findViewById(R.id.guide_3_2_0_iv);
            iv.setImageResource(R.drawable.guide_message_chat_activity);
            final Dialog dialog = new Dialog(MessageChatActivity.this, R.style.loading_dialog);
            dialog.setContentView(guideView);
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.show();
            guideView.setOnClickListener(new DismissDialogClickListener2(MessageChatActivity.this, dialog));
            AppPreferences.getInstance().setMessageChatActivity(MessageChatActivity.this);
        }
    }

    /**
     * 
     * <dl>
     * <dd>Description: 转发消息前确认,例如录音,图片,位置等</dd>
     * </dl>
     */
    private void reChat(String reChatType, String secreenContent, int videoLength, int send) {
        // Confirmation before forwarding. The positive button gets the type, content, length and
        // send flag from the intent; the negative button only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(MessageChatActivity.this);
        builder.setTitle("提示").setMessage("确定转发当前聊天?")
                .setPositiveButton("确定", new SendOptionClickListener(this, reChatType, secreenContent, videoLength, send))
                .setNegativeButton("取消", new DialogDismissListener2(this)).create().show();
    }

    /**
     * 
     * <dl>
     * <dd>Description: 注册广播</dd>
     * </dl>
     * 
     */
    private void registerBoradcastReceiver() {
        // Listens only for CHAT_MESSAGE_ACTION. onDestroy unregisters this receiver, so
        // registering it anywhere else would need a matching release.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constants.CHAT_MESSAGE_ACTION);
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * 
     * <dl>
     * <dd>Description:初始化View </dd>
     * </dl>
     * 
     * @param middleStr
     *            标题
     */
    private void initView(String middleStr) {
        // Needs dbService and mSecrenLists to be set already.
        leftText = (TextView) findViewById(R.id.tv_left);

        mPb = (ProgressBar) findViewById(R.id.pb);

        TextView middleText = (TextView) findViewById(R.id.tv_middle);

        // Long titles are cut: a 10-character name shows its first 7 characters plus "...", while
        // an 8-character name is shown whole.
        if (middleStr.length() > 8) {
            middleText.setText(middleStr.substring(0, 7) + "...");
        } else {
            middleText.setText(middleStr);
        }

        // 查询未读消息
        allunReadLists = dbService.getSDCardAllMessagesExcludingUser(myUserId, Constants.FLAG_1, otherUser_id);

        if (allunReadLists != null && allunReadLists.size() != 0) {
            leftText.setText("私信(" + allunReadLists.size() + ")");
        } else {
            leftText.setText("私信");
        }

        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(this);

        middleText.setVisibility(View.VISIBLE);

        mListView = (ListView) findViewById(R.id.lv_message_chat);
        mListView.setOnItemClickListener(new ItemClickHideListener(this));
        // If the last row has is_send MODE_INT_1 (the value insertMsg gives my own rows),
        // burningOther marks rows with MODE_INT_0; otherwise burningMe marks rows with MODE_INT_1.
        // Both flip burning from "0" to "1" and write each change to the database.
        if (mSecrenLists != null && mSecrenLists.size() > 0) {
            int lastSend = mSecrenLists.get(mSecrenLists.size() - 1).getIs_send();

            if (Constants.MODE_INT_1 == lastSend) {

                this.burningOther();

            } else {
                this.burningMe();

            }
        }

        // A local width is measured again and passed to the adapter; it hides the field of the
        // same name.
        int mPhoneWidth = CommonUtils.getScreenWidth(this);
        mAdatpter = new ChatMessageAdapter(this, mSecrenLists, mPhoneWidth, myUserId, otherUser_id);
        mListView.setAdapter(mAdatpter);

        // Scrolls to the last row, where new rows are appended.
        if (mSecrenLists != null && mSecrenLists.size() > 0) {
            mListView.setSelection(mSecrenLists.size() - 1);
        }
    }

    /**
     * 
     * <dl>
     * <dd>Description: 隐藏表情+添加图片布局</dd>
     * </dl>
     * 
     */
    public final void hintAll() {
        // 隐藏键盘
        CommonUtils.hideKeyboard(this);
        // 隐藏对应的布局
        picLayout.setVisibility(View.GONE);
        // Resets the add and face icons too, so that neither shows the keyboard icon once both
        // panels are hidden.
        viewpageLayout.setVisibility(View.GONE);
        addButton.setBackgroundResource(R.drawable.custom_chat_face_add);
        faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes whichever panel is open and consumes the key. Only when neither panel
        // is visible does back go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (picLayout.getVisibility() == View.VISIBLE || viewpageLayout.getVisibility() == View.VISIBLE)) {
            hintAll();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 初始化表情控件
     */
    private void initFace() {
        // Assigns picLayout and viewpageLayout, which hintAll, showKeyboard and onKeyDown use, so
        // this must run in onCreate before any input can arrive.
        mFaceLayout = (ChatFaceRelativeLayout) findViewById(R.id.in_face);
        mFaceLayout.setOnCorpusSelectedListener(this);

        picLayout = (LinearLayout) findViewById(R.id.ll_pic);
        inputLayout = (RelativeLayout) findViewById(R.id.rl_action_commend);
        contentEdit = (EditText) findViewById(R.id.et_personal_action_commend);
        contentEdit.setOnClickListener(this);
        contentEdit.addTextChangedListener(new InputButtonWatcher(MessageChatActivity.this));
        viewpageLayout = (LinearLayout) findViewById(R.id.ll_facechoose);
        faceBtn = (Button) findViewById(R.id.iv_personal_action_face);
        faceBtn.setOnClickListener(this);

        luyinBtn = (Button) findViewById(R.id.iv_personal_action_at);
        luyinBtn.setOnClickListener(this);

        sendButton = (Button) findViewById(R.id.iv_personal_action_send);
        sendButton.setOnClickListener(this);

        addButton = (Button) findViewById(R.id.iv_personal_action_add);
        addButton.setOnClickListener(this);
        // 两个切换的父布局
        contentLayout = (RelativeLayout) findViewById(R.id.rl_chat_send);
        speakLayout = (RelativeLayout) findViewById(R.id.rl_chat_send_speak);
        // RecordTouchListener returns false, so the view's own touch handling decides whether the
        // gesture continues. Being long-clickable makes that handling consume the press, so MOVE
        // and UP still reach the listener after DOWN.
        speakLayout.setOnTouchListener(new RecordTouchListener());
        speakLayout.setLongClickable(true);

        ImageView picImage = (ImageView) findViewById(R.id.iv_face_pic);
        ImageView photoImage = (ImageView) findViewById(R.id.iv_face_photo);
        ImageView locationImage = (ImageView) findViewById(R.id.iv_face_location);

        picImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        locationImage.setOnClickListener(this);

        viewpageLayout.setVisibility(View.GONE);
    }

    /**
     * 
     * <dl>
     * <dd>Description: 显示软键盘</dd>
     * </dl>
     * 
     */
    private void showKeyboard() {
        // Closes both panels before asking for the keyboard, so the keyboard and a panel do not
        // show together.
        viewpageLayout.setVisibility(View.GONE);
        picLayout.setVisibility(View.GONE);
        CommonUtils.showKeyboard(this, contentEdit);
    }

    @Override
    public void onClick(View v) {

        // Each case sets the three button icons together with the panels so they stay in step: the
        // open mode's button shows the keyboard icon.
        switch (v.getId()) {
            case R.id.tv_left:// 私信
                finish();
                break;
            case R.id.iv_personal_action_at:// 语音按钮
                // 判断我对他是否为黑名单关系
                if (!isBlack()) {
                    // If the typing row is showing, switch to hold-to-talk and hide every panel
                    // and the keyboard; otherwise return to typing with the keyboard.
                    if (contentLayout.getVisibility() == View.VISIBLE) {
                        luyinBtn.setBackgroundResource(R.drawable.custom_chat_face_keybord);
                        faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
                        addButton.setBackgroundResource(R.drawable.custom_chat_face_add);
                        contentLayout.setVisibility(View.GONE);
                        speakLayout.setVisibility(View.VISIBLE);
                        picLayout.setVisibility(View.GONE);
                        viewpageLayout.setVisibility(View.GONE);
                        CommonUtils.hideKeyboard(this);
                    } else {
                        // 经过黑名单测试
                        showKeyboard();
                        contentEdit.setFocusable(true);
                        contentEdit.setFocusableInTouchMode(true);
                        contentEdit.requestFocus();
                        luyinBtn.setBackgroundResource(R.drawable.custom_chat_face_yuyin);
                        contentLayout.setVisibility(View.VISIBLE);
                        speakLayout.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.iv_personal_action_add: // 加号按钮
                // Toggles the media panel: visible goes back to the keyboard, hidden opens it and
                // forces the typing row back in place of hold-to-talk.
                if (picLayout.getVisibility() == View.VISIBLE) {
                    // 隐藏
                    addButton.setBackgroundResource(R.drawable.custom_chat_face_add);
                    showKeyboard();
                } else {
                    // 要显示
                    CommonUtils.hideKeyboard(this);
                    contentLayout.setVisibility(View.VISIBLE);
                    speakLayout.setVisibility(View.GONE);
                    luyinBtn.setBackgroundResource(R.drawable.custom_chat_face_yuyin);
                    faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
                    addButton.setBackgroundResource(R.drawable.custom_chat_face_keybord);
                    viewpageLayout.setVisibility(View.GONE);
                    picLayout.setVisibility(View.VISIBLE);
                }
                // Focus returns to the input in both branches, so typing can go on after a panel
                // closes.
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.requestFocus();
                break;
            case R.id.iv_personal_action_face:// 表情按钮
                picLayout.setVisibility(View.GONE);
                if (viewpageLayout.getVisibility() == View.VISIBLE) {
                    faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
                    viewpageLayout.setVisibility(View.GONE);
                    showKeyboard();
                } else {
                    CommonUtils.hideKeyboard(this);
                    luyinBtn.setBackgroundResource(R.drawable.custom_chat_face_yuyin);
                    addButton.setBackgroundResource(R.drawable.custom_chat_face_add);
                    faceBtn.setBackgroundResource(R.drawable.custom_chat_face_keybord);
                    contentLayout.setVisibility(View.VISIBLE);
                    speakLayout.setVisibility(View.GONE);
                    // 在后台线程中显示表情面板
                    new Thread(new ShowFacePanelTask(this)).start();
                }
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.requestFocus();
                break;
            case R.id.et_personal_action_commend:// 输入框
                faceBtn.setBackgroundResource(R.drawable.custom_chat_face_face);
                addButton.setBackgroundResource(R.drawable.custom_chat_face_add);
                showKeyboard();
                break;
            case R.id.iv_personal_action_send:// 点击发送按钮
                // Trimming means a blank entry such as "   " sends nothing; the field is cleared
                // only after a send has been attempted.
                String content = contentEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && !isBlack()) {
                    sendMessageChat(content, Constants.MODE_0, null);
                    contentEdit.setText("");
                }
                break;

            case R.id.iv_face_pic:// 相册
                if (!isBlack()) {
                    // The album loads asynchronously; its result comes back through onPostResult.
                    AlbumLoader loader = new AlbumLoader(this);
                    loader.setListener(this);
                    loader.execute();

                }

                break;
            case R.id.iv_face_photo:// 照相
                if (!isBlack()) {
                    // 打开相机
                    doPickPhotoAction();
                }

                break;
            case R.id.iv_face_location:// 位置
                if (!isBlack()) {
                    // Only a result code of 1 from this activity is accepted in onActivityResult.
                    Intent locationIntent = new Intent(MessageChatActivity.this, SecrenLocationActivity.class);
                    startActivityForResult(locationIntent, mLocationRequestCode);

                }

                break;
            default:
                break;
        }

    }

    /**
     * 
     * <dl>
     * <dd>Description: 判断我对对方是否是黑名单关系</dd>
     * </dl>
     * 
     * @return 是否为黑名单关系
     */
    public final boolean isBlack() {
        // A null blackDao counts as not blocked. Only a type equal to FLAG_1_D blocks, and in that
        // case the toast is shown here as a side effect.
        boolean isBlack = false;
        if (blackDao != null) {
            blackDao.getBlack();
            String type = blackDao.getType();
            if (Constants.FLAG_1_D.equals(type)) {
                isBlack = true;
                ToastUtils.show(this, "该用户设置了权限，无法进行此操作");
            }
        }
        return isBlack;
    }

    private void doPickPhotoAction() {
        // The photo is written to external storage, so without mounted media the camera is not
        // started.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            ToastUtils.show(this, "没有可用的存储卡");
        }
    }

    protected void doTakePhoto() {
        try {
            // The file name comes from the current time in milliseconds, e.g. 123456.jpg, so each
            // shot gets its own file.
            mFileName = System.currentTimeMillis() + ".jpg";
            mCurrentPhotoFile = new File(mSdCardPath, mFileName);
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// 设置Action为拍照

            // With EXTRA_OUTPUT the camera writes the picture to this file, and the returned
            // Intent may be null; that is why the camera result is handled outside the data !=
            // null check.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));// 将拍取的照片保存到指定URI

            startActivityForResult(intent, mCameraRequestCode);// 启动拍照

        } catch (Exception e) {
            // Covers the case where no camera activity can handle the intent; nothing is sent.
            ToastUtils.show(this, "未找到系统相机程序");
            System.out.println("-----------未找到系统相机程序");
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (requestCode == mPicRequestCode) {// 图片

                // One PicCompressTask is started per selected picture, so each picture is
                // compressed and sent on its own.
                ArrayList<PICMessageDAO> selImagesList = (ArrayList<PICMessageDAO>) data.getSerializableExtra("filelist");

                if (selImagesList != null && selImagesList.size() > 0) {
                    for (int i = 0; i < selImagesList.size(); i++) {
                        PICMessageDAO picMessageDAO = selImagesList.get(i);
                        new PicCompressTask(this, picMessageDAO).execute(new String[] { "start" });
                    }
                }
            } else if (requestCode == mCutRequestCode) {// 剪裁照片
                // setPicToView writes the cropped bitmap to mChatImagePath first; an IOException
                // skips both the pending row and the send.
                try {
                    setPicToView(data);
                    SDCardMessageDAO refresh = refrashAdapter(mChatImagePath, Constants.MODE_1);
                    Upchat(mChatImagePath, refresh, 0, 0, Constants.MODE_1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == mLocationRequestCode && resultCode == 1) {// 位置地址
                // The picker returns longitude as "lo" and latitude as "la". They are stored in
                // fields because the MODE_5 branch of sendMessageChat reads them from there.
                location = data.getStringExtra("location");
                longitude = data.getStringExtra("lo");

                latitude = data.getStringExtra("la");
                sendMessageChat("", Constants.MODE_5, null);
            }

        }

        // 照相回调处理
        if (requestCode == mCameraRequestCode) {
            // Null when doTakePhoto has not set it in this activity instance.
            if (mCurrentPhotoFile == null) {
                ToastUtils.show(this, "拍照失败");
            } else {
                String cameraPath = mCurrentPhotoFile.getPath();

                // Decodes the photo through decodeSampledBitmap with 800 and 640; a null result
                // skips the display and the send entirely.
                Bitmap originalBm = CommonUtils.decodeSampledBitmap(cameraPath, 800.0F, 640.0F);
                if (originalBm != null) {
                    Bitmap uprightBm = null;
                    ExifInterface exif;
                    try {
                        exif = new ExifInterface(cameraPath);
                        uprightBm = setImageBitmap(originalBm, exif);
                        // Rewrites the file at cameraPath from the upright bitmap, and this same
                        // path is then shown and uploaded, so the rewrite must happen before
                        // refrashAdapter.
                        BitmapLoader.compressToFile(cameraPath, uprightBm, 80);
                    } catch (IOException e1) {
                        e1.printStackTrace();

                    } finally {
                        // When no rotation applies, uprightBm is the same object as originalBm,
                        // so this recycle must stay after the compress call. When a rotation
                        // applied, setImageBitmap has already recycled it and this second recycle
                        // does nothing.
                        originalBm.recycle();
                    }

                    SDCardMessageDAO refresh = refrashAdapter(cameraPath, Constants.MODE_1);

                    Upchat(cameraPath, refresh, 0, 0, Constants.MODE_1);

                }
            }
        }

    }

    /**
     * Maps EXIF orientation 90, 180 and 270 to a rotation; every other value, including normal and
     * the mirrored ones, leaves the bitmap as it is, with -1 meaning no rotation. On rotation a
     * new bitmap is made and the input is recycled, so callers must use only the returned one;
     * e.g. an 800x600 image tagged ROTATE_90 comes back as 600x800.
     */
    public Bitmap setImageBitmap(Bitmap originalBm, ExifInterface exif) {
        if (originalBm != null && exif != null) {
            int degrees = -1;
            Matrix mat = new Matrix();

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
            if (degrees != -1) {
                mat.postRotate(degrees);
                Bitmap rotatedBitmap = Bitmap.createBitmap(originalBm, 0, 0, originalBm.getWidth(), originalBm.getHeight(), mat, true);
                originalBm.recycle();
                originalBm = rotatedBitmap;
            }
        }
        return originalBm;
    }

    /**
     * 
     * <dl>
     * <dd>Description: 剪裁照片</dd>
     * </dl>
     * 
     * @param uri
     *            图片地址
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square (aspect 1:1) of screen-width size. "return-data" makes
        // the result carry the bitmap in the "data" extra, which setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        int screenWidth = CommonUtils.getScreenWidth(this);
        intent.putExtra("outputX", screenWidth);
        intent.putExtra("outputY", screenWidth);
        intent.putExtra("return-data", true);
        mChatImagePath = photo_dir + System.currentTimeMillis() + ".jpg";
        startActivityForResult(intent, mCutRequestCode);
    }

    /**
     * With no extras no file is written and no exception is thrown. A false result from compress
     * is turned into an IOException so the caller skips the send, and finally always closes the
     * stream.
     */
    private void setPicToView(Intent picdata) throws IOException {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = (Bitmap) extras.getParcelable("data");
            // 创建文件
            File file = new File(mChatImagePath);
            // 写入
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                if (!photo.compress(Bitmap.CompressFormat.JPEG, 80, bos)) throw new IOException();
                bos.flush();
            } finally {
                bos.close();
            }
        }

    }

    /**
     * 
     * <dl>
     * <dd>Description: 发送消息</dd>
     * </dl>
     * 
     * @param msg
     *            消息子内容
     * @param msgType
     *            消息类型
     * @param messageDao
     *            已显示的消息,用于记录发送结果
     */
    public void sendMessageChat(String msg, String msgType, SDCardMessageDAO messageDao) {
        // Each send gets its id from the current time; that value becomes the row's uuid and time
        // and the key for scoreAdd. From uses the same "iphone…@host/iphone" form as the fallback
        // guid.
        if (chat == null) {
            ToastUtils.show(this, "会话创建失败,请重新登录");
            return;
        }

        long uuid = System.currentTimeMillis();

        int isSuccess = Constants.LEVEL_INT_0;
        // 发新消息类型实例
        Message newMessage = new Message(guid, Message.Type.chat);
        newMessage.setFrom("iphone" + myUserId + "@" + im_host_name + "/iphone");

        // Plain text goes in the body. The row is inserted whether or not the send throws, with
        // LEVEL_INT_0 on success and LEVEL_INT_1 on failure, so failed texts still appear in the
        // list.
        if (Constants.MODE_0.equals(msgType)) {
            newMessage.addExtension(new SimplePacketExtension("cType", msgType));
            newMessage.setBody(msg);

            try {
                XmppManager.getInstance(this).sendMessage(newMessage);
                isSuccess = Constants.LEVEL_INT_0;
                this.scoreAdd(uuid);
            } catch (Exception e) {
                isSuccess = Constants.LEVEL_INT_1;
                e.printStackTrace();
            }

            this.insertMsg(msg, msgType, isSuccess, uuid);

        } else if (Constants.MODE_2.equals(msgType)) {
            newMessage.addExtension(new SimplePacketExtension("cType", msgType));
            try {
                JSONObject object = new JSONObject();
                object.put("U", msg);
                object.put("L", String.valueOf(recodeTime));
                String jsonStr = object.toString();
                newMessage.setBody(jsonStr);

                XmppManager.getInstance(this).sendMessage(newMessage);
                messageDao.setIsSuccess(Constants.LEVEL_INT_0);
                this.scoreAdd(uuid);
            } catch (Exception e) {
                messageDao.setIsSuccess(Constants.LEVEL_INT_1);
                e.printStackTrace();
            }

        } else if (Constants.MODE_6.equals(msgType)) {// 人格表情
            if ("cType".equals("chatType")) { // 判断类型
                newMessage.addExtension(new SimplePacketExtension("cType", "0"));
                newMessage.addExtension(new SimplePacketExtension("nType", msgType));
            } else {
                newMessage.addExtension(new SimplePacketExtension("cType", msgType));
            }

            // The face is looked up by the name received from onCustomFace. Its description
            // becomes the body and the FD value, and its local path is what gets stored as the
            // row's content.
            FaceDAO face = dbService.getFaceByName(msg);
            try {
                JSONObject object = new JSONObject();
                String pinYin = face.getDesc();
                object.put("FD", pinYin);
                object.put("FN", msg);
                String jsonStr = object.toString();

                newMessage.addExtension(new SimplePacketExtension("oInfo", jsonStr));
                newMessage.setBody(pinYin);

                XmppManager.getInstance(this).sendMessage(newMessage);
                isSuccess = Constants.LEVEL_INT_0;
                this.scoreAdd(uuid);
            } catch (Exception e) {
                isSuccess = Constants.LEVEL_INT_1;
                e.printStackTrace();
            }
            this.insertMsg(face.getPath(), msgType, isSuccess, uuid);

        } else if (Constants.MODE_1.equals(msgType)) {// 发图片
            newMessage.addExtension(new SimplePacketExtension("cType", msgType));
            newMessage.setBody(msg);
            try {
                XmppManager.getInstance(this).sendMessage(newMessage);
                messageDao.setIsSuccess(Constants.LEVEL_INT_0);
                this.scoreAdd(uuid);
            } catch (Exception e) {
                messageDao.setIsSuccess(Constants.LEVEL_INT_1);
                e.printStackTrace();
            }

        } else if (Constants.MODE_7.equals(msgType)) {
            newMessage.addExtension(new SimplePacketExtension("cType", msgType));
            newMessage.addExtension(new SimplePacketExtension("oInfo", mJsonStr));
            newMessage.setBody(msg);

            try {
                XmppManager.getInstance(this).sendMessage(newMessage);
                isSuccess = Constants.LEVEL_INT_0;
                this.scoreAdd(uuid);
            } catch (Exception e) {
                isSuccess = Constants.LEVEL_INT_1;
                e.printStackTrace();
            }
            this.insertMsg(mJsonStr, msgType, isSuccess, uuid);

        } else if (Constants.MODE_5.equals(msgType)) {// 发位置消息
            if (location != null && latitude != null && location != null) {
                newMessage.setBody("");
                newMessage.addExtension(new SimplePacketExtension("cType", msgType));

                try {
                    JSONObject object = new JSONObject();
                    object.put("Lo", longitude);
                    object.put("La", latitude);
                    object.put("Ad", location);
                    isSuccess = Constants.LEVEL_INT_0;
                    String jsonStr = object.toString();
                    newMessage.addExtension(new SimplePacketExtension("oInfo", jsonStr));
                    XmppManager.getInstance(this).sendMessage(newMessage);
                    this.scoreAdd(uuid);
                } catch (Exception e) {
                    isSuccess = Constants.LEVEL_INT_1;
                    e.printStackTrace();
                }

                this.insertMsg("[位置]", msgType, isSuccess, uuid);
            }

        }

    }

    /**
     * 
     * <dl>
     * <dd>Description: 私信积分</dd>
     * </dl>
     * 
     * @param uuid
     *            消息标识
     */
    private void scoreAdd(long uuid) {
        // 私信积分
        new PraiseRequest().postPraise(this, 1, myUserId, uuid + "", "3", otherUser_id, new MessageChatCallback(this));
    }

    /**
     * 
     * <dl>
     * <dd>Description: 插入自己所发消息到DB</dd>
     * </dl>
     * 
     * @param text
     *            消息内容
     * @param msgType
     *            消息类型
     * @param isSuccess
     *            是否发送成功
     * @param uuid
     *            唯一标识符
     */
    private void insertMsg(String text, String msgType, int isSuccess, long uuid) {
        SDCardMessageDAO sdCardMessageDAO = new SDCardMessageDAO();
        String uuId = String.valueOf(uuid);
        sdCardMessageDAO.setUuId(uuId);
        Date date = new Date(uuid);
        String newTime = CommonUtils.getChineseDateFormat().format(date);

        // In an empty conversation user_id is otherUser_id; otherwise it copies the first row's
        // user_id.
        if (mSecrenLists.size() == 0) {
            sdCardMessageDAO.setUser_id(otherUser_id);

        } else {

            sdCardMessageDAO.setUser_id(mSecrenLists.get(0).getUser_id());
        }
        sdCardMessageDAO.setContent(text);
        sdCardMessageDAO.setCType(msgType);
        sdCardMessageDAO.setHeadUrl(userHeadUrl);
        sdCardMessageDAO.setTime(newTime);
        sdCardMessageDAO.setIsLook(Constants.FLAG_0);
        sdCardMessageDAO.setNickName(nickName);
        sdCardMessageDAO.setIs_send(Constants.MODE_INT_1);
        sdCardMessageDAO.setXmppGUID(guid);
        sdCardMessageDAO.setLength((int) recodeTime);
        sdCardMessageDAO.setLocation(location);
        sdCardMessageDAO.setLatitude(latitude);
        sdCardMessageDAO.setLongitude(longitude);

        // Only event messages get a meet_id, and reading meetModel here relies on the onCreate
        // event path having set it.
        if (Constants.MODE_7.equals(msgType)) {
            sdCardMessageDAO.setMeet_id(String.valueOf(meetModel.getMeet_id()));
        } else {
            sdCardMessageDAO.setMeet_id(null);
        }

        sdCardMessageDAO.setIsSuccess(isSuccess);
        sdCardMessageDAO.setMyUserId(myUserId);
        // Text sends keep the keyboard open for further typing; every other type closes it.
        if (!Constants.MODE_0.equals(msgType)) {
            CommonUtils.hideKeyboard(this);// 发送完关闭键盘，文字类型不关键盘
        }

        // Each send also marks received rows as burned, through burningOther.
        this.burningOther(); // 看过我的消息数

        mSecrenLists.add(sdCardMessageDAO);
        mAdatpter.updateMessages(mSecrenLists);
        mListView.setSelection(mSecrenLists.size());
        if (mSecrenLists.size() > 0) {
            mListView.setSelection(mSecrenLists.size() - 1);
        }
        // 入库
        dbService.insertSDCardAllMessage(sdCardMessageDAO);

        // 更新我的未读消息表,有就修改 没有插入
        if (dbService.getSDCardUnreadMessage(myUserId, otherUser_id) != null) {
            sdCardMessageDAO.setNickName(otherNickName);
            sdCardMessageDAO.setHeadUrl(otherHeadUrl);
            dbService.updateSDCardUnreadMessageFields(sdCardMessageDAO);
        } else {
            sdCardMessageDAO.setNickName(otherNickName);
            sdCardMessageDAO.setHeadUrl(otherHeadUrl);
            dbService.insertSDCardUnreadMessage(sdCardMessageDAO);

        }

    }

    /**
     * 
     * <dl>
     * <dd>Description: 我查看对方聊天记录时,对方在我的聊天记录中看过否</dd>
     * </dl>
     * 
     */
    private void burningOther() {

        // Touches only rows still marked "0" that have is_send MODE_INT_0, so repeated calls write
        // nothing new. Each change is saved with the row's own uuid and user ids.
        for (int i = 0; i < mSecrenLists.size(); i++) {
            SDCardMessageDAO sdMessageDAO = mSecrenLists.get(i);
            if ("0".equals(sdMessageDAO.getBurning())) {
                if (Constants.MODE_INT_0 == sdMessageDAO.getIs_send()) {
                    // 表明对方看过我的私信
                    sdMessageDAO.setBurning("1");

                    dbService.updateSDCardAllMessageBurning(sdMessageDAO.getBurning(), sdMessageDAO.getUuId(), sdMessageDAO.getMyUserId(),
                            sdMessageDAO.getUser_id());
                }
            }
        }
    }

    /**
     * 
     * <dl>
     * <dd>Description: 进入聊天页面自己设置对方看过减1</dd>
     * </dl>
     * 
     */
    public final void burningMe() {
        // Same walk as burningOther, but it marks rows with is_send MODE_INT_1.
        for (int i = 0; i < mSecrenLists.size(); i++) {
            SDCardMessageDAO sdMessageDAO = mSecrenLists.get(i);
            if ("0".equals(sdMessageDAO.getBurning())) {
                if (Constants.MODE_INT_1 == sdMessageDAO.getIs_send()) {
                    // 表明本人看过对方的私信
                    sdMessageDAO.setBurning("1");
                    // 更新状态
                    dbService.updateSDCardAllMessageBurning(sdMessageDAO.getBurning(), sdMessageDAO.getUuId(), sdMessageDAO.getMyUserId(),
                            sdMessageDAO.getUser_id());

                }
            }
        }
    }

    /**
     * 
     * <dl>
     * <dd>Description: 刷新发送消息到Adapter</dd>
     * </dl>
     * 
     * @param text
     *            消息内容
     * @param msgType
     *            消息类型
     * @return 新建的消息
     */
    public final SDCardMessageDAO refrashAdapter(String text, String msgType) {
        // Builds and shows a pending row for a voice or picture send without storing it; Upchat's
        // first update call stores it. The initial flag depends on the network: type 0 gives
        // LEVEL_INT_1, anything else LEVEL_INT_2.
        long uuid = System.currentTimeMillis();
        SDCardMessageDAO sdCardMessageDAO = new SDCardMessageDAO();
        String uuId = String.valueOf(uuid);
        sdCardMessageDAO.setUuId(uuId);

        Date date = new Date(System.currentTimeMillis());
        String newTime = CommonUtils.getChineseDateFormat().format(date);

        if (mSecrenLists.size() == 0) {
            sdCardMessageDAO.setUser_id(otherUser_id);

        } else {

            sdCardMessageDAO.setUser_id(mSecrenLists.get(0).getUser_id());
        }
        sdCardMessageDAO.setContent(text);
        sdCardMessageDAO.setCType(msgType);
        sdCardMessageDAO.setHeadUrl(userHeadUrl);
        sdCardMessageDAO.setTime(newTime);
        sdCardMessageDAO.setIsLook(Constants.FLAG_0);
        sdCardMessageDAO.setNickName(nickName);
        sdCardMessageDAO.setIs_send(Constants.MODE_INT_1);
        sdCardMessageDAO.setXmppGUID(guid);
        sdCardMessageDAO.setLength((int) recodeTime);

        if (UPApplication.getInstance().getNetworkType(this) == 0) {
            sdCardMessageDAO.setIsSuccess(Constants.LEVEL_INT_1);
        } else {
            sdCardMessageDAO.setIsSuccess(Constants.LEVEL_INT_2);
        }
        sdCardMessageDAO.setMyUserId(myUserId);
        CommonUtils.hideKeyboard(this);
        this.burningOther();
        mSecrenLists.add(sdCardMessageDAO);
        mAdatpter.updateMessages(mSecrenLists);
        mListView.setSelection(mSecrenLists.size());
        if (mSecrenLists.size() > 0) {
            mListView.setSelection(mSecrenLists.size() - 1);
        }
        return sdCardMessageDAO;
    }

    /**
     * 
     * <dl>
     * <dd>Description: 发送之后和发送失败之后更新信息</dd>
     * </dl>
     * 
     */
    public void update(SDCardMessageDAO messageDao, int threadType, int type, int level) {
        // With type 1 the file named by content is copied into photo_dir under a new time-based
        // name, and the row points to the copy from then on.
        if (type == 1) {
            String toFile = photo_dir + System.currentTimeMillis() + ".jpg";
            CommonUtils.copyFile(new File(messageDao.getContent()), new File(toFile), true);
            messageDao.setContent(toFile);
        }

        String userId = messageDao.getUser_id();
        String uuId = messageDao.getUuId();
        // These locals are taken from the row itself, and this myUserId hides the field of the
        // same name.
        String myUserId = messageDao.getMyUserId();

        // threadType 1 updates an existing row: the success level in the database, the matching
        // shown row (found by uuid, first match only), and the content of the unread summary.
        if (threadType == 1) {
            // 数据库里需要更新
            dbService.updateSDCardAllMessageSuccess(String.valueOf(level), myUserId, userId, uuId);
            // 更新ListView

            for (SDCardMessageDAO shownMessage : mSecrenLists) {
                String uuid = shownMessage.getUuId();
                if (uuId.equals(uuid)) {
                    shownMessage.setIsSuccess(level);
                    break;
                }
            }
            mAdatpter.updateMessages(mSecrenLists);
            mListView.setSelection(mSecrenLists.size());
            // 更新未读表中的content字段
            dbService.updateSDCardUnreadMessage(messageDao, otherUser_id);
        } else {
            // Otherwise, any level except LEVEL_INT_2 is written and the whole list is reloaded
            // from the database. The in-memory level is set again on the reloaded copy.
            if (Constants.LEVEL_INT_2 != level) {
                // 数据库里需要更新
                dbService.updateSDCardAllMessageSuccess(String.valueOf(level), myUserId, userId, uuId);
                // Replaces the list reference; the adapter gets the new list below, and later
                // appends go to it.
                mSecrenLists = dbService.getSDCardAllMessagesDescending(myUserId, otherUser_id);

                for (SDCardMessageDAO storedMessage : mSecrenLists) {
                    String uuid = storedMessage.getUuId();
                    if (uuId.equals(uuid)) {
                        storedMessage.setIsSuccess(level);
                        break;
                    }
                }

            } else {

                // 数据库里需要更新
                dbService.insertSDCardAllMessage(messageDao);
                // 更新未读表,有就修改 没有插入
                if (dbService.getSDCardUnreadMessage(myUserId, otherUser_id) != null) {
                    messageDao.setNickName(otherNickName);
                    messageDao.setHeadUrl(otherHeadUrl);
                    dbService.updateSDCardUnreadMessageFields(messageDao);
                } else {
                    messageDao.setNickName(otherNickName);
                    messageDao.setHeadUrl(otherHeadUrl);
                    dbService.insertSDCardUnreadMessage(messageDao);

                }
            }

            // 更新ListView
            mAdatpter.updateMessages(mSecrenLists);

            mListView.setSelection(mSecrenLists.size());
        }

    }

    @Override
    public void onCorpusSelected(FaceModel model) {
    }

    public void onCorpusDeleted() {
    }

    /**
     * The face's description is used as the face name that sendMessageChat looks up with
     * getFaceByName.
     */
    @Override
    public void onCustomFace(FaceModel faceModel) {

        // 判断我对对方是否是黑名单关系
        if (!isBlack()) {
            String faceID = faceModel.getDescription();
            try {
                sendMessageChat(faceID, Constants.MODE_6, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * update runs first with LEVEL_INT_2, so with indext 0 the pending row is stored before the
     * ChatSendTask thread starts. Both calls receive the same indext and handle.
     */
    public void Upchat(final String content, final SDCardMessageDAO messageDao, int indext, int handle, final String chatType) {
        update(messageDao, indext, handle, Constants.LEVEL_INT_2);
        new Thread(new ChatSendTask(this, content, chatType, messageDao, indext, handle)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver field is set at construction and registered early in onCreate, before its
        // possible early return.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onStop() {
        // Broadcasts MESSAGE_RECEIVER_ACTION to the conversation-list screens and updates the look
        // flag of this conversation with FLAG_0.
        super.onStop();

        // 向全部私信页面广播
        Intent sendIntent = new Intent();
        sendIntent.setAction(Constants.MESSAGE_RECEIVER_ACTION);
        sendBroadcast(sendIntent);

        dbService.updateSDCardAllMessageLook(Constants.FLAG_0, myUserId, otherUser_id);

        // Stops and releases the adapter's player and clears its reference, so a later playback
        // has to create a new one.
        if (mAdatpter.mediaPlayer != null) {
            mAdatpter.mediaPlayer.stop();
            mAdatpter.mediaPlayer.release();
            mAdatpter.mediaPlayer = null;
        }

        if (mAdatpter.animationDrawable != null) {
            mAdatpter.animationDrawable.stop();
        }

        if (mAdatpter.playingImageView != null) {
            // Puts the idle speaker image back on the item that was playing.
            mAdatpter.playingImageView.setImageDrawable(getResources().getDrawable(R.drawable.custom_chat_me_speak_common));
        }
    }

    /**
     * 
     * <dl>
     * <dd>Description: 按住说话时的录音处理</dd>
     * </dl>
     * 
     */
    class RecordTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN starts a recorder writing to a new time-named .aac file under mSdCardPath;
            // recordState is set before start, and an IOException sets it back. The listener
            // returns false in every case.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (recordState != RECORD_ON) {
                        downY = event.getY();
                        long fileName = System.currentTimeMillis();
                        filePath = mSdCardPath.getAbsolutePath() + "/" + fileName + ".aac";

                        mAudioRecorder = new AudioRecorder(filePath);
                        recordState = RECORD_ON;

                        try {
                            mAudioRecorder.start();
                            recordTimethread();
                            showVoiceDialog(0);
                            DebugLog.logInfo("down");
                        } catch (IOException e) {
                            recordState = RECORD_OFF;
                            e.printStackTrace();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (recordState == RECORD_ON) {
                        recordState = RECORD_OFF;
                        // mRecordDialog exists here, because a successful DOWN went on to
                        // showVoiceDialog.
                        if (mRecordDialog.isShowing()) {
                            mRecordDialog.dismiss();
                        }

                        // Stop failures are only logged, so the state still resets and the send
                        // decision below still runs.
                        try {
                            mAudioRecorder.stop();
                            mRecordThread.interrupt();
                            voiceValue = 0.0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!moveState) {
                            // If the finger was not in the cancel zone, a clip shorter than
                            // MIN_RECORD_TIME shows the warning; otherwise it becomes a pending
                            // voice row and is sent through Upchat.
                            if (recodeTime < MIN_RECORD_TIME) {
                                showWarnToast("时间太短  录音失败");
                            } else {
                                SDCardMessageDAO refresh = refrashAdapter(filePath, Constants.MODE_2);
                                Upchat(filePath, refresh, 0, 0, Constants.MODE_2);
                            }
                        }
                        moveState = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    // Example: downY 300 and moveY 240 give -60, which enters cancel; moving back
                    // to 290 gives -10, which leaves it again.
                    if (moveY - downY < -50 && !moveState) {
                        moveState = true;
                        showVoiceDialog(1);
                        DebugLog.logInfo("小于" + (moveY - downY));
                    }
                    if (moveY - downY > -20 && moveState) {
                        moveState = false;
                        showVoiceDialog(0);
                        DebugLog.logInfo("大于" + (moveY - downY));
                    }
                    break;

            }
            return false;
        }
    }

    /**
     * 
     * <dl>
     * <dd>Description:显示语音录制提示</dd>
     * </dl>
     * 
     * @param state
     *            1表示上滑取消状态
     */
    void showVoiceDialog(int state) {
        // Built once and reused. State 1 shows the cancel image and text, and any other value
        // shows the normal recording prompt.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.DialogStyle);
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mRecordDialog.setContentView(R.layout.record_dialog);

            mIvRecVolume = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            mTvRecordDialogTxt = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
            mTimeText = (TextView) mRecordDialog.findViewById(R.id.record_dialog_time);

        }
        switch (state) {
            case 1:
                mIvRecVolume.setImageResource(R.drawable.record_luyin_cancle);
                mTvRecordDialogTxt.setText("松开手指,取消发送");
                break;

            default:
                mIvRecVolume.setImageResource(R.drawable.speak_one);
                mTvRecordDialogTxt.setText("手指上滑,取消发送");
                break;

        }
        mTvRecordDialogTxt.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * 
     * <dl>
     * <dd>Description: 提示录音时间太短</dd>
     * </dl>
     * 
     * @param text
     *            提示文字
     */
    private void showWarnToast(String text) {
        // A toast with its own view of icon and white text, centered on screen, with the default
        // duration.
        Toast toast = new Toast(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.voice_to_short);

        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);

        linearLayout.addView(imageView);
        linearLayout.addView(textView);
        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.setBackgroundResource(R.drawable.dialog_bg);

        toast.setView(linearLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }

    /**
     * 
     * <dl>
     * <dd>Description:录制处理 </dd>
     * </dl>
     * 
     */
    private void recordTimethread() {
        // A Thread cannot be restarted, so every recording gets a new thread running the same
        // recordThread runnable.
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    /**
     * 
     * <dl>
     * <dd>Description: 根据麦克风声音大小加录制提示动画</dd>
     * </dl>
     * 
     */
    public final void setDialogImage() {

        // Posts VoiceVolumeUpdater to the UI thread, so it can be called from the recording timer
        // thread.
        this.runOnUiThread(new VoiceVolumeUpdater(this));
    }

    @Override
    public void onPostResult(ArrayList<AlbumInfo> albumList) {
        int albumSize = 0;
        if (albumList != null) {
            for (AlbumInfo albumInfo : albumList) {

                List<PhotoInfo> list = albumInfo.getList();
                if (list != null && list.size() > 0) {
                    albumSize++;

                }
            }
        }
        if (albumSize > 0) { // 有图片时才进行跳转
            Intent picIntent = new Intent(this, PictureActivity.class);
            picIntent.putExtra("data", albumList);
            picIntent.putExtra("type", chatType); // 将聊天类型传给相册
            startActivityForResult(picIntent, mPicRequestCode);
        } else {
            ToastUtils.show(this, "您手机中没有照片");
        }

    }

}
