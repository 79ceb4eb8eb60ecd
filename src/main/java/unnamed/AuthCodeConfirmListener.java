/*
 * Runs when a dialog's confirm button is pressed, and asks AuthEmailAuthCodeActivity for a code
 * after checking its stored mPhoneNum. An empty value, or one that authFormat rejects, shows an
 * error toast instead. A registType equal to Constants.ROLE_2 uses the email wording and sends the
 * value as it is. Any other type uses the phone wording and prefixes countryCode.
 */
package unnamed;

import android.content.DialogInterface;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.AuthEmailAuthCodeActivity;

public class AuthCodeConfirmListener implements DialogInterface.OnClickListener {
    final AuthEmailAuthCodeActivity activity;

    public AuthCodeConfirmListener(AuthEmailAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (!StringUtils.isEmpty(this.activity.mPhoneNum)) {
            if (this.activity.authFormat(this.activity.mPhoneNum)) {
                if (this.activity.registType == Constants.ROLE_2) {
                    this.activity.requestGetAuthCode(this.activity.mPhoneNum);
                } else {
                    // The country code is joined by plain string concatenation; for example,
                    // countryCode 86 and number 5550100 give 865550100.
                    this.activity.requestGetAuthCode(this.activity.countryCode + this.activity.mPhoneNum);
                }
            } else {
                if (this.activity.registType == Constants.ROLE_2) {
                    ToastUtils.show(this.activity, "请输入正确的Email地址");
                } else {
                    ToastUtils.show(this.activity, "请输入正确的手机号");
                }
            }
        } else {
            // An empty value gives the same toasts as a failed format check, so the user sees one
            // message for both cases.
            if (this.activity.registType == Constants.ROLE_2) {
                ToastUtils.show(this.activity, "请输入正确的Email地址");
            } else {
                ToastUtils.show(this.activity, "请输入正确的手机号");
            }
        }

    }
}
