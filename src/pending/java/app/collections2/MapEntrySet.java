/*
 * Thin subclass passing its owner and iterator array straight to its superclass.
 */
package app.collections2;

import Y0.m;

public final class MapEntrySet extends Y0.d_2 {
    public MapEntrySet(ConsentManager owner, m[] iterators) {
        super(owner, iterators);
    }
}
