/*
 * Stand-in for the outside report library's struct base: a replacement that hands on to the Tars
 * protocol classes (com.tencent.tars:tars-core).
 */
package com.a.a.a;

import com.qq.tars.protocol.tars.TarsInputStream;
import com.qq.tars.protocol.tars.TarsOutputStream;
import com.qq.tars.protocol.tars.TarsStructBase;

public abstract class e extends TarsStructBase implements Cloneable {

    public abstract void a(a_2 output);

    public abstract void a(d input);

    public abstract void a(StringBuilder builder, int level);

    @Override
    public void writeTo(TarsOutputStream output) {
        a((a_2) output);
    }

    @Override
    public void readFrom(TarsInputStream input) {
        a(new d(input));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        a(builder, level);
    }
}
