/*
 * A single Comparator whose id picks one of five orderings: by Scorer score, by output container
 * class, by a Combiner result, by MaterialButton state and position in a toggle group, or by an
 * array of key functions. The type that target must have depends on id. A mismatch surfaces as a
 * ClassCastException when compare runs.
 */
package app.ui.compat;

import camera.ServiceIdStrategy;

import support.SupportedKind;

import output.OutputEntry;

import functions.Combiner;

import comparisons.ComparableUtils;

import android.media.MediaCodec;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class SortComparator implements Comparator {
    // Selects which ordering this comparator applies to its target.
    public final int id;
    public final Object target;

    public SortComparator(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.id) {
            case 0:
                Scorer scorer = (Scorer) this.target;
                // Subtracting o1's score from o2's puts higher scores first. For example, if o1
                // scores 5 and o2 scores 2, the result is 2 - 5 = -3, so o1 sorts ahead.
                return scorer.score(o2) - scorer.score(o1);
            case 1:
                // MediaCodec-backed outputs rank last, the two special container classes first.
                OutputEntry entry1 = (OutputEntry) o1;
                OutputEntry entry2 = (OutputEntry) o2;
                Class firstClass = entry1.surface.containerClass;
                int secondRank = 0;
                // Ranks are 0 for ServiceIdStrategy or SupportedKind, 2 for MediaCodec and 1 for
                // anything else. A MediaCodec entry against a SupportedKind entry returns 2 - 0 =
                // 2, placing the MediaCodec entry after.
                int firstRank = firstClass == MediaCodec.class ? 2 : firstClass != ServiceIdStrategy.class && firstClass != SupportedKind.class ? 1 : 0;
                Class secondClass = entry2.surface.containerClass;
                if (secondClass == MediaCodec.class) {
                    secondRank = 2;
                } else if (secondClass != ServiceIdStrategy.class && secondClass != SupportedKind.class) {
                    secondRank = 1;
                }
                return firstRank - secondRank;
            case 2:
                // The Combiner's result must be a Number; only its intValue is used.
                return ((Number) ((Combiner) this.target).invoke(o1, o2)).intValue();
            case 3:
                MaterialButton materialButton = (MaterialButton) o1;
                MaterialButton materialButton2 = (MaterialButton) o2;
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                // Buttons are ordered by the boolean u (false first), then by pressed state (not
                // pressed first), then by child index in the group, so ties keep layout order.
                int comparisonValue = Boolean.valueOf(materialButton.u).compareTo(Boolean.valueOf(materialButton2.u));
                if (comparisonValue == 0) {
                    int compare = Boolean.compare(materialButton.isPressed(), materialButton2.isPressed());
                    if (compare == 0) {
                        compare = Integer.compare(materialButtonToggleGroup.indexOfChild(materialButton), materialButtonToggleGroup.indexOfChild(materialButton2));
                    }
                    return compare;
                }
                return comparisonValue;
            default:
                int i = 0;
                // In the default case, target is an array of key functions applied in turn. The
                // first non-zero ComparableUtils.compareValues result decides, and an empty array
                // returns 0.
                for (Function1 function1 : (Function1[]) this.target) {
                    i = ComparableUtils.compareValues((Comparable) function1.invoke(o1), (Comparable) function1.invoke(o2));
                    if (i != 0) {
                        return i;
                    }
                }
                return i;
        }
    }
}
