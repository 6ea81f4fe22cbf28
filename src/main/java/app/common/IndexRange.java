/*
 * Immutable pair of int bounds compared by value; neither bound is checked, so start may exceed
 * end and either may be negative.
 */
package app.common;

public final class IndexRange {
    public final int start;
    public final int end;

    public IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IndexRange)) {
            return false;
        } else {
            IndexRange range = (IndexRange) other;
            return this.start == range.start && this.end == range.end;
        }
    }

    @Override
    public final int hashCode() {
        // Multiplies start by 31 before adding end so swapped bounds hash differently, e.g. (1, 2)
        // gives 33 while (2, 1) gives 63.
        return Integer.hashCode(this.start) * 31 + Integer.hashCode(this.end);
    }

    @Override
    public final String toString() {
        return "Group(start=" + this.start + ", end=" + this.end + ")";
    }
}
