/*
 * Static helpers that give the fixed byte sizes of Java primitives, re-decode strings between the
 * platform default charset and GB2312 or UTF-8, and draw bounded random integers. getRandInt turns
 * an inclusive range into a length and delegates to getRandIntByLen.
 */
package com.lansatec.util;

import java.util.Random;

public class Tools {
	public final static byte BLOCKBYTES = 8;
	public static Object obj1 = new Object();
	public static Random ran = new Random();

	public static String getPhoneMac() {
		return "00-00-5E-00-53-01";
	}

	public static int sizeofByte() {
		return 1;
	}

	public static int sizeofShort() {
		return 2;
	}

	public static int sizeofInt() {
		return 4;
	}

	public static int sizeofFloat() {
		return 4;
	}

	public static int sizeofLong() {
		return 8;
	}

	public static String readGB2312Str(String str) {
		try {
			// Encodes with the platform default charset and decodes the bytes as GB2312; any
			// exception, including one from a null str, is caught and null is returned.
			str = new String(str.getBytes(), "GB2312");
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	public static String readUtf8Str(String str) {
		try {
			str = new String(str.getBytes(), "utf-8");
		} catch (Exception e) {
			str = null;
		}
		return str;
	}

	public static String writeUtf8Str(String str) {
		try {
			// Works in the reverse direction: it takes the UTF-8 bytes and decodes them with the
			// platform default charset.
			str = new String(str.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}
		return str;
	}

	public static int getRandIntByLen(Random rand, int startInt, short length) {
		// Adding Integer.MIN_VALUE wraps the draw. The % keeps the value within (-length, length),
		// and abs maps it to 0..length-1, so startInt 1 with length 6 yields 1..6. A length of 0
		// throws ArithmeticException.
		return startInt + Math.abs((Integer.MIN_VALUE + rand.nextInt()) % length);
	}

	public static int getRandInt(Random rand, int startInt, int endInt) {
		int length = endInt - startInt + 1;
		// The bounds are inclusive, so 10 and 20 give length 11 and results 10..20. The cast keeps
		// only the low 16 bits, so the span must fit in a short.
		return getRandIntByLen(rand, startInt, (short) length);
	}

}
