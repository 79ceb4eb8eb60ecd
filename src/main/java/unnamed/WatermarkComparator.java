package unnamed;

import com.prilatia.up.domain.WatermarkModel;

import java.util.Comparator;

class WatermarkComparator implements Comparator {

	final WatermarkDaoManager database;
	WatermarkComparator(WatermarkDaoManager watermarkdaomanager){
		database = watermarkdaomanager;
	}
	@Override
	public int compare(Object obj1, Object obj2) {
		return compareWatermarks((WatermarkModel)obj1,(WatermarkModel)obj2);
	}
	
	/**
	 * Orders by type descending, then by watermark_id descending. The raw Comparator casts, so
	 * every element must be a WatermarkModel.
	 */
	public int compareWatermarks(WatermarkModel mInfo,WatermarkModel mInfo1){
		if(mInfo1.getType()!=mInfo.getType()){
			return mInfo1.getType()-mInfo.getType();
		}
		return mInfo1.getWatermark_id()- mInfo.getWatermark_id();
	}

}
