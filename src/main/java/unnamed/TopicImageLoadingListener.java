/*
 * Image-load listener for the topic's main image. On success it sizes the header image to the
 * screen width, with a height of 0.4074074 times that width. It then shows the bitmap and sets the
 * head title to the topic title between # marks. Start, failure and cancel take no action.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TopicImageLoadingListener implements ImageLoadingListener {
	final private TopicDataCallback parent;
	
	TopicImageLoadingListener(TopicDataCallback _parent)
	{
		this.parent = _parent;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		int screen_width = parent.activity.getResources().getDisplayMetrics().widthPixels;
		// Width comes from the display metrics and height from MediaUtils.getScreenWidth. For
		// example, a 1000 px wide screen gives 1000 × (int) 407.4074 = 1000 × 407.
		RelativeLayout.LayoutParams mSearchFormParams = new RelativeLayout.LayoutParams(screen_width,(int)(MediaUtils.getScreenWidth(parent.activity) * 0.4074074F));
		parent.activity.waterTitleImage.setLayoutParams(mSearchFormParams);
		parent.activity.waterTitleImage.setImageBitmap(loadedImage);
		// This callback is attached only in the branch that has just set textTopicModel, which is
		// why the title is read from it.
		parent.activity.water_show_head_title.setText("#" + parent.activity.textTopicModel.getTopic_title() + "#");
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
