/*
 * Handles marker clicks by opening a full-screen popup with a grid of the cluster's photos, but
 * only when every point lies within 0.00005 degrees of the first in both latitude and longitude;
 * otherwise the click is reported as unhandled. The grid's column count and cell size depend on
 * how many points there are, points are listed in reverse order when there are several, and a
 * detail button appears only for a single point. Photos load through ImageLoader with rounded
 * placeholder options built in the constructor. Button, grid item, outside-area and dismiss
 * handling are passed to separate listener classes that each receive this instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.Marker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.InputPoint;
import com.twotoasters.clusterkraf.OnMarkerClickDownstreamListener;
import com.prilatia.up.R;
import com.prilatia.up.domain.FootPrintsDynamicModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FootPrintsPopupMarkerListener implements OnMarkerClickDownstreamListener {

    private DisplayImageOptions displayOptions;
    final WeakReference<Context> contextRef;
    private static String aspectRatio;
    long lastClickTime = 0;

    public FootPrintsPopupMarkerListener(Context context) {
	contextRef = new WeakReference<Context>(context);
	// Static, so each new instance overwrites the value seen by all instances.
	aspectRatio = contextRef.get().getSharedPreferences(Constants.KEY_VERSION,
		contextRef.get().MODE_PRIVATE)
		.getString("waterfall_aspect_ratio", "");
	displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.up_item_holt_moren)
					.showImageForEmptyUri(R.drawable.up_item_holt_moren)
					.showImageOnFail(R.drawable.up_item_holt_moren)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(20)).build();
    }

    @Override
    public boolean onMarkerClick(Marker marker, ClusterPoint clusterPoint) {
	boolean clickHandled = false;
	// Needs a live context, a marker and a cluster point; otherwise false is returned.
	if (contextRef.get() != null && marker != null && clusterPoint != null) {
	    // only handled when all points lie at (almost) the same position
	    boolean isclossed = true;
	    // The first point becomes the reference that every other point is compared against.
	    InputPoint	fast = null;
	    for (InputPoint p : clusterPoint.getPointsInCluster()) {
		if (fast == null) {
		    fast = p;
		    continue;
		}
		double latitude = Math.abs(fast.getMapPosition().latitude - p.getMapPosition().latitude);
		double longitude = Math.abs(fast.getMapPosition().longitude - p.getMapPosition().longitude);
		// Example: points 0.00003 degrees apart keep the cluster treated as one spot, while 0.0001
		// apart end the check and return false.
		if(latitude > 0.00005 || longitude > 0.00005){
		    isclossed = false;
		    break;
		}
	    }
	    if (!isclossed) {
		return false;
	    }
		// Delegates to the single-argument overload, which opens the popup.
		onMarkerClick(clusterPoint);
		clickHandled = true;
	}
	return clickHandled;
    }

    @Override
    public boolean onMarkerClick(ClusterPoint clusterPoint) {
	boolean clickHandled = false;
	if (contextRef.get() != null && clusterPoint != null) {
		// The popup receives its own list rather than the cluster's list.
		List<InputPoint> points = new ArrayList<InputPoint>();
		points.addAll(clusterPoint.getPointsInCluster());
	    showPopup(points);
	    clickHandled = true;
	}

	return clickHandled;
    }

    class PopupImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int itemSize = -1;
	private List<InputPoint> points;

	public PopupImageAdapter(Context context, List<InputPoint> points, int display) {
	    this.points = points;
	    this.inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.itemSize = display;
	}

	@Override
	public int getCount() {
	    return points.size();
	}

	@Override
	public Object getItem(int position) {
	    return points.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	    ViewHolder holder = null;
	    if (view == null) {
		view = inflater.inflate(
			R.layout.activity_footprints_popu_showimg_item, null);
		holder = new ViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.ItemImage);
		holder.videoIcon = (ImageView) view.findViewById(R.id.ItemVideo);
		// The square cell size is applied only when a row view is inflated; recycled views keep
		// the size already set.
		holder.image.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
		view.setTag(holder);
	    } else {
		holder = (ViewHolder) view.getTag();
	    }
	    // Each point's tag must be a FootPrintsDynamicModel for the cast to succeed.
	    FootPrintsDynamicModel dynamic = (FootPrintsDynamicModel) points.get(position).getTag();
	    if (isVideoModel(dynamic)) {
		holder.videoIcon.setVisibility(View.VISIBLE);
	    } else {
		holder.videoIcon.setVisibility(View.GONE);
	    }
	    ImageLoader.getInstance().displayImage(dynamic.getImg_url(),
		    new ImageViewAware(holder.image, true), displayOptions);

	    return view;
	}

	class ViewHolder {
	    ImageView image;
	    ImageView videoIcon;
	}
    }
    
    /**
     * 在地图上点击大头针弹起Popwindow显示所有图片
     */
    void showPopup(List<InputPoint> pointslocal) {
	final PopupWindow window = new PopupWindow(contextRef.get());
	window.setFocusable(true);
	window.setBackgroundDrawable(new BitmapDrawable());
	
	window.setOnDismissListener(new PopupDismissListener3(this));

	ViewGroup contentView = createPopupView();

	GridView gridview = (GridView) contentView.findViewById(R.id.gridview);
	Button btn = (Button) contentView.findViewById(R.id.detail);
	// 只有一张图片时显示查看按钮
	if (pointslocal.size() == 1) {
	    btn.setVisibility(View.VISIBLE);
	    btn.setOnClickListener(new ClusterItemClickListener(this, window, pointslocal));
	} else if (pointslocal.size() > 1) {
	    btn.setVisibility(View.GONE);
	}
	layoutGrid(gridview, pointslocal);
	
	// 动画
	ScaleAnimation ca = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	AlphaAnimation aa = new AlphaAnimation(0.5f,1f);
	AnimationSet set = new AnimationSet(true);
	set.setInterpolator(new AnticipateOvershootInterpolator());
	set.setDuration(500);
	set.addAnimation(ca);
	set.addAnimation(aa);
	View root_view = contentView.findViewById(R.id.root_view);
	root_view.setAnimation(set);
	// 外围的透明并可点击布局
	root_view.setOnClickListener(new PopupDismissListener2(this,window));

	// The window covers the whole screen, and the context must be an Activity for these casts.
	window.setWidth(CommonUtils.getScreenWidth((Activity) contextRef.get()));
	window.setHeight(CommonUtils.getScreenHeight((Activity) contextRef.get()));
	window.setContentView(contentView);
	window.showAtLocation((View) ((Activity) contextRef.get()).findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
	// The animation set on root_view is started as the window is shown.
	set.startNow();
    }

    /**
     * 通过GridView进行横向的排列，其列数，行数根据具体的数据改变
     * 不同的数据采用不同的布局
     */
    private void layoutGrid(GridView gridView, List<InputPoint> pointList) {
	int size = pointList.size();
	int screenWidth = CommonUtils.getScreenWidth((Activity) contextRef.get());
	int space = (int) contextRef.get().getResources().getDimension(R.dimen.margin_medium);
	int itemSize = -1;
	int column = -1;
	// Example with screenWidth 1080 and space 30: one point gives a 1020 cell in 1 column, two or
	// four give (1080-90)/2 = 495 in 2 columns, three gives (1080-120)/3 = 320 in 3 columns.
	switch (size) {
	case 1:
	    itemSize = (screenWidth - space * 2);
	    column = 1;
	    break;
	case 2:
	case 4:
	    itemSize = (screenWidth - space * 3) / 2;
	    column = 2;
	    break;
	default:
	    itemSize = (screenWidth - space * 4) / 3;
	    column = 3;
	    break;
	}
	
	List<InputPoint> pointslocal = new ArrayList<InputPoint>();
	gridView.setNumColumns(column);
	if (size > 1) {
	    // 反向排序一下
	    for (int i = size - 1; i >= 0; i--) {
		pointslocal.add(pointList.get(i));
	    }
	}else{
	    pointslocal.addAll(pointList);
	}
	PopupImageAdapter adapter = new PopupImageAdapter(contextRef.get(), pointslocal, itemSize);
	gridView.setAdapter(adapter);
	// Grid item clicks are wired only for several points; a single point is opened through the
	// detail button instead.
	if (size > 1) {
	    gridView.setOnItemClickListener(new ClusterItemListClickListener(this, pointslocal));
	}
    }

    private ViewGroup createPopupView() {
	LayoutInflater inflater = LayoutInflater.from(contextRef.get());
	ViewGroup contentView = (ViewGroup)inflater.inflate(R.layout.activity_footprints_popu_showimg, null);
	return contentView;
    }
    
    /**
     * 判断图片是否是video
     */
    private boolean isVideoModel(FootPrintsDynamicModel model) {
    	return Constants.STATUS_2.equals(model.getSn_type() + "")
    			|| Constants.STATUS_3.equals(model.getSn_type() + "");
    }
}
