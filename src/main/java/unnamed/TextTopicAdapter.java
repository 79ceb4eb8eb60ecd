/*
 * Lists text topics, showing each TextTopicInfosDataItem's title passed through
 * CommonUtils.wrapWithHashes in a recycled row. getItem and getView both read items through
 * getTopic, so an out-of-range position throws from the list's get.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilatia.up.R;
import com.prilatia.up.domain.TextTopicInfosModel.TextTopicInfosDataItem;

import java.util.List;

public class TextTopicAdapter extends BaseAdapter {

	private Context context;
	private List<TextTopicInfosDataItem> topics;

	public TextTopicAdapter(Context context,List<TextTopicInfosDataItem> topics) {
		this.context = context;
		// The list is kept as given and must be non-null, because getCount reads its size with no
		// check.
		this.topics = topics;
	}

	@Override
	public int getCount() {
		
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		
		return getTopic(position);
	}
	
	public TextTopicInfosDataItem getTopic(int postiton) {
		return topics.get(postiton);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TopicViewHolder holder;
		
		if (null == convertView) {
			holder = new TopicViewHolder();
			convertView = View.inflate(context, R.layout.activity_record_publish_texttopic_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_topic_item_tv);
			
			// The holder stored in the tag lets recycled rows skip findViewById.
			convertView.setTag(holder);
		}else{
			holder = (TopicViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(CommonUtils.wrapWithHashes(getTopic(position).getTopic_title()));
		return convertView;
	}
	
	class TopicViewHolder{
		
		TextView titleView;
	}

}
