// Small replacement for afinal's AjaxCallBack (afinal is served by no registry): the hooks HttpHandler calls on
// the main thread while a request runs.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /** count is the body's length (-1 when the server does not say), current what has been read so far. */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
