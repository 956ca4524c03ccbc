package com.tools.app.utils

import java.util.Calendar

object TimeUtils {
    /** Whether two millisecond times fall on the same calendar day in the default time zone. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        // Goes by calendar day, not elapsed time: 23:59 and 00:01 of the next day are not the same
        // day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}

/**
 * Receiver-style form of TimeUtils.isSameDay.
 */
fun Long.isSameDay(other: Long): Boolean = TimeUtils.isSameDay(this, other)

fun logDebug(message: String) = Logger.d(message)
