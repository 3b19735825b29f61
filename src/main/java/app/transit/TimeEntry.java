/*
 * Immutable pair of an hour and its minute text for one timetable row.
 */
package app.transit;

public final class TimeEntry {
    public final int hour;
    public final String minute;

    public TimeEntry(int hour, String minute) {
        this.hour = hour;
        this.minute = minute;
    }
}
