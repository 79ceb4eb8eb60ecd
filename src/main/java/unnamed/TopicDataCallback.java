/*
 * Handles the response to the topic request on WordShowActivity. Tag 0 rebuilds the screen: the
 * header gets the topic's title, use count, main image and description, the image grid is
 * replaced, and one row per recommended entry is added to a group. Any other tag appends more
 * images as a next page. Each tag ends the footer's matching refresh or load-more, on success and
 * on failure. The textTopicModel stored here is later read by the share, recommend and image
 * listeners.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilatia.up.R;
import com.prilatia.up.UIService.UperHeadView;
import com.prilatia.up.activity.other.WordShowActivity;
import com.prilatia.up.custom.RoundCornerImageView;
import com.prilatia.up.domain.ViewTextTopicModel;

public class TopicDataCallback implements RequestCallback{
	final WordShowActivity activity;
	
	public TopicDataCallback(WordShowActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onFailed(Object handlerTag, String err) {
		showLoadFailure((Integer) handlerTag, err);
	}

	@Override
	public void onSuccess(Object handlerTag, Object responseObject) {
		showTopicData((Integer) handlerTag, (ViewTextTopicModel.ViewTextTopicDataModel) responseObject);
	}
	
	public void showTopicData(final Integer tag,final ViewTextTopicModel.ViewTextTopicDataModel mDataModel)
	{
		// tag is unboxed here, so a null tag throws. Tag 0 rebuilds everything, and any other
		// value is treated as a next page.
		if(tag == 0)
		{
			// With no topic in the response, textTopicModel keeps its earlier value, which the
			// recommend loop below still reads.
			if(mDataModel.getText_topic() != null)
			{
				activity.textTopicModel = mDataModel.getText_topic();
				activity.waterTitleText.setText(mDataModel.getText_topic().getTopic_title());
				// The count is converted to a string and formatted by MediaUtils.formatCount
				// before the two literal parts are added around it.
				activity.waterTimeText.setText("使用:" + MediaUtils.formatCount(mDataModel.getText_topic().getActivity_count() + "") + "次");
				if(TextUtils.isEmpty(mDataModel.getText_topic().getTopic_main_img()))
				{
					activity.waterTitleImage.setVisibility(View.GONE);
				}else{
					activity.waterTitleImage.setVisibility(View.VISIBLE);
					activity.mFb.display(activity.waterTitleImage, mDataModel.getText_topic().getTopic_main_img());
					// The ImageLoader listener resizes the header image and sets the head title
					// once the bitmap arrives.
					ImageLoader.getInstance().displayImage(mDataModel.getText_topic().getTopic_main_img(), activity.waterTitleImage, new TopicImageLoadingListener(TopicDataCallback.this));
				}
				activity.contentText.setText(mDataModel.getText_topic().getTopic_des());
			}
			// A missing or empty image list on tag 0 leaves the old grid in place and builds no
			// recommend rows.
			if(mDataModel.getActivity_images() != null && mDataModel.getActivity_images().size() > 0)
			{
				// Clearing before adding makes a refresh replace the grid instead of appending to
				// it.
				activity.showLists.clear();
				activity.showLists.addAll(mDataModel.getActivity_images());
				activity.mAdapter.notifyDataSetChanged();
				// The loop checks textTopicModel on each pass, so if no topic was ever loaded, no
				// rows are built.
				for(int i = 0; activity.textTopicModel != null && i < activity.textTopicModel.getRecommend_activities().size(); i++)
				{
					final ViewTextTopicModel.Recommend recommend = (ViewTextTopicModel.Recommend) activity.textTopicModel.getRecommend_activities().get(i);
					// Inflating with a null parent leaves the row without its own layout params,
					// so the group applies its defaults when the row is added.
					View view = LayoutInflater.from(activity).inflate(R.layout.water_show_item, null);
					RoundCornerImageView mImageView = (RoundCornerImageView) view.findViewById(R.id.water_show_main_img);
					ImageLoader.getInstance().displayImage(recommend.getImage_url(), mImageView);
					TextView mNameText = (TextView) view.findViewById(R.id.water_show_user_name);
					TextView mDescText = (TextView) view.findViewById(R.id.water_show_user_desc);
					TextView mRankText = (TextView) view.findViewById(R.id.water_show_topic_number);
					UperHeadView mHeadView = (UperHeadView) view.findViewById(R.id.water_show_user_head);
					mHeadView.setParams(recommend.getIs_sina_v(), recommend.getHead_img_url(), ImageLoader.getInstance(), null, recommend.getUser_id(), recommend.getNick_name(), -1);
					mRankText.setCompoundDrawablePadding(5);
					// The first three ranks get "TOP" with an enlarged digit and a rank drawable
					// on the right. For example, i = 4 falls to default and shows plain "TOP 5".
					switch (i) {
					case 0:
						mRankText.setText(Html.fromHtml("TOP<big>1</big>"));
						mRankText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.top1), null);
						break;
					case 1:
						mRankText.setText(Html.fromHtml("TOP<big>2</big>"));
						mRankText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.top2), null);
						break;
					case 2:
						mRankText.setText(Html.fromHtml("TOP<big>3</big>"));
						mRankText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.top3), null);
						break;
					default:
						mRankText.setText("TOP " + (i+1));
						break;
					}
					mNameText.setText(recommend.getNick_name());
					mDescText.setText(recommend.getUser_profession());
					// The listener keeps this callback so it can reach the activity when the row
					// is clicked.
					view.setOnClickListener(new RecommendItemClickListener(this, recommend));
					activity.water_show_topic_list_group.addView(view);
				}
			}
			// The refresh ends after every tag-0 response, even when no topic or images came back.
			activity.footView.onRefreshComplete();
		}else{
			// A next page appends without clearing; an empty page shows an "all loaded" toast
			// instead.
			if(mDataModel.getActivity_images() != null && mDataModel.getActivity_images().size() > 0){
				activity.showLists.addAll(mDataModel.getActivity_images());
				activity.mAdapter.notifyDataSetChanged();
			}else{
				ToastUtils.show(activity, "已全部加载");
			}
			activity.footView.onLoadMoreComplete();
		}
	}
	
	public void showLoadFailure(final Integer tag,String message)
	{
		// Tag 1 counts as a load-more failure; every other tag, 0 included, ends a refresh.
		if(tag == 1)
		{
			activity.footView.onLoadMoreComplete();
		}else{
			activity.footView.onRefreshComplete();
		}
	}
}
