/*
 * Implements the picture grid's layout callback with empty bodies, so the picture messages and
 * sizes the grid reports are received and discarded.
 */
package unnamed;

import com.prilatia.up.domain.PICMessageDAO;

import java.util.ArrayList;

class PicMessageListener implements PicGridLayout.LayoutCallback {
    final ActionCardAdapter owner;

    PicMessageListener(final ActionCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void setPicMessages(ArrayList<PICMessageDAO> picMessageDAOs) {
    }

    @Override
    public void setPicSizes(ArrayList<Integer> sizes) {
    }
}
