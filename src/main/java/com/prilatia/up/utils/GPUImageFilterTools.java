/*
 * Pairs each filter name shown under a photo with a FilterType, and turns a type into a GPUImage
 * filter. getFilterList builds two parallel lists, and createFilterForType maps the chosen type to
 * a new filter object on each call. The name at index i in names belongs to the type at index i in
 * filters.
 */
package com.prilatia.up.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The filters offered under a photo: their names, in the order shown, and the filter for each.
 */
public class GPUImageFilterTools {

	public enum FilterType {
		NORMAL, SEPIA, GRAYSCALE, CONTRAST, SATURATION, VIGNETTE
	}

	/**
	 * The two lists stay in step only through addFilter. Adding to one list directly would shift
	 * the pairing of every later index.
	 */
	public static class FilterList {
		public List<String> names = new ArrayList<String>();
		public List<FilterType> filters = new ArrayList<FilterType>();

		public void addFilter(String name, FilterType filter) {
			names.add(name);
			filters.add(filter);
		}
	}

	/**
	 * Strength control of a filter; the filter bar has none to offer, so it holds nothing.
	 */
	public static class FilterAdjuster {
	}

	/**
	 * Builds six entries in display order with NORMAL at index 0, so the unfiltered picture comes
	 * first. For example, index 3 gives the name 对比 and the type CONTRAST.
	 */
	public static FilterList getFilterList() {
		FilterList filters = new FilterList();
		filters.addFilter("原图", FilterType.NORMAL);
		filters.addFilter("怀旧", FilterType.SEPIA);
		filters.addFilter("黑白", FilterType.GRAYSCALE);
		filters.addFilter("对比", FilterType.CONTRAST);
		filters.addFilter("鲜艳", FilterType.SATURATION);
		filters.addFilter("暗角", FilterType.VIGNETTE);
		return filters;
	}

	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		GPUImageFilter filter;
		// A null type throws NullPointerException here. NORMAL goes to default, a plain
		// GPUImageFilter that leaves the picture as it is.
		switch (type) {
		case SEPIA:
			filter = new GPUImageSepiaFilter();
			break;
		case GRAYSCALE:
			filter = new GPUImageGrayscaleFilter();
			break;
		case CONTRAST:
			// 1.5 sets contrast above the neutral 1.0; the saturation case below uses the same
			// factor.
			filter = new GPUImageContrastFilter(1.5f);
			break;
		case SATURATION:
			filter = new GPUImageSaturationFilter(1.5f);
			break;
		case VIGNETTE:
			filter = new GPUImageVignetteFilter();
			break;
		default:
			filter = new GPUImageFilter();
			break;
		}
		return filter;
	}
}
