/*
 * Receives item events from DraggableGridView: a removal passes CollageLayout.images to
 * activity.initView, and a click opens WatermarkAddActivity for the tapped picture, expecting a
 * result under request code 100.
 */
package unnamed;

import android.content.Intent;

import com.prilatia.up.activity.record.PublishPicActivity;
import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.PICMessageDAO;
import com.prilatia.up.publish.pic.DraggableGridView;

import java.util.ArrayList;

public class PicGridCallback implements DraggableGridView.ItemActionListener {
	final PublishPicActivity activity;

	public PicGridCallback(PublishPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemRemoved() {
		activity.initView(CollageLayout.images);
	}

	@Override
	public void onItemClicked(int index, ArrayList<PICMessageDAO> picDaoLists) {
		// 跳转去加水印
		if (index >= 0 && index < picDaoLists.size()) {
			Intent intent = new Intent(activity, WatermarkAddActivity.class);
			// Only the tapped picture is sent, wrapped in a one-element list under "filelist"; an
			// index outside the list opens nothing.
			ArrayList<PICMessageDAO> others = new ArrayList<>();
			others.add(picDaoLists.get(index));
			intent.putExtra("filelist", others);
			intent.putExtra("pictureType", 0);
			intent.putExtra("currentImageInfo", activity.currentImageInfo);
			intent.putExtra("publishTag", Constants.STATUS_1);
			activity.startActivityForResult(intent, 100);
		}
	}
}
