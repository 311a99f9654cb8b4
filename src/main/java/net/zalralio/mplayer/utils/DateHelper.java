/*
 * Turns an elapsed time in milliseconds into a short localized phrase such as a count with a unit,
 * "just now", or a year-or-more phrase, using string resources from the given activity. It also
 * provides a Gregorian leap-year test.
 */
package net.zalralio.mplayer.utils;

import android.app.Activity;

import net.zalralio.mplayer.R;

public class DateHelper {
  /**
   * All unit lengths are in seconds; a month is taken as 30 days and a year as 365 days.
   */
  private static final long minute = 60;

  private static final long hour = 3600;

  private static final long day = 86400;

  private static final long month = 2592000;

  private static final long year = 31536000;

    /**
   * Get our basics time strings. Eg: 23 minutes, 1 day
   * 
   * @param diffMilliseconds Elapsed time in milliseconds
   * @return The string representing the time
   */
  public static String getTimeString(Activity mActivity, long diffMilliseconds) {
    StringBuilder builder = new StringBuilder();

    // Whole seconds; sub-second remainders are dropped before any comparison.
    long diff = diffMilliseconds / 1000;
    if (diff >= minute && diff < year) {
      long value = 0;
      String unit;

      // Comparisons are strict, so exactly 3600 s falls to the minute branch and reads as 60
      // minutes; 7,200,000 ms gives 7200 s, which is above an hour but not above a day, so it
      // yields 2 with the plural hour unit.
      if (diff > hour) {
        if (diff > day) {
          if (diff > month) {
            value = diff / month;
            // Singular only when the truncated count is exactly 1, so 1.9 months still reads as 1
            // month.
            if (value > 1){
              unit = mActivity.getString(R.string.text_date_month_plural);
            } else {
              unit = mActivity.getString(R.string.text_date_month);
            }
          } else {
            value = diff / day;
            if (value > 1){
              unit = mActivity.getString(R.string.text_date_day_plural);
            } else {
              unit = mActivity.getString(R.string.text_date_day);
            }
          }
        } else {
          value = diff / hour;
          if (value > 1){
            unit = mActivity.getString(R.string.text_date_hour_plural);
          } else {
            unit = mActivity.getString(R.string.text_date_hour);
          }
        }
      } else {
        value = diff / minute;
        if (value > 1){
          unit = mActivity.getString(R.string.text_date_minute_plural);
        } else {
          unit = mActivity.getString(R.string.text_date_minute);
        }
      }

      builder.append(value).append(" ").append(unit);

    } else if (diff < minute) {
      builder.append(mActivity.getString(R.string.text_date_justnow));

    } else {
      builder.append(mActivity.getString(R.string.text_date_year_ago));
    }

    return builder.toString();
  }

  /**
   * 
   * @param year 年份
   * @return 年份是否是闰年
   */
  public static boolean isLeapYear(int year) {

    // Divisible by 4 but not by 100, or divisible by 400: 8 and 400 are leap years, 100 is not.
    return (year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0);
  }
}
