/*
 * Hands the built protobuf file descriptor to ActivityChunk through setFileDescriptor; returning
 * null supplies no extension registry.
 */
package unnamed;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.up.proto.ActivityChunk;

public final class ActivityChunkDescriptorAssigner
    implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
  @Override
  public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
    ActivityChunk.setFileDescriptor(root);
    return null;
  }
}
