/*
 * Drives a DraggableGridView's scrolling on a repeating 25 ms tick and lays the children out again
 * after each step. While an item is dragged near an edge, the offset moves by 20. Otherwise a
 * fling continues, with its step decaying by 0.9 per tick.
 */
package unnamed;

import com.prilatia.up.publish.pic.DraggableGridView;

public class GridScrollRunnable implements Runnable {
	final DraggableGridView grid;

	public GridScrollRunnable(DraggableGridView grid) {
		this.grid = grid;
	}

	@Override
	public void run() {
		if (grid.dragIndex != -1) {
			// If dragging near top or bottom, scroll.
			if (grid.downY < grid.columnCount * 3 && grid.itemOffset > 0) {
				grid.itemOffset -= 20;
			} else if (grid.downY > grid.getBottom() - grid.getTop() - grid.columnCount
					* 3 && grid.itemOffset < 1500) {
				grid.itemOffset += 20;
			}
		} else if (grid.lastDeltaY != 0 && !grid.dragging) {
			grid.itemOffset += grid.lastDeltaY;
			// A step of 10 becomes 9, then 8.1, and the fling ends once the step falls under 0.25.
			grid.lastDeltaY *= 0.9;
			if (Math.abs(grid.lastDeltaY) < 0.25) { // Stop sliding.
				grid.lastDeltaY = 0;
			}
		}

		grid.layoutChildren(true, grid.getLeft(), grid.getTop(),grid.getRight(), grid.getBottom());
		grid.handler.postDelayed(this, 25);	
	}
}
