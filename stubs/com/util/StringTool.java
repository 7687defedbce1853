package com.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the reader SDK's byte and string tools (no registry serves that SDK): only the
 * members this library calls.
 */
public class StringTool {
	/**
	 * The ASCII bytes of the string.
	 */
	public static byte[] asciiStringToBytes(String str) {
		return str.getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * A copy of from..to, to left out.
	 */
	public static byte[] subBytes(byte[] btAry, int from, int to) {
		return Arrays.copyOfRange(btAry, from, to);
	}

	/**
	 * The first index at or after from where pattern stands in data, else -1.
	 */
	public static int subBytesContains(byte[] data, byte[] pattern, int from) {
		for (int i = Math.max(from, 0); i + pattern.length <= data.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * True when both hold the same bytes.
	 */
	public static boolean compareBytes(byte[] btAryA, byte[] btAryB) {
		return Arrays.equals(btAryA, btAryB);
	}
}
