/*
 * Parses yyyy-MM-dd text and moves dates to the start or end of their day, or by whole days, using
 * Calendar in the default time zone.
 */
package com.lansatro.common.utils;

import com.lansatro.common.exceptions.ApplicationException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期助手
 */
public class DateUtil {

	/**
	 * 按yyyy-MM-dd解析日期
	 */
	public static Date parseDate(String text) {
		try {
			// A new formatter is built on each call, so no SimpleDateFormat state is shared
			// between callers.
			return new SimpleDateFormat("yyyy-MM-dd").parse(text);
		} catch (ParseException e) {
			// Wrapping the checked ParseException lets Converter.toDate catch it and return null
			// instead.
			throw new ApplicationException(e);
		}
	}

	/**
	 * 当天的开始时刻 00:00:00.000
	 */
	public static Date getLowerDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * 当天的结束时刻 23:59:59.999
	 */
	public static Date getUpperDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getLowerDate(date));
		// Adding one day and then taking away one millisecond lands on 23:59:59.999 of the same
		// day even when the day is not 24 hours long, which adding a fixed count of milliseconds
		// would miss.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MILLISECOND, -1);
		return calendar.getTime();
	}

	public static Date addDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// A negative days value moves the date back, and month and year boundaries roll over as
		// Calendar handles them.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
}
