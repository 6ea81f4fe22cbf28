/*
 * Wraps one of two extractors, chosen by the lowest bit of the constructor flags, and forwards
 * init, read, seek and release to it unchanged. Only sniff differs: with the bit set, it calls
 * ComposeUtils.findMoovAtom with false itself. Otherwise it asks the HeifExtractor, whose sniff
 * makes the same call with true.
 */
package app.heif;

import extractor.ByteSource;
import extractor.Extractor;
import extractor.FileTypeExtractor;
import extractor.PositionHolder;
import extractor.PositionSource;
import extractor.StreamInput;

import app.ui2.ComposeUtils;

import java.io.EOFException;
import java.io.IOException;

public final class HeifExtractorSelector implements Extractor {

    public final boolean useHeif;
    public final Extractor delegate;

    public HeifExtractorSelector(int flags) {
        // Example: flags 3 has the bit set and uses a FileTypeExtractor for image/heif; flags 2
        // does not and gets a HeifExtractor.
        useHeif = (flags & 1) != 0;
        if (useHeif) {
            delegate = new FileTypeExtractor(-1, -1, "image/heif");
        } else {
            delegate = new HeifExtractor();
        }
    }

    @Override
    public final void init(PositionSource extractorOutput) {
        delegate.init(extractorOutput);
    }

    @Override public final int read(ByteSource input, PositionHolder seekPosition) throws IOException {
        return delegate.read(input, seekPosition);
    }

    @Override
    public final void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    @Override
    public final boolean sniff(ByteSource input) throws EOFException {
        if (useHeif) {
            return ComposeUtils.findMoovAtom((StreamInput) input, false);
        } else {
            return delegate.sniff(input);
        }
    }

    @Override
    public final void release() {
        delegate.release();
    }

}
