/*
 * Holds a single public int constant, a, for use by other code.
 */
package com.astuetz.a;

public final class a_2 {

	public static final int a = 2131230903;

}
