/*
 * Generic result listener: F tags the request, and S carries the parsed result.
 */
package unnamed;

public interface ResultCallback<F, S> {
    void onSuccess(F type,S result);
    void onFailed(F type,String errorMsg);
}
