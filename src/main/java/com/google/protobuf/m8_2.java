package com.google.protobuf;

/** The value message that a labels message may hold (api.proto.LabelsOrBuilder.getValue). */
public interface m8_2 extends MessageLiteOrBuilder {
}
