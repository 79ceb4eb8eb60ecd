/*
 * Lets the user search either for users or for posted content, with one fragment per mode swapped
 * into the same container. The radio group drives everything: each change of selection builds a
 * fresh fragment seeded with the current query and records the mode in mTag. When the query is not
 * empty, it also hands that fragment a progress dialog that is already showing. The label next to
 * the input either closes the screen on an empty query or runs a search on whichever fragment mTag
 * points to. share builds a share popup for a content item and later forwards activity results to
 * it.
 */
package com.prilatia.up.activity.other;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.SearchUserDAO;
import com.prilatia.up.fragment.FindSeachContentFragment;
import com.prilatia.up.fragment.FindSeachUserFragment;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.DialogHelper;
import unnamed.MediaUtils;
import unnamed.Prefetcher;
import unnamed.SearchButtonWatcher;
import unnamed.SearchKeyListener;
import unnamed.SharePopup;

/**
 * @Description: 附近界面 搜索
 */
public class FindSearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FindSeachUserFragment.ItemClickListener {

    public FindSeachUserFragment userFragment;
    public FindSeachContentFragment contetnFragment;
    private RadioGroup group;
    public EditText contentEdit;
    /**
     * Holds 1 while the user tab is selected and 2 for the content tab. It is set only in
     * onCheckedChanged and read by onClick to pick which fragment to search.
     */
    public int mTag;
    private String mUserId;
    // 网络类型
    private int netType;
    /**
     * Holds -1 when the photo preference was never stored; the value is passed unchanged to the
     * share popup.
     */
    private int showPhotoDownLoad;
    /**
     * Holds the last progress dialog created. A new one replaces it on each search, and the same
     * object is handed to the fragment or search call.
     */
    public Dialog dialog;

    private SharePopup share;

    public String getmUserId() {
        return mUserId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_nearby_search);

        SharedPreferences prefs = getSharedPreferences(AppConstants.KEY_USER, Context.MODE_PRIVATE);
        mUserId = prefs.getString("user_id", "");

        this.group = (RadioGroup) findViewById(R.id.rg_search);
        SharedPreferences prefs_showPhoto = getSharedPreferences(AppConstants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);
        showPhotoDownLoad = prefs_showPhoto.getInt("showPhotoDownLoad", -1);

        netType = UPApplication.getInstance().getNetworkType(this);

        // The listener must be registered before group.check below, because that check fires
        // onCheckedChanged and creates the first fragment.
        this.group.setOnCheckedChangeListener(this);
        TextView labelIv = (TextView) findViewById(R.id.iv_nearby_lable);
        labelIv.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_search_content);

        SearchButtonWatcher watcher = new SearchButtonWatcher(this, labelIv);
        contentEdit.addTextChangedListener(watcher);
        contentEdit.setOnKeyListener(new SearchKeyListener(this));
        group.check(R.id.rb_search_one); // 默认选中搜索用户
    }

    public String getSearchContent() {
        return contentEdit.getText().toString().trim();
    }

    /** 只要点击一次就会执行此方法 */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With an empty query no new dialog is created, so the fragment receives whatever dialog
        // was last assigned, which is null before any search has run.
        if (!"".equals(contentEdit.getText().toString().trim())) {
            dialog = DialogHelper.getSharedInstance().createProgressDialog(this, "努力搜索中");
            dialog.show();
        }
        RadioButton one = (RadioButton) findViewById(R.id.rb_search_one);
        RadioButton two = (RadioButton) findViewById(R.id.rb_search_two);
        switch (checkedId) {
        case R.id.rb_search_one:
            one.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.nearby_select));
            two.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.nearby_select_empty));
            mTag = 1;
            // A new fragment is built on every switch, so the other tab's results are discarded
            // and the new fragment starts from the current query text.
            userFragment = new FindSeachUserFragment(mUserId, contentEdit.getText().toString().trim(), dialog);
            getFragmentManager().beginTransaction().replace(R.id.ll_nearby_parent, userFragment).commit();
            userFragment.setItemClickListener(this);
            break;
        case R.id.rb_search_two:

            one.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.nearby_select_empty));
            two.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.nearby_select));
            mTag = 2;
            contetnFragment = new FindSeachContentFragment(mUserId, contentEdit.getText().toString().trim(), 1, dialog);
            getFragmentManager().beginTransaction().replace(R.id.ll_nearby_parent, contetnFragment).commit();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // 不保存状态
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_nearby_lable:
            String tempString = contentEdit.getText().toString().trim();
            // An empty query turns the label into a close button: the keyboard is hidden and the
            // activity finishes.
            if (TextUtils.isEmpty(tempString)) {
                // 隐藏输入法
                MediaUtils.hideKeyboard(this);
                finish();
            } else {
                dialog = DialogHelper.getSharedInstance().createProgressDialog(this, "努力搜索中");
                dialog.show();
                if (mTag == 1) {
                    Prefetcher.prefetchWithTag(this, "搜索用户");
                    // User search passes "1" as its first argument, while content search below
                    // passes "0". Both start at page 1 and share the dialog just shown.
                    userFragment.searchUser("1", 1, dialog, tempString);
                    // 隐藏输入法
                    MediaUtils.hideKeyboard(this);

                } else if (mTag == 2) {
                    Prefetcher.prefetchWithTag(this, "搜索动态");
                    // 搜索附近的内容
                    contetnFragment.searchPage("0", 1, dialog, tempString);
                    // 隐藏输入法
                    MediaUtils.hideKeyboard(this);

                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void myItemClick(SearchUserDAO model) {
        // Opens the chosen user's profile, passing the id, nickname and head image url as the
        // extras targetId, nickName and headImageUrl.
        Intent intent = new Intent(this, PersonalMessageActivity.class);
        String targetId = model.getUser_id();
        String nickName = model.getNick_name();
        String headImageUrl = model.getHead_img_url();
        intent.putExtra("targetId", targetId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headImageUrl", headImageUrl);

        startActivity(intent);
    }

    /**
     * 分享 分享弹窗
     */
    public void share(AttentionDAO model) {
        // A null model only shows a toast and builds no popup.
        if (model == null) {
            ToastUtils.show(this, "暂时无法分享，请稍后");
            return;
        }

        // Builds a per-user download folder, for example ROOT_DIR + "42" + "/download/" for user
        // 42, and creates it with its parents if it is missing.
        String shareImagePath = AppConstants.ROOT_DIR + mUserId + "/download/";
        File mFile = new File(shareImagePath);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        ArrayList<String> imageList = null;
        // The other images are copied into a new list, so inserting the main image does not change
        // the model's own list.
        if (model.getOther_imgs_url() != null && model.getOther_imgs_url().size() > 0) {
            imageList = new ArrayList<String>();
            imageList.addAll(model.getOther_imgs_url());
        }

        // The main image always ends up first. Other images [b, c] with main image a give [a, b,
        // c], and no other images give [a].
        if (imageList == null || imageList.size() == 0) {
            imageList = new ArrayList<String>();
            imageList.add(model.getMain_img_url());
        } else {
            imageList.add(0, model.getMain_img_url());
        }
        // The boolean tells the popup whether the item belongs to the current user.
        share = new SharePopup(this, MediaUtils.getScreenWidth(this), MediaUtils.getScreenHeight(this), shareImagePath, (mUserId.equals(model.getUser_id())) ? true : false, mUserId, imageList, model, showPhotoDownLoad, netType);
        share.togglePopup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the popup created by the latest share call receives results; before share is first
        // used, nothing is forwarded.
        if (share != null) {
            share.onActivityResult(requestCode, resultCode, data);
        }
    }
}
