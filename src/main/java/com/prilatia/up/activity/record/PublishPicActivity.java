/*
 * Shows the pictures picked for a new post in a draggable grid and passes the edited set to the
 * next screen. onCreate reads the picture list, parameters and album data from the intent, shows
 * at most one guide, and builds the grid with initView. When paramModel carries a watermark model,
 * it opens WatermarkAddActivity for the first picture. onActivityResult folds that edit back into
 * picDaoLists and currentImageInfo by matching the original path, then rebuilds the grid.
 * onPostResult rewrites album entries for watermarked pictures and starts PictureActivity. clearn
 * resets static layout state held by DraggableGridView and CollageLayout.
 */
package com.prilatia.up.activity.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.ParamModel;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;
import com.prilatia.up.publish.pic.DraggableGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumLoader;
import unnamed.AppPreferences;
import unnamed.AddPicClickListener;
import unnamed.CancelPublishClickListener;
import unnamed.CollageLayout;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DismissOnlyListener;
import unnamed.ExitConfirmListener;
import unnamed.HideLayoutClickListener;
import unnamed.ImageOptions;
import unnamed.MoveGuideDialogListener;
import unnamed.PicGridCallback;
import unnamed.PublishNextClickListener;

/**
 * 发布动态图片选择界面
 */
public class PublishPicActivity extends BaseActivity implements AlbumLoader.AlbumLoadListener {
    /**
     * A new grid is created on every initView call, so this field only refers to the latest one.
     */
    private DraggableGridView dragView;
    private int mPhoneWidth;
    /**
     * Upper limit for the integer height-to-width ratio. Pictures taller than this get a
     * screen-proportioned size instead of their own. Read from preferences, with a default of 3.
     */
    private int mWater;// 最大宽高比
    private LinearLayout movelayout;
    private int mPhoneHeight;
    /**
     * Comes from the intent and is changed in place: sizes are set in initView, paths and
     * watermark ids are updated after editing and in onPostResult. It is then passed on as
     * "imageUrls".
     */
    public ArrayList<PICMessageDAO> picDaoLists;
    public String publishTag;
    public int pictureType;
    public String publishType;//哪个入口跳入发布界面
    public ParamModel paramModel = null;
    /**
     * Holds every bitmap shown in the current grid, so the next initView can recycle them after
     * the old grid is removed.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Album groups whose photo paths are rewritten whenever a picture is replaced by a new file.
     */
    public ArrayList<AlbumInfo> currentImageInfo;//相册中所有照片地址数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_action_pic);

