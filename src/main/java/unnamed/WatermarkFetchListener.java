/*
 * Turns the server's sticker list into watermark items for WatermarkSpanHelper. Each sticker
 * becomes one item of type SOURCE_1 titled "  #title#", and all titles are joined in order into
 * the text passed along with the items. A null list or an error changes nothing.
 */
package unnamed;

import com.prilatia.up.domain.WatermarkModel;

import java.util.ArrayList;

/**
 * Shows the stickers the server named for ids that had no local package, each as a single
 * watermark label.
 */
public class WatermarkFetchListener implements WatermarkListRequest.WatermarkListListener {
	final WatermarkSpanHelper helper;

	public WatermarkFetchListener(WatermarkSpanHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onSuccess(ArrayList<WatermarkModel> watermarks) {
		if (watermarks == null) {
			return;
		}
		String title = "";
		ArrayList<WatermarkSpanHelper.WatermarkItem> items = new ArrayList<WatermarkSpanHelper.WatermarkItem>();
		for (WatermarkModel model : watermarks) {
			String item = "  #" + model.getTitle() + "#";
			// For example, titles A and B give the combined text "  #A#  #B#".
			title += item;
			WatermarkSpanHelper.WatermarkItem watermarkItem = helper.new WatermarkItem();
			watermarkItem.setPackageId(String.valueOf(model.getWatermark_id()));
			watermarkItem.setTitle(item);
			watermarkItem.setImageUrl(model.getWatermark_preimg_url());
			watermarkItem.setType(Constants.SOURCE_1);
			items.add(watermarkItem);
		}
		helper.showWatermarkItems(title, items);
	}

	@Override
	public void onError() {
	}
}
