/*
 * Crops one image file at a fixed aspect ratio and saves the result next to the source. The source
 * path and ratio come from the intent extras "PATH", "mAspectRatioX" and "mAspectRatioY"; the
 * ratio defaults to 10:10. init loads the file through Universal Image Loader and gives the bitmap
 * to a CropImageView. The rotate buttons turn the image in 90-degree steps. OK saves a JPEG and
 * returns its path with RESULT_OK; cancel, or a failed load, closes the screen with no result.
 */
package com.prilatia.up.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A very simple crop utility to crop images to a fixed aspect ratio.
 * <p/>
 * Extras:
 * <p/>
 * PATH - choosen img path
 * <p/>
 * mAspectRatioX / mAspectRatioY - aspect ratio
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "UP";
    private static final boolean D = false;

    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";

    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;

    private static final int ON_TOUCH = 1;

    // Instance variables
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    private String mPath = "";
    private CropImageView cropImageView;
    private Button rotateLeft;
    private Button rotateRight;
    private Button mSave;
    private Button mCancel;

    boolean resize = true;
    int cropHeight = -1;
    int cropWidth = -1;
    Bitmap croppedImage;
    Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop_image);

        Intent intent = getIntent();
        // The extras are read before init because init applies the ratio to the view and loads
        // from mPath.
        if (intent != null) {
            mPath = intent.getStringExtra("PATH");
            mAspectRatioX = intent.getIntExtra("mAspectRatioX", mAspectRatioX);
            mAspectRatioY = intent.getIntExtra("mAspectRatioY", mAspectRatioY);
        }
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This only drops the field's reference; the CropImageView still holds the bitmap it was
        // given.
        if (mBitmap != null) {
            mBitmap = null;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        mSave = (Button) findViewById(R.id.okBtn);
        mCancel = (Button) findViewById(R.id.cancelBtn);
        rotateLeft = (Button) findViewById(R.id.rotateLeft);
        rotateRight = (Button) findViewById(R.id.rotateRight);

        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        rotateLeft.setOnClickListener(this);
        rotateRight.setOnClickListener(this);

        // Fixed-ratio mode has to be on for setAspectRatio to constrain the crop frame.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY);
        cropImageView.setGuidelines(1);

        try {
            ImageLoader loader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .build();
            // considerExifParams makes the loader apply the EXIF orientation, so photos show
            // upright. Any exception thrown here shows a toast and closes the activity.
            mBitmap = loader.loadImageSync("file:///" + mPath, options);//设置图片可以带exif按照正确的方向加载
            cropImageView.setImageBitmap(mBitmap);
        } catch (Exception e) {
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 保存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存宽高比
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        // The ratio is saved under the ASPECT_RATIO_X/Y keys, not under the intent extra names.
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    /**
     * 恢复
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key.
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotateRight:
                cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
                break;
            case R.id.rotateLeft:
                cropImageView.rotateImage(-ROTATE_NINETY_DEGREES);
                break;
            case R.id.cancelBtn:
                finish();
                break;
            case R.id.okBtn:
                // getCroppedImage returns only the area inside the crop frame; rotating first
                // changes what that area covers.
                croppedImage = cropImageView.getCroppedImage();
                String result = save(croppedImage);
                // A null path means saving failed; the activity then stays open so the user can
                // try again.
                if (result != null) {
                    Intent data = new Intent();
                    data.putExtra("PATH", result);
                    this.setResult(RESULT_OK, data);
                    finish();
                }

                break;

            default:
                break;
        }
    }

    private String save(Bitmap croppedImage2) {
        String newFile = null;
        // 生成裁切后图片，并返回其路径
        try {
            // Example: "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/crop<millis>_a.jpg", a new file in
            // the same folder, so the source is never overwritten.
            String filePath = mPath;
            if (filePath != null) {
                int index = filePath.lastIndexOf(File.separator);
                // If the path ends with a separator, the file name would be empty, so nothing is
                // written and null is returned. If the path has no separator, index is -1, and
                // substring(0, -1) throws into the catch below.
                if (index < filePath.length() - 1) {
                    String fileName = filePath.substring(index + 1);
                    String cropPath = filePath.substring(0, index) + File.separator + "crop"
                            + System.currentTimeMillis() + "_" + fileName;
                    if (cropPath != null) {
                        File f = new File(cropPath);

                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                        try {
                            // JPEG at quality 100. A false return from compress is turned into an
                            // IOException, so newFile stays null. The finally block still closes
                            // the stream.
                            if (!croppedImage2.compress(Bitmap.CompressFormat.JPEG, 100, bos)) throw new IOException();
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                        newFile = cropPath;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a file that cannot be opened or a bad path, ends here with a
            // toast and a null result.
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
        return newFile;
    }

}
