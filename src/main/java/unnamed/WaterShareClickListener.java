/*
 * Opens a share popup for the current water item. When waterDao is loaded, it builds ShareInfo
 * from waterDao's share URL, title and publicity image, stores the new ShareDialog in the
 * activity's share field and shows it. Clicks before waterDao is set do nothing.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.WaterShowActivity;

import java.util.ArrayList;

public class WaterShareClickListener implements View.OnClickListener {
    final WaterShowActivity activity;

    public WaterShareClickListener(final WaterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if(this.activity.waterDao != null) {
            // The single publicity image URL is passed to the dialog as a one-element list.
            final ArrayList<String> list = new ArrayList<String>();
            list.add(this.activity.waterDao.getPublicity_img_url());
            final ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
            shareInfo.setBaseUrl(this.activity.waterDao.getShare_url());
            shareInfo.setText("自从用了\"" + this.activity.waterDao.getTitle() + "\"贴纸，赞越来越多了！");
            shareInfo.setSourceType(Constants.STATUS_1);
            shareInfo.setUrl(this.activity.nick_name);
            (this.activity.share = new ShareDialog(this.activity, this.activity.pIC_Path, list, shareInfo, this.activity.mFb, "", null, 0)).setActionsEnabled(false);
            this.activity.share.showPopup();
        }
    }
}
