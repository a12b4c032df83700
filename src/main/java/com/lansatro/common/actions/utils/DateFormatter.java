package com.lansatro.common.actions.utils;

import com.lansatro.common.exceptions.ApplicationException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds three SimpleDateFormat instances, for date, time and date-time, each paired with its
 * pattern string. Each setter rebuilds its formatter so the pattern and the formatter stay in
 * step. SimpleDateFormat keeps mutable state, so one instance should not be shared across
 * concurrent threads.
 */
public class DateFormatter {
	
	private String dateFormatString = "yyyy-MM-dd";
	
	/**
	 * Field initializers run in declaration order, so each pattern string is set before its
	 * formatter is built from it.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);

	private String timeFormatString = "HH:mm:ss";
	
	private SimpleDateFormat timeFormat = new SimpleDateFormat(timeFormatString);
	
	private String dateTimeFormatString = "yyyy-MM-dd HH:mm:ss";
	
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimeFormatString);

	public String getDatePattern() {
		return dateFormatString;
	}

	public void setDatePattern(String pattern) {
		this.dateFormatString = pattern;
		// Changing only the string would leave the old formatter in use, which is why the setter
		// replaces both.
		this.dateFormat = new SimpleDateFormat(pattern);
	}

	public String formatDate(Date date) {
		return dateFormat.format(date);
	}
	
	public Date parseDate(String text) {
		try {
			return dateFormat.parse(text);
		} catch (ParseException e) {
			// The checked ParseException is wrapped in the unchecked ApplicationException.
			// Formatters are lenient by default, so an out-of-range field rolls over instead of
			// failing.
			throw new ApplicationException(e);
		}
	}

	public String getTimePattern() {
		return timeFormatString;
	}

	public void setTimePattern(String pattern) {
		this.timeFormatString = pattern;
		this.timeFormat = new SimpleDateFormat(pattern);
	}
	
	/**
	 * Parsing uses the full date-time pattern, so input that has only a date fails.
	 */
	public Date parseDateTime(String text) {
		try {
			return dateTimeFormat.parse(text);
		} catch (ParseException e) {
			throw new ApplicationException(e);
		}
	}
	
	public String formatTime(Date date) {
		return timeFormat.format(date);
	}

	public Date parseTime(String text) {
		try {
			return timeFormat.parse(text);
		} catch (ParseException e) {
			throw new ApplicationException(e);
		}
	}
	
	public String getDateTimePattern() {
		return dateTimeFormatString;
	}

	public void setDateTimePattern(String pattern) {
		this.dateTimeFormatString = pattern;
		this.dateTimeFormat = new SimpleDateFormat(pattern);
	}
	
	public String formatDateTime(Date date) {
		return dateTimeFormat.format(date);
	}

}
