package com.tools.app.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date labels for record lists; times are epoch milliseconds in the device's time zone.
 */
object DateUtils {

    /**
     * Compares year and day of year in the default time zone.
     */
    fun isToday(time: Long): Boolean {
        val now = Calendar.getInstance()
        val day = Calendar.getInstance().apply { timeInMillis = time }
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * True for any time in an earlier year than the current one.
     */
    fun isLastYear(time: Long): Boolean {
        return Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * A new formatter on each call, since SimpleDateFormat must not be shared across threads.
     */
    fun getYearMonthDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))

    /**
     * E.g. 7 March gives "03-07", with no year.
     */
    fun getMonthDate(time: Long): String = SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date(time))
}
