/*
 * When run, positions item 0 of the list so its top sits position modulo pageSize pixels above the
 * list's top.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.prilatia.up.fragment.FindActionFragment;

public class ListScrollTask implements Runnable {
	final ObservableListView listView;// 滚动列表
	final FindActionFragment fragment;
	final int position;
	final int pageSize;
	
	
	public ListScrollTask(FindActionFragment fragment,int position,int pageSize,ObservableListView listView) {
		this.fragment = fragment;
		this.position = position;
		this.pageSize = pageSize;
		this.listView = listView;
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void run() {
		// For example, position 1250 with pageSize 500 gives 250, so item 0's top lands 250 pixels
		// above the list. A pageSize of 0 throws ArithmeticException.
		int scrollX = position % pageSize;
		listView.setSelectionFromTop(0, -scrollX);
	}
}
