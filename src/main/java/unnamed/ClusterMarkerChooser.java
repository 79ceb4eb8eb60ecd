/*
 * Builds the map icon for each cluster marker from a background picked by cluster size and focus
 * state, the photo of one point in the cluster, and a count badge for clusters of two or more. If
 * the photo is already in the image loader's disk cache, it is decoded and the full icon is set at
 * once. Otherwise the marker first gets only background and badge, an off-screen ImageView is
 * handed to ImageLoader, and MarkerImageLoadingListener composes the full icon later and pushes it
 * through the cluster library's MarkerUpdater. The ImageView's MarkerTag carries the model,
 * cluster point, focus flag and updater across that asynchronous gap. Background bitmaps are
 * decoded once per size class and focus state, then copied for each use.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.InputPoint;
import com.twotoasters.clusterkraf.MarkerOptionsChooser;
import com.prilatia.up.R;
import com.prilatia.up.domain.FootPrintsDynamicModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClusterMarkerChooser extends MarkerOptionsChooser {

    /**
     * Held weakly so the chooser does not keep the context alive; choose returns early once it is
     * cleared, and the other methods dereference it and expect it to be set.
     */
    private final WeakReference<Context> contextRef;
    
    /**
     * Shared by every asynchronous load: the placeholder drawable is shown while loading, on an
     * empty URL and on failure, corners are rounded by 20, and cacheOnDisk lets a later
     * applyClusterMarker find the photo through getDiskCache and skip the asynchronous path.
     */
    private DisplayImageOptions displayOptions;
    // padding
    private int paddingLeft=8, paddingTop=8, paddingRight=10, paddingBottom=11;
    
    /**
     * Holds each ImageView passed to ImageLoader until one of the listener's complete, failed or
     * cancelled callbacks removes it.
     */
    List<ImageView> pendingViews = new ArrayList<ImageView>();
    
    // marker images
    private final InputPoint inputPoint;
    /**
     * Lazily decoded backgrounds, one per size class (one, two, many) and focus state;
     * getMarkerBitmap hands out copies rather than these instances.
     */
    Bitmap oneCommonBitmap = null;
    Bitmap oneFocusedBitmap = null;
    Bitmap twoCommonBitmap = null;
    Bitmap twoFocusedBitmap = null;
    Bitmap manyCommonBitmap = null;
    Bitmap manyFocusedBitmap = null;
    
    // constructor
    public ClusterMarkerChooser(Context context, InputPoint inputPoint) {
    	contextRef = new WeakReference<Context>(context);
        this.inputPoint = inputPoint;
	    displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.up_item_holt_moren)
		.showImageForEmptyUri(R.drawable.up_item_holt_moren)
		.showImageOnFail(R.drawable.up_item_holt_moren)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
    }
    
    @Override
    public void choose(MarkerOptions markerOptions, ClusterPoint clusterPoint, MarkerUpdater markerUpdater) {
    	// Every later step needs the context for resources and views, so nothing is set on the
    	// marker when it is gone.
    	if (contextRef.get() == null) {
    	    // null, do nothing
    	    return;
    	}
    	applyClusterMarker(clusterPoint, markerOptions, markerUpdater);
    }
	
	public void applyClusterMarker(ClusterPoint clusterPoint, MarkerOptions markerOptions, MarkerUpdater markerUpdater) {
        int clusterSize = clusterPoint.size();
        boolean focused = false;
        if (inputPoint != null) {
            
            // A cluster counts as focused when it contains the chooser's inputPoint; with a null
            // inputPoint no cluster is ever focused.
            focused = clusterPoint.containsInputPoint(inputPoint);
        }
        // The last point of the cluster supplies the photo, and its tag must be a
        // FootPrintsDynamicModel or the cast throws ClassCastException.
        InputPoint samplePoint = clusterPoint.getPointsInCluster().get(clusterSize - 1);
        FootPrintsDynamicModel dynamic = (FootPrintsDynamicModel) samplePoint.getTag();
        // A non-null file means the photo is already on disk, so it can be decoded synchronously
        // instead of waiting for a network load.
        File photoFile = ImageLoader.getInstance().getDiskCache().get(dynamic.getImg_url());
        String photoPath = null;
		if (photoFile != null) {
			photoPath = photoFile.getAbsolutePath();
		}
	    if (photoFile == null) {
	    	// Cache miss: the marker gets a placeholder icon now and the real one later through
	    	// markerUpdater.
	    	loadClusterImage(dynamic, focused, markerOptions, clusterPoint, markerUpdater);
	    } else {
            Bitmap sampledBitmap = PhotoImageUtils.decodeSampledBitmap(photoPath);
            setComposedIcon(sampledBitmap, focused, markerOptions, clusterPoint, isVideoModel(dynamic));
	    }
	}
	
	// 加载cluter 内容图片
	private void loadClusterImage(FootPrintsDynamicModel dynamic, boolean focused, MarkerOptions markerOptions, ClusterPoint clusterpoint, MarkerUpdater markerUpdater) {
	    int clusterSize = clusterpoint.getPointsInCluster().size();
	    ImageView imageView = new ImageView(contextRef.get());
	    // add to the list
	    pendingViews.add(imageView);
	    // set tag first
	    MarkerTag tag = new MarkerTag();
	    // The tag is set before displayImage starts, because the listener reads it back from the
	    // view to know which marker to update.
	    tag.model = dynamic;
	    tag.point = clusterpoint;
	    tag.focused = focused;
	    tag.updater = markerUpdater;
	    imageView.setTag(tag);
	    DisplayImageOptions options = displayOptions;
	    MarkerImageLoadingListener listener = new MarkerImageLoadingListener();
	    // set placeholder icon
	    setClusterIcon(focused, markerOptions, clusterSize);
        // Starts the asynchronous load; the result arrives in the listener callbacks with this
        // same imageView.
        ImageLoader.getInstance().displayImage(dynamic.getImg_url(), imageView, options, listener);
	}
	
	// 设置Cluster点的图标，只含有Cluter Count
	private void setClusterIcon(boolean focused, MarkerOptions markerOptions, int clusterSize) {
	    // Background plus optional count badge, without a photo; used while the photo is still
	    // loading.
	    Bitmap markerBitmap = getMarkerBitmap(clusterSize, focused);
	    Bitmap countBadge = createCountBadge(clusterSize, contextRef.get());
	    // A null badge means the cluster has fewer than two points, so the background alone is the
	    // icon.
	    if (countBadge == null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
	    } else {
	        Bitmap bitmap = PhotoImageUtils.overlayBitmap(contextRef.get(), markerBitmap, countBadge);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
	    }
	}
    
    // 创建Cluter图标
    private Bitmap createCountBadge(int clusterSize, Context context) {
        Bitmap bitmap = null;
        // 少于2个点的Cluster不显示数量
        if (clusterSize < 2) {
            // Example: a cluster of 1 gets no badge and shows only its photo marker; a cluster of
            // 3 gets a badge overlaid on top.
            return null;
        }
        // draw the background
        NinePatchDrawable drawable = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.map_marker_count);
        bitmap = PhotoImageUtils.createNumberBadge(contextRef.get(), drawable, clusterSize);
        return bitmap;
    }
	
	// 设置通用的marker icon，由背景和photo组合而成
	private void setComposedIcon(Bitmap constentBitmap, boolean focused, MarkerOptions markerOptions, ClusterPoint clusterpoint, boolean isVideo) {
	    int clusterSize = clusterpoint.getPointsInCluster().size();
	    Bitmap markerBitmap = getMarkerBitmap(clusterSize, focused);
	    Bitmap countBadge = createCountBadge(clusterSize, contextRef.get());
	    // Both branches build the same rounded photo on the background with the padding fields;
	    // only clusters of two or more also get the badge overlaid.
	    if (countBadge == null) {
            Bitmap bitmap = PhotoImageUtils.createRoundedImage(contextRef.get(), markerBitmap, 
                    constentBitmap, paddingLeft, paddingTop, paddingRight, paddingBottom, isVideo);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
	    } else {
            Bitmap roundedImage = PhotoImageUtils.createRoundedImage(contextRef.get(), markerBitmap, 
                    constentBitmap, paddingLeft, paddingTop, paddingRight, paddingBottom, isVideo);
            Bitmap bitmap = PhotoImageUtils.overlayBitmap(contextRef.get(), roundedImage, countBadge);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
	    }
    }
    
    // 根据集群的size返回背景图标
	private Bitmap getMarkerBitmap(int clusterSize, boolean focused) {
	    Bitmap returnBitmap = null;
        // Empty clusters have no background, so callers get null.
        if (clusterSize < 1) {
            return null;
        } else if (clusterSize == 1) {// one
            if (focused) {
                if (oneFocusedBitmap == null) {
                    oneFocusedBitmap = BitmapFactory.decodeResource(contextRef.get().getResources(), 
                            R.drawable.map_marker_one_focused);    
                }
                // Returns a copy with isMutable false so the cached bitmap itself is never handed
                // to the composing code.
                returnBitmap = oneFocusedBitmap.copy(oneFocusedBitmap.getConfig(), false);
            } else {
                if (oneCommonBitmap == null) {
                    oneCommonBitmap = BitmapFactory.decodeResource(contextRef.get().getResources(), 
                            R.drawable.map_marker_one_common);
                }
                returnBitmap = oneCommonBitmap.copy(oneCommonBitmap.getConfig(), false);
            }
        } else if (clusterSize == 2) {// two
            if (focused) {
                if (twoFocusedBitmap == null) {
                    twoFocusedBitmap = BitmapFactory.decodeResource(contextRef.get().getResources(), 
                            R.drawable.map_marker_two_focused);    
                }
                returnBitmap = twoFocusedBitmap.copy(twoFocusedBitmap.getConfig(), false);
            } else {
                if (twoCommonBitmap == null) {
                    twoCommonBitmap = BitmapFactory.decodeResource(contextRef.get().getResources(), 
                            R.drawable.map_marker_two_common);
                }
                returnBitmap = twoCommonBitmap.copy(twoCommonBitmap.getConfig(), false);
            }
        } else {// many
            if (focused) {
                if (manyFocusedBitmap == null) {
                    manyFocusedBitmap = BitmapFactory.decodeResource(contextRef.get().getResources(), 
                            R.drawable.map_marker_multiplay_focused);    
                }
                returnBitmap = manyFocusedBitmap.copy(manyFocusedBitmap.getConfig(), false);
            } else {
                if (manyCommonBitmap == null) {
                    manyCommonBitmap = BitmapFactory.decodeResource(contextRef.get().getResources(), 
                            R.drawable.map_marker_multiplay_common);
                }
                returnBitmap = manyCommonBitmap.copy(manyCommonBitmap.getConfig(), false);
            }
        }
        // immutable copy of the cached bitmap
        return returnBitmap;
    }
	
	
	/**
	 * 判断图片是否是video
	 */
	private boolean isVideoModel(FootPrintsDynamicModel model) {
    	// sn_type is turned into a string by concatenation so it can be compared with the STATUS_2
    	// and STATUS_3 string constants.
    	return Constants.STATUS_2.equals(model.getSn_type() + "")
    			|| Constants.STATUS_3.equals(model.getSn_type() + "");
    }
	
	class MarkerImageLoadingListener extends SimpleImageLoadingListener {
		
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                // The MarkerTag set in loadClusterImage; a view without one is not one of this
                // chooser's loads.
                MarkerTag tag = (MarkerTag) view.getTag();
                if (tag == null || tag.model == null) {
                    return;
                }
                FootPrintsDynamicModel dynamic = tag.model;
                // should check uri
                if (dynamic.getImg_url().equals(imageUri)) {
                    // A fresh options object carrying just the cluster's position and the composed
                    // icon is handed to updateMarker.
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(tag.point.getMapPosition());
                    File photoFileAfter = ImageLoader.getInstance().getDiskCache().get(dynamic.getImg_url());
                    String photoPathAfter = null;
                    if (photoFileAfter != null) {
                        photoPathAfter = photoFileAfter.getAbsolutePath();
                    }
                    // A recycled bitmap cannot be drawn, and without a disk file there is nothing
                    // to decode instead, so the marker keeps its placeholder.
                    if (photoPathAfter == null && loadedImage.isRecycled()) {
                        return;
                    }
                    // The loader may have recycled its bitmap already, so the photo is decoded
                    // again from the disk cache file.
                    if (loadedImage.isRecycled()) {
                        // if Bitmap has been recycled
                        Bitmap sampledBitmap = PhotoImageUtils.decodeSampledBitmap(photoPathAfter);
                        setComposedIcon(sampledBitmap, tag.focused, markerOptions, tag.point, isVideoModel(dynamic));
                    } else {
                        setComposedIcon(loadedImage, tag.focused, markerOptions, tag.point, isVideoModel(dynamic));
                    }
                    // The update is sent only while the cluster point still has a marker on the
                    // map and an updater to apply it.
                    if (tag.point != null && tag.point.getMarker() != null && tag.updater != null) {
                        tag.updater.updateMarker(markerOptions, tag.point);
                    }
                }
            }
            if (view != null) {
                // Load finished, so the view no longer needs to be held in the pending list.
                pendingViews.remove(view);
            }
        }
        
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // remove from the list
            if (view != null) {
                pendingViews.remove(view);
            }
        }
        
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // remove from the list
            if (view != null) {
                pendingViews.remove(view);
            }
        }
        
        public MarkerImageLoadingListener() {
		}

    }
    
    /**
     * State carried on the ImageView's tag from loadClusterImage to the listener callbacks.
     */
    class MarkerTag {
        FootPrintsDynamicModel model;
        ClusterPoint point;
        boolean focused;
        MarkerUpdater updater;
    }
}
