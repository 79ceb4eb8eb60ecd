package unnamed;

import com.google.protobuf.Descriptors;
import com.up.proto.ActivityChunk;

/**
 * Hands the built file descriptor to ActivityChunk.
 */
public final class ActivityChunkDescriptorAssigner
    implements Descriptors.d.a {
  @Override
  public cS a(Descriptors.d root) {
    ActivityChunk.setDescriptor(root);
    // No extension registry is returned.
    return null;
  }
}
