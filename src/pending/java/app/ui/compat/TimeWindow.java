/*
 * Holds a start time, an end time and a duration, plus a mutable pending seek time and a Buffer2
 * of its own.
 */
package app.ui.compat;

import buffer.Buffer2;

public final class TimeWindow {
    // -9223372036854775807L serves as the "unset" value for all three times.
    public static final TimeWindow UNSET = new TimeWindow(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L);

    public final long startUs;
    public final long endUs;
    public final long durationUs;
    public final Buffer2 buffer;
    public long pendingSeekUs;

    public TimeWindow(long startUs, long endUs, long durationUs) {
        this.startUs = startUs;
        this.endUs = endUs;
        this.durationUs = durationUs;
        // Each instance allocates its own Buffer2, and pendingSeekUs always starts unset.
        this.buffer = new Buffer2(6, (byte) 0);
        this.pendingSeekUs = -9223372036854775807L;
    }
}
