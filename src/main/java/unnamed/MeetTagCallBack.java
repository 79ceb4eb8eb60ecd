/*
 * Turns the HTTP result of MeetTagService.loadMeetTag into RequestCallback calls, passing the
 * caller's data object back first each time. On a success code it reads the data object's meet_tag
 * entry, recommendUsers array and can_add_meet_activity entry and merges them into one
 * MeetTagService.MeetTagInfo. A failed request, a non-success code or a missing data object call
 * onFailed with a message.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.JSONUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.RecommendModel;
import com.prilatia.up.domain.ThemeMeetTagModel;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

class MeetTagCallBack extends AjaxCallBack<Object> {
    private final RequestCallback listener;
    /**
     * Opaque value from the caller, returned unchanged; the local data in onSuccess shadows it,
     * which is why this.data is used there.
     */
    private final Object data;
    private final Context context;

    MeetTagCallBack(RequestCallback requestCallback, Object data, Context context) {
        listener = requestCallback;
        this.data = data;
        this.context = context;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        listener.onFailed(data, (String) context.getText(R.string.no_net));
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String res = t.toString();
        JSONObject json = JSONUtils.getJsonObject(res);
        // A body lacking code is read as -1, and lacking msg as a fixed message, which is what
        // onFailed then receives.
        int code = JSONUtils.getInt(json, "code", -1);
        String msg = JSONUtils.getString(json, "msg", "数据格式错误");
        if (code == AppConstants.SUCCESS_CODE) {
            // 成功
            JSONObject data = null;
            data = JSONUtils.getJSONObject(json, "data", null);
            if (data == null) {
                listener.onFailed(this.data, "数据返回空");
            } else {
                JSONObject meetTagInfoJson = JSONUtils.getJSONObject(data, "meet_tag", null);
                ThemeMeetTagModel meetTag = ThemeMeetTagModel.getThemeMeetTagModel(meetTagInfoJson);


                List<RecommendModel> recommendUsers;
                JSONArray recommendUsersArray = JSONUtils.getJSONArray(data, "recommendUsers", null);
                // A missing recommendUsers array leaves the list null, while an empty array gives
                // an empty list.
                if (recommendUsersArray != null) {
                    int length = recommendUsersArray.length();
                    recommendUsers = new ArrayList<RecommendModel>();

                    for (int i = 0; i < length; i++) {
                        JSONObject tempJson = JSONUtils.getJsonObjectFromJsonArray(recommendUsersArray, i);
                        RecommendModel recommendModel = RecommendModel.getRecommendModel(tempJson);
                        recommendUsers.add(recommendModel);
                    }
                } else {
                    recommendUsers = null;
                }

                // meetTagInfo is built from can_add_meet_activity first; the meet tag and the user
                // list are then set on it.
                MeetTagService.MeetTagInfo meetTagInfo = MeetTagService.MeetTagInfo.fromJson(JSONUtils.getJSONObject(data, "can_add_meet_activity", null));
                meetTagInfo.setMeetTag(meetTag);
                meetTagInfo.setRecommendUsers(recommendUsers);

                listener.onSuccess(this.data, meetTagInfo);

            }

        } else {
            listener.onFailed(data, msg);
        }

    }
}
