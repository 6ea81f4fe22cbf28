/*
 * Iterates in slot order over the values of the SparseItemArray held in list.holder, and can
 * delete the item last returned. index is the last slot returned and starts at -1; canRemove
 * allows one remove() per next().
 */
package app.bundle;

import markers.Marker;

import collection.SparseItemArray;
import collection.SparseMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

import items.ItemHolder;

public final class SparseArrayIterator implements Iterator, Marker {
    public boolean canRemove;
    public final GraphicsPaintWrapper list;
    public int index;

    public SparseArrayIterator(GraphicsPaintWrapper graphicsPaintWrapper) {
        this.list = graphicsPaintWrapper;
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        // The size is re-read on every call rather than cached.
        return this.index + 1 < ((SparseItemArray) this.list.holder).size();
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.canRemove = true;
            SparseItemArray array = (SparseItemArray) this.list.holder;
            int i = this.index + 1;
            this.index = i;
            return (ItemHolder) array.valueAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        SparseItemArray array = (SparseItemArray) this.list.holder;
        ((ItemHolder) array.valueAt(this.index)).owner = null;
        int i = this.index;
        Object[] values = array.values;
        Object current = values[i];
        Object deleted = SparseMarker.DELETED;
        // Removal only marks the slot DELETED and flags garbage, leaving other slots where they
        // are; a slot that is already deleted is not marked again.
        if (current != deleted) {
            values[i] = deleted;
            array.garbage = true;
        }
        // Stepping back makes the following next() read this same slot number, and clearing
        // canRemove makes a second remove() throw.
        this.index--;
        this.canRemove = false;
    }
}
