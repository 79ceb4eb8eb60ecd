/*
 * Shows one magazine's detail screen: a header with cover image, centred author avatar and
 * sections, above a list of comments, plus two comment input bars (normal and private) with a face
 * panel, praise toggling, sharing and @-mentions. onCreate reads the magazine id and the stored
 * user id, builds the header and starts requestMagazineDetail, whose callback fills
 * mViewMagazineInfoData. requestMagazineDetail also creates the cipher and HTTP client that
 * requestPraises reuses, so it must run first. Comment pages arrive through returnSuccess and fill
 * mCommendContentDAOs, which the adapter, onItemClick and the delete listener all index. The
 * fields sendTag, reviewPosition and atJson carry the current reply mode between clicks, the At
 * screen result and the send buttons.
 */
package com.prilatia.up.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qd.recorder.FFmpegRecorderActivity;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.activity.record.AtActivity;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.custom.ResizeLayout;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.CommendContentDAO;
import com.prilatia.up.domain.CommendDAO;
import com.prilatia.up.domain.ViewMagazineInfo;
import com.prilatia.up.face.FaceRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SharePopup;
import unnamed.MagazineCloseListener;
import unnamed.MagazineKeyboardListener;
import unnamed.MagazineHandler;
import unnamed.CopyUrlDialogListener;
import unnamed.MagazineLoadCallback;
import unnamed.AlbumSelectCallback;
import unnamed.MagazinePraiseCallback;
import unnamed.MagazinePullListener;
import unnamed.MagazineCommentDeleteCallback;
import unnamed.MagazineCommentAddCallback;
import unnamed.MagazineScrollListener;
import unnamed.CommentListAdapter;
import unnamed.Constants;
import unnamed.DeletePopupWindow;
import unnamed.ProgressDialogHelper;
import unnamed.FaceModel;
import unnamed.HttpClientWrapper;
import unnamed.ApiConfig;
import unnamed.ReviewDeleter;
import unnamed.CommentRequest;
import unnamed.CommendRequest;
import unnamed.AesCipher;
import unnamed.AlbumLoader;
import unnamed.SignUtils;
import unnamed.CommonUtils;
import unnamed.ImageFolderScanner;

/**
 * 杂志详情页面
 */
