/*
 * Click handler on a view inside a dialog: it dismisses that dialog and then asks
 * PublishPicActivity to show the move-picture guide if needed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prilatia.up.activity.record.PublishPicActivity;

public class MoveGuideDialogListener implements View.OnClickListener {
    final PublishPicActivity activity;
    final Dialog dialog;

    public MoveGuideDialogListener(PublishPicActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        //  显示移动图片操作指引
        activity.showMoveGuideIfNeeds();
    }
}
