/*
 * Orders Size objects by pixel area, smallest first, or largest first when descending is set.
 */
package app.camera;

import android.util.Size;

import java.util.Comparator;

public final class AreaComparator implements Comparator {

    public final boolean descending;

    public AreaComparator(boolean descending) {
        this.descending = descending;
    }

    @Override // java.util.Comparator
    public final int compare(Object size, Object size1) {
        // Area products are taken as long so large sizes cannot overflow int; signum keeps the
        // result to -1, 0 or 1.
        int signum = Long.signum((((long) ((Size) size).getWidth()) * ((long) ((Size) size).getHeight())) - (((long) ((Size) size1).getWidth()) * ((long) ((Size) size1).getHeight())));
        return descending ? signum * -1 : signum;
    }
}
