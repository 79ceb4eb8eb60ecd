/*
 * Click handler for a single item in a footprint cluster popup. It closes the popup, reads the
 * footprint model that is the tag of the first input point in the list, and opens a screen for it.
 * Two sub-categories go to the friend-action screen and every other value goes to the
 * personal-action screen. The context for both comes from the owner's contextRef.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.twotoasters.clusterkraf.InputPoint;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.FootPrintsDynamicModel;

import java.util.List;

class ClusterItemClickListener implements View.OnClickListener {
    
    final FootPrintsPopupMarkerListener owner;
    final List items;
    final PopupWindow window;
    
    ClusterItemClickListener(FootPrintsPopupMarkerListener owner, PopupWindow window, List items){
        super();
        this.owner = owner;
        this.window = window;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        if (window != null) {
            window.dismiss();
        }
        // Only the first item is used, so the list must not be empty. Its elements must be
        // InputPoints tagged with a FootPrintsDynamicModel, or the get or the casts throw.
        FootPrintsDynamicModel model = (FootPrintsDynamicModel)((InputPoint)items.get(0)).getTag();
        String type = String.valueOf(model.getSub_category());
        // The sub-category is turned into text to compare with the two type constants. For
        // example, a value matching TYPE_2 leads to the friend-action screen.
        if(Constants.TYPE_1.equals(type)||Constants.TYPE_2.equals(type)){
            // Both branches pass the same sn_id and user_id extras; only the target activity
            // differs.
            Intent friendIntent = new Intent((Context) owner.contextRef.get(),FindFriendActionActivity.class);
            friendIntent.putExtra("sn_id",model.getSn_id());
            friendIntent.putExtra("user_id", model.getUser_id());
            ((Context) owner.contextRef.get()).startActivity(friendIntent);
        }else{
            Intent actionIntent = new Intent((Context) owner.contextRef.get(),PersonalActionActivity.class);
            actionIntent.putExtra("sn_id", model.getSn_id());
            actionIntent.putExtra("user_id", model.getUser_id());
            ((Context) owner.contextRef.get()).startActivity(actionIntent);
        }
    }
}
