package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.trinea.android.common.util.ScreenUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import com.prilatia.up.activity.other.MyActivity;

/**
 * Builds the single swipe action shown on each row. The width is given in dp and converted to
 * pixels, so 90 dp scales with screen density.
 */
public class DeleteMenuCreator implements SwipeMenuCreator {

    final MyActivity activity;

    public DeleteMenuCreator(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.RED));
        // set item width
        deleteItem.setWidth(ScreenUtils.dpToPxInt(activity, 90));
        // set item title
        deleteItem.setTitle("删除");
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
