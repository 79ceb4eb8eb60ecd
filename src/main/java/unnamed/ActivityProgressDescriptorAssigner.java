package unnamed;

import com.google.protobuf.Descriptors;
import com.up.proto.ActivityProgress;

/**
 * Hands the built file descriptor to ActivityProgress.
 */
public final class ActivityProgressDescriptorAssigner
    implements Descriptors.d.a {
  @Override
  public cS a(Descriptors.d root) {
    ActivityProgress.setDescriptor(root);
    // No extension registry is returned.
    return null;
  }
}
