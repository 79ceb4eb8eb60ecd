/*
 * Task that passes blockId and blockName to owner.f.a and removes blockId from owner.e. When
 * either call returns false, it passes 6, owner.d and an internal-error text to eo.a.
 */
package unnamed;

import com.flurry.sdk.de_2;
import com.flurry.sdk.eo;
import com.flurry.sdk.ff;

public class BlockRemovalTask extends ff {
	final String blockId;
	final String blockName;
	final de_2 owner;

	/** block removal task constructor */
	public BlockRemovalTask(de_2 owner, String blockId, String blockName) {
		super();
		this.owner = owner;
		this.blockId = blockId;
		this.blockName = blockName;
	}

	@Override
	public void a() {
		if (!owner.f.a(blockId, blockName)) {
			eo.a(6, owner.d, "Internal error. Block wasn't deleted with id = " + blockId);
		}
		// The second check runs even when the first call failed, so blockId is always removed from
		// owner.e.
		if (!owner.e.remove(blockId)) {
			eo.a(6, owner.d, "Internal error. Block with id = " + blockId + " was not in progress state");
		}
	}
}
