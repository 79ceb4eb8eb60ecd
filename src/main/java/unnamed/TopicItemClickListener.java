/*
 * Opens the detail screen for a tapped topic in TopicMoreActivity. The list position is shifted
 * past header rows to index mTopics, and the topic's type picks the target. LEVEL_5 and LEVEL_6
 * open WaterShowActivity with SOURCE_1 or SOURCE_2, and LEVEL_9 opens WordShowActivity with
 * SOURCE_3.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.other.TopicMoreActivity;
import com.prilatia.up.activity.other.WaterShowActivity;
import com.prilatia.up.activity.other.WordShowActivity;
import com.prilatia.up.domain.FindTopicModel;

public class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final TopicMoreActivity activity;

    public TopicItemClickListener(final TopicMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Header rows take the first positions, so with one header a tap at position 3 reads
        // mTopics[2]. A tap on the header gives -1 and is ignored.
        final int topicIndex = position - this.activity.listView.getHeaderViewsCount();
        if(topicIndex >= 0) {
            final FindTopicModel findTopicModel = this.activity.mTopics.get(topicIndex);
            // Type and id are turned into strings so they can be compared with the Constants
            // values by equals and passed as the waterID extra.
            final String topicType = new StringBuilder().append(findTopicModel.getTopic_type()).toString();
            final String topicId = new StringBuilder().append(findTopicModel.getTopic_id()).toString();
            if(Constants.LEVEL_5.equals(topicType)) {
                final Intent intent = new Intent(this.activity, WaterShowActivity.class);
                intent.putExtra("waterID", topicId);
                intent.putExtra("type", Constants.SOURCE_1);
                this.activity.startActivity(intent);
                return;
            }
            if(Constants.LEVEL_6.equals(topicType)) {
                final Intent intent = new Intent(this.activity, WaterShowActivity.class);
                intent.putExtra("waterID", topicId);
                intent.putExtra("type", Constants.SOURCE_2);
                this.activity.startActivity(intent);
                return;
            }
            // A topic of any other type starts nothing.
            if(Constants.LEVEL_9.equals(topicType)) {
                final Intent intent = new Intent(this.activity, WordShowActivity.class);
                intent.putExtra("waterID", topicId);
                intent.putExtra("type", Constants.SOURCE_3);
                this.activity.startActivity(intent);
            }
        }
    }
}
