package calendar;

/**
 * A calendar entry carried in a message.
 */
public interface CalendarEntry {
}
