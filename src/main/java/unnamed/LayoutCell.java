/*
 * Mutable holder for one collage cell: its edges, horizontal center and id, which is the index of
 * its image. CollageLayout fills these in and truncates the float edges to int when it reads them.
 * addRow puts the cell width into rowIndex.
 */
package unnamed;

public class LayoutCell {
	protected float left;
	protected float top;
	protected float right;
	protected float bottom;
	protected int id;
	protected int rowIndex;
	protected float center;
	
	public float getCenter() {
		return center;
	}

	public void setCenter(float center) {
		this.center = center;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public float getLeft() {
		return left;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public float getTop() {
		return top;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public float getRight() {
		return right;
	}

	public void setRight(float right) {
		this.right = right;
	}

	public float getBottom() {
		return bottom;
	}

	public void setBottom(float bottom) {
		this.bottom = bottom;
	}
	
}
