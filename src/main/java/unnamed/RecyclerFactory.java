/*
 * Netty recycler pool whose newObject, called when no pooled instance is free, creates a
 * RecycledBuffer bound to the given handle.
 */
package unnamed;

import io.netty.util.Recycler;

final class RecyclerFactory extends Recycler {

    RecyclerFactory() {
    }

    @Override
    protected Object newObject(Handle handle) {
        return createBuffer(handle);
    }

    protected RecycledBuffer createBuffer(Handle handle) {
        return new RecycledBuffer(handle, 0);
    }
}
