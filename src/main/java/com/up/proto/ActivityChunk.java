package com.up.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

import unnamed.cT;
import unnamed.cl_2;
import unnamed.cm;
import unnamed.cp;
import unnamed.cq;
import unnamed.de_2;
import unnamed.df;
import unnamed.dh;
import unnamed.di;
import unnamed.du;
import unnamed.hH;
import unnamed.hI;

public final class ActivityChunk {

  private static Descriptors.d fileDescriptor;

  private static final Descriptors.a
    descriptor;

  private static
    GeneratedMessage.g
      fieldAccessorTable;
  static {
    java.lang.String[] descriptorData = {
      ""
    };
    hH assigner = new hH();
    Descriptors.d
      .a(descriptorData,
        new Descriptors.d[0], assigner);
    descriptor =
      getFileDescriptor().g().get(0);
    fieldAccessorTable = new GeneratedMessage.g(
        descriptor,
        new java.lang.String[] { "Uuid", "FileIndex", "ContentType", "ContentIndex", "Content", });
  }
  public static Descriptors.d setFileDescriptor(Descriptors.d newFileDescriptor) {fileDescriptor =
    newFileDescriptor;
    return newFileDescriptor;
  }
  public static Descriptors.d getFileDescriptor() {
    return fileDescriptor;
  }
  public static interface ActivityChunkOrBuilder
      extends dh {
  }
  public static final class ActivityChunkMesg extends
      GeneratedMessage
      implements ActivityChunkOrBuilder {
    // Use ActivityChunkMesg.newBuilder() to construct.
    private ActivityChunkMesg(GeneratedMessage.a<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private ActivityChunkMesg(boolean noInit) { this.unknownFields = du.b();}

    // Entry point used by the parser; the last argument only selects this overload.
    public ActivityChunkMesg(cq input, cT extensionRegistry, hH tag)
        throws InvalidProtocolBufferException {
      this(input, extensionRegistry);
    }

    private static final ActivityChunkMesg defaultInstance;
    public static ActivityChunkMesg getDefaultInstance() {
      return defaultInstance;
    }

    public ActivityChunkMesg getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final du unknownFields;
    @java.lang.Override
    public final du
        getUnknownFields() {
      return this.unknownFields;
    }
    private ActivityChunkMesg(
        cq input,
        cT extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      du.a unknownFields =
          du.a();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.a();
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
              cp bs = input.m();
              bitField0_ |= 0x00000001;
              uuid_ = bs;
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              fileIndex_ = input.g();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              contentType_ = input.g();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              contentIndex_ = input.g();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              content_ = input.m();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.a();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.a
        getDescriptor() {
      return ActivityChunk.descriptor;
    }

    protected GeneratedMessage.g
        internalGetFieldAccessorTable() {
      return ActivityChunk.fieldAccessorTable
          .a(
              ActivityChunkMesg.class, Builder.class);
    }

    public static di<ActivityChunkMesg> PARSER =
        new hI();
    @java.lang.Override
    public di<ActivityChunkMesg> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int UUID_FIELD_NUMBER = 1;
    private java.lang.Object uuid_;
    public boolean hasUuid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public java.lang.String getUuid() {
      java.lang.Object ref = uuid_;
      if (ref instanceof java.lang.String) {
        return (java.lang.String) ref;
      } else {
        cp bs = 
            (cp) ref;
        java.lang.String s = bs.f();
        if (bs.g()) {
          uuid_ = s;
        }
        return s;
      }
    }
    public cp
        getUuidBytes() {
      java.lang.Object ref = uuid_;
      if (ref instanceof java.lang.String) {
        cp b = 
            cp.a((java.lang.String) ref);
        uuid_ = b;
        return b;
      } else {
        return (cp) ref;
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
    private cp content_;
    public boolean hasContent() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public cp getContent() {
      return content_;
    }

    private void initFields() {
      uuid_ = "";
      fileIndex_ = 0;
      contentType_ = 0;
      contentIndex_ = 0;
      content_ = cp.a;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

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
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.a(1, getUuidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, fileIndex_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.a(3, contentType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.a(4, contentIndex_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.a(5, content_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .c(1, getUuidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .e(2, fileIndex_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .e(3, contentType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .e(4, contentIndex_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .c(5, content_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static ActivityChunkMesg parseFrom(cp data)
        throws InvalidProtocolBufferException {
      return PARSER.b(data);
    }
    public static ActivityChunkMesg parseFrom(cp data,
        cT extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.c(data, extensionRegistry);
    }
    public static ActivityChunkMesg parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.b(data);
    }
    public static ActivityChunkMesg parseFrom(byte[] data,
        cT extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.b(data, extensionRegistry);
    }
    public static ActivityChunkMesg parseFrom(java.io.InputStream input)
        throws IOException {
      return PARSER.d(input);
    }
    public static ActivityChunkMesg parseFrom(
        java.io.InputStream input,
        cT extensionRegistry)
        throws IOException {
      return PARSER.f(input, extensionRegistry);
    }
    public static ActivityChunkMesg parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return PARSER.c(input);
    }
    public static ActivityChunkMesg parseDelimitedFrom(
        java.io.InputStream input,
        cT extensionRegistry)
        throws IOException {
      return PARSER.e(input, extensionRegistry);
    }
    public static ActivityChunkMesg parseFrom(cq input)
        throws IOException {
      return PARSER.b(input);
    }
    public static ActivityChunkMesg parseFrom(
        cq input,
        cT extensionRegistry)
        throws IOException {
      return PARSER.b(input, extensionRegistry);
    }

    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ActivityChunkMesg prototype) {
      return newBuilder().mergeFromMesg(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @java.lang.Override
    protected Builder newBuilderForType(
        GeneratedMessage.b parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    public static final class Builder extends
        GeneratedMessage.a
        implements ActivityChunkOrBuilder {
      @java.lang.Override
      public cl_2.a a() {
        return cloneBuilder();
      }

      @java.lang.Override
      public cl_2.a a(
          cq input,
          cT extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @java.lang.Override
      public cl_2.a a(de_2 other) {
        return mergeFromMessage(other);
      }

      @java.lang.Override
      public cm.a b() {
        return cloneBuilder();
      }

      @java.lang.Override
      public cm.a b(
          cq input,
          cT extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @java.lang.Override
      public de_2.a c(de_2 other) {
        return mergeFromMessage(other);
      }

      @java.lang.Override
      public df.a c(
          cq input,
          cT extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @java.lang.Override
      public java.lang.Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
      }

      @java.lang.Override
      public GeneratedMessage.a n() {
        return cloneBuilder();
      }

      @java.lang.Override
      public de_2 o() {
        return buildPartial();
      }

      @java.lang.Override
      public de_2 p() {
        return build();
      }

      @java.lang.Override
      public df q() {
        return buildPartial();
      }

      @java.lang.Override
      public df r() {
        return build();
      }

      protected GeneratedMessage.g
          c() {
        return ActivityChunk.fieldAccessorTable
            .a(ActivityChunkMesg.class,
                      Builder.class);
      }

      // Construct using ActivityChunkMesg.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.b parent) {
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

      public Builder cloneBuilder() {
        return create().mergeFromMesg(buildPartial());
      }

      public Descriptors.a
          getDescriptorForType() {
        return ActivityChunk.descriptor;
      }

      public ActivityChunkMesg getDefaultInstanceForType() {
        return ActivityChunkMesg.getDefaultInstance();
      }

      public ActivityChunkMesg build() {
        ActivityChunkMesg result = buildPartial();
        if (!result.isInitialized()) {
          throw b(result);
        }
        return result;
      }

      public ActivityChunkMesg buildPartial() {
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
        u();
        return result;
      }

      public Builder mergeFromMessage(de_2 other) {
        if (other instanceof ActivityChunkMesg) {
          return mergeFromMesg((ActivityChunkMesg)other);
        } else {
          super.a(other);
          return this;
        }
      }

      public Builder mergeFromMesg(ActivityChunkMesg other) {
        if (other == ActivityChunkMesg.getDefaultInstance()) return this;
        if (other.hasUuid()) {
          bitField0_ |= 0x00000001;
          uuid_ = other.uuid_;
          y();
        }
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
        c(other.getUnknownFields());
        return this;
      }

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
          cq input,
          cT extensionRegistry)
          throws IOException {
        ActivityChunkMesg parsedMessage = null;
        try {
          parsedMessage = ActivityChunkMesg.PARSER.d(input, extensionRegistry);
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
      private int bitField0_;

      
      private java.lang.Object uuid_ = "";
      public boolean hasUuid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public Builder setUuid(
          java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        uuid_ = value;
        y();
        return this;
      }

      
      private int fileIndex_ ;
      public boolean hasFileIndex() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public Builder setFileIndex(int value) {
        bitField0_ |= 0x00000002;
        fileIndex_ = value;
        y();
        return this;
      }

      
      private int contentType_ ;
      public boolean hasContentType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public Builder setContentType(int value) {
        bitField0_ |= 0x00000004;
        contentType_ = value;
        y();
        return this;
      }

      
      private int contentIndex_ ;
      public boolean hasContentIndex() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public Builder setContentIndex(int value) {
        bitField0_ |= 0x00000008;
        contentIndex_ = value;
        y();
        return this;
      }

      
      private cp content_ = cp.a;
      public boolean hasContent() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public Builder setContent(cp value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        content_ = value;
        y();
        return this;
      }

    }

    static {
      defaultInstance = new ActivityChunkMesg(true);
      defaultInstance.initFields();
    }
  }

}
