/*
 * Sets up a static about page: the shared title bar's left text becomes a visible "返回" label whose
 * click goes to an AboutFinishListener built with this activity, and the middle text shows the
 * page title.
 */
package com.prilatia.up.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import unnamed.AboutFinishListener;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView leftText = (TextView) findViewById(R.id.tv_left);
        leftText.setText("返回");
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(new AboutFinishListener(this));

        TextView title = (TextView) findViewById(R.id.tv_middle);
        title.setText("关于");
        title.setVisibility(View.VISIBLE);
    }
}
