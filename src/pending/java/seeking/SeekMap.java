/*
 * Extends LogTags with end position, position-to-time lookup and bitrate queries.
 */
package seeking;

import media.LogTags;

public interface SeekMap extends LogTags {
    long getEndPosition();

    long getPosition(long position);

    int getBitrate();
}
