/*
 * Click listener on WordShowActivity that builds share content from the loaded text topic and
 * opens a share popup, keeping the dialog on the activity. It does nothing before textTopicModel
 * is set.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.WordShowActivity;

import java.util.ArrayList;

public class ShareTopicClickListener implements View.OnClickListener{
	final private WordShowActivity activity;
	
	public ShareTopicClickListener(WordShowActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onClick(View arg0) {
		if(activity.textTopicModel != null){
			// The image list passed to the dialog holds only the topic's main image.
			ArrayList<String> array = new ArrayList<String>();
			array.add(activity.textTopicModel.getTopic_main_img());
			ShareDialog.ShareInfo shareContentBuilder = new ShareDialog.ShareInfo();
			shareContentBuilder.setBaseUrl(activity.textTopicModel.getShare_url());
			// The share text embeds the topic's activity count and its title wrapped by
			// MediaUtils.wrapWithHashes.
			shareContentBuilder.setText("竟然有" + activity.textTopicModel.getActivity_count() + "人在uper里讨论" + MediaUtils.wrapWithHashes(activity.textTopicModel.getTopic_title()) + "的话题");
			shareContentBuilder.setSourceType(AppConstants.STATUS_1);
			// setUrl receives the activity's nick_name; the share_url is set separately as the
			// base URL.
			shareContentBuilder.setUrl(activity.nick_name);
			activity.share = new ShareDialog(activity, activity.pIC_Path,array, shareContentBuilder,activity.mFb,"",null, 0);
			activity.share.setActionsEnabled(false);
			activity.share.showPopup();
		}
	}
}
