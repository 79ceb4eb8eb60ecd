package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.TopicMoreActivity;

/**
 * Click listener that finishes TopicMoreActivity on any click. The clicked view is not examined,
 * so every view it is set on closes the screen.
 */
public class TopicMoreBackListener implements View.OnClickListener {
    final TopicMoreActivity activity;


    public TopicMoreBackListener(final TopicMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
