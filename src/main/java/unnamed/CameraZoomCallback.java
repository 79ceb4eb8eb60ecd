/*
 * After a map camera animation finishes, enables or disables the zoom-out and zoom-in buttons held
 * by the footprints business object so that neither button can push past the map's zoom limits; a
 * cancelled animation changes nothing.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.prilatia.up.business.FootprintsBusiness;

public class CameraZoomCallback implements AMap.CancelableCallback {
    final FootprintsBusiness business;

    public CameraZoomCallback(FootprintsBusiness business) {
        this.business = business;
    }

    @Override
    public void onFinish() {
        // Both buttons must exist before either is touched; if either is still null, the callback
        // leaves both as they are.
        if (FootprintsBusiness.getZoomOutButton(business) == null) {
            return;
        }
        if (FootprintsBusiness.getZoomInButton(business) == null) {
            return;
        }
        CameraPosition cameraPosition = FootprintsBusiness.getMap(business).getCameraPosition();
        // At or below the minimum zoom only zoom-in stays enabled, at or above the maximum only
        // zoom-out does, and any level between enables both.
        if (cameraPosition.zoom <= FootprintsBusiness.getMap(business).getMinZoomLevel()) {
            FootprintsBusiness.getZoomOutButton(business).setEnabled(false);
            FootprintsBusiness.getZoomInButton(business).setEnabled(true);
        } else if (cameraPosition.zoom >= FootprintsBusiness.getMap(business).getMaxZoomLevel()) {
            FootprintsBusiness.getZoomOutButton(business).setEnabled(true);
            FootprintsBusiness.getZoomInButton(business).setEnabled(false);
        } else {
            FootprintsBusiness.getZoomOutButton(business).setEnabled(true);
            FootprintsBusiness.getZoomInButton(business).setEnabled(true);
        }
    }

    @Override
    public void onCancel() {

    }
}
