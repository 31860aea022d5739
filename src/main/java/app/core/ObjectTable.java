/*
 * A Hashtable with no added behavior, usable as a KeyValueStore.
 */
package app.core;

import app.core3.KeyValueStore;

import java.util.Hashtable;

public final class ObjectTable extends Hashtable implements KeyValueStore {
    public ObjectTable() {
        super();
    }
}
