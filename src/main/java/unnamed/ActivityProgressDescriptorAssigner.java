/*
 * Hands the built protobuf file descriptor to ActivityProgress through setFileDescriptor;
 * returning null supplies no extension registry.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.up.proto.ActivityProgress;

public final class ActivityProgressDescriptorAssigner
    implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
  @Override
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
    ActivityProgress.setFileDescriptor(root);
    return null;
  }
}
