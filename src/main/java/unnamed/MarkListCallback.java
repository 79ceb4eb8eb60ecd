/*
 * On a success code it builds WalkCameraDAO objects from the data array. It then replaces every
 * stored WalkCameraDAO row with them and gives the same list to the activity and to a new
 * WalkAdapter on its horizontal list. A network failure or a failure code only shows a toast,
 * leaving the stored, kept and shown lists untouched.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.record.CameraShowPhotoActivity;
import com.prilatia.up.domain.WalkCameraDAO;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The watermark list of the photo screen: the list is kept in the activity and in the local
 * database, and shown in the horizontal list, one picture per watermark.
 */
public class MarkListCallback extends AjaxCallBack<Object> {
	final CameraShowPhotoActivity activity;

	public MarkListCallback(CameraShowPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity, R.string.no_net);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		JSONObject json = JSONUtils.getJsonObject(t.toString());
		// The -1 default treats a missing code as a failure, which then shows the message or
		// "数据格式错误".
		int code = JSONUtils.getInt(json, "code", -1);
		if (code != AppConstants.SUCCESS_CODE) {
			ToastUtils.show(activity, JSONUtils.getString(json, "msg", "数据格式错误"));
			return;
		}
		JSONArray array = JSONUtils.getJSONArray(json, "data", null);
		ArrayList<WalkCameraDAO> walks = new ArrayList<WalkCameraDAO>();
		FinalDb db = FinalDb.create(activity, AppConstants.DB_NAME);
		// A missing data array still goes on with an empty list, which clears the stored
		// watermarks and shows none.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = JSONUtils.getJsonObjectFromJsonArray(array, i);
				WalkCameraDAO walk = new WalkCameraDAO();
				walk.setWatermark_id(JSONUtils.getString(item, "watermark_id", null));
				walk.setTitle(JSONUtils.getString(item, "title", null));
				walk.setDes(JSONUtils.getString(item, "des", null));
				walk.setWatermark_img_url(JSONUtils.getString(item, "watermark_img_url", null));
				walk.setType(JSONUtils.getString(item, "type", null));
				walk.setUse_num(JSONUtils.getString(item, "use_num", null));
				walk.setChannel_id(JSONUtils.getString(item, "channel_id", null));
				walk.setIs_new_watermark(JSONUtils.getString(item, "is_new_watermark", null));
				walks.add(walk);
			}
		}
		// The stored list is replaced by the new one.
		db.deleteAll(WalkCameraDAO.class);
		// Saving runs after deleteAll, so the table ends up holding exactly this answer's
		// watermarks.
		for (WalkCameraDAO walk : walks) {
			db.save(walk);
		}
		// The activity and the new adapter share this one list object.
		activity.walks = walks;
		activity.horListView.setAdapter(new WalkAdapter(walks));
	}

	/**
	 * One picture per watermark, loaded by the activity's image loader.
	 */
	class WalkAdapter extends BaseAdapter {
		final ArrayList<WalkCameraDAO> walks;

		WalkAdapter(ArrayList<WalkCameraDAO> walks) {
			this.walks = walks;
		}

		@Override
		public int getCount() {
			return walks.size();
		}

		@Override
		public Object getItem(int position) {
			return walks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are the ImageViews this adapter made, so the cast holds; only new
			// cells get their size and scale type set.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(activity);
				// Each new cell is a square four times the medium margin; a 10 px margin gives a
				// 40 by 40 px cell.
				int size = activity.getResources().getDimensionPixelSize(R.dimen.margin_medium) * 4;
				imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			// The image is loaded on every bind, so a recycled cell is pointed at the current
			// watermark's URL.
			activity.imageLoader.displayImage(walks.get(position).getWatermark_img_url(), imageView);
			return imageView;
		}
	}
}
