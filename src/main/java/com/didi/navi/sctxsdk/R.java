package com.didi.navi.sctxsdk;

import com.didi.hotpatch.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public R() {
		// 热补丁引用，不会执行
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	public static final class drawable {
		public static final int navi_marker_location=0x7f0202bb;
		public static final int subway_512=0x7f020523;
		public static final int subway_513=0x7f020524;
		public static final int subway_514=0x7f020525;
		public static final int subway_515=0x7f020526;
		public static final int subway_516=0x7f020527;
		public static final int subway_517=0x7f020528;
		public static final int subway_518=0x7f020529;
		public static final int subway_519=0x7f02052a;
		public static final int subway_520=0x7f02052b;
		public static final int subway_521=0x7f02052c;
		public static final int subway_530=0x7f02052d;
		public static final int subway_station=0x7f02052e;

		public drawable() {
			// 热补丁引用，不会执行
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}
	}
	public static final class raw {
		public static final int api=0x7f080000;

		public raw() {
			// 热补丁引用，不会执行
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}
	}
	public static final class string {
		public static final int app_name=0x7f0900db;
		public static final int location_err_app_permission=0x7f0900ec;
		public static final int location_err_http_request_exception=0x7f0900ed;
		public static final int location_err_http_request_exception_instruction=0x7f0900ee;
		public static final int location_err_http_request_normal_err=0x7f0900ef;
		public static final int location_err_http_request_response_null=0x7f0900f0;
		public static final int location_err_http_request_return_empty=0x7f0900f1;
		public static final int location_err_http_request_return_empty_boy_null=0x7f0900f2;
		public static final int location_err_http_request_return_empty_parse_null=0x7f0900f3;
		public static final int location_err_location_permission=0x7f0900f4;
		public static final int location_err_module_permission=0x7f0900f5;
		public static final int location_err_network_connection=0x7f0900f6;
		public static final int location_err_no_element=0x7f0900f7;
		public static final int location_err_others=0x7f0900f8;
		public static final int omegasdk_name=0x7f090710;

		public string() {
			// 热补丁引用，不会执行
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f0c00c3;
		public static final int AppTheme=0x7f0c00c4;

		public style() {
			// 热补丁引用，不会执行
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}
	}
}
