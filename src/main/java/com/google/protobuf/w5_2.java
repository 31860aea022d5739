package com.google.protobuf;

/** The region message that a project's info may hold (app.grpc.ProjectInfoBuilder.setRegion). */
public interface w5_2 extends MessageLiteOrBuilder {
}
