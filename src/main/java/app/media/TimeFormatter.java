package app.media;

public class TimeFormatter {

    /**
     * Formats a duration in seconds as mm:ss, or as hh:mm:ss from one hour on (capped at 99:59:59).
     * @param durationSeconds: duration in seconds
     * @return the formatted duration
     */
    public static String formatDuration(long durationSeconds) {
        String ret = "00:00";

        // Zero and negative durations both return "00:00".
        if (durationSeconds <= 0) {
            return ret;
        }

        int totalSeconds = (int) durationSeconds;

        int minute = totalSeconds / 60;
        // Under one hour the result is mm:ss, e.g. 125 s gives minute 2, second 5, "02:05".
        if (minute < 60) {
            int second = totalSeconds % 60;
            ret = padTwoDigits(minute) + ":" + padTwoDigits(second);
        } else {
            int hour = minute / 60;
            if (hour > 99) {
                return "99:59:59";
            } else {
                minute = minute % 60;
                // Example: 3725 s gives minute 62, hour 1, minute 2, second 5, "01:02:05".
                int second = (int) (durationSeconds - hour * 3600 - minute * 60);

                ret = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
            }
        }
        return ret;
    }

    private static String padTwoDigits(int num) {
        // Only 0 to 9 gain a leading zero; larger values print unchanged.
        if (num >= 0 && num < 10) {
            return "0" + Integer.toString(num);
        } else {
            return "" + num;
        }
    }
}
