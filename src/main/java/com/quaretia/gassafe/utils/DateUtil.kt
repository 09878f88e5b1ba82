package com.quaretia.gassafe.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 *  날짜 관련 유틸 클래스
 */
class DateUtil {

    companion object {
        // 일자 포맷
        const val FORMAT_YYYY_MM_DD = "yyyy-MM-dd"
        /**
         * The two-digit year pattern keeps the last two digits only, for example 2024 becomes
         * "24".
         */
        const val FORMAT_YY_MM_DD = "yy-MM-dd"
        const val FORMAT_MM_DD = "MM-dd"
        const val FORMAT_YYYYMMDD = "yyyyMMdd"

        /**
         * 현재 날짜 시스템 가져오는 함수
         */
        fun getCalendar(): Calendar {
            // The Korean locale fixes the week rules; the time zone still comes from the device
            // default.
            return Calendar.getInstance(Locale.KOREA)
        }

        /**
         * 오늘 날짜 가져오는 함수
         *
         * @return 당일 date (yyyy-MM-dd)
         */
        fun getToday(): String {
            val calendar: Calendar = getCalendar()
            // Calendar.MONTH counts from 0, so one is added, for example March (2) is printed as
            // "03".
            return String.format(
                "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE)
            )
        }

        /**
         * 당일 이전 날짜를 가져오는 함수
         *
         * @param day : 뺄 날자 (1일 전: day = 1)
         *
         */
        fun getBeforeDay(day: Int): String {
            val calendar: Calendar = getCalendar()
            // Calendar.add rolls over month and year, for example one day before January 1 gives
            // December 31 of the previous year.
            calendar.add(Calendar.DATE, -day)

            return String.format(
                "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE)
            )
        }

        /**
         * 당일 이후 날짜를 가져오는 함수
         *
         * @param day : 더할 날자 (1일 후: day = 1)
         *
         */
        fun getAfterDay(day: Int): String {
            val calendar: Calendar = getCalendar()
            calendar.add(Calendar.DATE, day)

            return String.format(
                "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE)
            )
        }

        /**
         * String -> Calendar 변경
         *
         * @param: 캘린더로 변경할 date, 변경하고자하는 date format
         */
        fun getCalendar(dateString: String, dateFormat: String): Calendar {
            val calendar = getCalendar()
            // The formatter uses the default locale and time zone, and the parsed time replaces
            // the current time in the calendar.
            val sdf = SimpleDateFormat(dateFormat)
            calendar.time = sdf.parse(dateString)
            return calendar
        }

        /**
         * 날짜 포맷을 변환하는 함수
         *
         * @param fromFormat String : 변역할 date format
         * @param toFormat String : 변경하고자 하는 date format
         * @param dateString String? : 변역할 date가 포함된 String
         * @return toFormat String
         */
        fun convertFormat(dateString: String?, fromFormat: String, toFormat: String): String {
            // Null, empty or whitespace-only input returns an empty string instead of being
            // parsed.
            if (dateString.isNullOrBlank()) return ""

            val before: SimpleDateFormat = SimpleDateFormat(fromFormat)
            val after: SimpleDateFormat = SimpleDateFormat(toFormat)
            val convertDate: Date = before.parse(dateString)
            return after.format(convertDate)
        }

        /**
         *  date(String)과 현재 날짜와 비교하는 함수
         *
         * @param dateString String
         * @param dateFormat String
         * @return Int (1일 후: 1, 1일 전: -1, 당일: 0)
         */
        fun getDiffDay(dateString: String, dateFormat: String): Int {
            // An empty string counts as today and returns 0 without parsing.
            if (dateString.isEmpty()) {
                return 0
            }

            // Today is taken at midnight, so a date parsed at midnight is a whole number of days away.
            val toDay = getCalendar(getToday(), FORMAT_YYYY_MM_DD)

            val targetDate = getCalendar()
            targetDate.timeInMillis = SimpleDateFormat(dateFormat).parse(dateString).time

            // Integer division truncates toward zero, so any gap shorter than 24 hours in either
            // direction gives 0 here. For example, two days ahead is 172800 seconds, which gives 2.
            val diffSec: Long = (targetDate.timeInMillis - toDay.timeInMillis) / 1000
            var diffDay: Int = diffSec.div(60).div(60).div(24).toInt()

            // 년, 월 비교
            if (diffDay == 0) {
                if (targetDate.get(Calendar.YEAR) == toDay.get(Calendar.YEAR)) {
                    if (targetDate.get(Calendar.MONTH) == toDay.get(Calendar.MONTH)) {
                        // Within the same month the day-of-month difference is exact, for example
                        // the 15th against the 14th gives 1.
                        diffDay = targetDate.get(Calendar.DAY_OF_MONTH) - toDay.get(
                            Calendar.DAY_OF_MONTH
                        )
                    } else {
                        // Across a month or year boundary, compareTo gives only the sign (-1, 0 or
                        // 1), which here is the one-day step.
                        diffDay = targetDate.compareTo(toDay)
                    }
                } else {
                    diffDay = targetDate.compareTo(toDay)
                }
            }

            return diffDay
        }
    }
}
