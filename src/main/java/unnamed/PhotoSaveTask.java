/*
 * Saves copies of the picker's selected photos and passes them on. onPreExecute shows a progress
 * dialog. doInBackground reloads each path in filelist through Universal Image Loader at
 * ImageOptions.imageSize, honouring EXIF orientation, writes it as PNG under an UPPIC folder on
 * external storage and records the new path. It then either returns the list to the chat screen as
 * a result or opens the publish screen, and onPostExecute closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.activity.record.PictureActivity;
import com.prilatia.up.activity.record.PublishPicActivity;
import com.prilatia.up.domain.PICMessageDAO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoSaveTask extends AsyncTask {

	Dialog progressDialog = null;
	
	final PictureActivity activity;
	
	public PhotoSaveTask(PictureActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = ProgressDialogHelper.getSharedInstance()
				.createProgressDialog(activity, "处理中...");
		progressDialog.show();
	}
	@Override
	protected Object doInBackground(Object[] params) {
		List<PICMessageDAO> infos = new ArrayList<PICMessageDAO>();
		if (activity.filelist.size() > 0) {
			for (PICMessageDAO info : activity.filelist) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .considerExifParams(true).build();
					Bitmap bp = ImageLoader.getInstance().loadImageSync(
									"file:///" + info.getInitPath(),
									ImageOptions.imageSize, options);
					String albumPath = buildSavePath(info.getInitPath());
					// A photo that cannot be loaded or named gets no picPath but is still added to
					// infos below, so the next screen receives every selected entry.
					if (bp != null && albumPath != null) {
						FileOutputStream out = null;
						try {
							out = new FileOutputStream(albumPath);
							// picPath is set only when compress reports success; PNG is lossless
							// and ignores the quality value 100.
							if (bp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
								info.setPicPath(albumPath);
							}
						} catch (FileNotFoundException e) {
							
						} finally {
							if (out != null) {
								try {
									out.close();
								} catch (IOException e) {
									
								} catch (Throwable th) {
									throw th;
								}
							}
							// Recycled in finally so the bitmap's memory is released whether or
							// not the write worked.
							bp.recycle();
						}
					}
					infos.add(info);
			}
		}
		
		// Chat mode returns the entries to the caller with result code 2; publish mode opens the
		// publish screen only when at least one entry exists, and otherwise leaves this activity
		// running.
		if (activity.chatType.equals(activity.openType)) {
			//界面跳转
			Intent it = new Intent(activity,MessageChatActivity.class);
			it.putExtra("filelist", (ArrayList<PICMessageDAO>)infos);
			activity.setResult(2,it);
			activity.finish();
		
		}else {
			//界面跳转
			if(infos.size() > 0){
				Intent it = new Intent(activity,PublishPicActivity.class);
				it.putExtra("filelist", (ArrayList<PICMessageDAO>)infos);
				it.putExtra("pictureType", 0);
				it.putExtra("currentImageInfo", activity.currentImageInfo);
				it.putExtra("publishTag", Constants.STATUS_1);
				if (activity.publishType != null) {
					it.putExtra("publish_type", activity.publishType);
				}
				if (activity.pModel != null) {
					it.putExtra("param_key", activity.pModel);
				}
				activity.startActivity(it);
				activity.finish();
			}
		}
		
		return null;
	}
	
	private String buildSavePath(String initPath) {
		String albumPath = null;
		if (TextUtils.isEmpty(initPath)) {
			return null;
		}
		// The extension is taken from the last dot, including the dot: "/a/b.jpg" gives ".jpg". A
		// file name with no dot gives an empty extension.
		int dotIndex = initPath.lastIndexOf(".");
		// The dot must come after the last slash, so "/x.y/photo" gives no extension rather than
		// ".y/photo".
		String namingRule = dotIndex > initPath.lastIndexOf("/") ? initPath.substring(dotIndex) : "";
		String imgCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UPPIC/";
		File dirFile = new File(imgCacheDir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		StringBuilder sb = new StringBuilder();
		sb.append(imgCacheDir);
		long time = System.currentTimeMillis();
		// Hashing the source path together with the current time gives a new name for saves made
		// at different milliseconds, so saving the same photo again does not overwrite the earlier
		// file.
		sb.append(SignUtils.md5(initPath + time));
		sb.append(namingRule);
		albumPath = sb.toString();
		return albumPath;
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
	}
}
