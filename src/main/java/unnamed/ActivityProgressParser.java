/*
 * Protobuf parser that builds an ActivityProgress.ActivityProgressMsg straight from a coded input
 * stream. The untyped parsePartialFrom that AbstractParser requires forwards to the typed
 * parseActivityProgress.
 */
package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.up.proto.ActivityProgress;

public final class ActivityProgressParser extends AbstractParser
{
  @Override
  public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return parseActivityProgress(input, extensionRegistry);
  }

  public ActivityProgress.ActivityProgressMsg parseActivityProgress(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    // Parsing happens inside the message constructor, which reads the fields from input using the
    // given registry.
    return new ActivityProgress.ActivityProgressMsg(input, extensionRegistry, null);
  }
}
