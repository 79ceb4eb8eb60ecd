/*
 * Shows a follow-state button: each constructor inflates a fixed layout into this view, and
 * setParams later looks up the icon, progress bar and label in it and sets icon, text and
 * background from a state string. The hot flag changes only the backgrounds chosen, not the icons
 * or labels. setParams must run before the icon, progressBar and label fields hold anything, since
 * they are looked up only there.
 */
package com.prilatia.up.UIService;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.up.R;

import unnamed.Constants;

/**
 * 该组件需要根据实际的UI布局进行布局文件的引入
 */
public class AttentionButton extends RelativeLayout {
    /**
     * Stays null until setParams runs; the same holds for progressBar and label.
     */
    protected ImageView icon;

    protected ProgressBar progressBar;

    protected TextView label;

    private LinearLayout container;

    public AttentionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    public AttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public AttentionButton(Context context) {
        super(context);
        inflateLayout(context);
    }

    /**
     * 引入布局文件
     */
    private void inflateLayout(Context context) {
        // The cast requires the layout's root to be a LinearLayout. With no parent passed, the
        // root's own layout_ attributes are not applied, and addView gives it this
        // RelativeLayout's default params instead.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.attention_btn, null);
        this.addView(container);
    }

    /**
     * 设置参数
     *
     * @param isHot 是否热门界面中的关注按钮
     */
    public void setParams(String rSmallGz, boolean isHot) {
        // The lookups repeat on every call, but they only reassign the fields to the same children
        // of the container.
        icon = (ImageView) container.findViewById(R.id.iv_up_fragment_holt_item_imageview);
        progressBar = (ProgressBar) container.findViewById(R.id.pb_two);
        label = (TextView) container.findViewById(R.id.btn_up_fragment_holt_item_attention_two);
        // Each state string is compared against constants with the constant first, so a null state
        // matches nothing. Any value that matches no branch leaves the icon, text and background
        // from the previous call unchanged.
        if (isHot) {
            // 热门界面中的关注按钮设置
            if (Constants.OFF_STATE.equals(rSmallGz)) {
                // 关注
                icon.setImageResource(R.drawable.attention_list_add);
                label.setText("关注");
                this.setBackgroundResource(R.drawable.top_one_attention_no);

            } else if (Constants.ON_STATE.equals(rSmallGz)) {
                // 已经互相关注
                icon.setImageResource(R.drawable.zhanwei_each);
                label.setText("互相关注");
                this.setBackgroundResource(R.drawable.top_one_attention_ok);

            } else if (Constants.CODE_3_B.equals(rSmallGz)) {
                // On the hot screen, CODE_3_B shows the same icon and "关注" text as OFF_STATE but
                // uses the plain up_action_btn_bg background instead of top_one_attention_no.
                icon.setImageResource(R.drawable.attention_list_add);
                label.setText("关注");
                this.setBackgroundResource(R.drawable.up_action_btn_bg);

            } else if (Constants.CODE_2_B.equals(rSmallGz)) {
                // 已经关注
                icon.setImageResource(R.drawable.attentin_already);
                label.setText("已关注");
                this.setBackgroundResource(R.drawable.top_one_attention_ok);

            }

        } else {
            // Off the hot screen, OFF_STATE and CODE_3_B get an identical look: the add icon, "关注"
            // and up_action_btn_bg.
            if (Constants.OFF_STATE.equals(rSmallGz) || Constants.CODE_3_B.equals(rSmallGz)) {
                if (Constants.OFF_STATE.equals(rSmallGz)) {
                    icon.setImageResource(R.drawable.attention_list_add);
                    label.setText("关注");
                    this.setBackgroundResource(R.drawable.up_action_btn_bg);
                } else {
                    icon.setImageResource(R.drawable.attention_list_add);
                    label.setText("关注");
                    this.setBackgroundResource(R.drawable.up_action_btn_bg);
                }
            } else if (Constants.ON_STATE.equals(rSmallGz)) {
                // Mutual and one-way follow share the up_fragment_one_attention background here
                // and differ only in icon and text.
                icon.setImageResource(R.drawable.zhanwei_each);
                label.setText("互相关注");
                this.setBackgroundResource(R.drawable.up_fragment_one_attention);
            } else if (Constants.CODE_3_B.equals(rSmallGz)) {
                icon.setImageResource(R.drawable.attention_list_add);
                label.setText("关注");
                this.setBackgroundResource(R.drawable.up_action_btn_bg);
            } else if (Constants.CODE_2_B.equals(rSmallGz)) {
                icon.setImageResource(R.drawable.attentin_already);
                label.setText("已关注");
                this.setBackgroundResource(R.drawable.up_fragment_one_attention);
            }

        }

    }
}