public class MagazineActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        FaceRelativeLayout.CustomFaceListener, CommendRequest.CommendCallback {
    /**
     * Page tags compared in returnSuccess: TAG_REFRESH replaces the comment list, and any other
     * tag appends to it.
     */
    public static final int TAG_REFRESH = 0;
    public static final int TAG_LOADMORE = 1;
    ImageView mShare;
    SharedPreferences mSharedPreferences;
    /**
     * Network type read once in onCreate and passed on to the share popup.
     */
    public int netType;
    TextView mBack;
    public Intent mIntent;
    public List<ViewMagazineInfo.ViewMagazineInfoData.MagazineInfo.Section> mSections;
    public LinearLayout viewpageLayout;
    private EditText commendEdit;
    /**
     * Input of the private ("black") comment bar; comments sent from it go out with comment_secret
     * "1".
     */
    private EditText commendBlackEdit;
    RelativeLayout mBlackCommendLayout;
    private RelativeLayout mCommendlayout;
    public ImageLoader mImageLoader;
    String magazine_id;
    public String user_id;
    public ListView magazine_comment_list;
    public CommentListAdapter mCommentAdapter;
    private FaceRelativeLayout faceLayout;
    public Dialog loadingDialog;
    /**
     * Stays null until the detail request's callback sets it; share and requestComment check for
     * null before using it.
     */
    public ViewMagazineInfo.ViewMagazineInfoData mViewMagazineInfoData;
    public PullToRefreshView pullDownListView;
    public View magazine_header;
    /**
     * Index into mCommendContentDAOs of the comment last tapped, derived as list position minus 2
     * in onItemClick.
     */
    private int reviewPosition;
    public ImageView magazine_like;
    public ImageView magazine_write;
    ImageView magazine_reply;
    /**
     * Users picked on the At screen; sent to it and read back through the "mCheckedLists" extra so
     * earlier picks stay checked.
     */
    private ArrayList<AtDAO> mCheckedLists;
    /**
     * Maps picked user_id to nick name; a second pick of the same user overwrites its entry.
     * Replaced with a new empty object after an "@" send.
     */
    private JSONObject atJson = new JSONObject();
    /**
     * Built in requestMagazineDetail and reused by requestPraises.
     */
    AesCipher mAESCipher;
    public ResizeLayout faceRootView;
    public TextView mLead;
    public LinearLayout mSectionsGroup;
    int screenWidth;
    int headWidth;
    public UperHeadView mHeadView;
    public ImageView mHeadBackground;
    public TextView mHeadBackgroundFloat;
    public TextView mAuhor;
    public TextView mInfoDesc;
    /**
     * Created in requestMagazineDetail; requestPraises posts through this same instance.
     */
    HttpClientWrapper myFinalHttp;
    /**
     * Set true only when switching from the private bar to the normal one, and cleared again by
     * showKeyboard and hideKeyboard.
     */
    public boolean ifNeedResize;
    public ArrayList<CommendContentDAO> mCommendContentDAOs = new ArrayList<CommendContentDAO>();
    /**
     * Reply mode: "0" posts a plain comment, "1" replies to the comment at reviewPosition, and "2"
     * posts a comment carrying the @-mentions in atJson.
     */
    private String sendTag = "0";
    /**
     * Value sent as praises_type by requestPraises; set just before each call.
     */
    public String praises_type;
    String attent_type;
    private DeletePopupWindow deletPop;
    public RelativeLayout floatLayout;
    public ImageView float_magazine_like;
    ImageView float_magazine_reply;
    ImageView float_magazine_write;
    /**
     * -1 when the preference was never stored; passed unchanged to the share popup.
     */
    public int showPhotoDownLoad;
    SharePopup share;
    /**
     * Replaced with a new instance by each request, so params never carry over between calls.
     */
    AjaxParams mAjaxParams;
    String sign;
    private Button faceBtn;
    Button faceBlackBtn;
    private Button scBlackBtn;
    private Button scBtn;
    private Button sendBlackBtn;
    private Button sendBtn;
    private Button atBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_other_magazine);
        mIntent = getIntent();
        // May be null if the starting intent lacks the extra; it is encrypted and signed as-is in
        // requestMagazineDetail.
        magazine_id = mIntent.getStringExtra("magazine_id");
        mSharedPreferences = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
        // Empty string when no user is stored, so later equals calls on user_id never see null.
        user_id = mSharedPreferences.getString("user_id", "");
        showPhotoDownLoad = getSharedPreferences(Constants.KEY_SHOW_PHOTO, MODE_PRIVATE)
                .getInt("showPhotoDownLoad", -1);
        netType = UPApplication.getInstance().getNetworkType(this);
        mImageLoader = ImageLoader.getInstance();
        // Inflated without a parent because it is added as a list header at the end of onCreate;
        // it stays GONE here.
        magazine_header = LayoutInflater.from(this).inflate(R.layout.magazine_head_view, null);
        magazine_header.setVisibility(View.GONE);
        pullDownListView = (PullToRefreshView) findViewById(R.id.pullDownListView);
        floatLayout = (RelativeLayout) findViewById(R.id.magazine_float_view);
        // Refresh and load-more start disabled; returnSuccess enables load-more once a refresh
        // brings back comments.
        pullDownListView.setRefreshEnable(false);
        pullDownListView.setLoadMoreEnable(false);
        pullDownListView.setRefreshListioner(new MagazinePullListener(MagazineActivity.this));
        pullDownListView.setOnScrollListener(new MagazineScrollListener(MagazineActivity.this));
        // The detail request starts before the remaining views are looked up; it also builds
        // mAESCipher and myFinalHttp, which requestPraises needs.
        requestMagazineDetail();
        mBack = (TextView) findViewById(R.id.tv_left);
        mBack.setText("返回");
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new MagazineCloseListener(MagazineActivity.this));
        mShare = (ImageView) findViewById(R.id.tv_right_img);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.GONE);
        mLead = (TextView) magazine_header.findViewById(R.id.magazine_lead);
        mShare.setVisibility(View.VISIBLE);
        viewpageLayout = (LinearLayout) findViewById(R.id.ll_facechoose);
        faceLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
        faceRootView = (ResizeLayout) findViewById(R.id.bottom);
        faceRootView.setOnClickListener(this);
        // Keyboard-driven size changes of the bottom area are reported to
        // MagazineKeyboardListener, which holds this activity.
        faceRootView.setOnResizeListener(new MagazineKeyboardListener(MagazineActivity.this));

        mBlackCommendLayout = (RelativeLayout) findViewById(R.id.rl_action_commend_black);
        commendEdit = (EditText) findViewById(R.id.et_personal_action_commend);
        commendBlackEdit = (EditText) findViewById(R.id.et_personal_action_commend_black);
        mCommendlayout = (RelativeLayout) findViewById(R.id.rl_action_commend);
        faceBtn = (Button) findViewById(R.id.iv_personal_action_face);
        faceBlackBtn = (Button) findViewById(R.id.iv_personal_action_face_black);
        scBtn = (Button) findViewById(R.id.iv_personal_action_sc);
        scBlackBtn = (Button) findViewById(R.id.iv_personal_action_sc_black);
        atBtn = (Button) findViewById(R.id.iv_personal_action_at);
        sendBtn = (Button) findViewById(R.id.iv_personal_action_send);
        sendBlackBtn = (Button) findViewById(R.id.iv_personal_action_send_black);

        faceLayout.setOnCorpusSelectedListener(this);

        TextView middleText = (TextView) findViewById(R.id.tv_middle);

        middleText.setText("杂志");


        mInfoDesc = (TextView) magazine_header.findViewById(R.id.magazine_info_desc);
        mHeadView = (UperHeadView) magazine_header.findViewById(R.id.magazine_headView);
        mHeadBackground = (ImageView) magazine_header.findViewById(R.id.magazine_head_bg);
        mHeadBackgroundFloat = (TextView) magazine_header.findViewById(R.id.magazine_head_float);
        mAuhor = (TextView) magazine_header.findViewById(R.id.magazine_author);
        mSectionsGroup = (LinearLayout) magazine_header.findViewById(R.id.magazine_sections);
        magazine_comment_list = (ListView) findViewById(R.id.magazine_comment_list);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The cover is full screen width with height width / 1.78; on a 1080 px wide screen that
        // is (int) 606.74 = 606 px. The same params size the overlay text view on top of it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / 1.78f));
        mHeadBackground.setLayoutParams(layoutParams);
        mHeadBackgroundFloat.setLayoutParams(layoutParams);
        mHeadView.setBorderColor(Color.WHITE);
        mHeadView.setBorderWidth(8);


        // The avatar is a square a quarter of the screen wide. It is centred horizontally, and its
        // top margin places its centre on the cover's bottom edge: at 1080 px, headWidth 270, side
        // margins (1080 - 270) / 2 = 405, top 606 - 135 = 471.
        headWidth = screenWidth / 4;
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(headWidth, headWidth);
        int sideMargin = (getResources().getDisplayMetrics().widthPixels - headWidth) / 2;
        headParams.setMargins(sideMargin, (int) (screenWidth / 1.78f) - headWidth / 2, sideMargin, 0);
        mHeadView.setLayoutParams(headParams);

        float_magazine_write = (ImageView) findViewById(R.id.float_magazine_write);
        float_magazine_reply = (ImageView) findViewById(R.id.float_magazine_reply);
        float_magazine_like = (ImageView) findViewById(R.id.float_magazine_like);
        magazine_write = (ImageView) magazine_header.findViewById(R.id.magazine_write);
        magazine_reply = (ImageView) magazine_header.findViewById(R.id.magazine_reply);
        magazine_like = (ImageView) magazine_header.findViewById(R.id.magazine_like);
        float_magazine_write.setOnClickListener(this);
        float_magazine_reply.setOnClickListener(this);
        float_magazine_like.setOnClickListener(this);
        magazine_write.setOnClickListener(this);
        magazine_reply.setOnClickListener(this);
        magazine_like.setOnClickListener(this);
        mShare.setOnClickListener(this);
        faceBlackBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        scBtn.setOnClickListener(this);
        scBlackBtn.setOnClickListener(this);
        atBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        sendBlackBtn.setOnClickListener(this);
        // The header is added as not selectable; the adapter wraps the same list that
        // returnSuccess fills, so notifyDataSetChanged shows new comments.
        magazine_comment_list.addHeaderView(magazine_header, null, false);
        mCommentAdapter = new CommentListAdapter(this, mCommendContentDAOs);
        magazine_comment_list.setAdapter(mCommentAdapter);
    }

    @Override
    public void finish() {
        if (!((UPApplication) getApplication()).isForeground()) {
            Intent toMain = new Intent(MagazineActivity.this, MainActivity.class);
            startActivity(toMain);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        TextView rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setVisibility(View.INVISIBLE);
        mShare.setVisibility(View.GONE);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.float_magazine_write:
            case R.id.magazine_write: {
                // Writing magazines is not possible here; the dialog points to the web and its
                // button is handled by CopyUrlDialogListener.
                AlertDialog.Builder dialog = new AlertDialog.Builder(MagazineActivity.this);
                dialog.setMessage("请使用电脑登陆http://magazine.example进行杂志编写");
                dialog.setPositiveButton("确定", new CopyUrlDialogListener(MagazineActivity.this));
                dialog.show();
                break;
            }
            case R.id.float_magazine_reply:
            case R.id.magazine_reply: {
                showKeyboard(commendEdit);
                break;
            }
            case R.id.float_magazine_like:
            case R.id.magazine_like: {

                // Toggles the praise: if the loaded magazine is currently praised (ENABLED) the
                // request sends DISABLED, otherwise ENABLED.
                praises_type = mViewMagazineInfoData.getIs_praise().equals(Constants.ENABLED)
                        ? Constants.DISABLED : Constants.ENABLED;

                requestPraises();

            }
            break;
            case R.id.iv_personal_action_sc_black: {
                // Switches from the private bar to the normal one, carrying over the trimmed text
                // with the cursor at its end. ifNeedResize is set after showKeyboard because
                // showKeyboard clears it.
                mCommendlayout.setVisibility(View.VISIBLE);
                mBlackCommendLayout.setVisibility(View.GONE);
                faceLayout.setVisibility(View.VISIBLE);
                viewpageLayout.setVisibility(View.GONE);
                showKeyboard(commendEdit);
                ifNeedResize = true;
                String text = commendBlackEdit.getText().toString().trim();
                commendEdit.setText(text);
                commendEdit.setSelection(text.length());
            }
            break;
            case R.id.iv_personal_action_sc: {
                // Opposite switch, normal bar to private bar, carrying over the trimmed text.
                mCommendlayout.setVisibility(View.GONE);
                mBlackCommendLayout.setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.VISIBLE);
                viewpageLayout.setVisibility(View.GONE);
                showKeyboard(commendBlackEdit);

                String text = commendEdit.getText().toString().trim();
                commendBlackEdit.setText(text);
                commendBlackEdit.setSelection(text.length());
                break;
            }
            case R.id.iv_personal_action_face: {
                // Toggles between the face panel and the keyboard. When opening the panel, any
                // reply mode is dropped, the keyboard is hidden, and the rest is deferred 100 ms
                // through message 1 to a MagazineHandler.
                if (viewpageLayout.getVisibility() == View.VISIBLE) {
                    faceBtn.setBackgroundResource(R.drawable.comment_face);
                    viewpageLayout.setVisibility(View.GONE);
                    showKeyboard(commendEdit);
                } else {
                    if ("1".equals(sendTag)) {
                        sendTag = "0";
                        commendBlackEdit.setHint("");
                        commendEdit.setHint("");
                    }
                    CommonUtils.hideKeyboard(MagazineActivity.this);
                    ifNeedResize = false;
                    faceRootView.setVisibility(View.VISIBLE);
                    MagazineHandler mhandler = new MagazineHandler(MagazineActivity.this);
                    mhandler.sendEmptyMessageDelayed(1, 100);
                    faceBtn.setBackgroundResource(R.drawable.face_send_keybord_show);
                }
            }
            break;
            case R.id.iv_personal_action_face_black: {
                // The private bar's face button only hides the keyboard and shows the face area.
                hideKeyboard(View.VISIBLE);
            }
            break;
            case R.id.iv_personal_action_send_black: {
                // Text is trimmed only to test for emptiness; the untrimmed text is what gets
                // sent. Sends from this bar pass comment_secret "1".
                if (!TextUtils.isEmpty(commendBlackEdit.getText().toString().trim())) {
                    hideKeyboard(View.GONE);
                    String content = commendBlackEdit.getText().toString();
                    if (sendTag.equals("0")) {
                        // In plain mode sendTag itself ("0") is passed as to_user_id.
                        requestComment(content, sendTag, "1", "", "1", "");
                    } else if (sendTag.equals("1")) {
                        String comment_id = mCommendContentDAOs.get(reviewPosition).getComment_id();
                        requestComment(content, comment_id, "1", "", "1", "");
                    } else if (sendTag.equals("2")) {
                        // From the private bar an @-comment goes out with an empty
                        // schedule_comments, unlike the normal bar which passes atJson.
                        requestComment(content, "", "1", "", "1", "");
                        sendTag = "0";
                        atJson = new JSONObject();
                    }
                    commendBlackEdit.setText("");
                    commendBlackEdit.setHint("");
                }

            }
            break;
            case R.id.iv_personal_action_send: {
                // Same flow as the private send, but with comment_secret "0"; in "@" mode the
                // mention map is sent as JSON text and then cleared.
                if (!TextUtils.isEmpty(commendEdit.getText().toString().trim())) {
                    hideKeyboard(View.GONE);
                    String content = commendEdit.getText().toString();
                    if (sendTag.equals("0")) {
                        requestComment(content, sendTag, "1", "", "0", "");
                    } else if (sendTag.equals("1")) {
                        String comment_id = mCommendContentDAOs.get(reviewPosition).getComment_id();
                        requestComment(content, comment_id, "1", "", "0", "");
                    } else if (sendTag.equals("2")) {
                        requestComment(content, "", "1", atJson.toString(), "0", "");
                        sendTag = "0";
                        atJson = new JSONObject();
                    }
                    commendEdit.setText("");
                    commendEdit.setHint("");
                }
            }
            break;
            case R.id.iv_personal_action_at: {
                // The list is created on first use so the At screen always receives a non-null
                // list; its result returns to onActivityResult under request code 10000.
                if (mCheckedLists == null) {
                    mCheckedLists = new ArrayList<AtDAO>();
                }
                Intent intent = new Intent(this, AtActivity.class);
                intent.putExtra("mCheckedLists", mCheckedLists);
                startActivityForResult(intent, 10000);
                hideKeyboard(View.GONE);
            }
            break;
            case R.id.bottom: {
                // Tapping the bottom area outside the inputs hides both the keyboard and the face
                // panel.
                hideKeyboard(View.GONE);
            }
            break;
            case R.id.tv_right_img:
                // Without loaded details, share(null) shows a "try later" toast.
                if (mViewMagazineInfoData == null) {
                    share(null);
                    break;
                }
                // Copies the loaded magazine into an AttentionDAO, the shape share and SharePopup
                // work with.
                AttentionDAO attentionDAO = new AttentionDAO();
                AttentionDAO.MagazineInfo magazineInfo = new AttentionDAO.MagazineInfo();
                magazineInfo.setLead(mViewMagazineInfoData.getMagazine_info().getLead());
                // mid, the main image width and the main image height are parsed as ints.
                // Non-numeric values throw NumberFormatException. Tapping share before the details
                // are loaded shows a toast instead of sharing.
                magazineInfo.setMid(Integer.parseInt(mViewMagazineInfoData.getMagazine_info().getMid()));
                magazineInfo.setShare_url(mViewMagazineInfoData.getMagazine_info().getShare_url());
                magazineInfo.setTitle(mViewMagazineInfoData.getMagazine_info().getTitle());
                attentionDAO.setMagazineInfo(magazineInfo);

                attentionDAO.setMain_img_url(mViewMagazineInfoData.getMain_img_url());
                attentionDAO.setMain_img_width(Integer.parseInt(mViewMagazineInfoData.getMain_img_width()));
                attentionDAO.setMain_img_height(Integer.parseInt(mViewMagazineInfoData.getMain_img_height()));
                attentionDAO.setUser_id(mViewMagazineInfoData.getUser_id());
                attentionDAO.setSn_type(mViewMagazineInfoData.getSn_type());
                attentionDAO.setContent(mViewMagazineInfoData.getContent());
                attentionDAO.setNick_name(mViewMagazineInfoData.getNick_name());
                // The image URL array is copied into a new ArrayList that share can extend.
                attentionDAO.setOther_imgs_url(new ArrayList<String>(Arrays.asList(mViewMagazineInfoData.getOther_imgs_url())));
                attentionDAO.setSub_category(mViewMagazineInfoData.getSub_category());
                attentionDAO.setWork_share_url(mViewMagazineInfoData.getWork_share_url());
                attentionDAO.setSpot_news_id(mViewMagazineInfoData.getSpot_news_id());
                share(attentionDAO);
                break;
            default:
                break;
        }

    }

    /**
     * 获取杂志详情
     */
    public void requestMagazineDetail() {
        // Shows a loading dialog, then posts the encrypted user and magazine ids;
        // MagazineLoadCallback receives the response.
        loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "");
        loadingDialog.show();
        mAjaxParams = new AjaxParams();
        try {
            // Both ids are AES-encrypted with a fixed key from CommonUtils; the sign is computed
            // over the plain ids joined together.
            mAESCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
            mAjaxParams.put("user_id", mAESCipher.encrypt(user_id));
            mAjaxParams.put("magazine_id", mAESCipher.encrypt(magazine_id));
            sign = SignUtils.sign(user_id + magazine_id);
            // Drops five characters from each end of the signature; a 32-character signature
            // becomes the 22 characters at indexes 5 to 26.
            sign = sign.substring(5, sign.length() - 5);
            mAjaxParams.put("sign", sign);
            mAjaxParams.put("v", "2");
            CommonUtils.putCommonParams(mAESCipher, mAjaxParams, MagazineActivity.this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        myFinalHttp = new HttpClientWrapper();
        myFinalHttp.post(ApiConfig.viewMagazineInfoUrl, mAjaxParams, new MagazineLoadCallback(MagazineActivity.this));
    }

    /**
     * 配图显示固定为屏幕宽度
     */
    public int[] calcImageRealSize(String original_pic_width, String original_pic_height) {
        // Keeps the aspect ratio at full screen width: an 800 x 600 image on a 1080 px screen
        // gives 1080 / 800 * 600 = 810, so {1080, 810}. Non-numeric input throws
        // NumberFormatException, and a width of 0 makes the float result infinite, which the int
        // cast turns into Integer.MAX_VALUE.
        int width = Integer.parseInt(original_pic_width);
        int height = Integer.parseInt(original_pic_height);
        int[] wh = new int[2];
        int screewidth = getResources().getDisplayMetrics().widthPixels;
        wh[0] = screewidth;
        wh[1] = (int) (screewidth * 1.0F / width * height);
        return wh;
    }

    @Override
    public void returnSuccess(CommendDAO mCommendDAO, int tag) {
        // A null or empty page changes nothing but still resets the header below.
        if (mCommendDAO != null && mCommendDAO.getCommendLists().size() != 0) {
            // 如果是下拉刷新
            if (tag == TAG_REFRESH) {
                if (mCommendDAO.getCommendLists() != null && mCommendDAO.getCommendLists().size() > 0) {
                    mCommendContentDAOs.clear();
                    mCommendContentDAOs.addAll(mCommendDAO.getCommendLists());
                    pullDownListView.setLoadMoreEnable(true);
                    // The item click listener is only attached once a refresh has brought back
                    // comments, so taps cannot index an empty list.
                    magazine_comment_list.setOnItemClickListener(this);
                    mCommentAdapter.notifyDataSetChanged();
                } else {
                    pullDownListView.setLoadMoreEnable(false);
                }
            } else {
                // The load-more branch appends the returned page to the list.
                mCommendContentDAOs.addAll(mCommendDAO.getCommendLists());
                mCommentAdapter.notifyDataSetChanged();
            }
        }
        // Runs for every result, empty or not, so the pull header never stays in its loading
        // state; returnFail does the same.
        pullDownListView.scheduleHeaderReset();
    }

    @Override
    public void returnFail() {
        pullDownListView.scheduleHeaderReset();
    }

    public void share(AttentionDAO attentionDAO) {
        if (attentionDAO == null) {
            ToastUtils.show(MagazineActivity.this, "暂时无法分享，请稍后");
        } else {
            // Creates the per-user download folder before the popup opens, since SharePopup gets
            // this path.
            String savePath = Constants.ROOT_DIR + user_id + "/download/";
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            ArrayList<String> only_image = new ArrayList<String>();
            // Builds the image list with the main image first: others [b, c] and main a give [a,
            // b, c]; with no others the list is just [a].
            if (attentionDAO.getOther_imgs_url() != null && attentionDAO.getOther_imgs_url().size() > 0) {
                only_image.addAll(attentionDAO.getOther_imgs_url());
            }
            if (only_image != null && only_image.size() != 0) {
                only_image.add(0, attentionDAO.getMain_img_url());
            } else {
                only_image = new ArrayList<String>();
                only_image.add(attentionDAO.getMain_img_url());
            }
            // The boolean tells the popup whether the logged-in user owns the shared item.
            share = new SharePopup(this, CommonUtils.getScreenWidth(this), CommonUtils.getScreenHeight(this),
                    savePath, user_id.equals(attentionDAO.getUser_id()), user_id, only_image, attentionDAO,
                    showPhotoDownLoad, netType);
            share.togglePopup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only At screen results carrying data are handled here; every other result goes to the
        // share popup if one was opened.
        if (data != null && 10000 == requestCode) {
            mCheckedLists = (ArrayList<AtDAO>) data.getSerializableExtra("mCheckedLists");
            if (mCheckedLists != null && mCheckedLists.size() > 0) {
                // Each picked user is added to atJson and appended as "@nick " to the normal
                // input: picking A and B after "hi" gives "hi@A @B ".
                sendTag = "2";
                String nameString = "";
                for (int i = 0; i < mCheckedLists.size(); i++) {
                    String nick = mCheckedLists.get(i).getNick_name();
                    String userid = mCheckedLists.get(i).getUser_id();
                    try {
                        atJson.put(userid, nick);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    nameString += "@" + nick + " ";
                }
                String content = commendEdit.getText().toString();
                commendEdit.setText(content + nameString);
            }
            // The keyboard is reopened with the cursor at the end even when no user was picked.
            showKeyboard(commendEdit);
            commendEdit.setSelection(commendEdit.getText().toString().length());
        } else if (share != null) {
            share.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void camera() {
        // Loads albums in the background; AlbumSelectCallback receives the result.
        AlbumLoader mLoader = new AlbumLoader(MagazineActivity.this);
        mLoader.setListener(new AlbumSelectCallback(MagazineActivity.this));
        mLoader.execute();
    }

    private void video() {
        // Scans the video media store for folders and hands them to the recorder, which is started
        // with publish_type MUTE_ON.
        Intent intent = new Intent(MagazineActivity.this, FFmpegRecorderActivity.class);
        ImageFolderScanner scan = new ImageFolderScanner(MagazineActivity.this);
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ArrayList folders = (ArrayList) scan.getImageFolders(queryUri);
        intent.putParcelableArrayListExtra("data", folders);
        intent.putExtra("publish_type", Constants.MUTE_ON);
        startActivity(intent);
    }

    private void showKeyboard(View view) {
        // Shows the input area without the face pages, then opens the keyboard for the given view.
        faceRootView.setVisibility(View.VISIBLE);
        viewpageLayout.setVisibility(View.GONE);
        CommonUtils.showKeyboard(this, view);
        ifNeedResize = false;
    }

    private void hideKeyboard(int visibility) {
        // Hiding the keyboard also leaves reply mode ("1" back to "0") and clears both hints; the
        // given visibility applies to both the bottom area and the face pages.
        if ("1".equals(sendTag)) {
            sendTag = "0";
            commendBlackEdit.setHint("");
            commendEdit.setHint("");
        }
        CommonUtils.hideKeyboard(this);
        ifNeedResize = false;
        faceRootView.setVisibility(visibility);
        viewpageLayout.setVisibility(visibility);
    }

    public void onCorpusSelected(FaceModel corpus) {

    }

    public void onCorpusDeleted() {

    }

    /**
     * 评论-发送表情的监听
     */
    @Override
    public void onCustomFace(FaceModel model) {
        // The face's description is sent as face_name; whichever bar is visible decides whether
        // the face goes out as private.
        String face_name = model.getDescription();
        int visibility = mBlackCommendLayout.getVisibility();
        String commentId = null;
        if (sendTag.equals("0")) {
            commentId = "0";
        } else if (sendTag.equals("1")) {
            // For any sendTag other than "0" or "1", commentId stays null. A face is always sent with
            // content_type "2" and an empty message. The visible input row decides whether it is
            // private.
            commentId = mCommendContentDAOs.get(reviewPosition).getComment_id();
        }
        if (visibility == View.VISIBLE) {
            requestComment("", commentId, "2", "", "1", face_name);
            commendBlackEdit.setText("");
        } else {
            requestComment("", commentId, "2", "", "0", face_name);
            commendEdit.setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are ignored; position 2 maps to comment index 0.
        Log.i(MagazineActivity.class.getSimpleName(), position + "");
        if (position > 1) {
            reviewPosition = position - 2;
            String comment_user_id = mCommendContentDAOs.get(reviewPosition).getUser_id();
            // Own comments open a delete popup. Others' comments enter reply mode ("1") with hints
            // naming the author.
            if (user_id.equals(comment_user_id)) {// 当前登录用户的评论,可删除
                deletPop = new DeletePopupWindow(this, new DeletePopClickListener(reviewPosition));
                deletPop.showAtLocation((View) this.findViewById(android.R.id.content),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {// 其他人评论,可回复
                sendTag = "1";
                String nick = mCommendContentDAOs.get(reviewPosition).getNick_name();

                // Replies to a private comment open the private bar; otherwise the normal bar is
                // used. Both hints are set either way, so switching bars keeps the reply target
                // visible.
                if ("1".equals(mCommendContentDAOs.get(reviewPosition).getSecret())) {
                    mCommendlayout.setVisibility(View.GONE);
                    mBlackCommendLayout.setVisibility(View.VISIBLE);
                    faceLayout.setVisibility(View.VISIBLE);
                    viewpageLayout.setVisibility(View.GONE);
                    commendBlackEdit.setHint("私密回复:" + nick);
                    commendEdit.setHint("回复:" + nick);
                    showKeyboard(commendBlackEdit);
                } else {
                    faceLayout.setVisibility(View.VISIBLE);
                    mCommendlayout.setVisibility(View.VISIBLE);
                    viewpageLayout.setVisibility(View.GONE);
                    mBlackCommendLayout.setVisibility(View.GONE);
                    commendEdit.setHint("回复:" + nick);
                    commendBlackEdit.setHint("私密回复" + nick);
                    showKeyboard(commendEdit);
                }
            }
        }

    }

    /**
     * Handles the delete popup for the comment index fixed at creation.
     */
    class DeletePopClickListener implements View.OnClickListener {

        private int position;

        public DeletePopClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the btn_pick_photo button deletes; any other click on the popup is ignored.
            if (v.getId() == R.id.btn_pick_photo) {
                deletPop.dismiss();
                String comment_id = mCommendContentDAOs.get(position).getComment_id();
                String secret = mCommendContentDAOs.get(position).getSecret();
                // A comment id starting with "1" is handled as a praise entry: the praise is
                // withdrawn through requestPraises instead of deleting a review.
                if ("1".equals(comment_id.substring(0, 1))) {
                    mViewMagazineInfoData.setIs_praise(Constants.DISABLED);
                    praises_type = Constants.DISABLED;
                    requestPraises();
                } else {
                    // Other comments are deleted through ReviewDeleter with their secret flag and
                    // index; the result goes to deListener.
                    new ReviewDeleter(MagazineActivity.this, user_id, deListener, comment_id, secret, position);
                }
            }
        }
    }

    /**
     * Initialised with the activity itself, so the callback can update this screen's list after a
     * delete.
     */
    ReviewDeleter.DeleteCallback deListener = new MagazineCommentDeleteCallback(MagazineActivity.this);


    /**
     * 点赞
     */
    public void requestPraises() {
        // Encrypts the user id and the magazine's spot_news_id and signs them the same way as the
        // detail request. Relies on mAESCipher and myFinalHttp from requestMagazineDetail and on
        // loaded details.
        try {
            mAjaxParams = new AjaxParams();
            mAjaxParams.put("user_id", mAESCipher.encrypt(user_id));
            mAjaxParams.put("spot_news_id", mAESCipher.encrypt(mViewMagazineInfoData.getSpot_news_id()));
            String sign = SignUtils.sign(user_id + mViewMagazineInfoData.getSpot_news_id());
            sign = sign.substring(5, sign.length() - 5);
            mAjaxParams.put("sign", sign);
            mAjaxParams.put("praises_type", praises_type);

            CommonUtils.putCommonParams(mAESCipher, mAjaxParams, MagazineActivity.this);
        } catch (Exception e) {
            System.out.println("AES 异常");
            e.printStackTrace();
        }
        // MagazinePraiseCallback receives the response; praises_type must be set before this call.
        myFinalHttp.post(ApiConfig.doPraisesUrl, mAjaxParams, new MagazinePraiseCallback(MagazineActivity.this));
    }

    /**
     * 发送评论
     */
    private void requestComment(String msg, String to_user_id, String content_type, String schedule_comments,
                                String comment_secret, String face_name) {
        // Does nothing until the magazine details are loaded, because the comment target is the
        // magazine's spot_news_id.
        if (mViewMagazineInfoData != null) {
            loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(this, "");
            loadingDialog.show();
            String spot_news_id = mViewMagazineInfoData.getSpot_news_id();
            // CommentRequest takes face_name before schedule_comments, the reverse of this
            // method's parameter order; replies arrive at sendlistener.
            new CommentRequest(MagazineActivity.this, user_id, sendlistener, spot_news_id, msg, to_user_id, content_type,
                    face_name, schedule_comments, comment_secret);
        }
    }

    /**
     * 监听评论发布
     */
    CommentRequest.CommentListener sendlistener = new MagazineCommentAddCallback(MagazineActivity.this);

    @Override
    public void onBackPressed() {
        // When the face panel is open, Back closes it and the keyboard instead of leaving the
        // screen.
        if (viewpageLayout != null && viewpageLayout.getVisibility() == View.VISIBLE) {
            hideKeyboard(ResizeLayout.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
