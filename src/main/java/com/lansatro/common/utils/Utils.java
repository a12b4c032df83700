/*
 * Static helpers that join string lists, format numbers, read file extensions, and compare
 * floating-point values against zero or against each other within a fixed tolerance of 1e-7.
 */
package com.lansatro.common.utils;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Utils {
	
	/**
	 * list<String>转String
	 */
	public static String listToString(List<String> lists) {
		// An empty list gives an empty string. Entries are joined with semicolons, so [a, b, c]
		// gives "a;b;c", and a null entry becomes "null" through string concatenation.
		String result = "";
 		for (int i = 0; i < lists.size(); i++) {
 			// The separator goes before every entry except the first, so the result never ends
 			// with a semicolon.
 			if(i >0){
 				result+=";";
 			}
			result += lists.get(i);
 		}
		return result;
	}
	
	/**
	 * Rounds to at most three decimals and drops trailing zeros: 1.23456 gives "1.235", 2.5 gives
	 * "2.5". DecimalFormat is not thread-safe, so the shared instance is used by one thread at a
	 * time.
	 */
	private static DecimalFormat decimalFormat = new DecimalFormat("#.###"); 
	public static synchronized String formatNumber(float number) {
		return decimalFormat.format(number);
	}
	public static synchronized String formatNumber(double number) {
		return decimalFormat.format(number);
	}
	
	
	public static boolean isEmpty(String text){
		return StringUtils.isEmpty(text);
	}
	
	/**
	 * Every zero and ordering check below uses this tolerance, so values this close to zero count
	 * as zero.
	 */
	private static float floatMinValue = 0.0000001f;
	
	// 大于0
	public static boolean isFloatLargeZero(float value){
		// The value must be strictly above the tolerance, so 0.00000005f does not count as
		// positive.
		if (value > floatMinValue){
			return true;
		}
		return false;
	}
	
	public static boolean equalZero(float value){
		if (Math.abs(value) < floatMinValue){
			return true;
		}
		return false;
	}
	
	public static boolean equalZero(double value){
		// The double overload uses the float tolerance, widened to double.
		if (Math.abs(value) < floatMinValue){
			return true;
		}
		return false;
	}
	
	public static boolean largeZero(double value){
		if (value > floatMinValue){
			return true;
		}
		return false;
	}
	
	// 大于等于0
	public static boolean isFloatLargeEqualZero(float value){
		// Small negatives inside the tolerance, such as -0.00000005, still count as non-negative.
		if (value >= -1 * floatMinValue){
			return true;
		}
		return false;
	}
	public static boolean largeEqualZero(double value) {
		if (value >= -1 * floatMinValue){
			return true;
		}
		return false;
	}

	public static boolean smallZero(double value){
		if (value < -1 * floatMinValue){
			return true;
		}
		return false;
	}
	/**
	 * 获取文件扩展名
	 * @param filename 文件名
	 * @return  文件后缀
	 */
	public static String getExtensionName(String filename) { 
        if ((filename != null) && (filename.length() > 0)) { 
            // Only the last suffix is taken, so "a.tar.gz" gives "gz". A name with no dot or a
            // trailing dot gives an empty string.
            int dot = filename.lastIndexOf('.'); 
            if ((dot >-1) && (dot < (filename.length() - 1))) { 
                return filename.substring(dot + 1); 
            } 
        } 
        return ""; 
    }
	
	// 把double类型的Null转为0.0
	public static double getDoubleValue(Double value){
		// A null gives 0.0, and any other value is unboxed unchanged.
		return (value != null) ? value : 0;
	}


	public static boolean largeEqual(double value1, double value2) {
		// The difference is compared with the tolerance, so 1.0 and 1.00000005 count as equal and
		// largeEqual holds in either order.
		if (value1 - value2 > -1 * floatMinValue) return true;
		else return false;
	}

	public static boolean large(double value1, double value2) {
		// The gap must be larger than the tolerance. For example, large(1.0000002, 1.0) is true,
		// but large(1.00000005, 1.0) is false.
		if (value1 - value2 > floatMinValue) return true;
		else return false;
	}

	public static boolean largeEqual(float value1, float value2) {
		if (value1 - value2 > -1 * floatMinValue) return true;
		else return false;
	}

	public static boolean large(float value1, float value2) {
		// Follows the same rule as the double overload, but the difference is computed in float
		// arithmetic.
		if (value1 - value2 > floatMinValue) return true;
		else return false;
	}
}
