/*
 * Handles the server reply to an unbind request made from the HaoYou recommend fragment. On a
 * success code it flips the matching bit of the fragment's binding type and stores the new value
 * as a string under "binding_type" in the fragment's preferences. It then refreshes the fragment's
 * views and the host activity's matching UI. A network failure and a reply that isn't JSON both
 * show the timeout message.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：取消绑定
 */
public class BindingCallBack extends AjaxCallBack<Object> {

	final HaoYouRecommendFragment fragment;
	/**
	 * Picks the bit to change: "2" uses BIT_1 and bindingSinaUI, and "4" uses BIT_2 and
	 * bindingPhoneUI. Any other value only shows the success toast.
	 */
	final String bindType;

	public BindingCallBack(HaoYouRecommendFragment finder, String bindType) {
		super();
		this.fragment = finder;
		this.bindType = bindType;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(fragment.getActivity(), ResourceUtils2.getString2(
				fragment.getActivity(), R.string.message_error_timeout));
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String result = t.toString();

		try {
			JSONObject jsonObject = new JSONObject(result);
			ArrayList<Object> codes = JsonResponseParser.getInstance()
					.parseCodeAndMsg(jsonObject);

			// Relies on parseCodeAndMsg putting an Integer code at index 0 and a String message at
			// index 1.
			int code = (Integer) codes.get(0);
			String msg = (String) codes.get(1);

			// Only a code equal to Constants.SUCCESS_CODE counts as success; any other code shows
			// the server's message instead.
			if (code == Constants.SUCCESS_CODE) {
				ToastUtils.show(fragment.getActivity(), "取消绑定成功");
				if ("2".equals(bindType)) {
					// XOR flips only this bit, so a type that has BIT_1 set loses that bit and
					// keeps the others. The preference is written after this step, so it stores
					// the updated value.
					HaoYouRecommendFragment.setBindingType(fragment,
							HaoYouRecommendFragment.getBindingType(fragment)
									^ Constants.BIT_1);
					SharedPreferences.Editor editor = HaoYouRecommendFragment
							.getPrefs(fragment).edit();
					editor.putString("binding_type",
							HaoYouRecommendFragment.getBindingType(fragment)
									+ "");
					editor.commit();

					fragment.updateBindingViews();
					((HaoYouRecommendActivity) fragment.getActivity())
							.bindingSinaUI();
				} else {
					if ("4".equals(bindType)) {
						HaoYouRecommendFragment.setBindingType(fragment,
								HaoYouRecommendFragment.getBindingType(fragment)
										^ Constants.BIT_2);
						SharedPreferences.Editor editor = HaoYouRecommendFragment.getPrefs(fragment).edit();
						editor.putString("binding_type", HaoYouRecommendFragment.getBindingType(fragment) + "");
						editor.commit();
						// 更新UI
						fragment.updateBindingViews();
						((HaoYouRecommendActivity) fragment.getActivity())
								.bindingPhoneUI();
					}
				}
			} else {
				ToastUtils.show(fragment.getActivity(), msg);
			}
		} catch (JSONException e) {
			ToastUtils.show(fragment.getActivity(), ResourceUtils2.getString2(
					fragment.getActivity(), R.string.message_error_timeout));

		}
	}
}
