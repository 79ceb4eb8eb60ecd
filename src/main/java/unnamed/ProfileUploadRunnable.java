/*
 * Holds the profile text fields and hands them to UserRegistrar.registerUser when run. Gender and
 * image path are read from the activity's dao when run() executes, not when the object is built.
 * The reply is routed to the activity's myHandler with Constants.REPLY_5.
 */
package unnamed;

import com.prilatia.up.activity.init.SettingPasswordActivity;

public class ProfileUploadRunnable implements Runnable {
    final SettingPasswordActivity activity;
    final String nickName;
    final String birthday;
    final String signature;
    final String region;
    final String motto;

    public ProfileUploadRunnable(SettingPasswordActivity activity, String nickName, String birthday, String signature, String region, String motto) {
        this.activity = activity;
        this.nickName = nickName;
        this.birthday = birthday;
        this.signature = signature;
        this.region = region;
        this.motto = motto;
    }

    @Override
    public void run() {
        UserRegistrar.getInstance().registerUser(this.activity, this.nickName, this.birthday, this.signature, this.activity.dao.getGender(), this.region, this.motto, this.activity.dao.getImagePath(), this.activity.myHandler, Constants.REPLY_5);
    }
}
