/*
 * Reads single cells from an HSSF sheet as a string, date, number or boolean, converting between
 * text and numeric cells as needed. A missing row or cell gives a default instead of an error: an
 * empty string, null, 0 or false.
 */
package com.lansatro.common.utils;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

public class PoiHelper {
	public static String getString(HSSFSheet sheet, int row, int col) {
		HSSFRow sheetRow = sheet.getRow(row);
		if (sheetRow != null) {
			HSSFCell cell = sheetRow.getCell(col);
			if (cell != null) {
				if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
					return cell.getStringCellValue();
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
					// Numbers come out in Java's double form, so 12 reads as "12.0".
					return String.valueOf(cell.getNumericCellValue());
				}
			}
		}
		return "";
	}

	public static String getStringFixed(HSSFSheet sheet, int row, int col) {
		HSSFRow sheetRow = sheet.getRow(row);
		if (sheetRow != null) {
			HSSFCell cell = sheetRow.getCell(col);
			if (cell != null) {
				if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
					return cell.getStringCellValue();
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
					// Cells formatted as a percentage return the value times 100 with at most
					// three decimals; for example, 0.123456 becomes "12.346%".
					if (cell.getCellStyle().getDataFormatString().indexOf("%") != -1) {
						return formatDouble(cell.getNumericCellValue() * 100) + "%";
					} else {
						return String.valueOf(cell.getNumericCellValue());
					}
				}
			}
		}
		return "";
	}

	private static String formatDouble(double value) {
		DecimalFormat format = new DecimalFormat("#.###");
		return format.format(value);
	}

	public static Date getDate(HSSFSheet sheet, int row, int col) {
		HSSFRow sheetRow = sheet.getRow(row);
		if (sheetRow != null) {
			HSSFCell cell = sheetRow.getCell(col);
			if (cell != null) {
				if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
					// Numeric cells are read as spreadsheet date serials. Text that DateUtil
					// cannot parse yields null instead of an exception.
					return cell.getDateCellValue();
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
					try {
						return DateUtil.parseDate(cell.getStringCellValue());
					} catch (Exception e) {
						return null;
					}
				}
			}
		}
		return null;
	}

	public static double getNumeric(HSSFSheet sheet, int row, int col) {
		HSSFRow sheetRow = sheet.getRow(row);
		if (sheetRow != null) {
			HSSFCell cell = sheetRow.getCell(col);
			if (cell != null) {
				if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
					return cell.getNumericCellValue();
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
					// Text goes through Converter.toFloat, so the result has float rather than
					// double precision.
					return Converter.toFloat(cell.getStringCellValue());
				}
			}
		}
		return 0;
	}

	public static boolean getBoolean(HSSFSheet sheet, int row, int col) {
		HSSFRow sheetRow = sheet.getRow(row);
		if (sheetRow != null) {
			HSSFCell cell = sheetRow.getCell(col);
			if (cell != null) {
				if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
					return Converter.toBoolean(cell.getStringCellValue());
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
					// Only exactly 1 counts as true. Cells that are neither text nor numeric fall
					// through to the boolean reader.
					return cell.getNumericCellValue() == 1;
				}
				return cell.getBooleanCellValue();
			}
		}
		return false;
	}
}
