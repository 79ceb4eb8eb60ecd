/*
 * Inflates a fixed layout into itself and, in every constructor, prepares a FinalBitmap loader
 * whose disk cache lives in a folder for the current user under Constants.ROOT_DIR.
 */
package com.prilatia.up.UIService;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prilatia.up.R;

import net.tsz.afinal.FinalBitmap;

import unnamed.Constants;

public class AttentionHeadView extends LinearLayout {
    private Context context;

    private String userId;

    private FinalBitmap bitmapCache;

    private View contentView;

    public AttentionHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public AttentionHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public AttentionHeadView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // With a null parent, the layout root's own layout_ attributes are not applied when it is
        // added here.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.fragment_up_attention_viewpage_inflate, null);
        this.addView(contentView);
        // The user id comes from the private preferences file named by Constants.KEY_USER. When no
        // id is stored, the empty default makes the cache path ROOT_DIR followed directly by
        // "/imageload/pic".
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", "");
        String dir = Constants.ROOT_DIR + userId + "/imageload/pic";
        bitmapCache = FinalBitmap.create(context);
        bitmapCache.configDiskCachePath(dir);
    }




}
