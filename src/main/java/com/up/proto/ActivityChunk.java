/*
 * Defines an immutable protobuf message with five required fields (a string uuid, three int32
 * values named fileIndex, contentType and contentIndex, and a bytes content) along with its
 * mutable Builder. A static block builds the message descriptor and the reflection accessor table,
 * and both the message and the builder return them. Wire bytes are decoded field by field in a
 * private constructor, which the public three-argument constructor forwards to. The Builder
 * collects values, merges other messages or streams, and produces messages through build or
 * buildPartial. Each class keeps an int bit mask of which fields were explicitly set, and
 * isInitialized, serialization and merging all consult it.
 */
package com.up.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

import unnamed.ActivityChunkDescriptorAssigner;
import unnamed.ActivityChunkParser;

public final class ActivityChunk {

  /**
   * Written only through setFileDescriptor, and read by getFileDescriptor when the static block
   * looks up the message type.
   */
  private static Descriptors.FileDescriptor fileDescriptor;

  private static final Descriptors.Descriptor
    descriptor;

  private static
    GeneratedMessage.FieldAccessorTable
      fieldAccessorTable;
  static {
    // One descriptor entry giving the file name, the message name and five name:type pairs in
    // field-number order 1 to 5.
    java.lang.String[] descriptorData = {
      DescriptorData.of("ActivityChunk.proto", "ActivityChunkMesg",
          "uuid:string", "fileIndex:int32", "contentType:int32", "contentIndex:int32", "content:bytes")
    };
    ActivityChunkDescriptorAssigner assigner = new ActivityChunkDescriptorAssigner();
    // The empty array declares no dependency files, and the library passes the built file to the
    // assigner.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[0], assigner);
    // fileDescriptor must hold the built file by this point, because only setFileDescriptor writes
    // it. Index 0 is the only message type, ActivityChunkMesg.
    descriptor =
      getFileDescriptor().getMessageTypes().get(0);
    // These names must match the accessor suffixes below (getUuid, hasFileIndex, setContent and so
    // on) in field order, because the table finds those methods by reflection when it is first
    // initialized.
    fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
        descriptor,
        new java.lang.String[] { "Uuid", "FileIndex", "ContentType", "ContentIndex", "Content", });
  }
  /**
   * Stores the descriptor and returns the same one, so the call can sit inside an assignment
   * chain.
   */
  public static Descriptors.FileDescriptor setFileDescriptor(Descriptors.FileDescriptor newFileDescriptor) {fileDescriptor =
    newFileDescriptor;
    return newFileDescriptor;
  }
  public static Descriptors.FileDescriptor getFileDescriptor() {
    return fileDescriptor;
  }
  public static interface ActivityChunkOrBuilder
      extends MessageOrBuilder {
  }
  public static final class ActivityChunkMesg extends
      GeneratedMessage
      implements ActivityChunkOrBuilder {
    // Use ActivityChunkMesg.newBuilder() to construct.
    private ActivityChunkMesg(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // Unknown fields gathered by the builder, for example from a merged stream, are carried into
      // the built message.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Called only for the default instance, and the boolean serves only to pick this overload. The
     * static block fills the fields afterwards through initFields.
     */
    private ActivityChunkMesg(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance();}

    // Entry point used by the parser; the last argument only selects this overload.
    public ActivityChunkMesg(CodedInputStream input, ExtensionRegistryLite extensionRegistry, ActivityChunkDescriptorAssigner tag)
        throws InvalidProtocolBufferException {
      this(input, extensionRegistry);
    }

    /**
     * Assigned once in the static block at the end of the class, with every presence bit clear.
     */
    private static final ActivityChunkMesg defaultInstance;
    public static ActivityChunkMesg getDefaultInstance() {
      return defaultInstance;
    }

    public ActivityChunkMesg getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @java.lang.Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until end of input, storing each value directly and raising its presence bit, so
     * a field that appears twice keeps its last value.
     */
    private ActivityChunkMesg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set first, so absent fields still hold an empty string, zero or empty bytes.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is fieldNumber << 3 | wireType. So 10 is field 1 length-delimited (1*8+2), 16 is
          // field 2 varint (2*8+0), 24 is field 3, 32 is field 4, and 42 is field 5
          // length-delimited (5*8+2). readTag returns 0 at end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognized tags are kept in unknownFields. A false result, which comes from an
              // end-group tag, stops the loop.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // The raw bytes are stored here, and UTF-8 decoding waits until getUuid is called.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              uuid_ = bs;
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              fileIndex_ = input.readInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              contentType_ = input.readInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              contentIndex_ = input.readInt32();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              content_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this partly read message lets callers such as mergeFromStream recover the
        // fields decoded before the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on both success and failure, so an unfinished message also gets a built
        // unknown-field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ActivityChunk.descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the shared table to these two classes on first use,
      // and later calls reuse that binding.
      return ActivityChunk.fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ActivityChunkMesg.class, Builder.class);
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload, and the builder's mergeFromStream, go
     * through this one instance.
     */
    public static Parser<ActivityChunkMesg> PARSER =
        new ActivityChunkParser();
    @java.lang.Override
    public Parser<ActivityChunkMesg> getParserForType() {
      return PARSER;
    }

    /**
     * Presence mask: 0x01 is uuid, 0x02 fileIndex, 0x04 contentType, 0x08 contentIndex and 0x10
     * content.
     */
    private int bitField0_;
    public static final int UUID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString, and the two getters below convert it lazily and cache
     * the result.
     */
    private java.lang.Object uuid_;
    public boolean hasUuid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * The bytes are decoded on every call until they prove to be valid UTF-8, and only then is the
     * String cached. Invalid bytes therefore keep their original form for getUuidBytes and
     * serialization.
     */
    public java.lang.String getUuid() {
      java.lang.Object ref = uuid_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          uuid_ = s;
        }
        return s;
      }
    }
    public ByteString
        getUuidBytes() {
      java.lang.Object ref = uuid_;
      if (ref instanceof java.lang.String) {
        // Encodes once and caches the bytes, so later size and write calls reuse the same
        // ByteString.
        ByteString b = 
            ByteString.copyFromUtf8((java.lang.String) ref);
        uuid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int FILEINDEX_FIELD_NUMBER = 2;
    private int fileIndex_;
    public boolean hasFileIndex() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public int getFileIndex() {
      return fileIndex_;
    }

    public static final int CONTENTTYPE_FIELD_NUMBER = 3;
    private int contentType_;
    public boolean hasContentType() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getContentType() {
      return contentType_;
    }

    public static final int CONTENTINDEX_FIELD_NUMBER = 4;
    private int contentIndex_;
    public boolean hasContentIndex() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getContentIndex() {
      return contentIndex_;
    }

    public static final int CONTENT_FIELD_NUMBER = 5;
    private ByteString content_;
    public boolean hasContent() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public ByteString getContent() {
      return content_;
    }

    /**
     * Resets every field to the value reported when it is absent, without touching the presence
     * bits.
     */
    private void initFields() {
      uuid_ = "";
      fileIndex_ = 0;
      contentType_ = 0;
      contentIndex_ = 0;
      content_ = ByteString.EMPTY;
    }
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // All five fields are required, so any missing one fails the check. For example, bits 0x1F
      // pass, while 0x0F (no content) returns false and caches 0.
      if (!hasUuid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasFileIndex()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasContentType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasContentIndex()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasContent()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws IOException {
      // Fills memoizedSerializedSize first. Its getUuidBytes call also replaces a String uuid_
      // with cached bytes, which the write below then reuses.
      getSerializedSize();
      // Only fields whose presence bit is set are written, in field-number order, followed by any
      // unknown fields kept from parsing.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getUuidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, fileIndex_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, contentType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, contentIndex_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, content_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Each entry costs a tag plus its value. fileIndex 5 costs 1 tag byte + 1 varint byte = 2, a
      // negative int32 costs 1 + 10 = 11, and 3 content bytes cost 1 tag + 1 length + 3 = 5.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getUuidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, fileIndex_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, contentType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, contentIndex_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, content_);
      }
      size += getUnknownFields().getSerializedSize();
      // Cached, so later calls and writeTo return at the -1 check without summing again.
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Each parse overload hands its source, and the extension registry when one is given, straight
     * to PARSER.
     */
    public static ActivityChunkMesg parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ActivityChunkMesg parseFrom(ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ActivityChunkMesg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ActivityChunkMesg parseFrom(byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ActivityChunkMesg parseFrom(java.io.InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static ActivityChunkMesg parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ActivityChunkMesg parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ActivityChunkMesg parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ActivityChunkMesg parseFrom(CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static ActivityChunkMesg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * newBuilder starts from defaults, while newBuilder(prototype) and toBuilder copy only the
     * prototype's set fields plus its unknown fields.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ActivityChunkMesg prototype) {
      return newBuilder().mergeFromMesg(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @java.lang.Override
    protected Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        GeneratedMessage.Builder
        implements ActivityChunkOrBuilder {
      @java.lang.Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Both mergeFrom overrides route to the named helpers below, which hold the actual merge
        // logic.
        return mergeFromStream(input, extensionRegistry);
      }

      @java.lang.Override
      public Builder mergeFrom(Message other) {
        return mergeFromMessage(other);
      }

      @java.lang.Override
      public Builder clone() {
        return cloneBuilder();
      }

      protected GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ActivityChunk.fieldAccessorTable
            .ensureFieldAccessorsInitialized(ActivityChunkMesg.class,
                      Builder.class);
      }

      // Construct using ActivityChunkMesg.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (ActivityChunkMesg.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }

      /**
       * Copies through a partial build, so unset fields stay unset in the clone and the
       * required-field check is skipped.
       */
      public Builder cloneBuilder() {
        return create().mergeFromMesg(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return ActivityChunk.descriptor;
      }

      public ActivityChunkMesg getDefaultInstanceForType() {
        return ActivityChunkMesg.getDefaultInstance();
      }

      public ActivityChunkMesg build() {
        // Throws an UninitializedMessageException when any of the five required fields was never
        // set.
        ActivityChunkMesg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public ActivityChunkMesg buildPartial() {
        // Values are copied whether or not they are set, but only set presence bits carry over.
        // For example, a builder with only setFileIndex(7) yields bitField0_ 0x02 and default
        // values elsewhere.
        ActivityChunkMesg result = new ActivityChunkMesg(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.uuid_ = uuid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.fileIndex_ = fileIndex_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.contentType_ = contentType_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.contentIndex_ = contentIndex_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.content_ = content_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFromMessage(Message other) {
        // Message types other than ActivityChunkMesg fall back to the library's descriptor-based
        // merge.
        if (other instanceof ActivityChunkMesg) {
          return mergeFromMesg((ActivityChunkMesg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFromMesg(ActivityChunkMesg other) {
        // The default instance has no set fields, so merging it would change nothing, and this
        // identity check skips the work.
        if (other == ActivityChunkMesg.getDefaultInstance()) return this;
        if (other.hasUuid()) {
          bitField0_ |= 0x00000001;
          // Copies the stored String or ByteString as it is, which avoids a UTF-8 decode.
          uuid_ = other.uuid_;
          onChanged();
        }
        // Only fields set in other overwrite this builder, and unset ones leave the current values
        // alone.
        if (other.hasFileIndex()) {
          setFileIndex(other.getFileIndex());
        }
        if (other.hasContentType()) {
          setContentType(other.getContentType());
        }
        if (other.hasContentIndex()) {
          setContentIndex(other.getContentIndex());
        }
        if (other.hasContent()) {
          setContent(other.getContent());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Applies the same required-field rule as the message, but without caching, since builder
       * fields keep changing.
       */
      public final boolean isInitialized() {
        if (!hasUuid()) {
          
          return false;
        }
        if (!hasFileIndex()) {
          
          return false;
        }
        if (!hasContentType()) {
          
          return false;
        }
        if (!hasContentIndex()) {
          
          return false;
        }
        if (!hasContent()) {
          
          return false;
        }
        return true;
      }

      public Builder mergeFromStream(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ActivityChunkMesg parsedMessage = null;
        try {
          // On failure, the partly decoded message attached to the exception is still merged in
          // the finally block before the exception propagates, so fields read before the error are
          // kept.
          parsedMessage = ActivityChunkMesg.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ActivityChunkMesg) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFromMesg(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Uses the same bit layout as the message's presence mask, which buildPartial copies across.
       */
      private int bitField0_;

      
      private java.lang.Object uuid_ = "";
      public boolean hasUuid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public Builder setUuid(
          java.lang.String value) {
        // Null is rejected here, and clearUuid is the way to unset the field.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        uuid_ = value;
        onChanged();
        return this;
      }
      public java.lang.String getUuid() {
        java.lang.Object ref = uuid_;
        if (ref instanceof java.lang.String) {
          return (java.lang.String) ref;
        }
        // Unlike the message getter, this one never caches the decoded String, so ByteString input
        // is decoded on every call.
        return ((ByteString) ref).toStringUtf8();
      }
      public Builder clearUuid() {
        // Clearing drops the presence bit, so buildPartial leaves the field unset and build fails
        // until it is set again.
        bitField0_ = (bitField0_ & ~0x00000001);
        uuid_ = "";
        onChanged();
        return this;
      }

      
      private int fileIndex_ ;
      public boolean hasFileIndex() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Any int is accepted, zero included, and the bit marks the field as set even when the value
       * equals the default.
       */
      public Builder setFileIndex(int value) {
        bitField0_ |= 0x00000002;
        fileIndex_ = value;
        onChanged();
        return this;
      }
      public int getFileIndex() {
        return fileIndex_;
      }
      public Builder clearFileIndex() {
        bitField0_ = (bitField0_ & ~0x00000002);
        fileIndex_ = 0;
        onChanged();
        return this;
      }

      
      private int contentType_ ;
      public boolean hasContentType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public Builder setContentType(int value) {
        // Like setFileIndex, setting 0 still raises the bit and counts for isInitialized.
        bitField0_ |= 0x00000004;
        contentType_ = value;
        onChanged();
        return this;
      }
      public int getContentType() {
        return contentType_;
      }
      public Builder clearContentType() {
        bitField0_ = (bitField0_ & ~0x00000004);
        contentType_ = 0;
        onChanged();
        return this;
      }

      
      private int contentIndex_ ;
      public boolean hasContentIndex() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public Builder setContentIndex(int value) {
        // Raises bit 0x08 for any value, so setContentIndex(0) is enough to satisfy the required
        // check.
        bitField0_ |= 0x00000008;
        contentIndex_ = value;
        onChanged();
        return this;
      }
      public int getContentIndex() {
        return contentIndex_;
      }
      public Builder clearContentIndex() {
        bitField0_ = (bitField0_ & ~0x00000008);
        contentIndex_ = 0;
        onChanged();
        return this;
      }

      
      private ByteString content_ = ByteString.EMPTY;
      public boolean hasContent() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * Null is rejected, while ByteString.EMPTY is a valid value that still raises bit 0x10.
       */
      public Builder setContent(ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        content_ = value;
        onChanged();
        return this;
      }
      public ByteString getContent() {
        return content_;
      }
      public Builder clearContent() {
        // Clearing drops bit 0x10, so build fails again until content is set.
        bitField0_ = (bitField0_ & ~0x00000010);
        content_ = ByteString.EMPTY;
        onChanged();
        return this;
      }

    }

    static {
      // Built without parsing, and initFields then fills the defaults. With bitField0_ at zero,
      // every has method returns false.
      defaultInstance = new ActivityChunkMesg(true);
      defaultInstance.initFields();
    }
  }

}
