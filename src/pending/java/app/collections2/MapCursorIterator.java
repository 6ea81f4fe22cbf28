package app.collections2;

import Y0.m;

public final class MapCursorIterator extends m {
    public final int mode;

    public MapCursorIterator(int mode) {
        super(1);
        this.mode = mode;
    }

    // Keys and values sit side by side in b: mode 0 yields entries, 1 keys, anything else values.
    @Override
    public final Object next() {
        // Each call moves d by two, past one key-value pair; for example d = 4 reads b[4] and
        // b[5], then d becomes 6.
        switch(this.mode) {
            case 0:
                int index = this.d;
                this.d = index + 2;
                Object key = this.b[index];
                return new Y0.a_2(2, key, this.b[index + 1]);
            case 1:
                index = this.d;
                this.d = index + 2;
                return this.b[index];
            default:
                index = this.d;
                this.d = index + 2;
                return this.b[index + 1];
        }
    }
}
