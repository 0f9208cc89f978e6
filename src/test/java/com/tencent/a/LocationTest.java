/*
 * Drives the facade through start, stop and release: e() is true after a() and false after b(),
 * f() gives 0 and c() gives an empty array, and after d() a call to e() throws
 * NullPointerException.
 */
package com.tencent.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Each call of the facade reaches the wrapped service; d() releases it.
 */
public class LocationTest {

    @Test
    public void facadeForwardsEachCallAndIsReleasedAfterD() {
        // Built with no Context and an empty callback, which this sequence of calls never needs.
        b_2 facade = new b_2(null, new a_2() {
        }, "bffa", "1.0", "key");
        assertFalse(facade.e());
        facade.a();
        assertTrue(facade.e());
        assertEquals(0, facade.f());
        assertEquals(0, facade.c().length);
        facade.b();
        assertFalse(facade.e());
        facade.a();
        facade.d();
        assertThrows(NullPointerException.class, facade::e);
    }
}
