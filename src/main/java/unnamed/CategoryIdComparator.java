/*
 * Orders WatermarkCategoryModel objects by package id, highest first, for use where a raw
 * Comparator is expected.
 */
package unnamed;

import com.prilatia.up.activity.record.WatermarkStorehouseActivity;
import com.prilatia.up.domain.WatermarkCategoryModel;

import java.util.Comparator;

public class CategoryIdComparator implements Comparator {
    final WatermarkStorehouseActivity activity;

    public CategoryIdComparator(WatermarkStorehouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be WatermarkCategoryModel; any other type throws ClassCastException.
        return compareByPackageId((WatermarkCategoryModel) lhs, (WatermarkCategoryModel) rhs);
    }

    // Descending order by package id
    public int compareByPackageId(WatermarkCategoryModel model1, WatermarkCategoryModel model2) {
        // The sign of the difference decides the order. Ids 5 and 9 give 9 - 5 = 4, so the model
        // with id 5 sorts after the one with id 9.
        return model2.getPackage_id() - model1.getPackage_id();
    }
}
