/*
 * Defines a protocol buffer message with two required fields, a UTF-8 string uuid (field 1) and a
 * byte string content (field 2), along with its builder and the file-level descriptor wiring.
 * Parsing goes through PARSER into the private stream constructor, which fills the fields and sets
 * presence bits. Builders collect values and copy them, with their bits, into a new message in
 * buildPartial; build rejects a message that lacks either field. Serialization writes only the
 * fields whose bit is set, then any unknown fields. The static block needs setFileDescriptor to
 * have been called while the file descriptor is being built.
 */
package com.up.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

import unnamed.ActivityProgressDescriptorAssigner;
import unnamed.ActivityProgressParser;

public final class ActivityProgress {
  private static Descriptors.FileDescriptor fileDescriptor;
  /**
   * Stores the descriptor and returns it. The static block at the end reads the stored value right
   * after internalBuildGeneratedFileFrom, so if it is still null there, class initialization
   * fails.
   */
  public static Descriptors.FileDescriptor setFileDescriptor(Descriptors.FileDescriptor fileDescriptor) {
    ActivityProgress.fileDescriptor = fileDescriptor;
    return fileDescriptor;
  }
  public static Descriptors.FileDescriptor getFileDescriptor() {
    return fileDescriptor;
  }
  /**
   * Declares no accessors of its own, but lets the message and its builder be handled through one
   * common type.
   */
  public interface ActivityProgressOrBuilder
      extends MessageOrBuilder {
  }
  public static final class ActivityProgressMsg extends GeneratedMessage
      implements ActivityProgressOrBuilder {
    /**
     * The assigner argument is not used here; parsing is handed to the private stream constructor.
     */
    public ActivityProgressMsg(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry,
                ActivityProgressDescriptorAssigner assigner)
                throws InvalidProtocolBufferException {
      this(input, extensionRegistry);
    }
    public Message.Builder toBuilder() {
      return toMsgBuilder();
    }
    /**
     * Takes only the unknown fields from the builder; buildPartial assigns the field values and
     * presence bits after construction.
     */
    private ActivityProgressMsg(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance, whose fields are filled by initFields in the static
     * block.
     */
    private ActivityProgressMsg(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    /**
     * mergeFrom compares against this instance by identity, so merging the default is skipped
     * entirely.
     */
    private static final ActivityProgressMsg defaultInstance;
    public static ActivityProgressMsg getDefaultInstance() {
      return defaultInstance;
    }
    @Override
    public ActivityProgressMsg getDefaultInstanceForType() {
      return defaultInstance;
    }
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tags until input ends. A tag is the field number shifted left three bits, ORed with
     * the wire type, so 10 is field 1 and 18 is field 2, both length-delimited. Tag 0 means the
     * input is exhausted. parseUnknownField returns false on an end-group tag, which also stops
     * the loop.
     */
    private ActivityProgressMsg(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              // The uuid is kept as raw bytes here; getUuid decodes it lazily.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              uuid_ = bs;
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              content_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching the partly filled message lets Builder.mergeFrom recover the fields read
        // before the error.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so an unfinished message handed out with an exception
        // still has its unknown fields set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ActivityProgress.descriptor;
    }
    @Override
          protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ActivityProgress.fieldAccessorTable
          .ensureFieldAccessorsInitialized(ActivityProgressMsg.class, com.up.proto.ActivityProgress.ActivityProgressMsg.Builder.class);
    }
    public static Parser<ActivityProgressMsg> PARSER =
        new ActivityProgressParser();
    @Override
    public Parser<ActivityProgressMsg> getParserForType() {
      return PARSER;
    }
    /**
     * Presence bits: 0x1 marks uuid as set and 0x2 marks content as set. No setters change them
     * after the message is returned.
     */
    private int bitField0_;
    public static final int UUID_FIELD_NUMBER = 1;
    private Object uuid_;
    public boolean hasUuid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * A uuid still held as bytes is decoded on each call. It is cached as a String only when the
     * bytes are valid UTF-8, so invalid bytes stay bytes, and getUuidBytes returns them unchanged
     * for re-serialization.
     */
    public String getUuid() {
      Object ref = uuid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          uuid_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String uuid once and caches the bytes, so later size and write calls reuse them.
     */
    public ByteString getUuidBytes() {
      Object ref = uuid_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        uuid_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    public static final int CONTENT_FIELD_NUMBER = 2;
    private ByteString content_;
    public boolean hasContent() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public ByteString getContent() {
      return content_;
    }
    /**
     * Defaults keep the getters non-null when a field is absent: getUuid returns "" and getContent
     * returns an empty ByteString.
     */
    private void initFields() {
      uuid_ = "";
      content_ = ByteString.EMPTY;
    }
    /**
     * Holds -1 when not yet computed, 0 for false and 1 for true. The cache holds because the
     * presence bits do not change after construction.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;
      if (!hasUuid()) {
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
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computing the size first also turns uuid into cached bytes through getUuidBytes, which the
      // write below reuses.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getUuidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, content_);
      }
      getUnknownFields().writeTo(output);
    }
    /**
     * Holds -1 until computed. For uuid "abc" and two content bytes, each field costs a 1-byte tag
     * plus a 1-byte length plus its data: 5 + 4 = 9, plus any unknown fields.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getUuidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, content_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    /**
     * Every parseFrom overload below delegates to PARSER. Each one throws if the input is
     * malformed or if the result lacks uuid or content.
     */
    public static ActivityProgressMsg parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ActivityProgressMsg parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ActivityProgressMsg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ActivityProgressMsg parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ActivityProgressMsg parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ActivityProgressMsg parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then parses exactly that many bytes as one message.
     */
    public static ActivityProgressMsg parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ActivityProgressMsg parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ActivityProgressMsg parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ActivityProgressMsg parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static Builder newBuilder() { return Builder.create(); }
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields that are set in the prototype, plus its unknown fields.
     */
    public static Builder newBuilder(ActivityProgressMsg prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Backs toBuilder, which returns the same builder as Message.Builder.
     */
    public Builder toMsgBuilder() { return newBuilder(this); }
    @Override
    protected Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      // A builder given a parent reports changes to that parent through onChanged.
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        GeneratedMessage.Builder
       implements ActivityProgressOrBuilder {
      // Overrides of the base builder methods, forwarding to the typed versions below.
      @Override
      public Builder clone() {
        return cloneBuilder();
      }
      @Override
          protected GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ActivityProgress.fieldAccessorTable
            .ensureFieldAccessorsInitialized(ActivityProgressMsg.class, com.up.proto.ActivityProgress.ActivityProgressMsg.Builder.class);
      }
      private Builder() {
        maybeForceBuilderInitialization();
      }
      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static Builder create() {
        return new Builder();
      }
      /**
       * Takes a partial snapshot, so a clone can be made even while required fields are missing.
       */
      public Builder cloneBuilder() {
        return create().mergeFrom(buildPartial());
      }
      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return ActivityProgress.descriptor;
      }
      @Override
      public ActivityProgressMsg getDefaultInstanceForType() {
        return ActivityProgressMsg.getDefaultInstance();
      }
      /**
       * Unlike buildPartial, this throws when uuid or content was never set. An empty builder
       * therefore fails here.
       */
      public ActivityProgressMsg build() {
        ActivityProgressMsg result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      /**
       * Values are copied regardless of their bits, because unset fields already hold the defaults
       * "" and EMPTY. Presence comes only from the bits: a builder with just setContent yields
       * bits 0x2, so hasUuid is false.
       */
      public ActivityProgressMsg buildPartial() {
        ActivityProgressMsg result = new ActivityProgressMsg(this);
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.uuid_ = uuid;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.content_ = content;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      /**
       * A message of this type takes the typed path. Any other message is merged field by field
       * through the descriptor-based base implementation.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof ActivityProgressMsg) {
          return mergeFrom((ActivityProgressMsg)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      /**
       * Each field set in other overwrites this builder's value. The uuid is copied in its raw
       * form, so the builder may end up holding a ByteString.
       */
      public Builder mergeFrom(ActivityProgressMsg other) {
        if (other == ActivityProgressMsg.getDefaultInstance()) return this;
        if (other.hasUuid()) {
          bitField0 |= 0x00000001;
          uuid = other.uuid_;
          onChanged();
        }
        if (other.hasContent()) {
          setContent(other.getContent());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      @Override
      public final boolean isInitialized() {
        if (!hasUuid()) {
          return false;
        }
        if (!hasContent()) {
          return false;
        }
        return true;
      }
      /**
       * The finally block merges whatever was parsed before the exception propagates, so fields
       * read before a malformed part stay in the builder.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        ActivityProgressMsg parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ActivityProgressMsg) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Uses the same bit layout as the message's bitField0_.
       */
      private int bitField0;
      private Object uuid = "";
      public boolean hasUuid() {
        return ((bitField0 & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, this decodes a ByteString on every call and never caches the
       * result.
       */
      public String getUuid() {
        Object ref = uuid;
        if (ref instanceof String) {
          return (String) ref;
        }
        return ((ByteString) ref).toStringUtf8();
      }
      /**
       * Rejects null so that buildPartial never copies a null uuid.
       */
      public Builder setUuid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0 |= 0x00000001;
        uuid = value;
        onChanged();
        return this;
      }
      /**
       * Resets the value to the default and clears the bit, so build fails until uuid is set
       * again.
       */
      public Builder clearUuid() {
        bitField0 = (bitField0 & ~0x00000001);
        uuid = "";
        onChanged();
        return this;
      }
      private ByteString content = ByteString.EMPTY;
      public boolean hasContent() {
        return ((bitField0 & 0x00000002) == 0x00000002);
      }
      /**
       * Rejects null for the same reason as setUuid and marks content as present.
       */
      public Builder setContent(ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0 |= 0x00000002;
        content = value;
        onChanged();
        return this;
      }
      public ByteString getContent() {
        return content;
      }
      /**
       * After clearing, hasContent is false and build rejects the builder.
       */
      public Builder clearContent() {
        bitField0 = (bitField0 & ~0x00000002);
        content = ByteString.EMPTY;
        onChanged();
        return this;
      }
    }
    static {
      // The default instance has no presence bits set, so its isInitialized returns false.
      defaultInstance = new ActivityProgressMsg(true);
      defaultInstance.initFields();
    }
    
  }
  private static final Descriptors.Descriptor
    descriptor;
  private static 
    GeneratedMessage.FieldAccessorTable
      fieldAccessorTable;
  static {
    // Describes the file: its single message type and the two fields in number order.
    String[] descriptorData = {
      DescriptorData.of("ActivityProgress.proto", "ActivityProgressMsg", "uuid:string", "content:bytes")
    };
    ActivityProgressDescriptorAssigner assigner = new ActivityProgressDescriptorAssigner();
    // Builds the file descriptor with no dependencies; the assigner receives the result.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
      new Descriptors.FileDescriptor[] {
      }, assigner);
          // Takes the first and only message type from the descriptor stored through
          // setFileDescriptor.
          descriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes()
            .get(0);
          // The names are matched in order to the descriptor's fields to resolve reflective
          // accessors. ensureFieldAccessorsInitialized finishes this lazily on first use from the
          // message or the builder.
          fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              descriptor,
              new String[] { "Uuid", "Content", });
  
  
  }
  
}
