package com.examplelabs;

/**
 * STAND-IN for the vendor's registration-code check, which is not in this
 * source. It refuses every code: nothing here can make a code pass.
 */
public final class RegCodeCheck {

	public static boolean isValid(String userId, String code) {
		return false;
	}
}
