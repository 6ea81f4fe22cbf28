/*
 * Thin subclass forwarding its builder and iterator array unchanged to MapBuilderIterator.
 */
package app.collections2;

import Y0.m;

public final class MapEntrySetIterator extends MapBuilderIterator {
    public MapEntrySetIterator(InitializeContinuation builder, m[] iterators) {
        super(builder, iterators);
    }
}
