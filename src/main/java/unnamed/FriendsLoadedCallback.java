package unnamed;

import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.domain.FriendsModel;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

import java.util.List;

public class FriendsLoadedCallback implements ContactUploader.FriendsCallback {
    final HaoYouRecommendActivity activity;

    public FriendsLoadedCallback(HaoYouRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendsLoaded(List<FriendsModel> friensModel) {
        activity.bindingPhoneUI();
        // Selects page 2 first, then gets that page's fragment through the adapter. The cast
        // requires a HaoYouRecommendFragment at that position; the loaded list itself is never
        // read.
        activity.mPager.setCurrentItem(2);
        HaoYouRecommendFragment fragment = (HaoYouRecommendFragment) activity.mPager.getAdapter().instantiateItem(activity.mPager, 2);
        fragment.reloadIfEmpty();
    }
}
