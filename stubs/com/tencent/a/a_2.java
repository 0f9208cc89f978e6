/*
 * Stand-in for the location service's callback type; the stand-in service never calls it.
 */
package com.tencent.a;

public interface a_2 {
}
