/*
 * Builds the "about" settings page: a row of entries for help, store rating, feedback, update
 * check and the about page, all routed through one onClick. onCreate compares the installed
 * version code with a version record cached in the KEY_VERSION preferences. The update row's label
 * and what its click does both depend on that comparison. Here the version values are only read
 * from preferences; this activity never writes them.
 */
package com.prilatia.up.activity.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;

import unnamed.AboutUpDialogListener;
import unnamed.AboutUpFinishListener;
import unnamed.AppUpdater;
import unnamed.Constants;

/**
 * 关于Up
 */
public class AboutUpActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout upHelp;
    private RelativeLayout upScore;
    private RelativeLayout feedback;
    private RelativeLayout update;
    private TextView updateVersion;
    private RelativeLayout about;
    private String app_version;
    private int versionCode;
    private int currentVersionCode;
    private String versionUrl;
    private String versionContent;
    private String mUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_about);

        // If the package lookup fails, the code becomes -1, so any cached version of 0 or higher
        // counts as newer.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            currentVersionCode = -1;
        }

        TextView leftText = (TextView) findViewById(R.id.tv_left);
        leftText.setText("返回");
        leftText.setVisibility(View.VISIBLE);
        // The back label's click goes to an AboutUpFinishListener given this activity, not to
        // onClick.
        leftText.setOnClickListener(new AboutUpFinishListener(this));

        // Keeps the screen awake while this activity's content view is attached.
        findViewById(android.R.id.content).setKeepScreenOn(true);
        TextView title = (TextView) findViewById(R.id.tv_middle);
        title.setText("关于uper");
        title.setVisibility(View.VISIBLE);

        initWigets();
        SharedPreferences preferences = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE);
        mUserId = preferences.getString("user_id", "");

        SharedPreferences versionSp = getSharedPreferences(Constants.KEY_VERSION, MODE_PRIVATE);
        // The cached code is stored as a string and parsed here. A missing entry falls back to
        // "-1", and because -1 < -1 is false, the page then reports itself as up to date.
        versionCode = Integer.parseInt(versionSp.getString("version_code", "-1"));
        app_version = versionSp.getString("app_version", "-1");
        versionUrl = versionSp.getString("app_file", "");
        versionContent = versionSp.getString("releaseNote", "");
        // Example: installed code 12 and cached "15" gives 12 < 15, so the row reads "更新". With
        // cached "12", the row shows the versionName string resource.
        if (currentVersionCode < versionCode) {
            updateVersion.setText("更新");
        } else {
            updateVersion.setText(getResources().getString(R.string.versionName));
        }
    }


    /**
     * 初始化
     */
    private void initWigets() {
        upHelp = (RelativeLayout) findViewById(R.id.rl_about_uphelp);
        upScore = (RelativeLayout) findViewById(R.id.rl_about_score);
        feedback = (RelativeLayout) findViewById(R.id.rl_about_feedback);
        update = (RelativeLayout) findViewById(R.id.rl_about_update);
        about = (RelativeLayout) findViewById(R.id.rl_about_about);
        updateVersion = (TextView) findViewById(R.id.rl_about_update_version);

        upHelp.setOnClickListener(this);
        upScore.setOnClickListener(this);
        feedback.setOnClickListener(this);
        update.setOnClickListener(this);
        about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by reference against the rows bound in initWigets.
        if (upHelp == v) {
            //up助手;
            startActivity(new Intent(this, UpHelpActivity.class));

        } else if (upScore == v) {
            //打分页面
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK starts the store app in its own task, not on top of this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (feedback == v) {
            //反馈页面
            startActivity(new Intent(this, FeedBackActivity.class));

        } else if (update == v) {
            //更新
            if (currentVersionCode < versionCode) {
                // Shows an update dialog with the cached download URL and release note; dialog
                // events go to an AboutUpDialogListener tied to this activity.
                AppUpdater appUpdater = new AppUpdater(this, new AboutUpDialogListener(this));
                appUpdater.showUpdateDialog(versionUrl, versionContent);

            } else {
                // No newer cached version was found, so a simple notice with a dismiss-only button
                // is shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("当前为最新版本");
                builder.setNegativeButton("确定", null);
                builder.show();
            }

        } else if (about == v) {
            //关于
            startActivity(new Intent(this, AboutActivity.class));
        }
    }

}
