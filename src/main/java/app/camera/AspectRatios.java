/*
 * Decides whether a camera output size counts as a given aspect ratio, allowing for dimensions
 * padded to a multiple of 16. It also holds the 4:3 and 16:9 ratios in both orientations.
 */
package app.camera;

import androidx.core.util.Preconditions;

import androidx.camera.core.internal.utils.SizeUtil;

import android.util.Rational;
import android.util.Size;

public abstract class AspectRatios {
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_3_4 = new Rational(3, 4);
    public static final Rational RATIO_16_9 = new Rational(16, 9);
    public static final Rational RATIO_9_16 = new Rational(9, 16);

    public static boolean isWithinRatioTolerance(int i, int i2, Rational rational) {
        Preconditions.checkArgument(i2 % 16 == 0);
        // The product i times numerator is int arithmetic and is divided as a double afterwards;
        // for example 1080 with 16/9 gives 1920.0.
        double ref = (double) (i * rational.getNumerator()) / rational.getDenominator();
        int maxOf = Math.max(0, i2 - 16);
        // Passes when ref lies strictly between max(0, i2 - 16) and i2 + 16. For example, i2 of
        // 1920 accepts refs from just above 1904 to just below 1936.
        return i2 + 16 > ref && ref > maxOf;
    }

    public static boolean isSupportedRatio(Rational rational, Size size) {
        Size minSize = SizeUtil.RESOLUTION_VGA;
        if (rational == null) {
            return false;
        }
        if (rational.equals(new Rational(size.getWidth(), size.getHeight()))) {
            return true;
        }
        // Sizes below the VGA area never qualify unless they matched the ratio exactly above.
        if (size.getWidth() * size.getHeight() < SizeUtil.getArea(minSize)) {
            return false;
        }
        int tall1 = size.getWidth();
        int tall2 = size.getHeight();
        Rational magic = new Rational(rational.getDenominator(), rational.getNumerator());
        if (tall1 % 16 == 0 && tall2 % 16 == 0) {
            // For 1920x1088 against 16:9, the first check takes i as 1072, which gives a ref of
            // 1905.8. That ref falls between 1904 and 1936, so the result is true.
            return (AspectRatios.isWithinRatioTolerance(Math.max(0, tall2 - 16), tall1, rational)) || (AspectRatios.isWithinRatioTolerance(Math.max(0, tall1 - 16), tall2, magic));
        } else if (tall1 % 16 == 0) {
            return (AspectRatios.isWithinRatioTolerance(tall2, tall1, rational));
        } else if (tall2 % 16 == 0) {
            return (AspectRatios.isWithinRatioTolerance(tall1, tall2, magic));
        } else {
            // When neither side is a multiple of 16, only the exact match above can succeed.
            return false;
        }
    }
}
