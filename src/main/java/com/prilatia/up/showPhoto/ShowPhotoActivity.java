/*
 * Shows a swipeable full-screen pager over a list of photo records passed in the launching Intent,
 * with a one-based page counter, a back action, a delete action that hands the current photo's
 * path back to the caller, and optional save and view-source actions. onCreate reads the Intent
 * extras, decides which buttons are visible and wires the pager to a PhotoPageChangeListener built
 * with this activity. The static setPosition and getCurrentPageText hooks give outside code access
 * to the private position field and counter. onClick acts on the photo at that position, and
 * saveImage writes a watermarked JPEG copy to external storage, guarded by the isSaving flag.
 */
package com.prilatia.up.showPhoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.PICMessageDAO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.PhotoPageChangeListener;
import unnamed.PhotoPagerAdapter;
import unnamed.Constants;
import unnamed.Prefetcher;
import unnamed.PhotoImageUtils;
import unnamed.SignUtils;
import unnamed.CommonUtils;

public class ShowPhotoActivity extends BaseActivity implements View.OnClickListener {

    private HackyViewPager viewPager;
    /**
     * Index into photos of the page on screen; onClick reads it, so it must track the pager or
     * actions hit the wrong photo.
     */
    private int position;
    private TextView currentPageText;
    private TextView totalPageText;
    /**
     * Taken from the "imageUrls" extra; onCreate and onClick assume it is non-null and that
     * position is a valid index into it.
     */
    private ArrayList<PICMessageDAO> photos;
    private ImageView downloadView;
    private ImageView deleteView;
    private ImageView downloadActionView;
    private String nickName;
    private String message;
    String snType;
    /**
     * Value of the "isFrom" extra: 0 hides the bottom view-source row, any other value shows it
     * and makes it clickable.
     */
    int from;
    /**
     * True while a save may start; saveImage clears it on entry and sets it back only on the
     * failure path, so after a successful save no second save begins.
     */
    private boolean isSaving = true;

    // 供翻页监听更新当前位置
    public static int setPosition(ShowPhotoActivity activity, int position) {
        // Static so a listener outside this class can write the private field; returns the value
        // it stored.
        activity.position = position;
        return position;
    }

    // 供翻页监听更新当前页码
    public static TextView getCurrentPageText(ShowPhotoActivity activity) {
        return activity.currentPageText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);

        getSharedPreferences(Constants.KEY_SHOW_PHOTO, Context.MODE_PRIVATE);

        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        tv_left.setText("返回");
        tv_left.setVisibility(View.VISIBLE);

        TextView tv_title = (TextView) findViewById(R.id.tv_middle);
        tv_title.setText("照片");
        tv_title.setVisibility(View.VISIBLE);

        viewPager = (HackyViewPager) findViewById(R.id.hvp_show_photo);
        currentPageText = (TextView) findViewById(R.id.tv_cur);
        totalPageText = (TextView) findViewById(R.id.tv_all);
        downloadView = (ImageView) findViewById(R.id.iv_download_pic);
        deleteView = (ImageView) findViewById(R.id.iv_delete);
        downloadActionView = (ImageView) findViewById(R.id.iv_download_pic_action);
        LinearLayout ll_showphoto_counts = (LinearLayout) findViewById(R.id.ll_phonto_counts);
        LinearLayout llLook = (LinearLayout) findViewById(R.id.tv_look_action);

        downloadView.setOnClickListener(this);
        deleteView.setOnClickListener(this);


        // Missing extras give 0 for ints and null for strings; a null string never equals "1"
        // below, so by default the save button shows and the alternate save button stays hidden.
        position = getIntent().getIntExtra("position", 0);
        String isFromPublishAction = getIntent().getStringExtra("timePhotos");
        String isDelete = getIntent().getStringExtra("publishAction");//等于1时不可下载
        from = getIntent().getIntExtra("isFrom", 0);
        photos = (ArrayList<PICMessageDAO>) getIntent().getSerializableExtra("imageUrls");
        snType = getIntent().getStringExtra("snType");
        nickName = getIntent().getStringExtra("nikeName");
        message = getIntent().getStringExtra("message");

        final LinearLayout llLookAction = (LinearLayout) findViewById(R.id.ll_look_action);
        if (from == 0) {//为0时不显示底部查看入口
            llLookAction.setVisibility(View.GONE);
        } else {
            llLookAction.setOnClickListener(this);
            // For the magazine type the row's first child is cast to TextView and relabelled.
            if (Constants.TYPE_4.equals(snType)) {//杂志类型
                ((TextView) llLookAction.getChildAt(0)).setText("查看杂志");
            }
        }
        // 检测是否为从图片动态发布入口进入
        if ("1".equals(isDelete)) {
            downloadView.setVisibility(View.GONE);
        } else if ("1".equals(isFromPublishAction)) {//从个人动态图片单击后的图片不能下载
            downloadView.setVisibility(View.GONE);
        } else {
            downloadView.setVisibility(View.VISIBLE);
        }
        //是否来自个人动态的图片0不来自；1来自
        if ("1".equals(isFromPublishAction)) {
            llLook.setVisibility(View.VISIBLE);
            downloadActionView.setVisibility(View.VISIBLE);
            downloadActionView.setOnClickListener(this);
        }

        totalPageText.setText(String.valueOf(photos.size()));
        // One-based display: position 0 of 5 photos reads 1 of 5.
        currentPageText.setText(String.valueOf(position + 1));

        FragmentManager manager = getSupportFragmentManager();
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(manager, photos);

