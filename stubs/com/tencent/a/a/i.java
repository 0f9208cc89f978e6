/*
 * Stand-in for the location service behind com.tencent.a.b_2. It keeps its arguments and a
 * started flag; with no location service here it finds nothing: f() is 0 and d() is empty.
 */
package com.tencent.a.a;

import android.content.Context;

import com.tencent.a.a_2;

public final class i {

    private final Context context;
    private final a_2 callback;
    private final String appName;
    private final String appVersion;
    private final String appKey;
    private boolean started;

    public i(Context context, a_2 callback, String appName, String appVersion, String appKey) {
        this.context = context;
        this.callback = callback;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appKey = appKey;
    }

    /**
     * Starts listening.
     */
    public void b() {
        started = true;
    }

    /**
     * Stops listening.
     */
    public void c() {
        started = false;
    }

    /**
     * Releases the service.
     */
    public void a() {
        started = false;
    }

    /**
     * The last location found, encoded; empty while none is found.
     */
    public byte[] d() {
        return new byte[0];
    }

    public boolean e() {
        return started;
    }

    /**
     * The count of locations found.
     */
    public int f() {
        return 0;
    }
}
