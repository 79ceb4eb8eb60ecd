package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.up.proto.ActivityChunk;

/**
 * Parser hook for ActivityChunkMesg.
 */
public final class ActivityChunkParser extends cn_2
{
  @Override
  public Object d(cq input, cT extensionRegistry)
    throws InvalidProtocolBufferException
  {
    // The untyped entry point delegates to the typed parse below.
    return parseActivityChunk(input, extensionRegistry);
  }

  public ActivityChunk.ActivityChunkMesg parseActivityChunk(cq input, cT extensionRegistry)
    throws InvalidProtocolBufferException
  {
    // The message constructor reads input directly; the third argument is null.
    return new ActivityChunk.ActivityChunkMesg(input, extensionRegistry, null);
  }
}
