/*
 * Runnable that simulates a click on item 0 of the activity's horizontal list, which fires the
 * list's item click handling for the first item.
 */
package unnamed;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class WatermarkAutoClickTask implements Runnable{

    final WatermarkAddActivity activity;

    public WatermarkAutoClickTask( WatermarkAddActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes position 0 and id 0, so it selects the first item only when the list holds at
        // least one.
        activity.horizontalListView.performItemClick(activity.horizontalListView, 0, 0);
    }
}
