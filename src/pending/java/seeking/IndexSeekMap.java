/*
 * Seek map built on two parallel arrays, times in microseconds and byte positions, that share
 * indexes. Lookups in either direction run a floor binary search on one array and read the
 * matching slot of the other.
 */
package seeking;

import media.AuthRepository;
import media.SeekPointPair;

import util.Constants;

public final class IndexSeekMap implements SeekMap {
    public final long[] positions;
    public final long[] timesUs;
    public final long durationUs;
    public final long lastTimeUs;
    public final int bitrate;

    public IndexSeekMap(long[] timesUs, long[] positions, long durationUs, long startPosition, long lastTimeUs, int bitrate) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.lastTimeUs = lastTimeUs;
        this.bitrate = bitrate;
    }

    @Override
    public final long getEndPosition() {
        // The end position reported here is lastTimeUs.
        return this.lastTimeUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getPosition(long position) {
        // This maps a byte position back to a time. With positions {0,1000,2000} and times
        // {0,10,20}, position 1500 floors to index 1 and gives 10.
        return this.timesUs[Constants.binarySearchFloor(this.positions, position, true)];
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        long[] times = this.timesUs;
        int index = Constants.binarySearchFloor(times, timeUs, true);
        long firstTimeUs = times[index];
        AuthRepository first = new AuthRepository(firstTimeUs, this.positions[index]);
        // A single point is returned when the floor entry is not before the request or is the last
        // entry; otherwise the following entry brackets it. For example, times {0,10,20} with a
        // request of 15 give 10 and 20.
        if (firstTimeUs >= timeUs || index == times.length - 1) {
            return new SeekPointPair(first, first);
        }
        int next = index + 1;
        return new SeekPointPair(first, new AuthRepository(times[next], this.positions[next]));
    }

    @Override
    public final int getBitrate() {
        return this.bitrate;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
