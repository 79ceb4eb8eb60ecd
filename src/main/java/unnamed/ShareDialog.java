/*
 * Builds and shows a full-screen share popup for one work, wires each channel button to a
 * listener, and turns the chosen channel into share text that an image-sharing task sends.
 * showPopup works as a toggle keyed on popupShowing, which the dismiss listener clears. The
 * listeners call back into package-visible members: shareTo fills the shared ShareImage for a
 * channel, and deleteWork starts a deletion whose callback finishes the host activity. The Sina
 * branch first checks for a login and, if none is valid, starts one and stops. Only a source key
 * equal to STATUS_1 leads to a share.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.nums.ShareByType;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 分享按钮根据Type分为两种状态：
 * 1.Type不为1，只能进行第三方分享
 * 2.Type=1，可以进行第三方分享和作品删除或者举报功能
 * <p/>
 * shareTo(type, shareType)先按分享渠道填充分享内容，再执行分享图片的任务
 */
public class ShareDialog {
    Context context;
    PopupWindow popupWindow;
    private String shareTitle;
    private int popupStyle;
    private boolean actionsEnabled = false;
    String savedPath;
    private ArrayList<String> imagePaths;
    ShareInfo shareInfo;
    FinalBitmap fb;
    Dialog deleteDialog;
    String userId;
    AttentionDAO ad;
    /**
     * True from the moment showPopup displays the popup until it is dismissed;
     * SharePopupDismissListener resets it.
     */
    boolean popupShowing = false;
    /**
     * A mode of 1 shows the delete-or-report button in the popup; any other value leaves it
     * invisible.
     */
    private int shareMode;
    public ThirdPartyLogin loginSession;
    Dialog loadingDialog;
    /**
     * A single ShareImage reused across shares: each shareTo call resets its title and
     * description, while actionUrl is set only by the Weixin, Sina and QQ branches.
     */
    ShareBusiness.ShareImage shareImage;
    /**
     * Created once per dialog and handed to every SpotNewsRequest that deleteWork starts.
     */
    SpotNewsRequest.SpotNewsListener deleteCallback = new DeleteWorkCallback(this);

    /**
     * The context must be an Activity, because showPopup, deleteWork and ensureLoggedIn cast it to
     * one.
     */
    public ShareDialog(Context ctx, String savedPath, ArrayList<String> imagePaths,
                                ShareInfo shareInfo, FinalBitmap fb, String userId,
                                AttentionDAO ad, int listType) {
        this.context = ctx;
        this.savedPath = savedPath;
        this.imagePaths = imagePaths;
        this.shareInfo = shareInfo;
        this.fb = fb;
        this.userId = userId;
        this.ad = ad;
        this.shareMode = listType;
        this.shareImage = new ShareBusiness.ShareImage();
    }

    /**
     * Each call creates a new PopupWindow, replacing any earlier one; a background drawable is set
     * together with outside-touchable so that touches outside the window can dismiss it.
     */
    private void initPopup() {
        popupWindow = new PopupWindow(this.context);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupStyle = R.style.share_fade_style;
        popupWindow.setOnDismissListener(new SharePopupDismissListener(this));
    }

