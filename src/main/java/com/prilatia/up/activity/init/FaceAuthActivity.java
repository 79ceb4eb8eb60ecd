/*
 * Gets a face photo for registration and rates it. The photo comes from the front-camera preview,
 * the system camera app or the gallery; the latter two pass through CropImageActivity, and each
 * path ends in detatch, which runs face detection on a new thread behind a progress dialog.
 * canEnter gates the main button: while it is false the button takes a preview picture or opens
 * the photo popup, and once true it uploads the profile, opens the single-sign-on screen, or hands
 * photo and gender to PhoneRegisterActivity. Public fields such as img, imagePath, sex and dialog
 * are shared with the handler, callbacks and task built with this activity.
 */
package com.prilatia.up.activity.init;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.me.CropImageActivity;
import com.prilatia.up.domain.RegistDAO;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AesCipher;
import unnamed.ApiConfig;
import unnamed.BitmapLoader;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.DetectFaceTask;
import unnamed.FaceAuthCallback;
import unnamed.FaceAuthHandler;
import unnamed.FaceDetectCallback;
import unnamed.HeadImageEditPopup;
import unnamed.HttpUploader;
import unnamed.PerfectInfoRunnable;
import unnamed.ProgressDialogHelper;
import unnamed.SignUtils;
import unnamed.SpotNewsPublisher;

/**
 * 注册第一步
 * 
 */
public class FaceAuthActivity extends Activity implements OnClickListener {
	/**
	 * Current millisecond time plus ".jpg"; both capture paths renew it before writing a file.
	 */
	private String mFileName;
	private String mUserId;
	/**
	 * Current face bitmap; the crop path recycles the old one before replacing it.
	 */
	public Bitmap img = null;
	public ImageView imageView = null;
	public ImageView promput = null;
	public ImageView btn = null;

	LinearLayout float_ll;
	public String sex;
	public HeadImageEditPopup menuWindow;
	public String imagePath;

	public ImageView camera_frame;

	//摄像头
	public SurfaceView surfaceView;
	/**
	 * Opened by initCamera on the first front-facing camera, then released and set to null in
	 * surfaceDestroyed.
	 */
	public Camera mCamera;
	public boolean cameraOn;
	/**
	 * Set true only after the preview started without an exception.
	 */
	public boolean cameraInitSuccess;
	Camera.Parameters mParams;

	/**
	 * While false, the main button captures or picks a photo; once true, it moves on.
	 */
	public boolean canEnter = false;
	SpotNewsPublisher.PublishCallback addlistener = new FaceAuthCallback(this);

	public Handler myHandler = new FaceAuthHandler(this);

	/**
	 * Stays null without mounted storage, and new File(null, name) then yields just the bare file
	 * name as a relative path.
	 */
	private File PHOTO_DIR = null; // 自己定义的头像保存路径
	/**
	 * Target of the latest capture; it is saved and restored across recreation so the camera-app
	 * result can still find it.
	 */
	private File mCurrentPhotoFile;

	public int faliedCount = 0;
	/**
	 * Request codes that route results in onActivityResult: gallery pick, crop and camera app.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int CAMERA_WITH_DATA = 3023;
	public Dialog dialog;

	// 上传保存图片后完善信息
	private String perfect = null;
	// 判断是否是单点登录
	public int isFromSSO;//1单点登录

	// 多老丑评估常量
	int BeautyAuthTypeBest = 0;
	/**
	 * These values double as exclusive bounds for Random.nextInt in genAuthType, so their order
	 * sets the bands: nextInt(BeautyAuthTypeBad) gives 0, 1 or 2, that is Best, Good or Normal.
	 */
	int BeautyAuthTypeGood = 1;
	int BeautyAuthTypeNormal = 2;
	int BeautyAuthTypeBad = 3;
	int BeautyAuthTypeNOFace = 4; // 检测不到人脸,返回-1
	int BeautyAuthTypeDefault = 5; // 默认

