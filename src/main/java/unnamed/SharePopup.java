/*
 * Shows a bottom popup of share targets for one post, with a last slot that deletes the user's own
 * post or reports someone else's. Row listeners call back into shareTo, which fills ShareImage or
 * ShareVideo text by post type and target. Image posts go to ShareImagesTask, and video posts go
 * to ShareBusiness.shareVideo. A Sina share first checks the session in ensureLogin; if there is
 * none, a login starts and its callback runs shareTo again, so the host Activity must forward
 * onActivityResult here. The popupShowing flag is set on show and cleared by PopupDismissListener,
 * which lets togglePopup act as open and close.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.nums.ShareByType;

import java.io.File;
import java.util.ArrayList;

public class SharePopup {
    Context context;
    /**
     * The post being shared; the constructor and every share path read it, so it must be non-null.
     */
    AttentionDAO post;
    private int width;
    private int height;
    private int animStyle;
    /**
     * Sources for image posts, either http URLs or local paths; an empty or null list blocks image
     * sharing.
     */
    private ArrayList<String> imagePaths;
    PopupWindow popupWindow;
    public ThirdPartyLogin loginHelper;
    String extraText;
    private boolean isOwnPost = true;
    /**
     * loadingDialog is shared by the login flow and ShareImagesTask; each writer replaces the
     * previous dialog, and the callbacks dismiss whatever is stored. deleteDialog belongs to the
     * delete flow.
     */
    Dialog deleteDialog,loadingDialog;
    /**
     * Size passed to buildImageUrl so that disk-cache lookups use the same sized URL.
     */
    int imageWidth,imageHeight;
    boolean popupShowing = false;
    /**
     * Target of the most recent shareTo, or -1; onActivityResult checks it for Sina.
     */
    private int lastShareType = -1;
    String userId;
    /**
     * Both callbacks are created once per popup and hold this instance.
     */
    ShareBusiness.ShareResultListener shareCallback = new ShareReporter(this);
    SpotNewsRequest.SpotNewsListener deleteCallback = new DeleteCallback(this);
    ShareBusiness.ShareVideo shareContent;
    ShareBusiness.ShareImage shareImage;

    /**
     * Share URLs are copied from the post at construction, so later changes to the post's URLs do
     * not reach these shareContent fields.
     */
    public SharePopup(Context activityContext, int popupWidth, int popupHeight, String text, boolean bIsOwnPost, String ownerId, ArrayList<String> aCoverPaths, AttentionDAO shareAttentionDao, int iWidth, int iHeight) {
        context = activityContext;
        height = popupHeight;
        width = popupWidth;
        extraText = text;
        isOwnPost = bIsOwnPost;
        userId = ownerId;
        imagePaths = aCoverPaths;
        post = shareAttentionDao;
        imageWidth = iWidth;
        imageHeight = iHeight;
        shareImage = new ShareBusiness.ShareImage();
        shareContent = new ShareBusiness.ShareVideo();
        shareContent.qqUrl = shareAttentionDao.getQq_url();
        shareContent.weixinUrl = shareAttentionDao.getWeixin_url();
        shareContent.sinaWeiboUrl = shareAttentionDao.getSina_weibo_url();
        shareContent.videoUrl = shareAttentionDao.getVideo_url();
    }

    /**
     * A new window is built on every open. Setting a background drawable together with focusable
     * and outside-touchable lets outside taps and back dismiss it.
     */
    private void createPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        animStyle = R.style.share_fade_style;
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Acts as a toggle: a showing popup is dismissed and nothing else happens; otherwise a new
     * window and content view are built. The overlay area is dimmed with translucent black, fades
     * in from alpha 0 to 0.8, and closes the popup on tap. Width and height come from the
     * constructor.
     */
    public void togglePopup() {
        if(popupWindow!=null && popupShowing){
            popupWindow.dismiss();
            return;
        }
        createPopup();
        ViewGroup viewGroup = createContentView();
        View overlayView = viewGroup.findViewById(R.id.share_popu_other_placeholder);
        overlayView.setBackgroundColor(Color.parseColor("#88000000"));
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.8f);
        overlayView.setAnimation(alphaAnimation);
        overlayView.setOnClickListener(new OverlayClickListener(this));
        popupWindow.setAnimationStyle(animStyle);
        viewGroup.requestLayout();
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setContentView(viewGroup);

        // Anchors to the Activity's content view at bottom-start with no offset, so context must
        // be an Activity.
        popupWindow.showAtLocation(((Activity) context)
                        .<View>findViewById(android.R.id.content), Gravity.BOTTOM
                        | Gravity.START, 0, 0);
        alphaAnimation.startNow();
        popupShowing = true;

    }

    /**
     * The post's sn_type is read once and handed to every share listener, so clicks use the type
     * from build time.
     */
    private ViewGroup createContentView() {
        String current_sn_type = post.getSn_type();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.share_popu_other_personal_action, null);

        View momentsView = viewGroup.findViewById(R.id.weixin_pengyouquan);
        momentsView.setOnClickListener(new MomentsShareListener(this, current_sn_type));
        viewGroup.findViewById(R.id.weixin_haoyou).setOnClickListener(new WeixinFriendShareListener(this, current_sn_type));
        viewGroup.findViewById(R.id.sina_weibo).setOnClickListener(new WeiboShareListener(this, current_sn_type));
        viewGroup.findViewById(R.id.instagram).setOnClickListener(new InstagramShareClickListener(this, current_sn_type));
        View qqView = viewGroup.findViewById(R.id.qq);
        qqView.setOnClickListener(new QqShareClickListener(this, current_sn_type));
        viewGroup.findViewById(R.id.facebook).setOnClickListener(new EmptyShareClickListener(this));
        viewGroup.findViewById(R.id.twitter).setOnClickListener(new EmptyShareClickListenerAlt(this));
        // For STATUS_3 posts the Moments row's parent container and the QQ row are hidden; any
        // other type shows them again.
        if (Constants.STATUS_3.equals(current_sn_type)){
        	 ((View) momentsView.getParent()).setVisibility(View.GONE);
             qqView.setVisibility(View.GONE);
        }else{
        	 ((View) momentsView.getParent()).setVisibility(View.VISIBLE);
             qqView.setVisibility(View.VISIBLE);
        }

        // Own posts get the delete icon, label and DeleteClickListener; others get report with
        // ReportClickListener.
        View deleteView = viewGroup.findViewById(R.id.delete);
        ImageView deleteImageView = (ImageView) viewGroup.findViewById(R.id.iv_delete_or_report);
        TextView deleteOrReportTextView = (TextView) viewGroup.findViewById(R.id.iv_delete_or_report_name);
        // 如果非本人的动态，"删除"变成"举报"
        if (isOwnPost) {
            deleteOrReportTextView.setText(context.getResources().getString(R.string.delete));
            deleteImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.share_delete));
            deleteView.setOnClickListener(new DeleteClickListener(this));
        } else {
            deleteOrReportTextView.setText(context.getResources().getString(R.string.report));
            deleteImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.report));
            deleteView.setOnClickListener(new ReportClickListener(this));
        }

        viewGroup.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        return viewGroup;
    }

    /**
     * Records the target first, so lastShareType is set even when a Sina login interrupts the
     * share. STATUS_1 (image) posts set a default title and description, then choose the action
     * URL per target. When the post has text, the description becomes nickname + "说:" + text, e.g.
     * "a" and "hi" give "a说:hi"; Sina uses a different phrase, and Instagram sets no action URL.
     * STATUS_2 (video) posts do the same on shareContent and share at once; any other type does
     * nothing.
     */
    final void shareTo(String contentType, ShareByType shareByType) {
        lastShareType = shareByType.getType();
        String userNickname = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).getString("nick_name", "");
        if (Constants.STATUS_1.equals(contentType)) {
            // 动态分享
            shareImage.title = context.getResources().getString(R.string.share_default_text);
            shareImage.description = userNickname + "说:" + context.getResources().getString(R.string.share_default_description);
            if (shareByType == ShareByType.WEIXIN_PENGYOUQUAN) {
                shareImage.actionUrl = post.getWeixin_url();
                String additionalText = post.getContent();
                if (!TextUtils.isEmpty(additionalText)) {
                    shareImage.description = new StringBuffer(userNickname).append("说:").append(additionalText).toString();
                }
            } else if (shareByType == ShareByType.WEIXIN_HAOYOU) {
                shareImage.actionUrl = post.getWeixin_url();
                String additionalText = post.getContent();
                if (!TextUtils.isEmpty(additionalText)) {
                    shareImage.description = new StringBuffer(userNickname).append("说:").append(additionalText).toString();
                }
            } else if (shareByType == ShareByType.SINA) {
                // Without a valid Sina session the share stops here; LoginCallback may call
                // shareTo again after the login.
                if (!ensureLogin(contentType, shareByType)) {
                    return;
                }
                shareImage.actionUrl = post.getSina_weibo_url();
                String additionalText = post.getContent();
                if (!TextUtils.isEmpty(additionalText)) {
                    shareImage.description = new StringBuffer(userNickname).append("在#uper#发布了图片：").append(additionalText).toString();
                }
            } else if (shareByType == ShareByType.INSTRAGRAM) {

            } else if (shareByType == ShareByType.QQ) {
                shareImage.actionUrl = post.getQq_url();
                String additionalText = post.getContent();
                if (!TextUtils.isEmpty(additionalText)) {
                    shareImage.description = new StringBuffer(userNickname).append("说:").append(additionalText).toString();
                }
            }
            // Image posts continue asynchronously in ShareImagesTask; with no source paths only a
            // toast is shown.
            if (imagePaths != null && imagePaths.size() > 0) {
                new ShareImagesTask(this, shareByType).execute(imagePaths);
            }else{
            	ToastUtils.show(context, "暂时无法分享,请稍后");
            }
           
        } else if (Constants.STATUS_2.equals(contentType)) {
            // 视频分享
            ShareBusiness shareBusiness = new ShareBusiness(context);
            // Video posts need a local cover image. A remote cover must already be in the disk
            // cache under its sized URL, or a toast ends the share; a local path is used as given,
            // without checking that it exists. A main image path under four characters makes
            // substring throw.
            String url = CommonUtils.buildImageUrl(post.getMain_img_url(), imageWidth, imageHeight);
            String imageUrl = null;
            if ("http".equals(post.getMain_img_url().substring(0, 4))) {
                File imgFile = ImageLoader.getInstance().getDiskCache().get(url);
                if (imgFile != null && imgFile.exists()) {
                    imageUrl = imgFile.getAbsolutePath();
                }
            } else {
                File imgFile = new File(post.getMain_img_url());
                if (imgFile != null) {
                    imageUrl = imgFile.getAbsolutePath();
                }
            }
            if (imageUrl == null) {
            	ToastUtils.show(context, "暂时无法分享,请稍后");
            } else {
                shareContent.title = context.getResources().getString(R.string.share_default_text);
                shareContent.description = userNickname + "说:" + context.getResources().getString(R.string.share_default_description);
                shareContent.imagePath = imageUrl;
                // Each target registers shareCallback with ShareBusiness before the content is
                // filled in; Instagram's prepare call takes no callback and sets no action URL.
                if (shareByType == ShareByType.WEIXIN_PENGYOUQUAN) {
                    shareBusiness.prepareWeixinMoments(shareCallback);
                    shareContent.actionUrl = post.getWeixin_url();
                    String additionalText = post.getContent();
                    if (!TextUtils.isEmpty(additionalText)) {
                        shareContent.description = new StringBuffer(userNickname).append("说:").append(additionalText).toString();
                    }
                } else if (shareByType == ShareByType.WEIXIN_HAOYOU) {
                    shareBusiness.prepareWeixinFriend(shareCallback);
                    shareContent.actionUrl = post.getWeixin_url();
                    String additionalText = post.getContent();
                    if (!TextUtils.isEmpty(additionalText)) {
                        shareContent.description = new StringBuffer(userNickname).append("说:").append(additionalText).toString();
                    }
                } else if (shareByType == ShareByType.SINA) {
                    if (!ensureLogin(contentType, shareByType)) {
                        return;
                    }
                    shareBusiness.prepareSina(shareCallback);
                    shareContent.actionUrl = post.getSina_weibo_url();
                    String additionalText = post.getContent();
                    if (!TextUtils.isEmpty(additionalText)) {
                        shareContent.description = new StringBuffer(userNickname).append("在#uper#录制了一段视频：").append(additionalText).toString();
                    }
                } else if (shareByType == ShareByType.INSTRAGRAM) {
                    shareBusiness.prepareInstagram();
                } else if (shareByType == ShareByType.QQ) {
                    shareBusiness.prepareQq(shareCallback);
                    shareContent.actionUrl = post.getQq_url();
                    String additionalText = post.getContent();
                    if (!TextUtils.isEmpty(additionalText)) {
                        shareContent.description = new StringBuffer(userNickname).append("说:").append(additionalText).toString();
                    }
                }
                // Video length is appended to both texts, e.g. 15 adds "(含15秒高清视频)", before
                // shareVideo sends shareContent.
                if (!TextUtils.isEmpty(imageUrl)){
                	 shareContent.description += "(含" + post.getVideo_length() + "秒高清视频)";
                     shareContent.title += "(含" + post.getVideo_length() + "秒高清视频)";
                	shareBusiness.shareVideo(shareContent);
                }else{
                	ToastUtils.show(context, "暂时无法分享,请稍后");
                }
            }
        }
    }

    /**
     * Must be forwarded by the host Activity. A pending login helper receives the result once and
     * is then cleared. If the last target was Sina, the static ShareBusiness listener, when set,
     * is given a Sina result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
            loginHelper = null;
        }
        if (lastShareType == ShareByType.SINA.getType() && ShareBusiness.shareResultListener != null) {
            ShareBusiness.shareResultListener.onShareResult(ShareByType.SINA);
        }
    }

    /**
     * Returns true when the Sina session is valid. Otherwise it starts a Sina login whose
     * LoginCallback keeps the content type and target, shows a "登陆中..." dialog in loadingDialog,
     * and returns false so shareTo stops.
     */
    private boolean ensureLogin(String contentType, ShareByType shareByType) {
        boolean needFlag = false;
        SinaAuthManager sinaAuthManager = SinaAuthManager.getInstance(context);
        boolean isLoginEd = sinaAuthManager.isSessionValid();
        if (!isLoginEd) {
            loginHelper = new ThirdPartyLogin(context, new LoginCallback(this, contentType, shareByType));
            loadingDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog((Activity) context, "登陆中...");
            loadingDialog.show();
            loginHelper.loginSina();
        } else {
            needFlag = true;
        }
        return needFlag;
    }

    /**
     * Shows the deleting dialog in deleteDialog before the request is created, because
     * DeleteCallback dismisses it on either outcome; the request gets the owner's userId and the
     * post id.
     */
    final void deletePost() {
        deleteDialog = ProgressDialogHelper.getSharedInstance().createProgressDialog((Activity) context, "删除中...");
        deleteDialog.show();
        String mSpot_news_id = post.getSpot_news_id();
        new SpotNewsRequest(context, userId, deleteCallback, mSpot_news_id);
    }
}
