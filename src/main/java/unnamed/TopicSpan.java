/*
 * Clickable text span for a topic in PersonalActionActivity. It draws in color_name, and a tap
 * opens WordShowActivity with the topic id as waterID and type SOURCE_3.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.activity.other.WordShowActivity;
import com.prilatia.up.domain.TextTopicInfosModel;

public class TopicSpan extends ClickableSpan {
    final PersonalActionActivity activity;
    final TextTopicInfosModel.TextTopicInfosDataItem topicItem;

    public TopicSpan(final PersonalActionActivity activity, final TextTopicInfosModel.TextTopicInfosDataItem datas) {
        this.activity = activity;
        this.topicItem = datas;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.activity.mContext, WordShowActivity.class);
        // The id becomes a string through StringBuilder, in the same way that
        // TopicItemClickListener passes waterID.
        intent.putExtra("waterID", new StringBuilder().append(this.topicItem.getTopic_id()).toString());
        intent.putExtra("type", Constants.SOURCE_3);
        this.activity.mContext.startActivity(intent);
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        // Only the color is set. The superclass's updateDrawState is not called, so
        // ClickableSpan's default underline is not applied.
        textPaint.setColor(this.activity.mContext.getResources().getColor(R.color.color_name));
    }
}
