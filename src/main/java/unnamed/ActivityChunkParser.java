/*
 * Protobuf parser that builds an ActivityChunk.ActivityChunkMesg straight from a coded input
 * stream. The untyped parsePartialFrom that AbstractParser requires forwards to the typed
 * parseActivityChunk.
 */
package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.up.proto.ActivityChunk;

public final class ActivityChunkParser extends AbstractParser
{
  @Override
  public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return parseActivityChunk(input, extensionRegistry);
  }

  public ActivityChunk.ActivityChunkMesg parseActivityChunk(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    // Parsing happens inside the message constructor, which reads the fields from input using the
    // given registry.
    return new ActivityChunk.ActivityChunkMesg(input, extensionRegistry, null);
  }
}
