/*
 * Computes several date strings and an hour and minute pair once, at construction, from the device
 * clock; the getters then return them unchanged. Three calendars are offset from now: one by one
 * to three hours depending on the flat-rate flag, one by an hour and a day, and one by an hour and
 * five minutes. Dates come out as yyyy-MM-dd, a month-day form and a one-character weekday, and
 * the minute is rounded up to a multiple of five. getAddDate and getWeekJpString use fresh
 * calendars and leave the stored fields alone.
 */
package jp.co.fenbevo.taxicall;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Data_ArrivalTime {
    private String _AddHourDate;
    private String _AddHourDayDate;
    private String _AddHourDayDateWareki;
    private String _AddHourDateWeekDay;
    private String _AddHourDayDateWeekDay;
    private String _Hour;
    private String _Minute;

    public String getAddHourDate() { return _AddHourDate; }
    public String getAddHourDayDate() { return _AddHourDayDate; }
    public String getAddHourDayDateWareki() { return _AddHourDayDateWareki; }
    public String getAddHourDateWeekDay() { return _AddHourDateWeekDay; }
    public String getAddHourDayDateWeekDay() { return _AddHourDayDateWeekDay; }
    public String getHour() { return _Hour; }
    public String getMinute() { return _Minute; }

    /**
     * Without flat rate the date is one hour ahead; with it, two hours, or three when the minute
     * is 55 or more, e.g. 10:54 gives 12:54 and 10:56 gives 13:56; passing midnight moves the date
     * to the next day.
     */
    public Data_ArrivalTime(boolean isflatrate) {
        Calendar Cal_AddHourDate = Calendar.getInstance();
        if (!isflatrate) {
            Cal_AddHourDate.add(Calendar.HOUR_OF_DAY, 1);    // 現在の時刻に1時間足す
        } else {
            int minute = Cal_AddHourDate.get(Calendar.MINUTE);
            if (minute < 55) {
                Cal_AddHourDate.add(Calendar.HOUR_OF_DAY, 2);    // 現在の時刻に2時間足す
            } else {
                Cal_AddHourDate.add(Calendar.HOUR_OF_DAY, 3);    // 現在の時刻に3時間足す
            }
        }
        // One hour plus one day ahead whatever isflatrate is; its minute equals the current
        // minute, which getRaisingMinute rounds.
        Calendar Cal_AddHourDayDate = Calendar.getInstance();
        Cal_AddHourDayDate.add(Calendar.HOUR_OF_DAY, 1);  // 現在の時刻に1時間足す
        Cal_AddHourDayDate.add(Calendar.DATE, 1);         // 現在の時刻に１日足す

        // Only the hour is read; the extra five minutes roll it over exactly when the minute
        // becomes "00", e.g. at 13:57 the hour comes from 15:02, giving 15 and 00, while 13:52
        // gives 14 and 55.
        Calendar Cal_AddHourMinuteDate = Calendar.getInstance();
        Cal_AddHourMinuteDate.add(Calendar.HOUR_OF_DAY, 1);
        Cal_AddHourMinuteDate.add(Calendar.MINUTE, 5);

        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat WSDF = new SimpleDateFormat("M月d日");

        _AddHourDate = SDF.format(Cal_AddHourDate.getTime());
        _AddHourDayDate = SDF.format(Cal_AddHourDayDate.getTime());
        _AddHourDayDateWareki = WSDF.format(Cal_AddHourDayDate.getTime());
        _AddHourDateWeekDay = getWeekDay(Cal_AddHourDate);
        _AddHourDayDateWeekDay = getWeekDay(Cal_AddHourDayDate);
        _Hour = String.valueOf(Cal_AddHourMinuteDate.get(Calendar.HOUR_OF_DAY));
        // Pads single-digit hours, so 9 becomes "09".
        if (_Hour.length() == 1) {
            _Hour = "0" + _Hour;
        }
        _Minute = getRaisingMinute(Cal_AddHourDayDate);

    }

    /**
     * Adds AddDay days to today, going back for negative values, and formats with the given
     * pattern; an invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
     */
    public String getAddDate(int AddDay, String DateFormat) {
        SimpleDateFormat SDF = new SimpleDateFormat(DateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, AddDay);
        return SDF.format(calendar.getTime());
    }
    // -----------------------------------------
    // calendarから曜日を返す
    // -----------------------------------------
    private String getWeekDay(Calendar cal) {

        String weekday = "";
        // Calendar numbers Sunday as 1 through Saturday as 7.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1: {
                weekday = "日";
                break;
            }
            case 2: {
                weekday = "月";
                break;
            }
            case 3: {
                weekday = "火";
                break;
            }
            case 4: {
                weekday = "水";
                break;
            }
            case 5: {
                weekday = "木";
                break;
            }
            case 6: {
                weekday = "金";
                break;
            }
            case 7: {
                weekday = "土";
                break;
            }
        }
        return weekday;
    }

    // -----------------------------------------
    // 分を次の5分単位に切り上げる
    // -----------------------------------------
    private String getRaisingMinute(Calendar cal) {
        String rtn = "00";
        // Exact multiples still move up, e.g. 10 gives "15" and 0 gives "05"; 55 to 59 give "00",
        // and the hour change is left to the caller.
        int minute = cal.get(Calendar.MINUTE);
        if (minute < 5) {
            rtn = "05";
        } else if ((5 <= minute) && (minute < 10)) {
            rtn = "10";
        } else if ((10 <= minute) && (minute < 15)) {
            rtn = "15";
        } else if ((15 <= minute) && (minute < 20)) {
            rtn = "20";
        } else if ((20 <= minute) && (minute < 25)) {
            rtn = "25";
        } else if ((25 <= minute) && (minute < 30)) {
            rtn = "30";
        } else if ((30 <= minute) && (minute < 35)) {
            rtn = "35";
        } else if ((35 <= minute) && (minute < 40)) {
            rtn = "40";
        } else if ((40 <= minute) && (minute < 45)) {
            rtn = "45";
        } else if ((45 <= minute) && (minute < 50)) {
            rtn = "50";
        } else if ((50 <= minute) && (minute < 55)) {
            rtn = "55";
        } else if ((55 <= minute) && (minute <= 60)) {
            rtn = "00";
        }
        return rtn;
    }

    // -----------------------------------------
    // 曜日を日本語で返す
    // -----------------------------------------
    public String getWeekJpString(int year, int month, int day) {
        String weekJpString = null;

        // カレンダーにセットして曜日取得
        Calendar calendar = Calendar.getInstance();
        // The month parameter is 1-based and Calendar's month is 0-based, so 4 becomes 3; the
        // lenient Calendar rolls out-of-range days over, e.g. April 31 becomes May 1.
        calendar.set(year, (month - 1), day);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        // 取得した値を日本語にセット
        switch(week) {
            case Calendar.SUNDAY:
                weekJpString = "日";
                break;
            case Calendar.MONDAY:
                weekJpString = "月";
                break;
            case Calendar.TUESDAY:
                weekJpString = "火";
                break;
            case Calendar.WEDNESDAY:
                weekJpString = "水";
                break;
            case Calendar.THURSDAY:
                weekJpString = "木";
                break;
            case Calendar.FRIDAY:
                weekJpString = "金";
                break;
            case Calendar.SATURDAY:
                weekJpString = "土";
        }
        return weekJpString;
    }
}
