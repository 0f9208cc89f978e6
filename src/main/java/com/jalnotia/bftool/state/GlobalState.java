/*
 * Holds a shared ready flag; each new instance replaces INSTANCE.
 */
package com.jalnotia.bftool.state;

public final class GlobalState {

    public static GlobalState INSTANCE = new GlobalState();

    public boolean ready = false;

    public GlobalState() {
        INSTANCE = this;
    }
}
