package unnamed;

import com.amap.api.maps.model.MarkerOptions;
import com.twotoasters.clusterkraf.ClusterPoint;

/**
 * Marker更新器
 */
public interface MarkerUpdater {
    /**
     * 更新Marker
     *
     * @param optionsToUpdate 要更新的MarkerOptions
     * @param clusterPoint    对应的ClusterPoint
     */
    public void updateMarker(MarkerOptions optionsToUpdate, ClusterPoint clusterPoint);
}
