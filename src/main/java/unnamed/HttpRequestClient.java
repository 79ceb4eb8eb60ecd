/*
 * Adds sendRequest, which passes its URL, params and callback to FileDownloader's post unchanged.
 */
package unnamed;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The HTTP client, kept in FileDownloader.
 */
public class HttpRequestClient extends FileDownloader {

	public void sendRequest(String url, AjaxParams params,
			AjaxCallBack<? extends Object> callBack) {
		post(url, params, callBack);
	}
}
