/*
 * Collects registration input from EmailRegistActivity and submits it through UserRegistrar. The
 * account and password come from the trimmed edit fields, and the nickname, gender and image path
 * come from the activity's dao. The code and weixinQQ fields are sent empty. The result goes to
 * the activity's handler tagged with Constants.REPLY_1.
 */
package unnamed;

import com.prilatia.up.activity.init.EmailRegistActivity;

public class RegisterRunnable implements Runnable {
  public RegisterRunnable(EmailRegistActivity activity) {
    this.activity = activity;
  }
  @Override
  public void run() {
    String account = activity.phoneEdit.getText().toString().trim();
    String password = activity.passwordEdit2.getText().toString().trim();
    String code = "";
    String weixinQQ = "";
    String nickName = activity.dao.getNickName();
    String gender = activity.dao.getGender();
    String imageUrl = activity.dao.getImagePath();
    UserRegistrar.getInstance().registerUser(activity, account, password, nickName,
        gender, weixinQQ, code, imageUrl, activity.myHandler, Constants.REPLY_1);
  }

  final EmailRegistActivity activity;
}
