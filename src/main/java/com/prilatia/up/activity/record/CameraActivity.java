/*
 * Runs a portrait still-photo screen: it opens a camera preview, lets the user switch cameras,
 * cycle the flash mode and take a shot, and then saves the shot as a JPEG and hands it to
 * PublishPicActivity. onCreate reads the incoming selection state (param model, publish type,
 * album list and image URLs) and picks the default camera index. onResume builds the preview
 * through createCameraPreview, which sizes it with setPicuterWH, and onStop tears it down. Taking
 * a photo disables the shutter and switch buttons; the inner PhotoSaveTask decodes, rotates and
 * writes the image off the UI thread, then either forwards the enlarged selection lists or
 * rebuilds the preview and re-enables the buttons.
 */
package com.prilatia.up.activity.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.qd.recorder.Util;
import com.prilatia.up.R;
import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.custom.CameraPreview;
import com.prilatia.up.custom.ResizableCameraPreview;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.domain.ParamModel;
import com.prilatia.up.picture.AlbumInfo;
import com.prilatia.up.picture.PhotoInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CameraPictureCallback;
import unnamed.CameraShutterCallback;
import unnamed.Constants;
import unnamed.ProgressDialogHelper;
import unnamed.PhotoImageUtils;
import unnamed.CommonUtils;

public class CameraActivity extends BaseActivity  implements View.OnClickListener{
	
	 /**
	  * Count reported by Camera.getNumberOfCameras(); switchCamera cycles indices modulo this
	  * value.
	  */
	 int numberOfCameras;
	 /**
	  * Index of the camera the preview is built for; onResume resets it to defaultCameraId, so a
	  * switched camera does not survive a pause and resume.
	  */
	 int cameraCurrentlyLocked;
	 // The rear facing camera
	 int defaultCameraId;
	
   	 private String picPath;

   	 private String publishType;
   	 private ArrayList<AlbumInfo> currentImageInfo; 

