/*
 * Names which alternative of a time offset is set: a UTC offset, a time zone, or neither.
 */
package app.calendar;

public enum TimeOffsetCase {
    UTC_OFFSET,
    TIME_ZONE,
    TIMEOFFSET_NOT_SET
}
