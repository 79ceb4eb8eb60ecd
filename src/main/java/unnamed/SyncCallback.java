/*
 * Receives the reply to the post sent by ThirdPartyLogin.syncLoginInfo; every override defers to
 * AjaxCallBack, so no outcome changes any state or shows anything here.
 */
package unnamed;

import net.tsz.afinal.http.AjaxCallBack;

class SyncCallback extends AjaxCallBack<Object> {
  final ThirdPartyLogin owner;

  SyncCallback(ThirdPartyLogin owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String errorMsg) {
    super.onFailure(error, errorCode, errorMsg);
  }

  @Override
  public void onLoading(long count, long current) {
    super.onLoading(count, current);
  }

  @Override
  public void onSuccess(Object result) {
    super.onSuccess(result);
    String json = result.toString();
  }
}
