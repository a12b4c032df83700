/*
 * Bean pairing a numeric year and month with their display names; the setters store values as
 * given, with no range checks.
 */
package com.lansatro.common.actions.utils;

/**
 * 年份、月份下拉数据
 */
public class YearsData {
	private int year;
	private String yearName;
	private int month;
	private String monthName;

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getYearName() {
		return yearName;
	}

	public void setYearName(String yearName) {
		this.yearName = yearName;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public String getMonthName() {
		return monthName;
	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}
}
