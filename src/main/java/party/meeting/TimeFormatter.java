/*
 * Converts seconds to whole minutes as text, truncating: 125 gives "2".
 */
package party.meeting;

/**
 * 时间格式转换
 */
public class TimeFormatter {

    /**
     * 将秒数转换成分钟数
     */
    public static String secondsToMinutes(long seconds) {
        return (seconds / 60) + "";
    }
}
