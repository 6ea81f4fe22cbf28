/*
 * Converts between image and view rectangles with Android Matrix objects. It builds a transform
 * from rotation and mirroring, reads a transform's rotation and mirroring back, and checks sizes
 * for aspect compatibility. Degrees are normalized to 0–359 throughout, and only quarter turns are
 * accepted where rotation swaps width and height.
 */
package app.camera;

import app.preconditions.CameraPreconditions;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import app.util.AppUtils;

public abstract class RectTransforms {
    /**
     * Square centered on the origin, so rotation and mirroring applied in this space turn about
     * the source rectangle's center.
     */
    public static final RectF UNIT_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    /**
     * The order matters: the source is scaled into UNIT_RECT, then rotated, then optionally
     * flipped horizontally, and only then scaled to the target. Mirroring after rotation therefore
     * flips along the target's horizontal axis.
     */
    public static Matrix buildTransform(RectF sourceRect, RectF targetRect, int rotationDegrees, boolean mirror) {
        Matrix mapMatrix = new Matrix();
        mapMatrix.setRectToRect(sourceRect, UNIT_RECT, Matrix.ScaleToFit.FILL);
        mapMatrix.postRotate((float) rotationDegrees);
        if (mirror) {
            mapMatrix.postScale(-1.0f, 1.0f);
        }
        Matrix matrix3 = new Matrix();
        matrix3.setRectToRect(UNIT_RECT, targetRect, Matrix.ScaleToFit.FILL);
        mapMatrix.postConcat(matrix3);
        return mapMatrix;
    }

    public static int getRotationDegrees(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Uses atan2 of skew-Y over scale-X, and the constant converts radians to degrees. A pure
        // 90-degree rotation has scale-X 0 and skew-Y 1, which gives 90.
        return normalizeDegrees((int) Math.round(Math.atan2((double) (float) values[3], (double) (float) values[0]) * 57.29577951308232d));
    }

    public static boolean isQuarterTurn(int degrees) {
        if (degrees != 0 && degrees != 180) {
            if (degrees == 90 || degrees == 270) {
                return true;
            }
            // Any value other than 0, 90, 180 or 270 lands here, including unnormalized ones such
            // as -90 or 360.
            throw new IllegalArgumentException(AppUtils.concat(degrees, "Invalid rotation degrees: "));
        }
        return false;
    }

    public static boolean isAspectCompatible(Size sourceSize, boolean transformRequired, Size targetSize) {
        float minRatio;
        float maxRatio;
        if (transformRequired) {
            minRatio = (float) sourceSize.getWidth() / (float) sourceSize.getHeight();
            maxRatio = minRatio;
        } else {
            // With no transform, the source ratio may be off by one pixel either way. minRatio
            // holds the upper end of that range and maxRatio the lower end.
            minRatio = (((float) sourceSize.getWidth()) + 1.0f) / (((float) sourceSize.getHeight()) - 1.0f);
            maxRatio = (((float) sourceSize.getWidth()) - 1.0f) / (((float) sourceSize.getHeight()) + 1.0f);
        }
        float width = (((float) targetSize.getWidth()) + 1.0f) / (((float) targetSize.getHeight()) - 1.0f);
        // True when the target's ±1-pixel ratio range overlaps the source range. For example,
        // source 1920x1080 (1.7778) against target 1921x1080, whose range is 1.776–1.781, passes.
        return (((float) targetSize.getWidth()) - 1.0f) / (((float) targetSize.getHeight()) + 1.0f) <= minRatio && width >= maxRatio;
    }

    public static boolean isFlipped(Matrix matrix) {
        float[] values = new float[]{0.0f, 1.0f, 1.0f, 0.0f};
        matrix.mapVectors(values);
        float f = values[0];
        float f2 = values[1];
        float f3 = values[2];
        float f4 = values[3];
        // Product of the two mapped vectors' lengths, used to normalize the cross and dot products
        // without changing their signs.
        double hypot23 = Math.sqrt((double) ((f * f) + (f2 * f2))) * Math.sqrt((double) ((f3 * f3) + (f4 * f4)));
        float f5 = (f * f4) - (f2 * f3);
        float freq11 = (f2 * f4) + (f * f3);
        // The sign of the angle from the mapped (0,1) vector to the mapped (1,0) vector is tested.
        // The identity gives -90 and returns false; a horizontal flip gives +90 and returns true.
        return ((float) Math.toDegrees(Math.atan2(((double) f5) / hypot23, ((double) freq11) / hypot23))) > 0.0f;
    }

    public static Size toSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static Size rotateSize(Size size, int rotationDegrees) {
        CameraPreconditions.checkArgument(rotationDegrees % 90 == 0, "Invalid rotation degrees: " + rotationDegrees);
        // Normalizing first lets -90 become 270, so it swaps width and height just as 90 does.
        return RectTransforms.isQuarterTurn(RectTransforms.normalizeDegrees(rotationDegrees)) ? new Size(size.getHeight(), size.getWidth()) : size;
    }

    public static RectF toRectF(Size size) {
        float left = 0.0f;
        return new RectF(left, left, (float) size.getWidth(), (float) size.getHeight());
    }

    public static int normalizeDegrees(int i) {
        // The double modulo keeps negatives in range, so -90 becomes 270 and 450 becomes 90.
        return ((i % 360) + 360) % 360;
    }
}
