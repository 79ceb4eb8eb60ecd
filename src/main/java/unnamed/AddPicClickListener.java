/*
 * Handles a tap on the add-picture control by either starting an album load or refusing once
 * Constants.MAX_LEVEL pictures are held.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.record.PublishPicActivity;

public class AddPicClickListener implements View.OnClickListener {
    final PublishPicActivity activity;

    public AddPicClickListener(PublishPicActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        // 再添加图片

        if (activity.picDaoLists.size() < Constants.MAX_LEVEL) {

            // A new AlbumLoader is built for each tap, and the activity itself receives its
            // results.
            AlbumLoader al = new AlbumLoader(activity);
            al.setListener(activity);
            al.execute();

        } else {
            ToastUtils.show(activity, "最多选择" + Constants.MAX_LEVEL + "张图片");
        }
    }
}
