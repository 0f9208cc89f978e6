/*
 * Stand-in for the outside report library's output stream: a replacement that hands on to the
 * Tars protocol classes (com.tencent.tars:tars-core). It writes strings as UTF-8, their default.
 */
package com.a.a.a;

import com.qq.tars.protocol.tars.TarsOutputStream;

import java.util.Map;

public class a_2 extends TarsOutputStream {

    public void a(boolean value, int tag) {
        write(value, tag);
    }

    public void a(byte value, int tag) {
        write(value, tag);
    }

    public void a(short value, int tag) {
        write(value, tag);
    }

    public void a(int value, int tag) {
        write(value, tag);
    }

    public void a(long value, int tag) {
        write(value, tag);
    }

    public void a(float value, int tag) {
        write(value, tag);
    }

    public void a(String value, int tag) {
        write(value, tag);
    }

    public void a(byte[] value, int tag) {
        write(value, tag);
    }

    public void a(Map value, int tag) {
        write(value, tag);
    }

    public void a(e value, int tag) {
        write(value, tag);
    }
}
