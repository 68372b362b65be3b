package com.syrerio.ccm.util;

import java.text.CollationKey;
import java.util.Arrays;

/**
 * Sorts collation keys in ascending order.
 */
public class QuickSort {
	/**
	 * Sorts the first n keys.
	 */
	public static void sort(CollationKey[] keys, int n) {
		Arrays.sort(keys, 0, n);
	}
}
