/*
 * Its constructor's guarded block never runs because Boolean.FALSE unboxes to false.
 */
package com.didi.hawiinav.core;

import com.didi.hotpatch.Hack;

public class HackGuard {

	public HackGuard() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
}