     /**
      * Selection list forwarded to PublishPicActivity; each entry carries a show count that
      * showSaveResult uses to number the new photo.
      */
     private ArrayList<PICMessageDAO> imageUrls =new ArrayList<PICMessageDAO>();
     private ParamModel paramModel =null;
     // The Preview
     private ResizableCameraPreview mPreview;
     private RelativeLayout mLayout;
     private TextView flashLED ;
     /**
      * Callback built around this activity and passed as the JPEG callback to takePicture.
      */
     Camera.PictureCallback jpeg =new CameraPictureCallback(this);
     /**
      * Preview width and height in pixels, set in setPicuterWH and later used in savePhoto to
      * derive the decode sample size; both stay 0 until a preview size has been chosen.
      */
     private int realWidth;
	 private int realHeight;
	 private ImageView photoImage;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 // The orientation is fixed before super.onCreate, and setPicuterWH relies on it by
		 // treating the screen width as the short side.
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_record_camera);
	        Intent intent=getIntent();
	        if(intent != null){
	        	// Any of these extras may be absent, and then the field stays null; showSaveResult
	        	// checks each one before forwarding it.
	        	paramModel =(ParamModel)intent.getSerializableExtra("param_key");
	        	publishType= intent.getStringExtra("publish_type");
	        	currentImageInfo =(ArrayList<AlbumInfo>) intent.getSerializableExtra("currentImageInfo");
	        }
        mLayout = (RelativeLayout) findViewById(R.id.layout);
        ArrayList<String> images=getIntent().getStringArrayListExtra("imageUrls");
        imageUrls = new ArrayList<PICMessageDAO>();
        // Only String entries become new PICMessageDAO objects, with the string stored as the init
        // path.
        if (null != images && images.size() > 0) {
            for (Object object : images) {
                if (object instanceof PICMessageDAO) {
                    imageUrls.add((PICMessageDAO) object);
                } else if (object instanceof String) {
                    PICMessageDAO messageDAO=new PICMessageDAO();
                    messageDAO.setInitPath((String) object);
                    imageUrls.add(messageDAO);
                }
            }
        }
        getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
        numberOfCameras = Camera.getNumberOfCameras();
 
        // Find the ID of the default camera
        CameraInfo cameraInfo = new CameraInfo();
        // If several cameras face back, the last one found wins; if none does, defaultCameraId
        // keeps its default of 0.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                defaultCameraId = i;
            }
        }
        initView();
	}
	 /**
	  * Builds a fresh preview for cameraCurrentlyLocked, replaces whatever mLayout held with it at
	  * index 0, and then resizes it; callers wrap this in try/catch because a failure here ends
	  * the activity or shows a toast.
	  */
	 private void createCameraPreview() {

	        mPreview = new ResizableCameraPreview(this, cameraCurrentlyLocked, CameraPreview.LayoutMode.FitToParent, false);
	        mPreview.setCameraMode(CameraPreview.CameraMode.Picture);

	        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
	                LayoutParams.WRAP_CONTENT);
	        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

	        mLayout.removeAllViews();

	        mLayout.addView(mPreview, 0, layoutParams);
	        setPicuterWH();
	    }
	 
	 /**
	  * Chooses a preview size and sets the preview's layout to the full screen width with a height
	  * scaled by that size's width-to-height ratio. If mPreview.e() is null, it returns and leaves
	  * the layout at WRAP_CONTENT.
	  */
	 private void setPicuterWH(){
			if (mPreview.e() == null) {
				return;
			}
			List<Size> sizes =mPreview.e().getParameters().getSupportedPreviewSizes();
			List<Size> l=sizes;
			Camera.Size desiredSize = null;
			int middleIndex=0;
			if (l != null && l.size() > 0) {
				// The list is sorted so that the middle index used below refers to a position in
				// the comparator's order; l is the same list object as sizes.
				Collections.sort(l, new Util.ResolutionComparator());
				//优先选用640*480的预览分辨率
				boolean has640x480=false;
				for(int i=0;i<l.size();i++){
					Camera.Size size=l.get(i);
					if(size!=null){
						if(size.width==640&&size.height==480){
							desiredSize=size;
							has640x480=true;
							break;
						}
					}
				}
				//如果没有640*480的分辨率，就选中间的分辨率
				if(!has640x480){
					// With 5 sizes, middleIndex is 5/2 = 2; with 1 size it is 0.
					middleIndex=l.size()/2;
					if(middleIndex>=l.size()){
						middleIndex=l.size()-1;
					}
					desiredSize=l.get(middleIndex);
				}
			}
			if(desiredSize!=null){
				int screenWidth=CommonUtils.getScreenWidth(this);
				// Width over height is applied to the screen width to give the height, because in
				// portrait the camera's long side runs vertically: 640x480 on a 1080-pixel-wide
				// screen gives 1.333 × 1080 = 1440.
				float widthToHeight=(float)desiredSize.width/(float)desiredSize.height;
				realHeight = (int) (widthToHeight * screenWidth);
				realWidth = screenWidth;

            	LayoutParams layoutParams;
            	layoutParams = (LayoutParams) mPreview.getLayoutParams();
            	layoutParams.height = realHeight;
            	layoutParams.width = realWidth;
            	mPreview.setLayoutParams(layoutParams);
			}
	 }
	 private ImageView cameraDelete;
	 private ImageView changgeImage;
		private void initView() {
			changgeImage = (ImageView)findViewById(R.id.iv_title_change_camera);
			changgeImage.setOnClickListener(this);
			photoImage = (ImageView)findViewById(R.id.iv_camera_take_photo);
			photoImage.setOnClickListener(this);
			
			cameraDelete=(ImageView)findViewById(R.id.camera_delete);
			cameraDelete.setOnClickListener(this);
			
			flashLED = (TextView)findViewById(R.id.iv_title_flash_led);
			flashLED.setOnClickListener(this);
	}
	 @Override
	 protected void onResume() {
	        super.onResume();
	        cameraCurrentlyLocked = defaultCameraId;
	       // Any exception while building the preview is shown as a toast and closes the activity,
	       // so the screen is never left without a preview.
	       try{
	    	   createCameraPreview();
	       }catch(Exception ex){
	    	   ToastUtils.show(CameraActivity.this,"\u60a8\u6ca1\u5f00\u542f\u76f8\u673a\u6743\u9650!");
	    	   finish();
	       }
	    }
	 
	 @Override
		protected void onPause() {
			super.onPause();
			if (null != mPreview) {
				mPreview.c();
			}
			
		}
	 
		@Override
		protected void onStop() {
			super.onStop();
			// The preview is dropped here and rebuilt in onResume, so code that runs between the
			// two must handle mPreview being null.
			mLayout.removeView(mPreview);
			mPreview = null;
		}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_delete:
			finish();
			break;
			
		case R.id.iv_title_flash_led:
			switchLED();
			break;
			
		case R.id.iv_title_change_camera:
			if(mPreview!=null){
				if (mPreview.b()) {
					switchCamera();
				} 
			}
			break;
			// The photo path needs a preview for which mPreview.b() is true and mPreview.e() is
			// non-null; otherwise the click is ignored.
			case R.id.iv_camera_take_photo:
				if (mPreview==null){
					break;
				}
				if (!mPreview.b()) {
					break;
				}
				if(mPreview.e()==null){
					break;
				}
				// Both buttons stay disabled until showSaveResult re-enables them, which blocks a
				// second shot or a camera switch while a capture is in progress.
				photoImage.setEnabled(false);
				changgeImage.setEnabled(false);
				try {
					mPreview.e().takePicture(new CameraShutterCallback(this), null, jpeg);
				} catch (Exception ex) {
					// When takePicture throws, no callback will re-enable the buttons, so it is
					// done here.
					photoImage.setEnabled(true);
					changgeImage.setEnabled(true);
				}
				break;
			}
		}
		
		/**
		 * Cycles the flash ON → TORCH → OFF → ON and updates the label each time; any mode other
		 * than ON or TORCH, such as auto, moves to ON. The cycle runs only if OFF, TORCH and ON
		 * are all supported, and otherwise a toast is shown.
		 */
		private void switchLED() {
			if (mPreview.e()!=null){
				Camera.Parameters parameters = mPreview.e().getParameters();
				List<String> flashModes = parameters.getSupportedFlashModes();
				if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)
						|| !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
						|| !flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
					ToastUtils.show(CameraActivity.this, "\u5f53\u524d\u6444\u50cf\u5934\u4e0d\u652f\u6301\u8be5\u529f\u80fd");
					return;
				}
				String mode = parameters.getFlashMode();
				if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					flashLED.setText("\u6253\u5f00");
				} else if (Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					flashLED.setText("\u5173\u95ed");

				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					flashLED.setText("\u81ea\u52a8");

				}
				// Changes to the Parameters object take effect only once it is written back.
				mPreview.e().setParameters(parameters);
			}
			}
		
		/**
		 * With a single camera it shows a dialog and keeps the current preview. Otherwise it
		 * releases the current preview and builds the next index in turn, so with 2 cameras the
		 * index goes 0 → 1 → 0.
		 */
		private void switchCamera() {
			if (numberOfCameras == 1) {
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setMessage("\u60a8\u7684\u8bbe\u5907\u53ea\u6709\u4e00\u4e2a\u6444\u50cf\u5934").setNeutralButton("Close", null);
		        AlertDialog alert = builder.create();
		        alert.show();
		        return;
			}
			releaseCameraAndPreview();
			mLayout.removeView(mPreview);
			cameraCurrentlyLocked = (cameraCurrentlyLocked + 1) % numberOfCameras;
			try {
				createCameraPreview();
			} catch (Exception e) {
				ToastUtils.show(CameraActivity.this, "\u6743\u9650\u4e0d\u591f");
				finish();
				return;
			}
		}
		 private void releaseCameraAndPreview() {
		       if (null != mPreview) {
		    	   mPreview.c();
		       }
		 }
		 
		/**
		 * Progress dialog shared between onPreExecute and showSaveResult.
		 */
		Dialog dialog;
		/**
		 * Saves the JPEG bytes passed as the first argument. The pre and post steps run on the UI
		 * thread and savePhoto runs in the background; the result is the saved path, or null on
		 * any failure.
		 */
		public class PhotoSaveTask extends AsyncTask<byte[], Void, String>{

			@Override
			protected void onPreExecute() {
				if (photoImage != null) {
					photoImage.setEnabled(false);
				}
				if (changgeImage != null) {
					changgeImage.setEnabled(false);
				}
				dialog=ProgressDialogHelper.getSharedInstance().createProgressDialog(CameraActivity.this, "");
				dialog.show();
				// The preview is stopped while saving and is restarted only by the failure path in
				// showSaveResult, which rebuilds it.
				if(mPreview.e()!=null){
					mPreview.e().stopPreview();
				}
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(byte[]... params) {
				 return savePhoto(params);
			}

			@Override
			protected void onPostExecute(String result) {
				showSaveResult(result);
			}

			/**
			 * Decodes in two passes: the first, with inJustDecodeBounds set, reads only the
			 * dimensions, and the second decodes pixels at the sample size computed from them.
			 */
			protected String savePhoto( byte[]... data) {
				String result=null;
					byte[] jpegData=data[0];
					long captureTime=System.currentTimeMillis();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					ByteArrayInputStream bitmapStream = new ByteArrayInputStream(jpegData);
					BitmapFactory.decodeStream(bitmapStream, null, options);

					// The second target dimension is 480 scaled by the preview's width-to-height
					// ratio: with realWidth 1080 and realHeight 1440 it is 0.75 × 480 = 360.
					options.inSampleSize = PhotoImageUtils.getSampleSize(options,
							480,
							(int) (1f * ((float) realWidth / (float) realHeight) * (float) 480));
					options.inJustDecodeBounds = false;
					// The first decode used up the stream, so a new one is opened over the same
					// bytes.
					bitmapStream =new ByteArrayInputStream(jpegData);
					Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
					File filepath =new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/UPPIC/");
					if (!filepath.exists()) {
						filepath.mkdirs();
					}
					// The file name is the capture time in milliseconds, so two shots land in
					// different files unless they occur in the same millisecond.
					picPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/UPPIC/"+captureTime+".jpg";
					Bitmap compressed=null;
					try {
						//按当前摄像头的方向旋转图片
						int rotation=CommonUtils.getCameraDisplayOrientation(cameraCurrentlyLocked);
						// A rotation of -1 leaves the bitmap as decoded.
						if(rotation!=-1){
							bitmap=CommonUtils.rotateBitmap(bitmap, rotation);	
						}
						compressed=PhotoImageUtils.compressToFile(picPath, bitmap,90);
						CommonUtils.scanMediaFile(picPath,CameraActivity.this);
						result=picPath;
					} catch (Throwable e) {
					}finally{
						if (compressed != null && !compressed.isRecycled()) {
							compressed.recycle();
							compressed = null;
						}
						System.gc();
					}
				return result;
			}
			/**
			 * On success it adds the new photo to imageUrls and to the UPPIC album in
			 * currentImageInfo, then starts PublishPicActivity and finishes. On failure it
			 * rebuilds the preview and asks the user to shoot again.
			 */
			protected void showSaveResult(String result) {
				
				super.onPostExecute(result);
				 if(dialog!=null)	{
					 dialog.dismiss();
				 }
					if (photoImage != null) {
						photoImage.setEnabled(true);
					}
					if (changgeImage != null) {
						changgeImage.setEnabled(true);
					}
				if(result !=null){
					PICMessageDAO messageDAO=new PICMessageDAO();
					messageDAO.setInitPath(result);
					messageDAO.setPicPath(result);
					messageDAO.setCamera(true);
					// The new show count is one more than the largest existing count, with a floor
					// of 1: counts 1, 3 and 2 give 4, and a list whose counts are all 1 or less
					// gives 2.
					int showCount=1;
					if(imageUrls !=null&&imageUrls.size()>0){
						for(int i=0;i<imageUrls.size();i++){
							PICMessageDAO dao =imageUrls.get(i);
							int dao_count=dao.getShowCount();
							if(dao_count>showCount){
								showCount=dao_count;
							}
						}
						messageDAO.setShowCount(showCount+1);
						// 新增的图片放在顶端
						imageUrls.add(0, messageDAO);
					}else{
						messageDAO.setShowCount(1);
						imageUrls =new ArrayList<PICMessageDAO>();
						imageUrls.add(messageDAO);
					}
					if(currentImageInfo==null){
						currentImageInfo =new ArrayList<AlbumInfo>();
					}
					boolean isUPPIC=false;
					AlbumInfo albumInfo =null;
					List<PhotoInfo> list=null;
					// Only the first album named UPPIC is extended, and a new UPPIC album is
					// created only when none exists.
					for(int i=0;i<currentImageInfo.size();i++){
						if("UPPIC".equals(currentImageInfo.get(i).getName_album())){
							isUPPIC =true;
							albumInfo=currentImageInfo.get(i);
							list=currentImageInfo.get(i).getList();
							break;
						}
					}
					if(isUPPIC){
						PhotoInfo info=new PhotoInfo();
						info.setPath_absolute(messageDAO.getInitPath());
						info.setChoose(true);
						list.add(info);
						albumInfo.setList(list);
					}else{
						List<PhotoInfo> photoList=new ArrayList<PhotoInfo>();
						AlbumInfo uppicAlbum=new AlbumInfo();
						uppicAlbum.setName_album("UPPIC");
						PhotoInfo info=new PhotoInfo();
						info.setChoose(true);
						info.setPath_absolute(messageDAO.getInitPath());
						photoList.add(info);
						uppicAlbum.setList(photoList);
						currentImageInfo.add(uppicAlbum);
					}
					Intent intent = new Intent(CameraActivity.this, PublishPicActivity.class);
					intent.putExtra("filelist", imageUrls);
					intent.putExtra("pictureType",0);
					intent.putExtra("publishTag",Constants.STATUS_1);
					if(paramModel != null){
						intent.putExtra("param_key",paramModel);
					}
					if(publishType!= null){
						intent.putExtra("publish_type", publishType);
					}
					if(currentImageInfo !=null){
						intent.putExtra("currentImageInfo", currentImageInfo);
					}
					CameraActivity.this.startActivity(intent);
					finish();
				}else{
					// Rebuilding the preview also restarts it after onPreExecute stopped it; if
					// that fails, the toast reports missing permission and the retry message is
					// skipped.
					mPreview.c();
					mLayout.removeView(mPreview);
					try {
						createCameraPreview();
					} catch (Exception e) {
						ToastUtils.show(CameraActivity.this, "\u6743\u9650\u4e0d\u591f");
						return;
					}
					ToastUtils.show(CameraActivity.this, "\u62cd\u7167\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u62cd\u7167");
				}
			}
			
		}
		
	
		}
