/*
 * Click listener that finishes the publish text topic activity.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.PublishTextTopicActivity;

public class PublishTextTopicFinishListener implements View.OnClickListener{
    final PublishTextTopicActivity activity;

    public PublishTextTopicFinishListener(PublishTextTopicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
