/*
 * Sorts WatermarkModel items by type, highest first, then by watermark id, highest first.
 */
package unnamed;

import com.prilatia.up.domain.WatermarkModel;

import java.util.Comparator;

class WatermarkComparator implements Comparator {

	final WatermarkDaoManager database;
	WatermarkComparator(WatermarkDaoManager database){
		this.database = database;
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareWatermarks((WatermarkModel)lhs,(WatermarkModel)rhs);
	}
	
	/**
	 * Each step subtracts the left value from the right one, so the larger value sorts earlier;
	 * for example, types 2 and 1 give -1.
	 */
	public int compareWatermarks(WatermarkModel mInfo,WatermarkModel mInfo1){
		if(mInfo1.getType()!=mInfo.getType()){
			return mInfo1.getType()-mInfo.getType();
		}
		return mInfo1.getWatermark_id()- mInfo.getWatermark_id();
	}

}