	// 头像显示区域的边长
	private int imageWidth;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		TextView leftText = (TextView) findViewById(R.id.tv_left);
		TextView middleText = (TextView) findViewById(R.id.tv_middle);
		middleText.setText("注册资格认证");
		leftText.setVisibility(View.VISIBLE);
		leftText.setText("返回");
		leftText.setVisibility(View.VISIBLE);
		leftText.setOnClickListener(FaceAuthActivity.this);
		// The stored user id names the per-user photo folder below and is sent, encrypted, by
		// UserperfectInfo.
		mUserId = getSharedPreferences(Constants.KEY_USER, MODE_PRIVATE)
				.getString("user_id", "");
		UPApplication.getInstance().addActivity(FaceAuthActivity.this);
		// The extra key is spelled "isFromSSo". When it is absent the value is -1, so only an
		// explicit 1 takes the single-sign-on path.
		isFromSSO = getIntent().getIntExtra("isFromSSo", -1);
		registType = getIntent().getStringExtra("registType");
		String PHOTOPATH = Constants.ROOT_DIR + mUserId + "/"; // 存放图片的路径
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 判断存储卡是否存在
			// PHOTO_DIR stays null when no card is mounted. mkdirs also makes ROOT_DIR, which is
			// missing before the main screen first ran.
			PHOTO_DIR = new File(PHOTOPATH);
			if (!PHOTO_DIR.exists()) {
				PHOTO_DIR.mkdirs(); // 创建文件夹
			}
		} else {
			ToastUtils.show(FaceAuthActivity.this, "没有可用的存储卡");
		}

		// Restores the capture target saved by onSaveInstanceState, so a CAMERA_WITH_DATA result
		// that arrives after recreation still knows which file the camera app wrote.
		if (savedInstanceState != null
				&& savedInstanceState.getString("mCurrentPhotoFile") != null) {
			mCurrentPhotoFile = new File(savedInstanceState.getString("mCurrentPhotoFile"));
		}

		// A non-null "perfect" extra switches the accepted-photo button to the upload path.
		perfect = getIntent().getStringExtra("perfect");
		initView();
		// itemsOnClick is a field initializer, so it is already set when the popup is built here.
		menuWindow = new HeadImageEditPopup(FaceAuthActivity.this,
				itemsOnClick);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mCurrentPhotoFile != null) {
			outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
		}
	}

	/**
	 * calcImageWidthAndHeight must run first because the square layout params use imageWidth. One
	 * params object is shared by the face image and the frame.
	 */
	private void initView() {
		calcImageWidthAndHeight();
		imageView = (ImageView) findViewById(R.id.imageView_face_default);
		camera_frame = (ImageView) findViewById(R.id.camera_frame);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		promput = (ImageView) findViewById(R.id.imageView1);
		btn = (ImageView) findViewById(R.id.imageView2);
		btn.setOnClickListener(this);
		float_ll = (LinearLayout) findViewById(R.id.float_ll);
		//设置指定大小
		LayoutParams layoutParams = new LayoutParams(imageWidth, imageWidth);
		imageView.setLayoutParams(layoutParams);
		camera_frame.setLayoutParams(layoutParams);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			finish();
			break;
		case R.id.imageView2:
			// After a photo is accepted there are three outcomes: an upload when perfect is set
			// (this screen stays open), a single-sign-on start of HaoYouRecommendActivity, or a
			// hand-off to PhoneRegisterActivity. The last two finish this screen.
			if (canEnter) {
				if (perfect != null) {
					// 上传保存图片后完善信息
					dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
									FaceAuthActivity.this, "提交中...");
					dialog.show();
					new Thread(new PerfectInfoRunnable(FaceAuthActivity.this)).start();
				} else {
					if (isFromSSO == 1) {// 单点登录
						Intent intent = new Intent(FaceAuthActivity.this,
								HaoYouRecommendActivity.class);
						// NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
						// the next screen cannot return here.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("relation_type", "3");
						startActivity(intent);
					} else {
						RegistDAO dao = new RegistDAO();
						dao.setImagePath(imagePath);
						dao.setGender(sex);
						Intent intent = null;
						intent = new Intent(FaceAuthActivity.this,
								PhoneRegisterActivity.class);
						intent.putExtra("registDAO", dao);
						startActivity(intent);
					}
					finish();
				}
			} else {
				// With a live preview, takePicture passes only the JPEG callback, so
				// CameraCallBack gets compressed bytes. Otherwise the popup offers the camera app
				// or the gallery.
				if (cameraOn) {
					CameraCallBack cb = new CameraCallBack();
					mCamera.takePicture(null, null, cb);
				} else {
					CommonUtils.hideKeyboard(FaceAuthActivity.this);
					menuWindow.showAtLocation(
							(View) this.findViewById(R.id.rl_parent), Gravity.BOTTOM
									| Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传保存图片后完善信息
	 */
	public final void UserperfectInfo() {
		// Sends the profile with only gender filled and the photo attached. user_id and the
		// current time are AES-encrypted, and sign covers the plain id plus that same time, minus
		// five characters at each end. Any exception, including a sign too short to trim, is
		// printed and no upload starts.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		ArrayList<String> filesMap = new ArrayList<String>();
		AesCipher aesCipher;
		try {
			aesCipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			String encryptUserId = aesCipher.encrypt(mUserId);
			paramsMap.put("user_id", encryptUserId);
			String currentTime = String.valueOf(System.currentTimeMillis());
			String encryptLoginUuid = aesCipher.encrypt(currentTime);
			paramsMap.put("login_uuid", encryptLoginUuid);
			String sign = SignUtils.generateSign(mUserId + currentTime);
			paramsMap.put("sign", sign.substring(5, sign.length() - 5));

			paramsMap.put("nick_name", "");
			paramsMap.put("location", "");
			paramsMap.put("profession", "");
			paramsMap.put("company", "");
			paramsMap.put("job", "");
			paramsMap.put("gender", sex);
			paramsMap.put("signature", "");
			paramsMap.put("birthday", "");
			paramsMap.put("constellation", "");
			CommonUtils.putCommonParams(aesCipher, paramsMap, FaceAuthActivity.this);
			// The photo is attached only if the path is set and the file exists; otherwise the
			// upload carries fields only.
			if (imagePath != null) {
				Log.i(FaceAuthActivity.class.getSimpleName(), imagePath);
				if (new File(imagePath).exists()) {
					filesMap.add(imagePath);
				}
			}
			HttpUploader.postFiles(filesMap, ApiConfig.userPerfectInfoUrl, paramsMap,
					null,CommonUtils.getScreenWidth(FaceAuthActivity.this),CommonUtils.getScreenHeight(FaceAuthActivity.this), addlistener);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Launches the camera app only with mounted storage, since its output goes into PHOTO_DIR.
	 */
	private void doPickPhotoAction() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			ToastUtils.show(FaceAuthActivity.this, "没有可用的存储卡");
		}
	}

	/**
	 * 赋予选取点击事件
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo:
				// Shows the prompt and the empty frame in place of the old image before leaving
				// for the camera app.
				imageView.setVisibility(View.GONE);
				promput.setVisibility(View.VISIBLE);
				camera_frame.setVisibility(View.VISIBLE);
				doPickPhotoAction();
				break;
			case R.id.btn_pick_photo:
				// Gallery results come back as PHOTO_PICKED_WITH_DATA and then go through the crop
				// screen.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A fresh timestamp file is passed as EXTRA_OUTPUT, so the camera app writes the full image
	 * there and the CAMERA_WITH_DATA branch reads it from mCurrentPhotoFile. A failure to start,
	 * such as having no camera app, only shows a toast.
	 */
	protected void doTakePhoto() {
		try {
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			intent.setFlags(0);

			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			ToastUtils.show(FaceAuthActivity.this, "未找到系统相机程序");
		}
	}

	/**
	 * Clears sex so an earlier result cannot carry over, then shows a progress dialog and starts
	 * detection, whose results go to FaceDetectCallback.
	 */
	private void detatch() {
		sex = null;
		ImageProcessor imageProcessor = new ImageProcessor();
		imageProcessor.setCallback(new FaceDetectCallback(this));
		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
				this, "");
		dialog.show();
		imageProcessor.processBitmap(img);
	}

	/**
	 * Rotates about the centre with filtering. On OutOfMemoryError the input itself is returned,
	 * so callers compare identities before recycling.
	 */
	public Bitmap rotatedBitmap(Bitmap bitmap, int drgree, int maxWidth) {
		Matrix matrix = new Matrix();
		matrix.postRotate(drgree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		Bitmap img = bitmap;
		try {
			img = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		return img;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored and the screen stays as it was.
		if (resultCode != RESULT_OK) {
			return;
		}

		// Gallery and camera-app results both feed CropImageActivity under CAMERA_CROP_DATA, and
		// only the crop result is decoded, shown and checked.
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA:
			String path = BitmapLoader.getImagePath(FaceAuthActivity.this, data
					.getData());

			if (!StringUtils.isEmpty(path)) {
				Intent intent = new Intent(FaceAuthActivity.this,
						CropImageActivity.class);
				intent.putExtra("PATH", path);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			} else {
				ToastUtils.show(FaceAuthActivity.this, "未在存储卡中找到这个文件");
			}
			break;
		case CAMERA_CROP_DATA:
			imagePath = data.getStringExtra("PATH");
			Bitmap temp = BitmapFactory.decodeFile(imagePath);
			// The previous bitmap is freed before img takes the new one.
			if (img != null && !img.isRecycled()) {
				img.recycle();
			}

			int drgree = 0;
			// With 0 degrees no turn is applied. If rotatedBitmap hands back temp itself, the
			// check below keeps it from being recycled.
			img = rotatedBitmap(temp, drgree, CommonUtils.getScreenWidth(FaceAuthActivity.this));
			if (img != temp) {
				temp.recycle();
			}
			// 创建操作图片是用的 Matrix 对象
			Matrix matrix = new Matrix();
			// 水平翻转
			matrix.postScale(-1, 1);

			float scaleFactor = imageWidth / img.getWidth();
			imageView.setImageBitmap(img);
			camera_frame.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			detatch();
			break;
		case CAMERA_WITH_DATA:
			// Continues only if the camera app actually wrote the file.
			if (mCurrentPhotoFile.exists()) {
				String _path = mCurrentPhotoFile.getPath();
				Intent intent = new Intent(FaceAuthActivity.this,
						CropImageActivity.class);
				intent.putExtra("PATH", _path);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			}
			break;

		default:
			break;

		}

	}

	/* 初始化相机让用户拍照 */
	public void initCamera() {
		// Opens only the first front-facing camera and then stops searching; without one, mCamera
		// keeps its old value. The middle preview size is chosen (index 3 of 7) and used for both
		// the preview and the picture.
		int number = Camera.getNumberOfCameras(); // 获取摄像头个数
		for (int cameraId = 0; cameraId < number; cameraId++) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				mCamera = Camera.open(cameraId);// 打开前置摄像头
				if (null != mCamera) {
					mParams = mCamera.getParameters();

					List<Camera.Size> supportedPictureSizes = mParams.getSupportedPictureSizes();
					for (int i=0;i<supportedPictureSizes.size();i++){
						Camera.Size size=supportedPictureSizes.get(i);
						Log.i(FaceAuthActivity.class.getSimpleName(), size.width + " : " + size.height);
					}

					Log.i(FaceAuthActivity.class.getSimpleName(), "-------------------------------------------");

					List<Camera.Size> supportedPreviewSizes = mParams.getSupportedPreviewSizes();
					for (int i=0;i<supportedPreviewSizes.size();i++){
						Camera.Size size=supportedPreviewSizes.get(i);
						Log.i(FaceAuthActivity.class.getSimpleName(), size.width + " : " + size.height);
					}

					int index=supportedPreviewSizes.size()/2;
					index=index<supportedPreviewSizes.size()?index:supportedPreviewSizes.size()-1;
					Camera.Size size = supportedPreviewSizes.get(index);
					mParams.setPictureFormat(ImageFormat.JPEG);
					mParams.set("orientation", "portrait");
					mParams.setPictureSize(size.width, size.height);
					mParams.setPreviewSize(size.width, size.height);
					mCamera.setParameters(mParams);
					// Width over height of the chosen size. Because the preview is turned 90
					// degrees, the surface height is imageWidth times this: 640x480 with
					// imageWidth 1020 gives 1360.
					float scale=size.width*1.0f/size.height;
					//为surfaceView 设定适合的高度和宽度
					RelativeLayout.LayoutParams surfaceParams=new RelativeLayout.LayoutParams(imageWidth,(int)(scale*imageWidth));
					surfaceView.setLayoutParams(surfaceParams);
					View view=new View(this);
					int margin=float_ll.getBottom();
					// The added view is the surface height minus float_ll's bottom plus that
					// bottom's last digit: 1360 - 205 + 5 = 1160.
					view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,surfaceParams.height-margin+margin%10));
					view.setBackgroundColor(getResources().getColor(R.color.color_all_title));
					float_ll.addView(view);
				}
				break;
			}
		}
	}

	/**
	 * Turns the front camera's JPEG into a square, mirrored face image: it rotates 270 degrees,
	 * keeps the top-left square of side min(width, height), then flips horizontally. A 1280x960
	 * shot becomes 960x1280, then 960x960.
	 */
	public class CameraCallBack implements PictureCallback {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			Matrix matrix = new Matrix();
			int h = bitmap.getHeight();
			int w = bitmap.getWidth();
			matrix.postRotate(270);//在此处强制旋转

			Log.i(FaceAuthActivity.class.getSimpleName(), w+","+h);
			img = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
			int width;
			if (img.getWidth()>img.getHeight()){
				width=img.getHeight();
			}else {
				width=img.getWidth();
			}
			Log.i(FaceAuthActivity.class.getSimpleName(), img.getWidth()+" : "+img.getHeight());
			img = Bitmap.createBitmap(img, 0, 0, width,width);
			// 创建操作图片是用的 Matrix 对象
			Matrix matrixFinal = new Matrix();
			// 水平翻转
			matrixFinal.postScale(-1, 1);

			// 得到新的图片
			img= Bitmap.createBitmap(img, 0, 0, width,
					width, matrixFinal, false);
			imageView.setImageBitmap(img);
			// imagePath is set before the save is tried; UserperfectInfo checks that the file
			// exists before attaching it.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			imagePath=mCurrentPhotoFile.getAbsolutePath();
			try {
				BitmapLoader.compressToFile(mCurrentPhotoFile.getPath(), img, 100);
			} catch (FileNotFoundException e) {
			}
			camera_frame.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			mCamera.stopPreview();
			detatch();
		}

	}


	public class CameraSurfaceCallback implements SurfaceHolder.Callback{
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				mCamera.setPreviewDisplay(holder);
				mCamera.setDisplayOrientation(90);// 设置预览显示角度
				mCamera.startPreview();// 开始预览
				// Stays false if any preview step throws, because the exception is dropped.
				cameraInitSuccess = true;// 标记初始化摄像头成功
			} catch (Exception e) {
			}

		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			//在SurfaceView销毁时释放camera
			if(mCamera!=null){
				mCamera.stopPreview();
				// After release, the camera must be opened again through initCamera before
				// takePicture is used.
				mCamera.release();
				mCamera=null;
			}
		}
	}

	/**
	 * Only the outer class can create it, because the constructor is private. processBitmap starts
	 * a DetectFaceTask that receives this processor, through which it reaches callback and the
	 * activity.
	 */
	public class ImageProcessor {
		public JsonCallback callback = null;
		public final FaceAuthActivity activity = FaceAuthActivity.this;
		private ImageProcessor(){
		}
		public void setCallback(JsonCallback cb){
			callback = cb;
		}
		public void processBitmap(Bitmap bitmap){
			new Thread(new DetectFaceTask(this)).start();
		}
	}

	/**
	 * Receiver for detection results; FaceDetectCallback is passed to setCallback, so it fills
	 * this role.
	 */
	public interface JsonCallback{
		public void onJsonResult(JSONObject json);
	}

	// 在对应档位以内随机取一个评估类型
	public final int genAuthType(String genderStr, int age) {

		// Every branch draws rand.nextInt(bound) with a bound of at most 4, so the result is
		// always 0 to 3, never NOFace or Default. A female aged 18 gets nextInt(2), that is Best
		// or Good; a female aged 15 or under always gets Best; a null or other gender gets 0 to 3.
		int type = BeautyAuthTypeDefault;
		Random rand = new Random();

		if ("Female".equals(genderStr)) {
			// 女
			if (age <= 15) {
				type = rand.nextInt(BeautyAuthTypeGood);
			}

			else if (age > 15 && age <= 20) {
				type = rand.nextInt(BeautyAuthTypeNormal);
			} else if (age > 20 && age <= 35) {
				type = rand.nextInt(BeautyAuthTypeBad);

			} else {

				type = rand.nextInt(BeautyAuthTypeNOFace);
			}
		} else if ("Male".equals(genderStr)) {
			// 男

			if (age <= 15) {
				type = rand.nextInt(BeautyAuthTypeNOFace);

			}

			else if (age > 15 && age <= 20) {
				type = rand.nextInt(BeautyAuthTypeNormal);
			} else if (age > 20 && age < 30) {
				type = rand.nextInt(BeautyAuthTypeBad);
			} else {

				type = rand.nextInt(BeautyAuthTypeBad);
			}
		} else {
			// 未知
			type = rand.nextInt(BeautyAuthTypeNOFace);
		}

		return type;
	}

	
	/**
	 * Maps a type to a score: Best 90-100, Good 80-90, Normal 70-80, Bad 39-49, NOFace -1 and
	 * anything else 60-70, since nextInt(11) adds 0 to 10 inclusive.
	 */
	public final int build(int beautyAuthType){
		
		int num=0;
		
		if (beautyAuthType==BeautyAuthTypeBest) {
			Random rand = new Random();
			num=90+rand.nextInt(11);
		}else if (beautyAuthType==BeautyAuthTypeGood) {
			Random rand = new Random();
			num=80+rand.nextInt(11);
		}else if (beautyAuthType==BeautyAuthTypeNormal) {
			Random rand = new Random();
			num=70+rand.nextInt(11);
		}else if (beautyAuthType==BeautyAuthTypeBad) {
			Random rand = new Random();
			num=39+rand.nextInt(11);
		}else if (beautyAuthType==BeautyAuthTypeNOFace) {
			num=-1;
		}else {// 默认走这里
			Random rand = new Random();

				num=60+rand.nextInt(11);
		}
		
		return num;
	}

	/**
	 * 计算出实际的像素点
	 */
	public void calcImageWidthAndHeight() {
		// Side length in pixels is the screen width minus 20 scaled-density units: 1080 px at
		// scaledDensity 3 gives 1080 - 60 = 1020.
		Resources resources=getResources();
		DisplayMetrics displayMetrics=resources.getDisplayMetrics();
		float density=displayMetrics.scaledDensity;
		float pixels=20*density;
		imageWidth = (int) (resources.getDisplayMetrics().widthPixels-pixels);
	}
	/**
	 * Read from the "registType" extra in onCreate.
	 */
	private String registType;

}
