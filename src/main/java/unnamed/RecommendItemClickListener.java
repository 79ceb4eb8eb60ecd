/*
 * Click listener for one recommended entry that TopicDataCallback builds. It starts
 * PersonalActionActivity from the callback's activity and passes the entry's spot_news_id under
 * the "sn_id" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.ViewTextTopicModel;

class RecommendItemClickListener implements View.OnClickListener {
	final private TopicDataCallback parent;
	final private ViewTextTopicModel.Recommend recommend;

	RecommendItemClickListener(TopicDataCallback _parent, ViewTextTopicModel.Recommend _recommend) {
		this.parent = _parent;
		this.recommend = _recommend;
	}

	@Override
	public void onClick(View arg0) {
		Intent mIntent = new Intent(parent.activity,
				PersonalActionActivity.class);
		mIntent.putExtra("sn_id", recommend.getSpot_news_id());
		parent.activity.startActivity(mIntent);
	}

}
