/*
 * Lays out a magazine item in two modes. If the first child is not a MagazineImageView, that child
 * alone fills the view. Otherwise, when the dao's image count equals the child count, onMeasure
 * scales the dao's target size to the screen width less 34 density-scaled pixels, keeping its
 * aspect ratio, and sizes each image child to fractions of it. onLayout then walks the same
 * type-setting rows, placing children left to right and starting each row beneath the shortest
 * column of the previous row. Both passes must take children in the same order.
 */
package com.prilatia.up.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prilatia.up.UPApplication;
import com.prilatia.up.domain.MagazineDAO;
import com.prilatia.up.domain.MagazineImageListItemDAO;
import com.prilatia.up.domain.MagazineTypeSettingItemDAO;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

public class MagazineItemLayout extends ViewGroup implements GestureDetector.OnGestureListener, View.OnTouchListener{
	private GestureDetector.OnDoubleTapListener doubleTapListener;
	/**
	 * Stays null until a double-tap listener is set; until then onTouch reports every event as
	 * unhandled.
	 */
	private GestureDetector gestureDetector;

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return this.createDefaultLayoutParams();
	}
	 
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return this.createLayoutParams(attrs);
	}

	/**
	 * Both measure and layout read it. onMeasure also writes the scaled sizes back into it, so a
	 * later measure starts from the already scaled values.
	 */
	private MagazineDAO dao;
	
	public void setDao(MagazineDAO dao) {
		this.dao = dao;
	}

	/**
	 * Turns the bottoms and right edges recorded for the previous row into the starting point of
	 * the next row.
	 */
	class ColumnCursor{
		private int currentY;
		private List<Integer> heights;
		private List<Integer> rights;
		private int minTop;
		private int rightEdge;
		
		public ColumnCursor(int currentY, List<Integer> heights, List<Integer> rights, int minTop){
			this.currentY = currentY;
			this.heights = heights;
			this.rights = rights;
			this.minTop = minTop;
		}
		
		public int getCurrentY() {
			return currentY;
		}
		
		public int getRightEdge() {
			return rightEdge;
		}

		public int getMinTop() {
			return minTop;
		}
		
		/**
		 * Finds the column whose bottom value is smaller than the first column's and is the
		 * smallest of all; ties keep the earlier one. For bottoms 300, 200, 250 with right edges
		 * 100, 200, 300, index is 1, so the row starts at y 200 and x 100, the right edge of the
		 * column before it. If no column is smaller than the first, the row starts at x 0 under
		 * the first column. With empty lists the cursor keeps its values and returns x 0.
		 */
		public ColumnCursor findShortestColumn(){
			int h = 0, index=-1;
			for(int i=0;i<heights.size();i++){
				Integer height = heights.get(i);
				if(h == 0) h = height;
				
				if(h > height){
					h = height;
					index = i;
				}
			}
			
			if(index != -1){
				minTop = heights.get(index);
				currentY = minTop;
				rightEdge = rights.get(index-1);
			}else{
				if(heights.size()>0){
					minTop = heights.get(0);
					currentY = minTop;
				}
				rightEdge=0;
			}
			
			return this;
		}
	}
	
	/**
	 * Places the child used for items with a positive r and records its bottom and right edge in
	 * the shared row lists, as the ordinary branch in onLayout does.
	 */
	class ImageRowPlacer{
		private int childIndex;
		private List<Integer> heights;
		private List<Integer> rights;
		private MagazineImageListItemDAO image;
		private int x;
		private int top, bottom;
		
		public int getX() {
			return x;
		}

		public int getBottom() {
			return bottom;
		}

		public ImageRowPlacer(int childIndex, int top, 
				List<Integer> heights, List<Integer> rights, int x, MagazineImageListItemDAO image){
			this.childIndex = childIndex;
			this.top = top;
			this.heights = heights;
			this.rights = rights;
			this.x = x;
			this.image = image;
		}
		
		public ImageRowPlacer placeChild(){
			// childIndex is a count, so subtracting one selects the last child when the child
			// count is passed in.
			View childAt = getChildAt(childIndex-1);
			childAt.layout(x, top, x+childAt.getMeasuredWidth(), top+childAt.getMeasuredHeight());
			x = x + childAt.getMeasuredWidth();
			bottom = top + childAt.getMeasuredHeight();
			heights.add(bottom);
			rights.add(x);
			return this;
		}
	}
	
	public MagazineItemLayout(Context context) {
		super(context);
		initTouchListener(context);
	}
	
	public MagazineItemLayout(Context context,AttributeSet attrs){
		super(context, attrs, 0);
		initTouchListener(context);
	}

	public  void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
		if (doubleTapListener != onDoubleTapListener) {
			doubleTapListener = onDoubleTapListener;
			gestureDetector = new GestureDetector(this);
			gestureDetector.setOnDoubleTapListener(onDoubleTapListener);
		}
	}
	
	private void initTouchListener(Context context){
		this.setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector!=null ? gestureDetector.onTouchEvent(event) : false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		// In content mode the non-image first child gets the whole bounds, and no other child is
		// laid out.
		if(childCount>0 && !(getChildAt(0) instanceof MagazineImageView)){
			getChildAt(0).layout(0, 0, r - l, b - t);
		}else if(dao != null && dao.getImage_count() == childCount && childCount>0){
			List<MagazineTypeSettingItemDAO> list = dao.getType_setting();
			if(list!=null && list.size()>0 ){
				int currentIm = 0;
				
				int currentX;
				int startY = 0;
				
				List<Integer> heights = new ArrayList<Integer>();
				List<Integer> rights = new ArrayList<Integer>();
				int currentY = startY;
				
				int minTop = 0;
				
				for(int i=0;i<list.size();i++){
					MagazineTypeSettingItemDAO typeDao = list.get(i);
					
					// Rows whose column count differs from their image list size are skipped, just
					// as onMeasure skips them, which keeps child indices aligned between the two
					// passes.
					if(typeDao.getImg_list()!=null && typeDao.getColumns() == typeDao.getImg_list().size()){
						// For the first row the lists are empty, so placement starts at (0, 0).
						ColumnCursor rl = new ColumnCursor(currentY, heights, rights, minTop).findShortestColumn();
						currentY = rl.getCurrentY();
						currentX = rl.getRightEdge();
						minTop = rl.getMinTop();
						
						// The lists are cleared only after the cursor has read them, so they hold
						// just the row being placed.
						heights.clear();
						rights.clear();
						
						for(int j=0;j<typeDao.getColumns();j++){
							MagazineImageListItemDAO im = typeDao.getImg_list().get(j);
							// Items with a positive r go to the last child. All other items use the
							// children in order through currentIm.
							if(im.getR()>0){
								ImageRowPlacer placer = new ImageRowPlacer(childCount, currentY, heights, rights, currentX, im).placeChild();
								currentX = placer.getX();
								startY = placer.getBottom();
							}else{
								View childAt = getChildAt(currentIm);
								// Each child gets the size measured in onMeasure, and x advances
								// by that width so columns sit side by side.
								childAt.layout(currentX, currentY, currentX+childAt.getMeasuredWidth(), currentY+childAt.getMeasuredHeight());
								currentX = currentX + childAt.getMeasuredWidth();
								startY = currentY + childAt.getMeasuredHeight();
								heights.add(startY);
								rights.add(currentX);
								currentIm++;
							}
						}
					}
				}
				
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		if(childCount>0 && !(getChildAt(0) instanceof MagazineImageView)){
			if(dao != null){
				measureChildWithMargins(getChildAt(0), widthMeasureSpec, 
					0, heightMeasureSpec, 0);
				// The ratio is taken before the width is replaced, so the height keeps the old
				// aspect ratio. For example, 600x400 on a 1080-pixel screen at density 3 gives
				// width 978 and height 652.
				float ratio = (float)dao.getImageWidth()/dao.getImageHeight();
				
				dao.setImageWidth((int)(CommonUtils.getScreenWidth((Activity)getContext())- UPApplication.getInstance().density*34));
				dao.setImageHeight((int)(dao.getImageWidth()/ratio));
				
				setMeasuredDimension(MeasureSpec.makeMeasureSpec(dao.getImageWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(dao.getImageHeight(), MeasureSpec.EXACTLY));
				
			}else{
				measureChildWithMargins(getChildAt(0), widthMeasureSpec, 
						0, heightMeasureSpec, 0);
				
				setMeasuredDimension(MeasureSpec.makeMeasureSpec(getChildAt(0).getMeasuredWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(getChildAt(0).getMeasuredHeight(), MeasureSpec.EXACTLY));
			}
		}else{
			boolean handled = false;
			if(dao != null && dao.getImage_count() == childCount && childCount>0){
				measureChildWithMargins(getChildAt(0), widthMeasureSpec, 
						0, heightMeasureSpec, 0);
				// Applies the same aspect-preserving rescale to the type-setting size, which the
				// child fractions below multiply.
				float ratio = (float)dao.getT_size_width()/dao.getT_size_height();
				
				dao.setT_size_width((int)(CommonUtils.getScreenWidth((Activity)getContext())- UPApplication.getInstance().density*34));
				dao.setT_size_height((int)(dao.getT_size_width()/ratio));
				
				int currentIm = 0;
				
				List<MagazineTypeSettingItemDAO> list = dao.getType_setting();
				if(list!=null && list.size()>0 ){
					for(int i=0;i<list.size();i++){
						MagazineTypeSettingItemDAO typeDao = list.get(i);
						if(typeDao.getImg_list()!=null && typeDao.getColumns() == typeDao.getImg_list().size()){
							for(int j=0;j<typeDao.getColumns();j++){
								MagazineImageListItemDAO im = typeDao.getImg_list().get(j);
								if(im.getR()>0){
									// Child sizes are fractions of the scaled size; a c_w of 0.5
									// of a 978-pixel width gives 489.
									measureChildWithMargins(getChildAt(childCount-1), 
											MeasureSpec.makeMeasureSpec((int)(im.getC_w()*dao.getT_size_width()), MeasureSpec.EXACTLY), 
											0, 
											MeasureSpec.makeMeasureSpec((int)(im.getC_h()*dao.getT_size_height()), MeasureSpec.EXACTLY), 
											0);
								}else{
									measureChildWithMargins(getChildAt(currentIm), MeasureSpec.makeMeasureSpec((int)(im.getC_w()*dao.getT_size_width()), MeasureSpec.EXACTLY), 
											0, 
											MeasureSpec.makeMeasureSpec((int)(im.getC_h()*dao.getT_size_height()), MeasureSpec.EXACTLY), 
											0);
									// currentIm advances only for ordinary items, matching the
									// counter in onLayout.
									currentIm++;
								}
							}
						}
					}
					// This is set as soon as the list is non-empty, even if every row was skipped.
					handled = true;
				}
			}
			
			if(!handled){
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}else{
				setMeasuredDimension(MeasureSpec.makeMeasureSpec(dao.getT_size_width(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(dao.getT_size_height(), MeasureSpec.EXACTLY));
			}
				
		}
	}

	/**
	 * Margin params let measureChildWithMargins read margins from each child. checkLayoutParams
	 * rejects other types, so added children are converted through generateLayoutParams.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		
		public LayoutParams(Context context, AttributeSet attrs){
			super(context, attrs);
		}
		
		public LayoutParams(int width, int height){
			super(width, height);
		}
		
		public LayoutParams(ViewGroup.LayoutParams v){
			super(v);
		}
		
	}
	
	public LayoutParams createLayoutParams(AttributeSet attrs){
		return new LayoutParams(getContext(), attrs);
	}
	
	protected LayoutParams createDefaultLayoutParams() {
	    return new MagazineItemLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {  
        return new LayoutParams(p);  
    }
	
	   /** 
     * check layout params 
     */  
    @Override  
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {  
        return p instanceof LayoutParams;  
    }

	@Override
	public boolean onDown(MotionEvent e) {
		// If onDown returned false on the down event, the detector would not get the rest of the
		// gesture. So double taps are seen only once a listener is set.
		return doubleTapListener != null;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// Single taps, scrolls and flings are left unconsumed; only the double-tap listener acts
		// on touches.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
}
