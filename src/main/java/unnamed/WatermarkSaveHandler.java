/*
 * Completes a save on WatermarkAddActivity when its message arrives. Temporary files are cleared
 * and the saved paths go to MediaUtils.scanMediaFiles. Unless the activity is canceled, the file
 * list and image info are returned as result 200 and the activity finishes. rightText is
 * re-enabled in every branch.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class WatermarkSaveHandler extends Handler {
	final private WatermarkAddActivity activity;
	
	public WatermarkSaveHandler(WatermarkAddActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.clearTempFiles();
		// Both tempFilePaths and arrayList must be set; otherwise only the dialog is dismissed and
		// rightText comes back.
		if(activity.tempFilePaths != null && activity.arrayList != null){
			MediaUtils.scanMediaFiles(activity.tempFilePaths, activity);
			Intent mIntent = new Intent();
        	mIntent.putExtra("filelist", activity.arrayList);
        	mIntent.putExtra("currentImageInfo", activity.currentImageInfo);
        	// addModel must be non-null here, because its picture type and publish tag are read
        	// without a check.
        	mIntent.putExtra("pictureType", activity.addModel.getPictureType());
        	mIntent.putExtra("publishTag", activity.addModel.getPublishTag());
        	// When the activity is canceled, the intent is built but not delivered, and the
        	// activity stays open with its fields unchanged.
        	if(!activity.canceled){
        		activity.setResult(200, mIntent);
        		if(activity.addModel != null){
            		activity.addModel.setAddItemModels(null);
            	}
            	// These fields are cleared after setResult so the activity holds no references to
            	// the saved data as it finishes.
            	activity.addModel = null;
            	activity.createTime = 0;
            	activity.tempFilePaths = null;
            	activity.arrayList = null;
            	activity.finish();
            	// finish only schedules destruction, so the dialog is still attached and can be
            	// dismissed after it.
            	if(activity.dialog != null){
            		activity.dialog.dismiss();
            	}
        	}
        	activity.rightText.setEnabled(true);
		}else{
			if(activity.dialog != null){
        		activity.dialog.dismiss();
        	}
			activity.rightText.setEnabled(true);
		}
	}
}
