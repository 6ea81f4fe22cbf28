/*
 * Builds three 64-bit masks once at class load: two each clear one packed field, and one covers
 * both fields.
 */
package app.color;

import Pb.B_2;
import Pb.C_2;

public abstract class PackedMasks {
    // all bits except 50-59
    public static final long exponentClearMask;
    // all bits except 25-49
    public static final long fractionClearMask;
    // bits 0-49
    public static final long fullMask;

    static {
        B_2 unusedValue = C_2.b;
        exponentClearMask = ~((long) 1023 << 50);
        fractionClearMask = 0xffffffffffffffffL ^ (long) 33554431 << 25;
        // Math.min(0, 1023) is 0, so this shift contributes no bits to fullMask.
        long exponent = (long) Math.min(0, 1023) << 50;
        long fraction = 33554431;
        fullMask = fraction | (exponent | fraction << 25);
    }
}
