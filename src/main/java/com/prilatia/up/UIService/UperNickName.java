/*
 * Shows a nickname followed by an optional verification icon in one horizontal row, with both
 * views created in code. initView sets up a single-line, end-ellipsized 16dp label and hides the
 * icon. setParams then shows the icon for any non-empty isRealName and sets the text, a color
 * chosen by theme and a size in dp.
 */
package com.prilatia.up.UIService;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.R;

/**
 * 昵称的显示控件
 */
public class UperNickName extends LinearLayout {
    private TextView nickNameView;

    /**
     * 用户是否有认证
     */
    private ImageView authIcon;

    private Context context;

    public UperNickName(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public UperNickName(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public UperNickName(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        nickNameView = new TextView(context);
        authIcon = new ImageView(context);
        authIcon.setImageResource(R.drawable.nick_name_auth);
        // 昵称显示为一行，超出显示...
        nickNameView.setEllipsize(TextUtils.TruncateAt.END);
        nickNameView.setSingleLine(true);
        // 默认情况下，昵称应该是没有认证的
        authIcon.setVisibility(View.GONE);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so this 5-pixel gap before the icon does not scale with screen
        // density.
        layoutParams.setMargins(5, 0, 0, 0);
        authIcon.setLayoutParams(layoutParams);

        // LinearLayout is horizontal by default, and adding the label first puts the icon right
        // after the text.
        this.addView(nickNameView);
        this.addView(authIcon);

        // 默认的字体
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    /**
     * 设置昵称
     *
     * @param isRealName 用户是否认证，非空时显示认证图标
     * @param nickName   昵称
     * @param textSize   字体的尺寸
     * @param theme      显示的风格，1为白色字体
     */
    public void setParams(String isRealName, String nickName, int textSize, int theme) {
        // 显示认证图标
        if (StringUtils.isEmpty(isRealName)) {
            // Only null or an empty string hides the icon; any other content shows it.
            authIcon.setVisibility(View.GONE);
        } else {
            authIcon.setVisibility(View.VISIBLE);
        }
        // 设置昵称
        nickNameView.setText(nickName);
        // 设置昵称的字体颜色
        if (theme == 1) {
            // Only theme 1 gives white text; 0, 2 or any other value uses default_font.
            nickNameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            nickNameView.setTextColor(context.getResources().getColor(R.color.default_font));
        }
        // 设置昵称的字体尺寸
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
}
