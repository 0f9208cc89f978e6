/*
 * Wraps a single i built from a context, a callback and app name, version and key strings; each
 * method forwards to one call on it.
 */
package com.tencent.a;

import android.content.Context;

import com.tencent.a.a.i;

public final class b_2 {
	private i service;

	public b_2(Context appcontext, a_2 _callback,
			String appname, String appversion, String appkey) {
		service = null;
		service = new i(appcontext, _callback, appname, appversion, appkey);
	}

	public final void a() {
		service.b();
	}

	public final void b() {
		service.c();
	}
	
	public final byte[] c() {
		return service.d();
	}
	
	public final void d() {
		service.a();
		// After d, service is null, so any later call on this object throws NullPointerException.
		service = null;
	}
	
	public final boolean e() {
		return service.e();
	}
	
	public final int f() {
		return service.f();
	}
}
