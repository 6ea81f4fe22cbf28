/*
 * Seek map without an index: the end position is -1, every position maps to time 0, the bitrate is
 * fixed, and the duration is passed to UiEvent.
 */
package seeking;

import media.UiEvent;

public final class UnseekableSeekMap extends UiEvent implements SeekMap {
    @Override
    public final long getEndPosition() {
        return -1L;
    }

    @Override
    public final long getPosition(long position) {
        return 0L;
    }

    @Override
    public final int getBitrate() {
        return -2147483647;
    }

    public UnseekableSeekMap(long durationUs) {
        super(durationUs);
    }
}
