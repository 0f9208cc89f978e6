/*
 * Stand-in for the outside report library's input stream: a replacement that hands on to the
 * Tars protocol classes (com.tencent.tars:tars-core). Their input stream is final, so this one
 * wraps it, and reads strings as UTF-8, the encoding a_2 writes them in.
 */
package com.a.a.a;

import com.qq.tars.protocol.tars.TarsInputStream;

public class d {

    private final TarsInputStream in;

    public d(byte[] bytes) {
        this(new TarsInputStream(bytes));
    }

    d(TarsInputStream in) {
        this.in = in;
        in.setServerEncoding("UTF-8");
    }

    public byte a(byte current, int tag, boolean required) {
        return in.read(current, tag, required);
    }

    public short a(short current, int tag, boolean required) {
        return in.read(current, tag, required);
    }

    public int a(int current, int tag, boolean required) {
        return in.read(current, tag, required);
    }

    public long a(long current, int tag, boolean required) {
        return in.read(current, tag, required);
    }

    public float a(float current, int tag, boolean required) {
        return in.read(current, tag, required);
    }

    public boolean a(int tag, boolean required) {
        return in.read(false, tag, required);
    }

    public String b(int tag, boolean required) {
        return in.readString(tag, required);
    }

    public byte[] c(int tag, boolean required) {
        return in.read((byte[]) null, tag, required);
    }

    /**
     * Reads a Map or a struct shaped like prototype.
     */
    public Object a(Object prototype, int tag, boolean required) {
        return in.read(prototype, tag, required);
    }
}
