package com.daltatia.robot.base.ext

import java.util.Calendar

object TimeUtil {
    /**
     * Parses a time sent as numbers joined by spaces, "year month day hour minute second" (the
     * trailing parts may be missing), into epoch milliseconds.
     */
    fun formatTime(time: String): Long {
        val parts = time.trim().split(Regex("\\s+")).map { it.toInt() } + List(6) { 0 }
        return Calendar.getInstance().apply {
            clear()
            set(parts[0], parts[1] - 1, parts[2], parts[3], parts[4], parts[5])
        }.timeInMillis
    }

    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}

fun String.formatTime(): Long = TimeUtil.formatTime(this)

fun getCurrentTimeMillis(): Long = TimeUtil.getCurrentTimeMillis()
