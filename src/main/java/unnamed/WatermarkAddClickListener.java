/*
 * Forwards every click, whatever view was clicked, to handleClick on the fragment's container.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.fragment.WatermarkAddFragment;

public class WatermarkAddClickListener implements View.OnClickListener {

    final WatermarkAddFragment fragment;

    public WatermarkAddClickListener(WatermarkAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    	WatermarkAddFragment.getContainer(fragment).handleClick();
    }

}
