package app.calendar;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * A time of day: hours, minutes, seconds and nanoseconds, each 0 when unset.
 */
public final class TimeOfDay extends GeneratedMessageLite implements TimeOfDayOrBuilder {
    public static final int HOURS_FIELD_NUMBER = 1;
    public static final int MINUTES_FIELD_NUMBER = 2;
    public static final int SECONDS_FIELD_NUMBER = 3;
    public static final int NANOS_FIELD_NUMBER = 4;
    private static final TimeOfDay DEFAULT_INSTANCE;
    private static volatile Parser<TimeOfDay> PARSER;
    private int hours_;
    private int minutes_;
    private int seconds_;
    private int nanos_;

    static {
        DEFAULT_INSTANCE = new TimeOfDay();
        GeneratedMessageLite.registerDefaultInstance(TimeOfDay.class, DEFAULT_INSTANCE);
    }

    // Dispatches on the ordinal of the requested operation, as Version does.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                {
                    Object[] fields = {"hours_", "minutes_", "seconds_", "nanos_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004", fields);
                }
            case 3:
                return new TimeOfDay();
            case 4:
                return new TimeOfDayBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // Lazily created parser, double-checked under the class lock.
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (TimeOfDay.class) {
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
    public final int getHours() {
        return hours_;
    }

    @Override
    public final int getMinutes() {
        return minutes_;
    }

    @Override
    public final int getSeconds() {
        return seconds_;
    }

    @Override
    public final int getNanos() {
        return nanos_;
    }
}
