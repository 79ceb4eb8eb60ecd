/*
 * Callback for submitting a report. A failure shows the no-network toast and keeps ReportActivity
 * open. Any success reply, whatever its body, shows a thank-you toast and finishes the activity.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.ReportActivity;

import net.tsz.afinal.http.AjaxCallBack;

public class ReportCallback extends AjaxCallBack<Object> {
	final ReportActivity activity;
	
	public ReportCallback(ReportActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity, R.string.no_net);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		t.toString();
		ToastUtils.show(activity, "感谢你的举报，我们会认真处理");
		activity.finish();
	}
}
