/*
 * Marks a topic inside feed text as a clickable span in the name colour. When tapped, and only if
 * canOperate passes, it opens the topic detail screen with the topic id and a source type.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.WordShowActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.TextTopicInfosModel;

class TopicSpan2 extends ClickableSpan {
    final ActionCardAdapter owner;
    final AttentionDAO dao;
    final TextTopicInfosModel.TextTopicInfosDataItem item;

    TopicSpan2(final ActionCardAdapter owner, final AttentionDAO dao, final TextTopicInfosModel.TextTopicInfosDataItem item) {
        this.owner = owner;
        this.dao = dao;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (owner.canOperate(dao)) {
            Intent intent = new Intent(owner.context, WordShowActivity.class);
            // The topic id goes out as a string under "waterID", and the type is fixed to SOURCE_3
            // for every tap from this span.
            intent.putExtra("waterID", "" + item.getTopic_id());
            intent.putExtra("type", Constants.SOURCE_3);
            owner.context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // Only the colour is set here. super.updateDrawState is not called, so other paint
        // settings, such as underline, keep whatever values they already had.
        ds.setColor(owner.context.getResources().getColor(R.color.color_name));
    }
}
