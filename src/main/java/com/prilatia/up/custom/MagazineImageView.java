/*
 * Draws the image inside the padded area. When the scale type is center-crop and an image item has
 * been set, the view's image matrix is replaced with one that fills the area and shifts the
 * picture by fractions read from that item. Otherwise the view's own image matrix is applied
 * unchanged.
 */
package com.prilatia.up.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prilatia.up.domain.MagazineImageListItemDAO;

public class MagazineImageView extends ImageView{
	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		Matrix imageMatrix = getImageMatrix();
		int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int l = getLeft();
        int r = getRight();
        int t = getTop();
        int b = getBottom();
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // Returning here also keeps the scale divisions below from dividing by a zero drawable
        // size.
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }

        if (imageMatrix == null && paddingTop == 0 && paddingLeft == 0) {
            drawable.draw(canvas);
        } else {
            // Restoring to this count at the end undoes the clip, the translation and the matrix
            // in one step.
            int saveCount = canvas.getSaveCount();
            canvas.save();

            int drawableWidth = (int)drawable.getIntrinsicWidth();
            int drawableHeight = (int)drawable.getIntrinsicHeight();
            int viewWidth = getWidth() - paddingLeft - paddingRight;
            int viewHeight = getHeight() - paddingTop - paddingBottom;

            {
                canvas.clipRect(scrollX + paddingLeft, scrollY + paddingTop,
                        scrollX + r - l - paddingRight,
                        scrollY + b - t - paddingBottom);

                canvas.translate(paddingLeft, paddingTop);
                if (imageMatrix != null){
                    // center-crop with the focus offset taken from the image item
                    if (ScaleType.CENTER_CROP == this.getScaleType() && imgDao != null) {
    					float scale;
    					float dx = 0, dy = 0;

    					imageMatrix = new Matrix();
    					// This branch handles an image that is wider than the area relative to its
    					// height: it fits the height and shifts the image sideways. For a 400x200
    					// drawable in a 100x100 area, scale is 0.5 and the scaled width is 200. An
    					// x of -0.25 gives dx -50, which is kept. An x of -0.8 gives dx -160, and
    					// since 160+100 exceeds 200 it is clamped to 100-200 = -100.
    					if (drawableWidth * viewHeight > viewWidth * drawableHeight) {
    						scale = (float) viewHeight / (float) drawableHeight;
    						dx = imgDao.getX() * (drawableWidth * scale);
    						if(Math.abs(dx)+viewWidth> drawableWidth * scale){
    							dx = viewWidth - (drawableWidth * scale);
    						}
    					} else {
    						// Otherwise it fits the width and shifts vertically by the item's y
    						// fraction of the scaled height, clamped the same way.
    						scale = (float) viewWidth / (float) drawableWidth;
    						dy = imgDao.getY() * (drawableHeight * scale);
    						if(Math.abs(dy)+viewHeight> drawableHeight * scale){
    							dy = viewHeight - (drawableHeight * scale);
    						}
    					}

    					// Scaling first and translating after keeps dx and dy in view pixels.
    					imageMatrix.setScale(scale, scale);
    					imageMatrix.postTranslate(dx, dy);
    				}
                    canvas.concat(imageMatrix);
                }
               
                drawable.draw(canvas);
            }

            canvas.restoreToCount(saveCount);
        }
	}

	/**
	 * Supplies the focus fractions; while it is null the center-crop branch is skipped.
	 */
	private MagazineImageListItemDAO imgDao;
	
	public void setImgDao(MagazineImageListItemDAO imgDao) {
		this.imgDao = imgDao;
	}

	public MagazineImageView(Context context) {
		super(context);
	}
	
	public MagazineImageView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public MagazineImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
}
