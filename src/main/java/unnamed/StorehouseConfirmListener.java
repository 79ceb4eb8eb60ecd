/*
 * Dialog button handler for the watermark storehouse screen that deletes, through the presenter,
 * the category model captured when the listener was built rather than one read at click time.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.record.WatermarkStorehouseActivity;
import com.prilatia.up.domain.WatermarkCategoryModel;

public class StorehouseConfirmListener implements DialogInterface.OnClickListener {
    final WatermarkStorehouseActivity activity;
    final WatermarkManager presenter;
    final WatermarkCategoryModel model;

    public StorehouseConfirmListener(WatermarkStorehouseActivity activity, WatermarkManager presenter, WatermarkCategoryModel model) {
        this.activity = activity;
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.deletePackage(model);
    }
}
