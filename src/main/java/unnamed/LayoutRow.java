/*
 * Groups the cells of one collage row; count holds the row's index as set by addRow, not the
 * number of cells.
 */
package unnamed;

import java.util.ArrayList;

public class LayoutRow {
	protected int count;
	private ArrayList<LayoutCell> cells;
	
	public ArrayList<LayoutCell> getCells() {
		return cells;
	}
	public void setCells(ArrayList<LayoutCell> cells) {
		this.cells = cells;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
