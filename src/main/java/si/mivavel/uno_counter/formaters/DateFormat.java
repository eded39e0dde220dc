/*
 * Static helpers that format a Date as day.month.year and a millisecond count as
 * hours:minutes:seconds, with each part padded to two digits.
 */
package si.mivavel.uno_counter.formaters;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {

    public static String formatDateTo_ddMMyyyy(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        return sdf.format(date);
    }

    public static String hoursMinutesAndSecondsFromLong(long value) {
        long hours;
        long minutes;
        long seconds;
        // Works on whole seconds, so leftover milliseconds are dropped. For example, 3723500 ms is
        // 3723 s, which gives seconds 3, minutes (3720 % 3600) / 60 = 2 and hours 3718 / 3600 = 1,
        // so the result is "01:02:03".
        seconds = (value / 1000) % 60;
        minutes = ((value / 1000) - seconds) % 3600 / 60;
        hours = ((value / 1000) - seconds - minutes) / 3600;
        String hourFormat = "";
        String minuteFormat = "";
        String secondFormat = "";

        // Only values from 0 to 9 get a leading zero. Larger values and negatives are printed as
        // they are, so 100 hours gives "100:".
        if(hours < 10 && hours >= 0){
            hourFormat = "0"+hours+":";
        }else {
            hourFormat = hours+":";
        }

        if(minutes < 10 && minutes >= 0){
            minuteFormat = hourFormat+"0"+minutes+":";
        }else {
            minuteFormat = hourFormat+minutes+":";
        }

        if(seconds < 10 && seconds >= 0){
            secondFormat = minuteFormat+"0"+seconds;
        }else {
            secondFormat = minuteFormat+seconds;
        }

        return secondFormat;
    }
}
