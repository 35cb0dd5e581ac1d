package io.nordanix.testrail.client;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Converts TestRail's times: timestamps in seconds, and elapsed times such as "1h 2m 5s".
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static Date toDate(long seconds) {
        return new Date(TimeUnit.SECONDS.toMillis(seconds));
    }

    public static long toTimestamp(Date date) {
        return TimeUnit.MILLISECONDS.toSeconds(date.getTime());
    }

    /**
     * @param millis a duration in milliseconds
     * @return the duration in TestRail's elapsed format, at least one second
     */
    public static String toElapsed(long millis) {
        long seconds = Math.max(1, TimeUnit.MILLISECONDS.toSeconds(millis + 999));
        StringBuilder elapsed = new StringBuilder();
        append(elapsed, seconds / 3600, "h");
        append(elapsed, seconds / 60 % 60, "m");
        append(elapsed, seconds % 60, "s");
        return elapsed.toString();
    }

    private static void append(StringBuilder elapsed, long value, String unit) {
        if (value > 0) {
            elapsed.append(elapsed.length() > 0 ? " " : "").append(value).append(unit);
        }
    }
}
