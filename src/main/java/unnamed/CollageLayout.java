/*
 * Lays out a list of images as a collage of rows that fill the view width, finds which image a
 * touch hits, and reorders images on drag-and-drop. start stores the width, resets the static
 * cell, image and row-count lists, and builds a fixed row pattern. resolveDrop moves the dragged
 * image inside the shared images list and records lastAction and lastRow. moveCell must be called
 * after it with the dragged image's old index: it edits rowCounts and rebuilds every row from the
 * start through addRow. contentHeight adds up row heights so that each new row starts below the
 * one before.
 */
package unnamed;

import com.prilatia.up.domain.PICMessageDAO;

import java.util.ArrayList;

public class CollageLayout {
	/**
	 * Flat list of every cell in layout order; resolveDrop reads its last entry through the class
	 * name.
	 */
	public static ArrayList<LayoutCell> cells;
	private ArrayList<LayoutRow> rows;
	private int viewWidth;
	public static ArrayList<PICMessageDAO> images;
	public int contentHeight;
	/**
	 * One fifth of the view height; resolveDrop uses it to size the drop band under a row.
	 */
	private int maxRowHeight;
	private int scrollOffset;
	private float spacing = 5;
	/**
	 * Written by resolveDrop and read by moveCell, whose comment lists the values.
	 */
	private int lastAction = -1;
	/**
	 * Number of images in each row, top to bottom; consecutive rows take consecutive runs of the
	 * images list.
	 */
	public static ArrayList<Integer> rowCounts;
	/**
	 * Set to 1 after the first layout so that later calls to layoutRows add nothing.
	 */
	private int laidOut = 0;
	/**
	 * Row index of the cell that took the last drop, or -1 before any drop.
	 */
	private int lastRow = -1;

	public void start(int width, int height,ArrayList<PICMessageDAO> imgs){
		this.viewWidth = width;
		images = imgs;
		cells = new ArrayList<LayoutCell>();
		rows = new ArrayList<LayoutRow>();
		rowCounts = new ArrayList<Integer>();
		// With a height of 1000 this gives 200.
		maxRowHeight = height/5;
		layoutRows();
	}
	
	/**
	 * Each case takes a prefix of the row-size pattern 2,1,3,2,1 (one and two images get single
	 * rows). For example, 6 images give rows of 2, 1 and 3 covering indices 0-1, 2 and 3-5. Counts
	 * outside 1 to 9 build no rows. The addRow arguments are the image count, the first image
	 * index and the row index.
	 */
	private void layoutRows() {
		int count = images.size();
		if (laidOut == 0) {
			switch (count) {
			case 1:
				addRow(1, 0, 0);
				rowCounts.add(1);
				break;

			case 2:
				addRow(1, 0, 0);
				addRow(1, 1, 1);
				rowCounts.add(1);
				rowCounts.add(1);
				break;

			case 3:
				addRow(2, 0, 0);
				addRow(1, 2, 1);
				rowCounts.add(2);
				rowCounts.add(1);
				break;

			case 4:
				addRow(2, 0, 0);
				addRow(1, 2, 1);
				addRow(1, 3, 2);

				rowCounts.add(2);
				rowCounts.add(1);
				rowCounts.add(1);
				break;

			case 5:
				addRow(2, 0, 0);
				addRow(1, 2, 1);
				addRow(2, 3, 2);
				rowCounts.add(2);
				rowCounts.add(1);
				rowCounts.add(2);
				break;

			case 6:
				addRow(2, 0, 0);
				addRow(1, 2, 1);
				addRow(3, 3, 2);
				rowCounts.add(2);
				rowCounts.add(1);
				rowCounts.add(3);
				break;

			case 7:
				addRow(2, 0, 0);
				addRow(1, 2, 1);
				addRow(3, 3, 2);
				addRow(1, 6, 3);
				rowCounts.add(2);
				rowCounts.add(1);
				rowCounts.add(3);
				rowCounts.add(1);
				break;

			case 8:
				addRow(2, 0, 0);
				addRow(1, 2, 1);
				addRow(3, 3, 2);
				addRow(2, 6, 3);
				rowCounts.add(2);
				rowCounts.add(1);
				rowCounts.add(3);
				rowCounts.add(2);
				break;

			case 9:
				addRow(2, 0, 0);
				addRow(1, 2, 1);
				addRow(3, 3, 2);
				addRow(2, 6, 3);
				addRow(1, 8, 4);
				rowCounts.add(2);
				rowCounts.add(1);
				rowCounts.add(3);
				rowCounts.add(2);
				rowCounts.add(1);
				break;
			}
			laidOut = 1;
		}

	}

