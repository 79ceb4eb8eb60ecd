/*
 * Receives progress and completion events for one video download started by
 * PicGridLayout.startDownload and shows them on that layout's progressBar and progressText.
 * onLoading writes a whole-number percentage. onSuccess and onFailure hide the progress views,
 * notify the optional DownloadListener, and remove the URL from the shared downloadingUrls list,
 * so the same URL can be started again.
 */
package unnamed;

import android.view.View;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;

class DownloadCallback extends AjaxCallBack<File> {

    /**
     * Layout whose package-private progress views this callback updates; they are the views last
     * set by bindVideoCover on that instance.
     */
    final PicGridLayout outer;
    final PicGridLayout.DownloadListener listener;
    /**
     * Key of this download in PicGridLayout.downloadingUrls.
     */
    final String url ;//videoUrl

    DownloadCallback(PicGridLayout picGridLayout, PicGridLayout.DownloadListener listener, String url) {
        outer = picGridLayout;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
        // The percentage is cut rather than rounded, by keeping only the digits before the decimal
        // point: 45.67 gives "45", 5.3 gives "5" and 100.0 gives "100".
        double ratio = current / (double)count * 100;
        String currentValue = null;
        if(ratio<10){
            currentValue = String.valueOf(ratio).substring(0, 1);
        }else if(ratio>=10 && ratio<100){
            currentValue = String.valueOf(ratio).substring(0, 2);
        }else{
            currentValue = String.valueOf(ratio).substring(0, 3);
        }
        outer.progressText.setText(currentValue + "%");
    }

    @Override
    public void onSuccess(File t) {
        super.onSuccess(t);
        outer.progressText.setText("100%");
        outer.progressBar.setVisibility(View.GONE);
        outer.progressText.setVisibility(View.GONE);
        if(null != listener){
            listener.onSuccess(url);
        }
        // Removal happens under the list's own lock, the same lock startDownload holds for its
        // check-and-add, so a retry of this URL is accepted afterwards.
        synchronized (PicGridLayout.downloadingUrls) {
            PicGridLayout.downloadingUrls.remove(url);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        // Only the bar is hidden here, so the retry prompt stays visible in progressText.
        outer.progressText.setText("点击重新下载");
        outer.progressBar.setVisibility(View.GONE);
        if(null != listener){
            listener.onFailure();
        }
        synchronized (PicGridLayout.downloadingUrls) {
            PicGridLayout.downloadingUrls.remove(url);
        }
    }
}
