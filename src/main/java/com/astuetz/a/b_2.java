/*
 * Holds a single public int array constant, a, of eleven consecutive values.
 */
package com.astuetz.a;

public final class b_2 {

	public static final int[] a = { 2130969369, 2130969370, 2130969371, 2130969372,
		2130969373, 2130969374, 2130969375,
		2130969376, 2130969377, 2130969378,
		2130969379 };

}
