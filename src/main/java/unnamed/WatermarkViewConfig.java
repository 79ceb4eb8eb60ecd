package unnamed;

import android.graphics.Rect;

import java.io.Serializable;

/**
 * How a sticker was placed on a photo, so that it can be put back the same way.
 */
public class WatermarkViewConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	public float scaleX = 1f;
	public float scaleY = 1f;
	public float rotation;
	public float translationX;
	public float translationY;
	public transient Rect bounds;
}