	/**
	 * All cells in the row get the same width, the view width divided by rowCount. The height
	 * comes from the image with the largest width/height ratio, scaled to that width. For example,
	 * width 720, two images, widest 400x200: each cell is 360 wide and 360*200/400 = 180 high, and
	 * contentHeight then grows by 180. The images from firstImgIdx on must exist and have nonzero
	 * sizes.
	 */
	private void addRow(int rowCount, int firstImgIdx, int rowIdx) {
		LayoutRow lr = new LayoutRow();
		// The row index goes into the count field; findRowOf and resolveDrop read it back as the
		// row number.
		lr.setCount(rowIdx);
		int w = 0;
		int biggestW = 0;
		int h = 0;
		int biggestH = 0;
		double biggestRatio = -1;
		double ratio;

		// the row height follows the widest image of the row
		for (int i = 0; i < rowCount; i++) {
			w = images.get(i + firstImgIdx).getWidth();
			h = images.get(i + firstImgIdx).getHeight();
			ratio = (double) w / h;

			if (biggestRatio < ratio) {
				biggestRatio = ratio;
				biggestW = w;
				biggestH = h;
			}
		}

		int rowItemWidth = viewWidth / rowCount;
		int rowItemHeight = (rowItemWidth * biggestH) / biggestW;
		int left = 0;
		int top = 0;
		int bottom = 0;
		int right = 0;
		float center = 0;
		ArrayList<LayoutCell> tempLC = new ArrayList<LayoutCell>();

		for (int j = 0; j < rowCount; j++) {
			top = (int) (spacing + contentHeight);
			// Only the second and third cells get the spacing offset on their left edge, which
			// leaves gaps between cells. The first cell starts at 0.
			if (j == 1 || j == 2) {
				left = (int) (spacing + (rowItemWidth * j));
			} else {
				left = (int) (rowItemWidth * j);
			}
			right = (int) (rowItemWidth * j + rowItemWidth);
			bottom = contentHeight + rowItemHeight;

			LayoutCell lc = new LayoutCell();

			lc.setLeft(left);
			lc.setRight(right);
			lc.setTop(top);
			lc.setBottom(bottom);

			center = (left + right) / 2.0F;
			lc.setCenter(center);
			lc.setId((j + firstImgIdx));
			// Stores the cell width, not a row number.
			lc.setRowIndex(rowItemWidth);

			tempLC.add(lc);
			cells.add(lc);
		}
		contentHeight += rowItemHeight;

		lr.setCells(tempLC);
		rows.add(lr);
	}

	/**
	 * Returns the id (image index) of the first cell that strictly contains the point, or -1.
	 * Points on an edge or in a gap match no cell.
	 */
	public int findCellAt(int xTouch, int yTouch) {
		int id = -1;
		int top;
		int left;
		int bottom;
		int right;
		LayoutCell tempCell = null;

		if (cells != null) {
			for (int i = 0; i < cells.size(); i++) {
				tempCell = cells.get(i);

				left = (int) tempCell.getLeft();
				top = (int) tempCell.getTop();
				right = (int) tempCell.getRight();
				bottom = (int) tempCell.getBottom();

				if (left < xTouch && right > xTouch && top < yTouch
						&& bottom > yTouch) {
					id = tempCell.getId();
					break;
				}

			}
		}
		return id;
	}
	
