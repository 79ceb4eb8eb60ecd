/*
 * Callback for the channel-list request that UpdateChecker starts when the stored channel type
 * differs from the new one. On success it saves the new type and, when autoLogin is set, fetches
 * the user's info.
 */
package unnamed;

import android.content.SharedPreferences;

import com.prilatia.up.domain.ChannelListDAO;

import java.util.ArrayList;

class ChannelCallback implements ChannelListRequest.ChannelListListener {
    ChannelCallback(UpdateChecker checker) {
        this.checker = checker;
    }

    final UpdateChecker checker;

    @Override
    public void onSuccess(SharedPreferences preferences ,
                          String channel_type_new_version,
                          ArrayList<ChannelListDAO> list) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("channle",
                channel_type_new_version);
        // commit writes synchronously; a missing user_id is passed on as the empty string.
        editor.commit();
        String userId = preferences.getString("user_id", "");
        if (checker.autoLogin) checker.getUserInfo(userId);
    }

    /**
     * Does nothing, so a failed channel-list request never reaches getUserInfo.
     */
    @Override
    public void onFailure() {

    }
}
