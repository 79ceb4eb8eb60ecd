/*
 * Builds a circular avatar with a small verification badge in its bottom-right corner, both
 * created in code rather than from a layout file. initView adds the avatar image filling the view
 * and then the hidden badge. The setParams overloads then pick the badge drawable from a theme
 * code and load the avatar through either Universal Image Loader's ImageLoader or FinalBitmap.
 * They show the badge only when the id equals Constants.FLAG_ONE_ALT and install a click listener.
 * Each overload replaces only what it touches, so anything set by an earlier call and not touched
 * again stays in place.
 */
package com.prilatia.up.UIService;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.tsz.afinal.FinalBitmap;

import unnamed.UperHeadClickListener;
import unnamed.UperHeadChatListener;
import unnamed.Constants;

public class UperHeadView extends RelativeLayout {

    private Context context;


    /**
     * 圆形头像
     */
    private CircleImageView headImage;


    /**
     * Defaults to 0 and changes only through setHeadViewType; this class reads it only in the
     * static getHeadViewType.
     */
    private int headViewType = 0;

    /**
     * 认证V
     */
    private ImageView vipBadge;

    /**
     * Takes the view as an argument instead of being an instance method, so passing null throws
     * NullPointerException.
     */
    public static int getHeadViewType(UperHeadView instance) {
        return instance.headViewType;
    }

    /**
     * Static accessor returning the context stored in initView.
     */
    public static Context getHeadContext(UperHeadView instance) {

        return instance.context;
    }

    public UperHeadView(Context context) {
        super(context);
        initView(context);
    }

    public UperHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UperHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setHeadViewType(int headViewType) {
        this.headViewType = headViewType;
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        this.context = context;
        // 作为圆形头像
        headImage = new CircleImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        vipBadge = new ImageView(context);
        // The badge starts hidden and becomes visible only when a setParams overload sees the
        // matching id.
        vipBadge.setVisibility(View.GONE);
        LayoutParams mparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligning the badge to the parent's bottom and right edges places it over the avatar's
        // lower-right corner.
        mparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//靠右对齐
        vipBadge.setLayoutParams(mparams);

        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headImage.setLayoutParams(lParams);
        this.addView(headImage);
        // The badge is added after the avatar, so it is drawn on top of it.
        this.addView(vipBadge);
    }

    /**
     * 设置边框的宽度
     *
     * @param width 边框的宽度(圆型头像)
     */
    public void setBorderWidth(int width) {
        headImage.setBorderWidth(width);
    }

    public void setBorderColor(int color) {
        headImage.setBorderColor(color);
    }

    /**
     * 设置头像的链接地址
     *
     * @param imageUrl     地址
     * @param imageID      与Constants.FLAG_ONE_ALT相同时显示认证标志
     * @param displayImage 加载图片的设备
     * @param imageOptions 设置图片的属性
     * @param userId       用户ID
     * @param nickName     昵称
     * @param theme        认证标志的尺寸
     */
    public void setParams(String imageID, String imageUrl, ImageLoader displayImage,
                          DisplayImageOptions imageOptions, String userId, String nickName, int theme) {
        // Delegates with enabled set to true, which is the value the click listener receives.
        setParams(true, imageID, imageUrl, displayImage, imageOptions, userId, nickName, theme);
    }

    /**
     * 设置头像的链接地址
     *
     * @param enabled      传给点击监听
     * @param imageID      与Constants.FLAG_ONE_ALT相同时显示认证标志
     * @param imageUrl     地址
     * @param displayImage 加载图片的设备
     * @param imageOptions 设置图片的属性，为null时使用默认属性
     * @param userId       用户ID
     * @param nickName     昵称
     * @param theme        认证标志的尺寸
     */
    public void setParams(boolean enabled, String imageID, String imageUrl, ImageLoader displayImage,
                          DisplayImageOptions imageOptions, String userId, String nickName, int theme) {
        // Only THEME_0, THEME_1 and THEME_2 set a badge drawable; any other theme leaves whatever
        // background the badge already had.
        if (theme == Constants.THEME_0) {
            vipBadge.setBackgroundResource(R.drawable.up_item_is_sina_v);
        } else if (theme == Constants.THEME_1) {
            vipBadge.setBackgroundResource(R.drawable.up_item_is_sina_v_middle);
        } else if (theme == Constants.THEME_2) {
            vipBadge.setBackgroundResource(R.drawable.up_item_is_sina_v_big);
        }

        // Without options, ImageLoader applies the default display options from its configuration.
        if (imageOptions == null) {
            displayImage.displayImage(imageUrl, headImage);
        } else {
            displayImage.displayImage(imageUrl, headImage, imageOptions);
        }
        // Calling equals on the constant means a null imageID hides the badge instead of throwing.
        if (Constants.FLAG_ONE_ALT.equals(imageID)) {
            vipBadge.setVisibility(VISIBLE);
        } else {
            vipBadge.setVisibility(GONE);
        }
        // A new listener is built on every call and replaces any earlier one; it receives this
        // view, the enabled flag, userId and nickName.
        setOnClickListener(new UperHeadClickListener(this, enabled, userId, nickName));
    }

    /**
     * 设置头像的链接地址
     *
     * @param iamgeID       与Constants.FLAG_ONE_ALT相同时显示认证标志
     * @param iamgeUrl      地址
     * @param finallBitMap  使用FinalBitmap加载图片
     * @param defaultBitmap 加载中和加载失败时显示的图片，可为null
     * @param userId        用户ID
     * @param nickName      昵称
     * @param theme         认证标志的尺寸
     */


    public void setParams(String iamgeID, String iamgeUrl, FinalBitmap finallBitMap,
                          Bitmap defaultBitmap, String userId, String nickName, int theme) {

        if (theme == Constants.THEME_0) {
            vipBadge.setBackgroundResource(R.drawable.up_item_is_sina_v);
        } else if (theme == Constants.THEME_1) {
            vipBadge.setBackgroundResource(R.drawable.up_item_is_sina_v_middle);
        } else if (theme == Constants.THEME_2) {
            vipBadge.setBackgroundResource(R.drawable.up_item_is_sina_v_big);
        }
        // A non-null defaultBitmap is used both while loading and on failure; null leaves those
        // placeholders to FinalBitmap's own configuration.
        if (defaultBitmap == null) {
            finallBitMap.display(headImage, iamgeUrl);
        } else {
            finallBitMap.display(headImage, iamgeUrl, defaultBitmap, defaultBitmap);
        }
        if (Constants.FLAG_ONE_ALT.equals(iamgeID)) {
            vipBadge.setVisibility(VISIBLE);
        } else {
            vipBadge.setVisibility(GONE);
        }
        // This overload installs a different listener class, which gets no enabled flag.
        setOnClickListener(new UperHeadChatListener(this, userId, nickName));
    }


    /**
     * 设置头像的链接地址
     *
     * @param imageUrl     地址
     * @param finallBitMap 使用FinalBitmap加载图片
     */
    public void setParams(String imageUrl, FinalBitmap finallBitMap) {
        // Only loads the image; the badge, its drawable and any click listener from an earlier
        // setParams call stay as they were.
        finallBitMap.display(headImage, imageUrl);
    }
}
