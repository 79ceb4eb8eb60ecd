/*
 * On click, creates a new AlbumLoader for WaterShowActivity, sets the activity as its listener and
 * executes it with no arguments. Each click starts a fresh loader.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.WaterShowActivity;

public class WaterTaskClickListener implements View.OnClickListener {
    final WaterShowActivity activity;

    public WaterTaskClickListener(final WaterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final AlbumLoader albumLoader = new AlbumLoader(this.activity);
        albumLoader.setListener(this.activity);
        albumLoader.execute(new Void[0]);
    }
}