        viewPager.setAdapter(adapter);
        // Set after the adapter so the pager opens on the requested photo rather than the first.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back, so photos must be non-empty here.
        String downloadImageUrl = photos.get(position).getPicPath();
        if (v.getId() == R.id.iv_delete) {
            Intent intent = new Intent();
            intent.putExtra("showUrl", photos.get(position).getPicPath());
            // Result code 2 carries the current photo's path back in showUrl; this activity
            // removes nothing itself.
            setResult(2, intent);
            finish();
        } else if (v.getId() == R.id.iv_download_pic) {


            saveImage(downloadImageUrl);
        } else if (v.getId() == R.id.ll_look_action) {//查看动态
            String subCatogray = photos.get(position).getSubCatogray();
            Intent intent;
            // Sub-category TYPE_1 or TYPE_2 opens FindFriendActionActivity whatever snType is;
            // otherwise snType TYPE_4 picks MagazineActivity and anything else
            // PersonalActionActivity.
            if (Constants.TYPE_1.equals(subCatogray)
                    || Constants.TYPE_2.equals(subCatogray)) {//个人动态
                intent = new Intent(ShowPhotoActivity.this, FindFriendActionActivity.class);
            } else {
                if (Constants.TYPE_4.equals(snType)) {//杂志
                    intent = new Intent(ShowPhotoActivity.this, MagazineActivity.class);
                    // The mid is turned into a String by concatenation with an empty string.
                    intent.putExtra("magazine_id", "" + photos.get(position).getMid());
                } else {//个人动态详情
                    intent = new Intent(ShowPhotoActivity.this, PersonalActionActivity.class);
                }
            }
            String userId = photos.get(position).getUserId();
            String snId = photos.get(position).getSnId();
            // All three targets receive the same user_id and sn_id extras.
            intent.putExtra("user_id", userId);
            intent.putExtra("sn_id", snId);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_left) {
            finish();
        } else if (v.getId() == R.id.iv_download_pic_action) {//保存我的相册

            Prefetcher.prefetchWithTag(ShowPhotoActivity.this, "查看大图保存图片");
            saveImage(downloadImageUrl);
        }
    }

    private void saveImage(String urlString) {


        // Ignores taps while a save is running or after a successful one.
        if (!isSaving) {
            return;
        }
        isSaving = false;
        FileOutputStream fos = null;
        Bitmap src = null;
        Bitmap waterMark = null;
        Bitmap newBitMap = null;
        String extension = "";
        String path = "";
        String filePath = "";
        String urlHead = "file:///";
        boolean isCache = false;
        if (urlString == null || !urlString.startsWith("http")) {
            //非网络路径

            isCache = true;
        } else {
            // 网络路径获取装载的图片
            if (ImageLoader.getInstance().getDiskCache().get(urlString) != null) {
                //存在装载成功，成功加水印变成本地图片
                isCache = true;
                // The cached URL is passed to the loader unchanged, so the prefix is dropped.
                urlHead = "";
            }
        }
        // 添加水印
        try {
            if (isCache) {
                src = ImageLoader.getInstance().loadImageSync(urlHead + urlString);
            }
            // 说明该图片已经完全下载到本地
            if (src != null) {
                // The extension runs from the last dot of the URL's last path segment and includes
                // the dot, e.g. ".../a/b.png" gives ".png"; with no dot there it is ".jpg". The
                // bytes written are always JPEG, whatever the extension says.
                String lastSegment = urlString.substring(urlString.lastIndexOf("/") + 1);
                extension = lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")) : ".jpg";
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UPPIC/";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The name hashes the URL with the current time in milliseconds, so saving the
                // same photo twice produces two separate files.
                filePath = path + SignUtils.md5(urlString + System.currentTimeMillis()) + extension;
                waterMark = ((BitmapDrawable) getResources().getDrawable(R.drawable.up_save_albums)).getBitmap();
                fos = new FileOutputStream(filePath);
                // message "1" adds the watermark without a nickname; any other value, null
                // included, passes true with nickName.
                if ("1".equals(message)) {
                    newBitMap = PhotoImageUtils.addAuthorWatermark(ShowPhotoActivity.this, src, waterMark, false, null);
                    // A false return from compress is turned into an IOException so the catch
                    // removes the partial file.
                    if (!newBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException();
                } else {
                    newBitMap = PhotoImageUtils.addAuthorWatermark(ShowPhotoActivity.this, src, waterMark, true, nickName);
                    if (!newBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException();
                }

                // Registers the new file with the media scanner so galleries can list it.
                CommonUtils.scanMediaFile(filePath, ShowPhotoActivity.this);

                Toast.makeText(ShowPhotoActivity.this, "图片保存:" + filePath, Toast.LENGTH_SHORT).show();
                isSaving = false;

                finish();
                // Returning here skips the failure toast and the isSaving reset below.
                return;
            }
        } catch (Exception e) {
            // A non-null stream means the file was created, so it is deleted; the exception itself
            // only leads to the failure toast.
            if (fos != null) {
                new File(filePath).delete();
            }
        } finally {
            if (src != null && !src.isRecycled()) {
                src.isRecycled();
            }
            if (newBitMap != null && !newBitMap.isRecycled()) {
                newBitMap.isRecycled();
            }
            if (waterMark != null && !waterMark.isRecycled()) {
                waterMark.isRecycled();
            }
            // Closing in finally covers both the success return and the exception path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached when src stayed null or an exception was caught; resetting isSaving lets the
        // user try again.
        Toast.makeText(ShowPhotoActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
        isSaving = true;
    }

}
