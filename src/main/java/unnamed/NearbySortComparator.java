/*
 * Orders map input points by the sort_id of the NearbyMapModel in each tag, highest first. For
 * example, ids 3 and 7 give 7 - 3 = 4, which places the 7 before the 3. Each point's tag must be a
 * NearbyMapModel.
 */
package unnamed;

import com.twotoasters.clusterkraf.InputPoint;
import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.domain.NearbyMapModel;

import java.util.Comparator;

/**
 * NearbySortComparator
 */
public class NearbySortComparator implements Comparator
{
	final NearbyActivity	activity;
	
	public NearbySortComparator(NearbyActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareSortId((InputPoint) lhs, (InputPoint) rhs);
	}
	
	public int compareSortId(InputPoint lhs, InputPoint rhs)
	{
		final NearbyMapModel ml = (NearbyMapModel) lhs.getTag();
		final NearbyMapModel mr = (NearbyMapModel) rhs.getTag();
		return mr.getSort_id() - ml.getSort_id();
	}
}
