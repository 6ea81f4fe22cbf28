package talvonex;

import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale;

// Maps TimeScale ordinals to switch case numbers.
public abstract class TimeScaleSwitchMap {
    public static final int[] $SwitchMap$com$blake$readingeggs$android$domain$model$purchases$TimeScale;

    static {
        // The array is sized from the enum at run time, so unlisted ordinals keep 0, unlike the
        // case numbers 1-4.
        int[] mapping = new int[TimeScale.values().length];
        try {
            // Separate try blocks let the remaining constants be mapped even if one is absent at
            // run time.
            mapping[TimeScale.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        try {
            mapping[TimeScale.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        try {
            mapping[TimeScale.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        try {
            mapping[TimeScale.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            // Constant missing at runtime; left unmapped.
        }
        $SwitchMap$com$blake$readingeggs$android$domain$model$purchases$TimeScale = mapping;
    }
}