        movelayout = (LinearLayout) findViewById(R.id.ll);
        // Screen height minus 120 dp. Example: a 1920 px screen at density 3 gives 1920 - 360 =
        // 1560 px.
        int moveHeight = (int) (CommonUtils.getScreenHeight(PublishPicActivity.this) - 120 * UPApplication.getInstance().density);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, moveHeight);
        movelayout.setLayoutParams(linearParams);
        String aspectRatio = getSharedPreferences(Constants.SP_NAME, MODE_PRIVATE).getString("waterfall_aspect_ratio", "3");
        // parseInt throws if the stored value is not an integer.
        mWater = Integer.parseInt(aspectRatio);

        LinearLayout addPicText = (LinearLayout) findViewById(R.id.ll_add);
        TextView leftText = (TextView) findViewById(R.id.tv_left);
        TextView middleText = (TextView) findViewById(R.id.tv_middle);
        TextView rightText = (TextView) findViewById(R.id.tv_right);
        leftText.setVisibility(View.VISIBLE);
        middleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);

        leftText.setText("取消");
        middleText.setText("发布动态");
        rightText.setText("下一步");
        mPhoneWidth = CommonUtils.getScreenWidth(this);
        mPhoneHeight = CommonUtils.getScreenHeight(this);
        publishTag = getIntent().getStringExtra("publishTag");
        picDaoLists = (ArrayList<PICMessageDAO>) getIntent().getSerializableExtra("filelist");
        pictureType = getIntent().getIntExtra("pictureType", -1);
        paramModel = (ParamModel) getIntent().getSerializableExtra("param_key");
        publishType = getIntent().getStringExtra("publish_type");
        currentImageInfo = (ArrayList<AlbumInfo>) getIntent().getSerializableExtra("currentImageInfo");
        // When the preference says the watermark guide is due, it is shown as a dialog and the
        // flag is updated. Otherwise the drag guide may show instead, so at most one guide appears
        // in this method.
        if (AppPreferences.getInstance().getPicWatermark(this)) {
            View view = View.inflate(this, R.layout.guide_3_2_0_layout, null);
            ImageView guideImage = (ImageView) view.findViewById(R.id.guide_3_2_0_iv);
            guideImage.setImageResource(R.drawable.guide_pic_watermark);
            final Dialog guideDialog = new Dialog(this, R.style.loading_dialog);
            guideDialog.setContentView(view);
            // An empty BitmapDrawable replaces the dialog window's background, so only the guide
            // image is drawn.
            guideDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            guideDialog.show();
            view.setOnClickListener(new MoveGuideDialogListener(this, guideDialog));
            AppPreferences.getInstance().setPicWatermark(this);

        } else {
            showMoveGuideIfNeeds();
        }

        // initView may call finish() if a picture fails to load, but onCreate still runs the
        // remaining setup below.
        initView(picDaoLists);

        // 判断是否达到上限，达到上限就不显示添加的按钮
        if (picDaoLists.size() >= Constants.MAX_LEVEL) {
            addPicText.setVisibility(View.GONE);
        }

        rightText.setOnClickListener(new PublishNextClickListener(this));
        leftText.setOnClickListener(new CancelPublishClickListener(this));
        addPicText.setOnClickListener(new AddPicClickListener(this));
        // Opens the watermark editor on the first picture only, with request code 100 and
        // publishTag STATUS_1. onActivityResult merges the edited copy back.
        if (paramModel != null && paramModel.getWatermarkModel() != null) {
            Intent intent = new Intent();
            intent.setClass(this, WatermarkAddActivity.class);
            ArrayList<PICMessageDAO> listDAO = new ArrayList<>();
            listDAO.add(picDaoLists.get(0));
            intent.putExtra("filelist", listDAO);
            intent.putExtra("pictureType", 0);
            intent.putExtra("currentImageInfo", currentImageInfo);
            intent.putExtra("publishTag", Constants.STATUS_1);
            if (paramModel != null) {
                intent.putExtra("param_key", paramModel);
            }
            startActivityForResult(intent, 100);
        }
    }

    public final void showMoveGuideIfNeeds() {
        // The drag guide only makes sense with at least two pictures to reorder, and only while
        // the preference still allows it.
        if (AppPreferences.getInstance().getRemoveImage(this) && picDaoLists.size() > 1) {
            final LinearLayout llHandle = (LinearLayout) findViewById(R.id.ll_publish_image_guide);
            llHandle.setVisibility(View.VISIBLE);
            llHandle.setOnClickListener(new HideLayoutClickListener(this, llHandle));
        }
    }

    /**
     * Rebuilds the grid from scratch and decodes every picture synchronously on the calling
     * thread, so a long list delays onCreate and onActivityResult.
     */
    public final void initView(ArrayList<PICMessageDAO> pics) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.up_item_holt_moren) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.up_item_holt_moren) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.up_item_holt_moren) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true) // 设置图片以如何的编码方式显示
                .build(); // 构建完成
        // The old grid is removed before its bitmaps are recycled below, so no view still on
        // screen draws a recycled bitmap.
        movelayout.removeAllViews();
        // itemActionListener is set by a field initializer when the activity is constructed, so it is non-null
        // by the time onCreate runs.
        dragView = new DraggableGridView(this, itemActionListener);

        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }

        // Each picture is decoded from its unmodified path. On the first failure a toast is shown
        // and the activity finishes, leaving the partial grid unattached.
        for (int i = 0; i < pics.size(); i++) {
            PICMessageDAO picDao = pics.get(i);
            String path = picDao.getInitPath(); // 未压缩的地址

            Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file:///" + path, ImageOptions.imageSize, options);
            if (bitmap == null) {
                ToastUtils.show(PublishPicActivity.this, "SDcard 空间不足");
                finish();
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Integer division. Example: 1000×4000 gives 4, 1000×3999 gives 3, and any landscape
            // picture gives 0.
            int heightRatio = height / width;// 宽高比

            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            ImageView iv_action = new ImageView(PublishPicActivity.this);
            iv_action.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_action.setImageBitmap(bitmap);
            iv_action.setLayoutParams(linearParams);
            dragView.addView(iv_action);
            bitmaps.add(bitmap);


            // Example with mWater 3 on a 1080×1920 screen: a 1080×4320 bitmap gives ratio 4 > 3,
            // so it is stored as 1080 wide and 1080*1920/1080 = 1920 high. A 1080×3000 bitmap
            // keeps its own size.
            if (heightRatio > mWater) { // 超过比例采用中间剪切的图片显示
                picDao.setHeight(width * mPhoneHeight / mPhoneWidth);
                picDao.setWidth(mPhoneWidth);
            } else {
                picDao.setHeight(height);
                picDao.setWidth(width);
            }
        }
        // Passes the screen size and the sized list only after every image view has been added.
        dragView.setmPhoneWidth(mPhoneWidth, mPhoneHeight, pics);

        movelayout.addView(dragView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the watermark editor (request 100) that carry data are handled.
        // currentImageInfo is replaced from the result even if no picture matches afterwards.
        if (requestCode == 100 && data != null) {
            ArrayList<PICMessageDAO> editedPics = (ArrayList<PICMessageDAO>) data.getSerializableExtra("filelist");
            currentImageInfo = (ArrayList<AlbumInfo>) data.getSerializableExtra("currentImageInfo");
            if (editedPics.size() > 0) {
                PICMessageDAO picData = editedPics.get(0);
                for (int i = 0; i < picDaoLists.size(); i++) {
                    PICMessageDAO details = picDaoLists.get(i);
                    // Only the first entry whose original path equals the edited picture's
                    // original path is updated. The method returns right after it.
                    if (picData.getInitPath().equals(details.getInitPath())) {
                        // Stops at the first album photo, in any group, whose path equals the old
                        // original path, and points it at the edited file.
                        if (currentImageInfo != null && currentImageInfo.size() > 0) {
                            boolean matched = false;
                            for (int m = 0; m < currentImageInfo.size(); m++) {
                                List<PhotoInfo> imageInfoList = currentImageInfo.get(m).getList();
                                if (imageInfoList != null && imageInfoList.size() > 0) {
                                    for (int n = 0; n < imageInfoList.size(); n++) {
                                        if (imageInfoList.get(n).getPath_absolute().equals(picData.getInitPath())) {
                                            imageInfoList.get(n).setPath_absolute(picData.getPicPath());
                                            matched = true;
                                            break;
                                        }
                                    }
                                }
                                if (matched) {
                                    break;
                                }
                            }
                        }
                        // The original path now names the edited file as well, so later path
                        // matches and the rebuild below use the new image.
                        details.setInitPath(picData.getPicPath());
                        details.setPicPath(picData.getPicPath());
                        details.setWatermarkIds(picData.getWatermarkIds());

                        initView(picDaoLists);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 放弃空间发布
     */
    public final void canclePublish() {
        // A touch outside the dialog does not dismiss it. The two buttons' actions are defined by
        // DismissOnlyListener and ExitConfirmListener.
        Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定放弃发布?").setNegativeButton("取消", new DismissOnlyListener(this))
                .setPositiveButton("确定", new ExitConfirmListener(this)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        // The bitmap list is only emptied here, not recycled. Static layout state is reset through
        // clearn.
        super.onDestroy();

        clearn();
        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }

    }

    // 回收图片
    private void clearn() {
        // These fields are static, so they keep their contents past this activity unless reset.
        // clearn runs both here in onDestroy and before finishing in onPostResult.
        if (DraggableGridView.layoutManager != null) {
            DraggableGridView.layoutManager = null;
        }
        if (CollageLayout.images != null) {
            CollageLayout.images.clear();
            CollageLayout.images = null;
        }

        if (CollageLayout.cells != null) {
            CollageLayout.cells.clear();
            CollageLayout.cells = null;
        }

        if (CollageLayout.rowCounts != null) {
            CollageLayout.rowCounts.clear();
            CollageLayout.rowCounts = null;
        }
    }

    /**
     * 拖动监听事件
     **/
    private DraggableGridView.ItemActionListener itemActionListener = new PicGridCallback(this);

    /**
     * 监听返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of closing the screen right away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canclePublish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPostResult(final ArrayList<AlbumInfo> imageInfo) {
        // Only pictures with at least one watermark id are changed. Each one gets a new chosen
        // entry at the front of the first album group in imageInfo, and its original path becomes
        // the compressed file.
        for (int i = 0; i < picDaoLists.size(); i++) {
            ArrayList<String> watermarkIds = picDaoLists.get(i).getWatermarkIds();
            if (watermarkIds != null && watermarkIds.size() > 0) {
                PICMessageDAO picData = picDaoLists.get(i);
                String filePath = picData.getPicPath();// 压缩的图片路径
                // Captured before setInitPath overwrites it, because the loop below uses the old
                // path to find the matching album entry.
                String photoPath = picData.getInitPath(); // 传图片的路径，就的，待添加水印的路径
                int count = picData.getShowCount();

                List<PhotoInfo> infoList = imageInfo.get(0).getList();// 相册最近路径数据
                PhotoInfo info = new PhotoInfo();
                info.setPath_absolute(filePath);
                info.setChoose(true);
                infoList.add(0, info);
                picData.setInitPath(filePath);
                // A null list is replaced by an empty one, so the loop below does nothing instead
                // of failing.
                if (currentImageInfo == null) {
                    currentImageInfo = new ArrayList<>();
                }
                // Updates the first album photo, in any group, that still has the old path: it
                // gets the new file path and this picture's show count.
                for (int m = 0; m < currentImageInfo.size(); m++) {
                    List<PhotoInfo> imageInfoList = currentImageInfo.get(m).getList();
                    if (imageInfoList != null) {
                        boolean matched = false;
                        for (int n = 0; n < imageInfoList.size(); n++) {
                            if (photoPath.equals(imageInfoList.get(n).getPath_absolute())) {
                                imageInfoList.get(n).setPath_absolute(filePath);
                                imageInfoList.get(n).setCount(count);
                                matched = true;
                                break;
                            }
                        }
                        if (matched) {
                            break;
                        }
                    }
                }
            }
        }
        // Passes the album data, the updated picture list, the album groups and, if present, the
        // parameters to PictureActivity.
        Intent intent = new Intent();
        intent.setClass(PublishPicActivity.this, PictureActivity.class);
        intent.putExtra("data", imageInfo);
        intent.putExtra("imageUrls", picDaoLists);
        intent.putExtra("currentImageInfo", currentImageInfo);
        if (paramModel != null) {
            intent.putExtra("param_key", paramModel);
        }
        startActivity(intent);

        // Static layout state is reset before finishing, ahead of the reset in onDestroy.
        clearn();
        finish();
    }
}
