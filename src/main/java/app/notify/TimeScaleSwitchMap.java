/*
 * Builds a lookup from each TimeScale ordinal to a switch case number, with DAY through YEAR
 * mapped to 1 through 4.
 */
package app.notify;

import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale;

// Maps each TimeScale ordinal to its case index in switch statements.
public abstract class TimeScaleSwitchMap {
    public static final int[] $SwitchMap$com$blake$readingeggs$android$domain$model$purchases$TimeScale;

    static {
        // The array is sized to the enum, so any constant not listed stays 0, which is the default
        // branch.
        int[] map = new int[TimeScale.values().length];
        // Each entry has its own guard, so a constant missing at run time raises NoSuchFieldError
        // and leaves only its own slot at 0.
        try {
            map[TimeScale.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TimeScale.WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TimeScale.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TimeScale.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$blake$readingeggs$android$domain$model$purchases$TimeScale = map;
    }
}
