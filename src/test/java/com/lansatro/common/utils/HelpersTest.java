/*
 * Unit tests, run without an application context, fix the expected output of shared helpers for
 * date, time and number formatting and parsing, string and list utilities, file paths, entity
 * ordering and spreadsheet cell reading. Each test builds its own inputs and compares results with
 * literal values. The only shared state touched is the static file base path of BaseSetting, which
 * numbersStringsAndLists changes and then puts back.
 */
package com.lansatro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lansatro.common.actions.Struts2BaseAction;
import com.lansatro.common.actions.utils.CommonListData;
import com.lansatro.common.actions.utils.DateFormatter;
import com.lansatro.common.actions.utils.YearsData;
import com.lansatro.common.kfbase.entity.ConstSet;
import com.lansatro.common.kfbase.service.BaseSetting;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class HelpersTest {
	@Test
	public void datesFormatAndParse() {
		// GregorianCalendar months are zero-based, hence Calendar.MARCH. The instant is built in
		// the default time zone, and the round trips below expect the formatters to read and write
		// in that zone too.
		Date date = new GregorianCalendar(2026, Calendar.MARCH, 4, 5, 6, 7).getTime();
		DateFormatter formatter = new DateFormatter();
		assertEquals("2026-03-04 05:06:07", formatter.formatDateTime(date));
		assertEquals(date, formatter.parseDateTime("2026-03-04 05:06:07"));
		Struts2BaseAction action = new Struts2BaseAction();
		assertEquals("2026-03-04", action.formatDate(date));
		assertEquals("", action.formatTime(null));
		// 1.2389 rounded to two fraction digits gives 1.24, so the action's formatNumber is
		// expected to keep two digits.
		assertEquals("1.24", action.formatNumber(1.2389f));
		assertEquals(null, action.parseDate("not a date"));
		assertEquals(date, action.parseDateTime("2026-03-04 05:06:07"));
		// A time with no date part is expected to give null instead of an exception, as the
		// unparseable text above does.
		assertEquals(null, action.parseDateTime("05:06:07"));
		assertEquals(15, action.getPaging().getPageSize());
	}

	@Test
	public void numbersStringsAndLists() {
		// Utils.formatNumber keeps three fraction digits, so 1.23456 rounds up to 1.235.
		assertEquals("1.235", Utils.formatNumber(1.23456));
		assertEquals("a;b", Utils.listToString(Arrays.asList("a", "b")));
		assertEquals("gz", Utils.getExtensionName("a.tar.gz"));
		// The doubles differ by 5e-8, and largeEqual is expected to hold. As floats, 1.00000005f
		// rounds to 1.0f, because floats near 1 are about 1.2e-7 apart, so large compares two
		// equal values and gives false.
		assertTrue(Utils.largeEqual(1.0, 1.00000005));
		assertFalse(Utils.large(1.0f, 1.00000005f));
		// Pads on the left with "0" up to length 4, turning "7" into "0007".
		assertEquals("0007", StringUtils.paddingLeftString("7", "0", 4));
		List<YearsData> months = CommonListData.getMonthDatas();
		assertEquals("12月", months.get(11).getMonthName());
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The years map is keyed by year number, and the current year is expected to be labelled
		// as that number followed by 年.
		assertEquals(year + "年", CommonListData.getYearsData().get(year));

		// The base path is static and shared, so it is saved here and put back at the end of this
		// block for later tests.
		String base = BaseSetting.getFileBasePath();
		BaseSetting.setFileBasePath("/files");
		// Paths join the base and the name with "/"; the swf and pdf variants and the two-argument
		// form insert a folder between them.
		assertEquals("/files/f1", BaseSetting.getFilePath("f1"));
		assertEquals("/files/swf/f1", BaseSetting.getSwfFilePath("f1"));
		assertEquals("/files/pdf/f1", BaseSetting.getPdfFilePath("f1"));
		assertEquals("/files/img/f1", BaseSetting.getFilePath("img", "f1"));
		BaseSetting.setFileBasePath(base);

		// low keeps the display order a new ConstSet starts with, while high gets 3, so the
		// comparator must return a positive value and rank high after low.
		ConstSet low = new ConstSet();
		ConstSet high = new ConstSet();
		high.setDisplayOrder(3);
		assertTrue(new EntityOrderComparator<ConstSet>().compare(high, low) > 0);
	}

	@Test
	public void poiHelperReadsCells() {
		// The sheet exists only in memory. Row 0 holds date text, a number, numeric text and a
		// boolean, so each getter is tried against more than one cell type.
		HSSFSheet sheet = new HSSFWorkbook().createSheet();
		HSSFRow row = sheet.createRow(0);
		row.createCell(0).setCellValue("2026-01-02");
		row.createCell(1).setCellValue(2.5);
		row.createCell(2).setCellValue("3.5");
		row.createCell(3).setCellValue(true);
		assertEquals(new GregorianCalendar(2026, Calendar.JANUARY, 2).getTime(), PoiHelper.getDate(sheet, 0, 0));
		assertEquals("2.5", PoiHelper.getString(sheet, 0, 1));
		// Numeric text "3.5" is expected to be parsed into a number.
		assertEquals(3.5, PoiHelper.getNumeric(sheet, 0, 2), 0.0001);
		assertTrue(PoiHelper.getBoolean(sheet, 0, 3));
		row.createCell(4).setCellValue("TRUE");
		// Text "TRUE" also reads as true, while the numeric cell 2.5 reads as false.
		assertTrue(PoiHelper.getBoolean(sheet, 0, 4));
		assertFalse(PoiHelper.getBoolean(sheet, 0, 1));
		// Row 5 was never created, and getString is expected to give an empty string instead of
		// failing.
		assertEquals("", PoiHelper.getString(sheet, 5, 0));
	}
}
