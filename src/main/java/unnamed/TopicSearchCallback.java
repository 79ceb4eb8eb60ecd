/*
 * Request callback for topic searches: a success replaces the activity's search and display lists
 * with the returned topics and refreshes the adapter, and a failure shows the error text as a
 * toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.record.PublishTextTopicActivity;
import com.prilatia.up.domain.TextTopicInfosModel;

public class TopicSearchCallback implements RequestCallback {

    final PublishTextTopicActivity activity;

    public TopicSearchCallback(PublishTextTopicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailed(Object status, String error) {
        // The status object is cast to Integer, so the caller must pass an Integer status.
        showError((Integer) status, error);

    }

    @Override
    public void onSuccess(Object status, Object data) {
        showTopics((Integer) status, (TextTopicInfosModel.TextTopicInfosData) data);

    }

    public void showTopics(Integer status, TextTopicInfosModel.TextTopicInfosData data) {
        // The search list is cleared even when no topics come back, so an empty result leaves an
        // empty list.
        activity.mSearchList.clear();
        if(data.getTopics() != null && data.getTopics().size() >0){
            activity.mSearchList.addAll(data.getTopics());
        }

        activity.mList.clear();
        // mList is rebuilt as a copy of mSearchList, after which the adapter is notified to
        // redraw.
        activity.mList.addAll(activity.mSearchList);
        activity.adapter.notifyDataSetChanged();
    }

    public void showError(Integer status, String error) {
        ToastUtils.show(activity, error);
    }

}
