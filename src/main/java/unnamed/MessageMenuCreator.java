package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.prilatia.up.activity.main.MessageActivity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

public class MessageMenuCreator implements SwipeMenuCreator {
    final MessageActivity activity;

    public MessageMenuCreator(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
           SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
           // set item background
           openItem.setBackground(new ColorDrawable(Color.RED));
           // set item width
           openItem.setWidth(activity.dp2px(90));
           // set item title
           openItem.setTitle("删除");
           // set item title fontsize
           openItem.setTitleSize(18);
           // set item title font color
           openItem.setTitleColor(Color.WHITE);
           // add to menu
           menu.addMenuItem(openItem);
    }
}
