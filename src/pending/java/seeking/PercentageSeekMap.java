/*
 * Seek map driven by a percent table that maps each whole percent of the duration to a byte offset
 * scaled to 0-256 within the data. getSeekPoints turns a time into a percent, interpolates between
 * neighbouring entries and scales back to bytes, and getPosition runs the reverse path. With no
 * table, the map reports itself unseekable and points at the first data byte.
 */
package seeking;

import media.AuthRepository;
import media.SeekPointPair;

import util.Constants;

public final class PercentageSeekMap implements SeekMap {
    public final long startOffset;
    public final int minDataSize;
    public final long totalSize;
    public final long[] seekTable;
    public final int bitrate;
    public final long dataLength;
    public final long endOffset;

    public PercentageSeekMap(long startOffset, int minDataSize, long totalSize, int bitrate, long dataLength, long[] seekTable) {
        this.startOffset = startOffset;
        this.minDataSize = minDataSize;
        this.totalSize = totalSize;
        this.bitrate = bitrate;
        this.dataLength = dataLength;
        this.seekTable = seekTable;
        // The end offset stays -1 when dataLength is -1.
        this.endOffset = dataLength != -1 ? startOffset + dataLength : -1;
    }

    @Override
    public final long getEndPosition() {
        return this.endOffset;
    }

    @Override
    public final boolean isSeekable() {
        return this.seekTable != null;
    }

    // The seek table holds 100 entries (percent 0-99), each a position scaled to 256.
    @Override
    public final long getPosition(long position) {
        long offset = position - this.startOffset;
        // Positions up to minDataSize bytes past the start, and every position when there is no
        // table, map to time 0.
        if (!isSeekable() || offset <= ((long) this.minDataSize)) {
            return 0;
        }
        long[] table = this.seekTable;
        table.getClass();
        // With dataLength 1000 and offset 500, the scaled value is 128, and the floor entry and
        // its successor bound the time range.
        double scaledPosition = (((double) offset) * 256.0d) / ((double) this.dataLength);
        int index = Constants.binarySearchFloor(table, (long) scaledPosition, true);
        long duration = this.totalSize;
        // With totalSize 1000000 and index 50, the lower time is 500000 and the upper is 510000,
        // so a fraction of 0.5 returns 505000.
        long lowerTimeUs = (((long) index) * duration) / 100;
        long lowerPosition = table[index];
        int next = index + 1;
        long upperTimeUs = (duration * ((long) next)) / 100;
        long upperPosition;
        // Entry 99 has no successor, so the upper bound is the top of the 256 scale.
        if (index == 99) {
            upperPosition = 256;
        } else {
            upperPosition = table[next];
        }
        // Equal neighbouring entries would divide by zero, so the fraction falls back to 0 and the
        // lower time is returned.
        double fraction = lowerPosition == upperPosition ? 0.0d : (scaledPosition - ((double) lowerPosition)) / ((double) (upperPosition - lowerPosition));
        return Math.round(fraction * ((double) (upperTimeUs - lowerTimeUs))) + lowerTimeUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            // With no table, every time maps to time 0 at startOffset plus minDataSize.
            AuthRepository point = new AuthRepository(0, this.startOffset + ((long) this.minDataSize));
            return new SeekPointPair(point, point);
        }
        // Clamping to the duration first keeps the percent within 0 to 100.
        long clampedTimeUs = Constants.constrainValue(timeUs, 0, this.totalSize);
        double percent = (((double) clampedTimeUs) * 100.0d) / ((double) this.totalSize);
        double scaledPosition;
        if (percent <= 0.0d) {
            scaledPosition = 0.0d;
        } else if (percent >= 100.0d) {
            scaledPosition = 256.0d;
        } else {
            int index = (int) percent;
            long[] table = this.seekTable;
            table.getClass();
            double lower = (double) table[index];
            double upper = index == 99 ? 256.0d : (double) table[index + 1];
            // At percent 12.5, with table[12]=30 and table[13]=34, interpolation gives 32.
            scaledPosition = ((upper - lower) * (percent - ((double) index))) + lower;
        }
        // The scaled value converts back to bytes and is clamped to the range minDataSize to
        // dataLength-1, so 32 of 256 with 1000 bytes gives 125.
        long offset = Constants.constrainValue(Math.round((scaledPosition / 256.0d) * ((double) this.dataLength)), ((long) this.minDataSize), this.dataLength - 1);
        AuthRepository point = new AuthRepository(clampedTimeUs, this.startOffset + offset);
        return new SeekPointPair(point, point);
    }

    @Override
    public final int getBitrate() {
        return this.bitrate;
    }

    @Override
    public final long getDurationUs() {
        return this.totalSize;
    }
}
