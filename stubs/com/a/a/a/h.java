/*
 * Stand-in for the outside report library's displayer: writes one indented "name: value" line
 * for each field, and a nested struct's own lines one level deeper.
 */
package com.a.a.a;

import com.qq.tars.protocol.tars.TarsStructBase;

import java.util.Arrays;

public class h {

    private final StringBuilder builder;
    private final int level;

    public h(StringBuilder builder, int level) {
        this.builder = builder;
        this.level = level;
    }

    private void line(String name, String value) {
        for (int i = 0; i < level; i++) {
            builder.append('\t');
        }
        builder.append(name).append(": ").append(value).append('\n');
    }

    public h a(Object value, String name) {
        line(name, String.valueOf(value));
        return this;
    }

    public h a(byte[] value, String name) {
        line(name, value == null ? "null" : Arrays.toString(value));
        return this;
    }

    public h a(TarsStructBase value, String name) {
        line(name, value == null ? "null" : "");
        if (value != null) {
            value.display(builder, level + 1);
        }
        return this;
    }
}
