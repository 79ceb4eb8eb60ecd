// Stand-in for swipemenulistview's SwipeMenuCreator (com.baoyz.swipemenulistview, not served by any
// registry): fills the menu of each row; menu.getViewType() tells the row's view type.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
