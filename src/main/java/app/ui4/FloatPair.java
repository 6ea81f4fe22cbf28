/*
 * Holds two nullable Float values in public final fields, with no checks.
 */
package app.ui4;

public final class FloatPair {
    public final Float first;
    public final Float second;

    public FloatPair(Float first, Float second) {
        this.first = first;
        this.second = second;
    }
}
