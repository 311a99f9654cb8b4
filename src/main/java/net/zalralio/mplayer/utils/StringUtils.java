/*
 * Formats dates, times, short text and counts for display. Month and weekday names and the date
 * formats are built once from the default locale when the class loads and are shared by every
 * caller. It also crops, trims and joins strings and abbreviates large numbers with k, m, b or t
 * suffixes.
 */
package net.zalralio.mplayer.utils;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils
{

    /**
     * Zero-based by month, so index 0 is January; these symbol arrays carry a 13th entry, which is
     * empty for the Gregorian calendar.
     */
    private static final String[] months = new DateFormatSymbols(Locale.getDefault()).getMonths();

    private static final String[] monthsShort = new DateFormatSymbols(Locale.getDefault()).getShortMonths();


    /**
     * Indexed by Calendar day constants (1 for Sunday to 7 for Saturday); index 0 is empty.
     */
    private static final String[] weekDays = new DateFormatSymbols(Locale.getDefault()).getWeekdays();

    private static final String[] weekDaysShort = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();

    private static DateFormat dateFormatDay = new SimpleDateFormat("MMM dd", Locale.getDefault());

    private static DateFormat dateFormatDayName = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault());

    private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

    private static DateFormat fullDateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());


    private static DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

    /**
     * Indexed by exponent / 3, so an exponent of 3 gives "k" and 6 gives "m".
     */
    private static String[] suffix = new String[]{"","k", "m", "b", "t"};

    /**
     * Longest abbreviated number kept, suffix included.
     */
    private static int MAX_LENGTH = 4;


    public static String getMonths(int month){
        // Any index outside the array throws.
        return months[month];
    }

    public static String[] getWeekDaysShort() {
        return weekDaysShort;
    }

    public static String getMonthsShort(int month){
        return monthsShort[month];
    }

    public static String[] getWeekDays(){
        return weekDays;
    }

    public static String formatDate(long date){
        return formatDate(new Date(date));
    }

    public static String formatDateDayOnly(Date date){
        return dateFormatDay.format(date);
    }

    public static String formatDate(Date date){
        return dateFormat.format(date);
    }


    public static String fullFormatDate(Date date){
        return fullDateFormat.format(date);
    }


    public static String formatDate(Calendar date){
        return formatDate(date.getTime());
    }

    public static String formatTime(long date){
        return timeFormat.format(new Date(date));
    }

    public static String formatTime(Date date){
        return timeFormat.format(date);
    }


    /**
     * A text no longer than length is returned unchanged without "..." (a shorter one makes
     * substring throw); a negative length also returns the text.
     */
    public static String crop(String text, int length){
        String result;
        try{
            // With "hello" and length 3 the result is "hel..."; the exception path covers texts
            // shorter than length.
            result = text.substring(0,length) + (text.length() > length ? "..." : "");
        }catch (IndexOutOfBoundsException e) {
            result = text;
        }
        return result;
    }

    public static final String replaceAtTheEnd(String input){
        // Removes only trailing whitespace; leading whitespace is kept.
        return  input.replaceAll("\\s+$","");
    }

    public static final boolean isEmpty(String[] str) {
        return str == null || str.length == 0;
    }

    public static final boolean isEmpty(String str) {
        // A string of only whitespace also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static String append(String[] strings, Integer[] values, String separator) {
        String finalString = "";

        for (Integer i : values) {
            // Each value is an index into strings, and the separator follows every item including
            // the last: strings {"a","b","c"}, values {2,0} and "," give "c,a,"; no values give
            // "".
            finalString = finalString + strings[i] + separator;
        }

        return finalString;
    }

    public static String humanizeText(Integer value) {
        // The Integer is unboxed and widened to double before formatting.
        return format(value);
    }

    private static String format( double number) {
        // Engineering notation with exponents in multiples of three and up to three significant
        // digits, so 10500 becomes "10.5E3".
        String r = new DecimalFormat("##0E0").format(number);
        // The last character is the exponent digit, and "E3" is replaced by suffix[1], turning
        // "10.5E3" into "10.5k".
        r = r.replaceAll("E[0-9]", suffix[Character.getNumericValue(r.charAt(r.length() - 1)) / 3]);
        // Drops the character before the suffix until the text fits and doesn't end in a bare dot:
        // "10.5k" is too long and becomes "10.k", which matches the dot pattern and becomes "10k".
        while(r.length() > MAX_LENGTH || r.matches("[0-9]+\\.[a-z]")){
            r = r.substring(0, r.length()-2) + r.substring(r.length() - 1);
        }
        return r;
    }

}
