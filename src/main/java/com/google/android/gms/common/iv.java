/*
 * Holds one static c_2 array with exactly two entries, an iw and an ix, each built from a c_2.a
 * result.
 */
package com.google.android.gms.common;

final class iv {

	static final c_2[] a = {
			new iw(c_2.a("")),
			new ix(c_2.a("")),
	};

}
