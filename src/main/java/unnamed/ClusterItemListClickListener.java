/*
 * Row click handler for a cluster's list popup: it wraps the clicked item in a new one-element
 * list and asks the owner to show the popup for just that item.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class ClusterItemListClickListener implements AdapterView.OnItemClickListener {
    
    final FootPrintsPopupMarkerListener owner;
    final List items;
    
    ClusterItemListClickListener(FootPrintsPopupMarkerListener owner, List items){
        super();
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //防止快速重复点击
        long time = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted click are ignored, and the timestamp is kept
        // on the owner. For example, clicks at t, t+600 and t+1200 ms accept the first and the
        // third.
        if (time - owner.lastClickTime > 1000) {
            owner.lastClickTime=time;
            List tmpItems = new ArrayList();
            tmpItems.add(items.get(position));
            owner.showPopup(tmpItems);
        }
    }
}
