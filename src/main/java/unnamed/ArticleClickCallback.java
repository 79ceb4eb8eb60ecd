/*
 * Result callback for an article request made from MessageActivity. On success it opens
 * HtmlADActivity for the article tied to an XMPPCommendDAO; on failure it shows the error text as
 * a toast. Both handlers cast the request code to Integer before delegating.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.main.HtmlADActivity;
import com.prilatia.up.activity.main.MessageActivity;
import com.prilatia.up.domain.ViewMagazineInfo;
import com.prilatia.up.domain.XMPPCommendDAO;

public class ArticleClickCallback implements ResultCallback {
    final MessageActivity activity;
    final XMPPCommendDAO dao;

    public ArticleClickCallback(MessageActivity activity, XMPPCommendDAO dao) {
        this.activity = activity;
        this.dao = dao;
    }

    @Override
    public void onFailed(Object requestCode, String message) {
        showToast((Integer) requestCode, message);
    }

    @Override
    public void onSuccess(Object requestCode, Object data) {
        openArticle((Integer) requestCode, (ViewMagazineInfo.ViewMagazineInfoData) data);
    }

    /**
     * The URL and image extras come from the dao given at construction, not from the response
     * data, so the page opened belongs to the item the callback was built for.
     */
    public void openArticle(Integer requestCode, ViewMagazineInfo.ViewMagazineInfoData data) {
        Intent intent = new Intent(activity, HtmlADActivity.class);
        intent.putExtra("share_html5_url", dao.getHtmlUrl());
        intent.putExtra("share_html5_img", dao.getWorks_img_url());
        activity.startActivity(intent);
    }

    public void showToast(Integer requestCode, String message) {
        ToastUtils.show(activity, message);
    }
}
