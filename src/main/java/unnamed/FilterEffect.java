package unnamed;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * One photo filter of the filter bar, as a GPUImage filter that a GPUImageView can show.
 */
public class FilterEffect extends GPUImageFilterGroup {

	public FilterEffect(GPUImageFilter filter) {
		super();
		addFilter(filter);
	}
}
