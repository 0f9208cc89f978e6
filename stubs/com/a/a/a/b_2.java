/*
 * Stand-in for the outside report library's equality helpers. Byte arrays compare by content, so
 * a struct read back equals the one written.
 */
package com.a.a.a;

import java.util.Arrays;

public final class b_2 {

    private b_2() {
    }

    public static boolean a(long x, long y) {
        return x == y;
    }

    public static boolean a(float x, float y) {
        return x == y;
    }

    public static boolean a(byte[] x, byte[] y) {
        return Arrays.equals(x, y);
    }

    public static boolean a(Object x, Object y) {
        return x == null ? y == null : x.equals(y);
    }
}
