/*
 * Converts between epoch milliseconds, Date objects and date strings in the forms yyyy/MM/dd and
 * yyyyMMddHHmmss. It also checks for empty or "null" strings. Calendar-based conversions use the
 * default time zone and formatting uses the default locale. The methods keep no state, and
 * getDateString produces the 14-digit form that getLongFromDateTimeString reads back.
 */
package kr.talvetia.android.supertap.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
    // long --> Date
    public Date convertDate(long data) {
        Date result = null;
        // Zero and negative values give null, so the epoch itself and earlier times are returned
        // as null.
        if (data > 0)
            result = new Date(data);
        return result;
    }

    public long convertDate(Date data) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        return cal.getTimeInMillis();
    }

    // Date -->yyyy/MM/dd
    public String convertDateString(Date date) {
        String result = null;
        if (date == null) {
            // A null date yields a placeholder string rather than null.
            result = "0000/00/00";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            result = formatter.format(date);
        }
        return result;
    }

    // yyyyMMddHHmmss --> long
    public Long getLongFromDateTimeString(String strDate) {
        Long result = null;
        // Matches "null" in any letter case. A null reference would throw here.
        if (strDate.equalsIgnoreCase("null")) {
            result = null;
        } else {
            int sYear = 0;
            int sMonth = 0;
            int sDay = 0;
            int sHour = 0;
            int sMin = 0;
            int sSec = 0;

            int nLen = strDate.length();
            // Each field is parsed only when the string is long enough to hold it, and absent
            // fields stay 0. A 6-character yyyyMM input gets day 0, which the lenient calendar
            // rolls to the last day of the previous month.
            if (nLen > 3) {
                sYear = Integer.parseInt(strDate.substring(0, 4));
            }
            if (nLen > 5) {
                // Calendar months are zero-based, so "01" becomes 0.
                sMonth = Integer.parseInt(strDate.substring(4, 6)) - 1;
            }
            if (nLen > 7) {
                sDay = Integer.parseInt(strDate.substring(6, 8));
            }
            if (nLen > 9) {
                sHour = Integer.parseInt(strDate.substring(8, 10));
            }
            if (nLen > 11) {
                sMin = Integer.parseInt(strDate.substring(10, 12));
            }
            if (nLen > 13) {
                sSec = Integer.parseInt(strDate.substring(12, 14));
            }
            GregorianCalendar calDate = new GregorianCalendar(sYear, sMonth, sDay, sHour, sMin, sSec);
            result = calDate.getTime().getTime();
        }
        return result;
    }

    // 패턴 입력이 필요한지 검토 필요
    public String getDateString(Date paramDate) {
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(paramDate);
        // %tF yields yyyy-MM-dd and %tT yields HH:mm:ss. Stripping the separators leaves the
        // 14-digit yyyyMMddHHmmss form.
        String sResult = String.format("%tF%tT", gcal, gcal); //Date의 format을 년-월-일시:분:초로 바꾼다
        sResult = sResult.replace("-", ""); //특수문자 없애기
        sResult = sResult.replace(":", ""); //특수문자 없애기
        return sResult;
    }

    public boolean isNull(String str) {
        // Unlike getLongFromDateTimeString, the "null" match here is case-sensitive.
        if (str == null || str.equals("") || str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

}
