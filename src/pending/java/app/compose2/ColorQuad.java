/*
 * Immutable value holding four packed 64-bit colors, with equality and hashing over all four
 * fields in order.
 */
package app.compose2;

public final class ColorQuad {
    public final long color1;
    public final long color2;
    public final long color3;
    public final long color4;

    public ColorQuad(long color1, long color2, long color3, long color4) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || !(other instanceof ColorQuad)) {
            return false;
        }

        // Compare the values of the color fields in both objects
        long otherColor1 = ((ColorQuad) other).color1;
        // Fields are compared in order through o1.s_2.d rather than ==, and the first pair it
        // rejects returns false without checking the rest.
        if (!o1.s_2.d(this.color1, otherColor1)) {
            return false;
        }

        long otherColor2 = ((ColorQuad) other).color2;
        if (!o1.s_2.d(this.color2, otherColor2)) {
            return false;
        }

        long otherColor3 = ((ColorQuad) other).color3;
        if (!o1.s_2.d(this.color3, otherColor3)) {
            return false;
        }

        long otherColor4 = ((ColorQuad) other).color4;
        return o1.s_2.d(this.color4, otherColor4);
    }

    @Override
    public final int hashCode() {
        // static reads with no further use
        int unusedField = o1.s_2.h;
        Pb.B_2 unusedValue = Pb.C_2.b;
        // Generate a hash code by combining the hash codes of the color fields
        int hashCode1 = Long.hashCode(this.color1) * 31;
        int hashCode2 = k.s_2.a(hashCode1, 31, this.color2);
        return k.s_2.a(hashCode2, 31, this.color3) + Long.hashCode(color4);
    }
}
