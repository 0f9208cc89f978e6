package com.tencent.a;

import android.content.Context;

import com.tencent.a.a.i;

/**
 * Every method forwards to the wrapped object.
 */
public final class b_2 {
	private i a;

	public b_2(Context appcontext, a_2 _callback,
			String appname, String appversion, String appkey) {
		a = null;
		a = new i(appcontext, _callback, appname, appversion, appkey);
	}

	public final void a() {
		a.b();
	}

	public final void b() {
		a.c();
	}
	
	public final byte[] c() {
		return a.d();
	}
	
	/**
	 * Releases, then drops the reference, so any later call on this instance throws
	 * NullPointerException.
	 */
	public final void d() {
		a.a();
		a = null;
	}
	
	public final boolean e() {
		return a.e();
	}
	
	public final int f() {
		return a.f();
	}
}
