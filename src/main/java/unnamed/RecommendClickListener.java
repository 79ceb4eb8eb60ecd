/*
 * Click handler for one recommended-activity row built by WaterShowCallback; it opens
 * PersonalActionActivity with that row's spot_news_id under "sn_id", using the callback's activity
 * as context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.WatermarkCategoryModel;

class RecommendClickListener implements View.OnClickListener {
    final WaterShowCallback outer;
    final WatermarkCategoryModel.WaterRecommend rec;

    RecommendClickListener(WaterShowCallback outer, WatermarkCategoryModel.WaterRecommend recommend) {
        this.outer = outer;
        this.rec = recommend;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(outer.activity, PersonalActionActivity.class);
        i.putExtra("sn_id", rec.getSpot_news_id());
        outer.activity.startActivity(i);
    }
}
