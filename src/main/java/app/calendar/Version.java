package app.calendar;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class Version extends GeneratedMessageLite implements VersionOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    private static final Version DEFAULT_INSTANCE;
    private String id_ = "";
    private static volatile Parser<Version> PARSER;
    public static final int VERSION_FIELD_NUMBER = 2;
    private String version_ = "";

    static {
        DEFAULT_INSTANCE = new Version();
        GeneratedMessageLite.registerDefaultInstance(Version.class, DEFAULT_INSTANCE);
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] fields = {"id_", "version_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", fields);
                }
            case 3:
                return new Version();
            case 4:
                return new VersionBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // Lazily created parser, double-checked under the class lock.
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Version.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final String getId() {
        return id_;
    }

    @Override
    public final String getVersion() {
        return version_;
    }

    @Override
    public final ByteString getVersionBytes() {
        return ByteString.copyFromUtf8(version_);
    }

    @Override
    public final ByteString getIdBytes() {
        return ByteString.copyFromUtf8(id_);
    }
}
