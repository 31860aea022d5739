package app.calendar;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * A calendar date: year, month (1 to 12) and day of the month, each 0 when unset.
 */
public final class Date extends GeneratedMessageLite implements DateOrBuilder {
    public static final int YEAR_FIELD_NUMBER = 1;
    public static final int MONTH_FIELD_NUMBER = 2;
    public static final int DAY_FIELD_NUMBER = 3;
    private static final Date DEFAULT_INSTANCE;
    private static volatile Parser<Date> PARSER;
    private int year_;
    private int month_;
    private int day_;

    static {
        DEFAULT_INSTANCE = new Date();
        GeneratedMessageLite.registerDefaultInstance(Date.class, DEFAULT_INSTANCE);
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
                    Object[] fields = {"year_", "month_", "day_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0004", fields);
                }
            case 3:
                return new Date();
            case 4:
                return new DateBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                {
                    // Lazily created parser, double-checked under the class lock.
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (Date.class) {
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
    public final int getYear() {
        return year_;
    }

    @Override
    public final int getMonth() {
        return month_;
    }

    @Override
    public final int getDay() {
        return day_;
    }
}
