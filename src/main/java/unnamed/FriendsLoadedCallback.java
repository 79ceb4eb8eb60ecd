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
        // Selects the phone page first (the last: 1 from the settings, 2 at sign-up), then gets
        // its fragment through the adapter; the loaded list itself is never read.
        int phonePage = activity.mPager.getAdapter().getCount() - 1;
        activity.mPager.setCurrentItem(phonePage);
        HaoYouRecommendFragment fragment = (HaoYouRecommendFragment) activity.mPager.getAdapter().instantiateItem(activity.mPager, phonePage);
        fragment.reloadIfEmpty();
    }
}
