/*
 * Orders map input points by the sort_id of the NearbyMapModel each one carries as its tag,
 * highest first.
 */
package unnamed;

import com.twotoasters.clusterkraf.InputPoint;
import com.prilatia.up.domain.NearbyMapModel;
import com.prilatia.up.fragment.FindMapFragment;

import java.util.Comparator;

public class InputPointSortComparator implements Comparator {

	final FindMapFragment fragment;

	public InputPointSortComparator(FindMapFragment findMapFragment) {
		super();
		this.fragment = findMapFragment;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return this.compareBySortId((InputPoint) object1, (InputPoint) object2);
	}

	public int compareBySortId(InputPoint firstPoint, InputPoint secondPoint) {

		NearbyMapModel firstModel = (NearbyMapModel) firstPoint.getTag();
		NearbyMapModel secondModel = (NearbyMapModel) secondPoint.getTag();
		// Subtracting first from second sorts in descending order: ids 5 and 2 give 2 - 5 = -3, so
		// the point with 5 comes first. Each tag must be a NearbyMapModel.
		return secondModel.getSort_id() - firstModel.getSort_id();
	}
}
