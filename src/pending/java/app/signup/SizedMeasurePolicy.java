/*
 * Measure policy that reads two state holders and has the Measurer fill a fresh map of placeables
 * and return a packed size. It unpacks that size into the width and height given to
 * MeasureScope.layout, together with an enhancedActionBar built from the same helper, children and
 * map. The variant fixed at construction only chooses the last number passed to enhancedActionBar.
 */
package app.signup;

import app.ui.lambda.MeasurePolicy;
import app.ui.lambda.MeasureResult;
import app.ui.lambda.MeasureScope;
import runtime.MutableState;
import java.util.LinkedHashMap;
import java.util.List;
import constraint.Density;
import constraint.Measurer;

public final class SizedMeasurePolicy implements MeasurePolicy {
    /**
     * Read by the switch in measure, where 0, 1 and 2 pass through and any other value becomes 3.
     */
    public final int variant;


    public SizedMeasurePolicy(MutableState startState, Measurer helper, Density density, MutableState endState, int variant) {
        this.variant = variant;
        this.startState = startState;
        this.helper = helper;
        this.density = density;
        this.endState = endState;
    }

    public final MutableState startState;
    public final Measurer helper;
    public final Density density;
    public final MutableState endState;

    // The measured size is packed: width in the high 32 bits, height in the low 32 bits.
    @Override // app.ui.lambda.MeasurePolicy
    public final MeasureResult measure(final MeasureScope measureScope, List list, long j) {
        switch (variant) {
            case 0: {
                LinkedHashMap placeables = new LinkedHashMap();
                // The value is read and discarded. Only the call matters here, and it happens
                // before measuring, while endState is read after.
                startState.getValue();
                // measureContents fills placeables as a side effect, and that same map goes to
                // enhancedActionBar. A new map is made on each pass so it starts empty.
                long size = this.helper.measureContents(j, measureScope.getLayoutDirection(), this.density, list, placeables);
                this.endState.getValue();
                // For example, a size of 0x0000012C00000078 gives width 300 from size >> 32 and
                // height 120 from the low 32 bits.
                return MeasureScope.layout(measureScope, (int) (size >> 32), (int) (size & 4294967295L), new enhancedActionBar(this.helper, list, placeables, 0));
            }
            case 1: {
                LinkedHashMap placeables = new LinkedHashMap();
                startState.getValue();
                long size = this.helper.measureContents(j, measureScope.getLayoutDirection(), this.density, list, placeables);
                this.endState.getValue();
                return MeasureScope.layout(measureScope, (int) (size >> 32), (int) (size & 4294967295L), new enhancedActionBar(this.helper, list, placeables, 1));
            }
            case 2: {
                LinkedHashMap placeables = new LinkedHashMap();
                startState.getValue();
                long size = this.helper.measureContents(j, measureScope.getLayoutDirection(), this.density, list, placeables);
                this.endState.getValue();
                return MeasureScope.layout(measureScope, (int) (size >> 32), (int) (size & 4294967295L), new enhancedActionBar(this.helper, list, placeables, 2));
            }
            // Any variant other than 0, 1 or 2 lands here and passes 3.
            default: {
                LinkedHashMap placeables = new LinkedHashMap();
                startState.getValue();
                long size = this.helper.measureContents(j, measureScope.getLayoutDirection(), this.density, list, placeables);
                this.endState.getValue();
                return MeasureScope.layout(measureScope, (int) (size >> 32), (int) (size & 4294967295L), new enhancedActionBar(this.helper, list, placeables, 3));
            }
        }
    }
}