    public void showPopup() {
        // If the popup is still showing, this call only closes it; otherwise a new popup is built
        // and shown.
        if (popupWindow != null && popupShowing) {
            popupWindow.dismiss();
        } else {
            initPopup();

            ViewGroup rootView = buildPopupView();
            View placeview = rootView.findViewById(R.id.share_popu_other_placeholder);/*占位view*/
            placeview.setBackgroundColor(Color.parseColor("#88000000"));
            Animation aa = new AlphaAnimation(0.2f, 0.8f);
            // The placeholder area gets a tint and an alpha fade, and a click on it goes to
            // DismissClickListener.
            placeview.setAnimation(aa);
            placeview.setOnClickListener(new DismissClickListener(this));
            popupWindow.setAnimationStyle(popupStyle);
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The window takes the full screen width and height reported by CommonUtils for the
            // activity.
            popupWindow.setWidth(CommonUtils.getScreenWidth((Activity) this.context));
            popupWindow.setHeight(CommonUtils.getScreenHeight((Activity) this.context));
            popupWindow.setContentView(rootView);
            View parentLayout = ((Activity) this.context).findViewById(android.R.id.content).getRootView();
            // Anchored to the activity's root view at bottom-start with no offset; the fade starts
            // only after the window is shown.
            popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.START, 0, 0);
            aa.startNow();
            // Set after showing, so the next showPopup call closes this popup instead of building
            // another.
            popupShowing = true;
        }
    }

    private ViewGroup buildPopupView() {
        // The source key from shareInfo is passed to every channel listener, and shareTo checks it
        // later.
        String shareType = shareInfo.getSourceType();
        ViewGroup parent = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.share_popu_other_personal_action, null);
        View wxFriendView = parent.findViewById(R.id.weixin_pengyouquan);
        wxFriendView.setOnClickListener(new ShareMomentsClickListener(this, shareType));
        parent.findViewById(R.id.weixin_haoyou).setOnClickListener(new ShareFriendClickListener(this, shareType));
        parent.findViewById(R.id.sina_weibo).setOnClickListener(new ShareSinaClickListener(this, shareType));
        parent.findViewById(R.id.instagram).setOnClickListener(new ShareDialogEmptyListener(this));
        View qqButton = parent.findViewById(R.id.qq);
        qqButton.setOnClickListener(new ShareQqClickListener(this, shareType));
        parent.findViewById(R.id.facebook).setOnClickListener(new ShareDialogEmptyListenerB(this));
        parent.findViewById(R.id.twitter).setOnClickListener(new ShareDialogEmptyListenerC(this));
        // For STATUS_3 the whole container that holds the Weixin moments button is hidden, not
        // only the button, and the QQ button is hidden as well.
        if (Constants.STATUS_3.equals(shareType)) {
            ((View) wxFriendView.getParent()).setVisibility(View.GONE);
            qqButton.setVisibility(View.GONE);
        } else {
            ((View) wxFriendView.getParent()).setVisibility(View.VISIBLE);
            qqButton.setVisibility(View.VISIBLE);
        }
        /**
         * 功能分配
         */
        View deleteComp = parent.findViewById(R.id.delete);
        if (shareMode == 1) {
            deleteComp.setVisibility(View.VISIBLE);
            ImageView deleteIcon = (ImageView) parent.findViewById(R.id.iv_delete_or_report);
            TextView deleteTxt = (TextView) parent.findViewById(R.id.iv_delete_or_report_name);
            String title = shareInfo.getTitle();
            // Compares userId with getTitle, which returns what setTitle stored; a match offers
            // delete and anything else offers report. userId must not be null here.
            if (userId.equals(title)) {
                deleteTxt.setText(context.getResources().getString(R.string.delete));
                deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.share_delete));
                deleteComp.setOnClickListener(new DeleteWorkClickListener(this));
            } else {
                deleteTxt.setText(context.getResources().getString(R.string.report));
                deleteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.report));
                deleteComp.setOnClickListener(new ReportWorkClickListener(this));
            }
        } else {
            // INVISIBLE rather than GONE, so the slot keeps its space in the layout.
            deleteComp.setVisibility(View.INVISIBLE);
        }
        parent.findViewById(R.id.cancel).setOnClickListener(new CancelShareClickListener(this));
        TextView shareTitleTv = (TextView) parent.findViewById(R.id.share_title);
        // The title row appears only when shareTitle has text; otherwise it takes no space.
        if (!TextUtils.isEmpty(shareTitle)) {
            shareTitleTv.setVisibility(View.VISIBLE);
            shareTitleTv.setText(shareTitle);
        } else {
            shareTitleTv.setVisibility(View.GONE);
        }
        return parent;
    }

    /**
     * 删除
     */
    final void deleteWork() {
        // The progress dialog is kept in deleteDialog so that DeleteWorkCallback can dismiss it on
        // either outcome; the SpotNewsRequest itself is not stored.
        deleteDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog((Activity) this.context, "删除中...");
        deleteDialog.show();
        String workId = ad.getSpot_news_id();
        new SpotNewsRequest(this.context, userId, deleteCallback, workId);

    }

    final void shareTo(String type, ShareByType shareType) {
        // The nickname comes from the user preferences and falls back to an empty string, which
        // yields descriptions such as "说:text".
        SharedPreferences preferences = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        String nickName = preferences.getString("nick_name", "");
        // Any other key returns without sharing and without any feedback.
        if (Constants.STATUS_1.equals(type)) {
            {
                // Every channel starts from the default title and description; the branches below
                // then replace the URL and the description where they apply.
                shareImage.title = context.getResources().getString(R.string.share_default_text);
                shareImage.description = context.getResources().getString(R.string.share_default_description);
                /**
                 * 朋友圈
                 */
                if (shareType == ShareByType.WEIXIN_PENGYOUQUAN) {
                    shareImage.actionUrl = shareInfo.getWeixinUrl();
                    String text = shareInfo.getText();
                    if (!TextUtils.isEmpty(text)) {
                        // Inside UpActivity the text is used as is. From any other context the
                        // nickname is prefixed: nickname "u1" and text "hi" give "u1说:hi".
                        if (context instanceof UpActivity) {
                            shareImage.description = text;
                        } else {
                            shareImage.description = new StringBuffer(nickName).append("说:").append(text).toString();
                        }
                    }
                }
                /**
                 * 好友
                 */
                else if (shareType == ShareByType.WEIXIN_HAOYOU) {
                    shareImage.actionUrl = shareInfo.getWeixinUrl();
                    String text = shareInfo.getText();
                    if (!TextUtils.isEmpty(text)) {
                        if (context instanceof UpActivity) {
                            shareImage.description = text;
                        } else {
                            shareImage.description = new StringBuffer(nickName).append("说:").append(text).toString();
                        }
                    }
                }
                /**
                 * 新浪微博
                 */
                else if (shareType == ShareByType.SINA) {
                    // Without a valid Sina session this call ends here; the login started by
                    // ensureLoggedIn receives the same key and channel through ShareCallback.
                    if(!ensureLoggedIn(type,shareType))
                        return;
                    shareImage.actionUrl = shareInfo.getSinaUrl();
                    String text = shareInfo.getText();
                    if (!TextUtils.isEmpty(text)) {
                        // Sina always prefixes the nickname with its own wording, whatever the
                        // hosting activity.
                        shareImage.description = new StringBuffer(nickName).append("在#uper#发布了图片：").append(text).toString();
                    }
                }
                /**
                 * Instagram
                 */
                else if (shareType == ShareByType.INSTRAGRAM) {

                }
                /**
                 * QQ
                 */
                else if (shareType == ShareByType.QQ) {
                    shareImage.actionUrl = shareInfo.getQqUrl();
                    String text = shareInfo.getText();
                    if (!TextUtils.isEmpty(text)) {
                        // QQ always prefixes the nickname, unlike the Weixin branches, which skip
                        // it inside UpActivity.
                        shareImage.description = new StringBuffer(nickName).append("说:").append(text).toString();
                    }
                }
                // The task runs only when there is at least one image path; a null or empty list
                // gives a toast asking to try again later.
                if (imagePaths != null && imagePaths.size() > 0) {
                    new ShareImagesTask2(ShareDialog.this, shareType).execute(this.imagePaths);
                } else {
                    ToastUtils.show(context, "暂时无法分享,请稍后");
                }
            }
        }
    }

    public void setActionsEnabled(boolean actionsEnabled) {
        this.actionsEnabled = actionsEnabled;
    }

    /**
     * Holder for the share data. setTitle and getTitle use the field named sourceType, while
     * setSourceType and getSourceType use title, so each getter returns what its own setter
     * stored.
     */
    public static class ShareInfo {
        String title, text, url, sourceType;
        String baseUrl;

        public String getTitle() {
            return sourceType;
        }

        public void setTitle(String title) {
            this.sourceType = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSourceType() {
            return title;
        }

        public void setSourceType(String title) {
            this.title = title;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /**
         * Each channel URL is baseUrl with a suffix appended directly, with no separator: baseUrl
         * "X/" gives "X/sina", and an empty baseUrl gives "".
         */
        public String getSinaUrl() {
            return StringUtils.isEmpty(baseUrl) ? "" : (baseUrl+"sina");
        }
        public String getWeixinUrl() {
            return StringUtils.isEmpty(baseUrl) ? "" : (baseUrl+"weixin");
        }
        public String getQqUrl() {
            return StringUtils.isEmpty(baseUrl) ? "" : (baseUrl+"qq");
        }
    }


    /**
     * Returns true when SinaAuthManager reports a valid session. Otherwise it keeps a new
     * ThirdPartyLogin in loginSession, shows a login progress dialog in loadingDialog, starts the
     * Sina login and returns false, which tells the caller to stop.
     */
    private boolean ensureLoggedIn(final String shareKey, final ShareByType shareType) {
        if (!SinaAuthManager.getInstance(this.context).isSessionValid()) {
            /**
             * login sina
             */
            this.loginSession = new ThirdPartyLogin(this.context, new ShareCallback(this, shareKey, shareType));
            /**
             * show dialog
             */
            loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog((Activity) context, "登陆中...");
            loadingDialog.show();
            this.loginSession.loginSina();
            return false;
        }
        return true;
    }
}
