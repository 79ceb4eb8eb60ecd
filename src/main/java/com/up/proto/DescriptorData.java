package com.up.proto;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * The descriptor data of a .proto file holding one message, in the form
 * FileDescriptor.internalBuildGeneratedFileFrom reads: a serialized FileDescriptorProto as an
 * ISO-8859-1 string. Each field is "name:type" (type as written in a .proto file: string, int32,
 * bytes); all are required and numbered from 1 in the order given.
 */
final class DescriptorData {

    static String of(String fileName, String messageName, String... fields) {
        DescriptorProto.Builder message = DescriptorProto.newBuilder().setName(messageName);
        for (int i = 0; i < fields.length; i++) {
            String[] field = fields[i].split(":");
            message.addField(FieldDescriptorProto.newBuilder()
                    .setName(field[0])
                    .setNumber(i + 1)
                    .setLabel(FieldDescriptorProto.Label.LABEL_REQUIRED)
                    .setType(FieldDescriptorProto.Type.valueOf("TYPE_" + field[1].toUpperCase(Locale.ROOT))));
        }
        byte[] data = FileDescriptorProto.newBuilder().setName(fileName).addMessageType(message).build().toByteArray();
        return new String(data, Charset.forName("ISO-8859-1"));
    }
}