	// Moves the image at src to the drop position and remembers how the rows must change
	public int resolveDrop(int x, int y, int src){
		LayoutRow tempRow = null;
		LayoutCell tempCell = null;
		ArrayList<LayoutCell> cells = null;
		int top;
		int left;
		int bottom;
		int right;
		float center;
		int id;
		int rowCount;

		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				tempRow = rows.get(i);
				rowCount = tempRow.getCount();
				cells = tempRow.getCells();
				int size = cells.size();

				for (int j = 0; j < size; j++) {
					tempCell = cells.get(j);

					left = (int) tempCell.getLeft();
					right = (int) tempCell.getRight();
					top = (int) tempCell.getTop();
					bottom = (int) tempCell.getBottom();
					center = tempCell.getCenter();
					id = tempCell.getId();
					PICMessageDAO img = images.get(src);

					// This is the half-height of the drop band at a row's bottom: 100 for cells
					// taller than maxRowHeight, otherwise a fifth of the height. For example, a
					// 150-high cell with maxRowHeight 200 gives 30, so the band is bottom-30 < y <
					// bottom+35.
					float temp = (bottom-top);
					if(temp > maxRowHeight){
						temp = 100;
					}else{
						temp = temp/5;
					}
					
					// dropped on the gap below a row: it gets a new row of its own
					if((bottom-temp)<y  && (bottom+temp+spacing) > y){
						lastAction = 2;
						// The copy is inserted before the original is removed. When src is at or
						// after the insertion point, the original has shifted up by one, which is
						// why src+1 is removed.
						images.add((id+size), img);
						if(src >= id+size){
							images.remove(src + 1);
						}else{
							images.remove(src);
						}
						lastRow = rowCount;
						return Constants.PRIORITY_5;
						
					}
					else if ((x < right && x > center) && (y < bottom && y > top)
							&& id != src) {
						lastAction = -1;
						images.add((id + 1), img);
						if(src > id){
							images.remove(src + 1);
						}else{
							images.remove(src);
						}
						lastRow = rowCount;
						return Constants.PRIORITY_1;
					} else if ((x > left && x < center) && (y < bottom && y > top)
							&& id != src) {
						lastAction = -1;
						images.add((id), img);
						if(src > id){
							images.remove(src + 1);
						}else{
							images.remove(src);
						}
						lastRow = rowCount;
						return Constants.PRIORITY_2;
					}else if(y < 20){
						lastAction = 0;
						images.add(0,img);
						images.remove(src + 1);
						lastRow = rowCount;
						return Constants.PRIORITY_3;
					}
					else if(y > CollageLayout.cells.get(CollageLayout.cells.size()-1).getBottom()){
						lastAction = 1;
						images.add(images.size(),img);
						images.remove(src);
						lastRow = rowCount;
						return Constants.PRIORITY_4;
					}
				}
			}
		}
		// Returned when no test matched, including when there are no rows.
		return -1;
	}
	
	// Rebuilds the rows after a drop: 0 = new first row, 1 = new last row,
	// 2 = new row after lastRow, otherwise the image joins lastRow
	public void moveCell(int id) {
		// The rows still reflect the layout before the drop, so this finds the row that held the
		// dragged image. That row loses one image, and it is removed when it becomes empty.
		int row = findRowOf(id);
		int rowToFill = 0;
		
		if(lastAction == 0){
			int temp = rowCounts.get(row)-1;
			if(temp == 0){
				rowCounts.remove(row);
			}else{
				rowCounts.set(row, temp);
			}
			rowCounts.add(0, 1);
			rows.clear();
			cells.clear();
			contentHeight = 0;
		}else if(lastAction == 1){
			int temp = rowCounts.get(row)-1;
			if(temp == 0){
				rowCounts.remove(row);
			}else{
				rowCounts.set(row, temp);
			}
			rowCounts.add(rowCounts.size(), 1);
			rows.clear();
			cells.clear();
			contentHeight = 0;
		}else if(lastAction == 2){
			int temp = rowCounts.get(row)-1;
			if(temp == 0){
				rowCounts.remove(row);
			}else{
				rowCounts.set(row, temp);
			}
			// If the source row was removed and lay at or before lastRow, the later rows shift
			// down one. For example, [2,1,3] with the source in row 1 and lastRow 2 becomes [2,3],
			// and the new row goes in at 2, giving [2,3,1].
			rowCounts.add((temp == 0 && row <= lastRow) ? lastRow : (lastRow+1), 1);
			rows.clear();
			cells.clear();
			contentHeight = 0;
		}else{
			if(lastRow == -1){
				return;
			}
			rowToFill = rowCounts.get(lastRow)+1;
			// A row holds at most three images; a drop that would make four returns without
			// rebuilding.
			if(rowToFill > 3){
				return;
			}
			rows.clear();
			cells.clear();
			contentHeight = 0;
			// The target grows before the source shrinks, so a move within the same row leaves its
			// count unchanged.
			rowCounts.set(lastRow, rowToFill);
			int temp = rowCounts.get(row)-1;
			if(temp == 0){
				rowCounts.remove(row);
			}else{
				rowCounts.set(row, temp);
			}
		}
		
		int ct = 0;
		int first = 0;
		
		// Each row takes the next ct images. For example, [2,3,1] covers images 0-1, 2-4 and 5.
		for(int i =0;i<rowCounts.size();i++){
			ct = rowCounts.get(i);
			addRow(ct, first, i);
			first += ct;
		}
	}

	/**
	 * Linear search by image id; returns null when there is no match or no cells.
	 */
	public LayoutCell getCell(int id){
		LayoutCell tempCell = null;
		if(cells != null){
			for (int i = 0; i < cells.size(); i++) {
					tempCell = cells.get(i);
					if (id == tempCell.getId()) {
						return tempCell;
					}
			}
		}
		return null;
	}
	
	public int getRowCount(){
		return rows.size();
	}
	
	/**
	 * Returns the row number stored in the matching LayoutRow, or -1 when no cell has that id.
	 */
	private int findRowOf(int src){
		LayoutRow tempRow = null;
		LayoutCell tempCell = null;
		ArrayList<LayoutCell> cells = null;
		int id;
		int currRow;

		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				tempRow = rows.get(i);
				currRow = tempRow.getCount();
				cells = tempRow.getCells();
				int size = cells.size();

				for (int j = 0; j < size; j++) {
					tempCell = cells.get(j);
					id = tempCell.getId();

				if (src == id) {
						return currRow;
					}
				}
			}
		}
		return -1;
	}
	
	public void addScrollOffset(int y){
		scrollOffset += y; 
	}
	
	/**
	 * Subtracts val from the top and bottom of every cell in place, truncating to int. Left,
	 * right, center and contentHeight stay the same.
	 */
	public void shiftCellsUp(int val){
		LayoutCell tempCell = null;
		int top;
		int bottom;
		if(cells != null && cells.size() > 0){
			for(int i =0; i < cells.size(); i++){
				tempCell = cells.get(i);
				top = (int)tempCell.getTop() - val;
				bottom = (int)tempCell.getBottom() - val;
				tempCell.setTop(top);
				tempCell.setBottom(bottom);
				cells.set(i, tempCell);
			}
		}
	}
}
