/*
 * Extracts one image track from a file made of size-prefixed atoms, walking them with a small
 * state machine in read. It reads each atom header and skips atoms of other types. On the matching
 * atom, it records where the body starts and publishes a track whose format carries an
 * ImageSeekInfo for that span. The body is then handed to an AtomParser through wrappers offset by
 * mdatPosition, and seek requests from the parser are shifted back by that offset. End of input,
 * or a body the parser rejects, ends the tracks and parks the extractor in the finished state;
 * seek(0) rewinds everything.
 */
package app.heif;

import app.dispatch2.EventDispatcher;

import app.io.RankedBitVector;

import extractor.ByteSource;
import extractor.Extractor;
import extractor.PositionHolder;
import extractor.PositionSource;
import extractor.SeekMap;
import extractor.StreamInput;
import extractor.TrackOutputRef;

import androidx.media3.common.ParserException;

import mp4.AtomParser;

import factories.Mp4Constants;

import java.util.Objects;

import common.Format;
import common.FormatBuilder;
import common.MetadataEntry;
import common.MimeTypes;
import common.SessionStartEvent;

import util.SessionEventData;

import metadata.ImageSeekInfo;

import app.ui2.ComposeUtils;

public final class HeifExtractor implements Extractor {

    /**
     * Transitions: header to skipping or sample, skipping back to header, sample to parsing or
     * finished.
     */
    private static final int STATE_READING_ATOM_HEADER = 0;
    private static final int STATE_SKIPPING_TO_SAMPLE_START = 1;
    private static final int STATE_READING_SAMPLE = 2;
    private static final int STATE_PARSING_MDAT = 3;
    private static final int STATE_FINISHED_READING = 4;

    private static final int RESULT_END_OF_INPUT = -1;

    public int atomType;
    public EventDispatcher output;
    public int state = STATE_READING_ATOM_HEADER;
    public RankedBitVector boxReader;
    public AtomParser atomParser;
    public StreamInput input;
    /**
     * Header bytes already consumed: 0 means the next header is still unread, 8 is the usual size,
     * and 16 means a 64-bit size was read.
     */
    public int headerSize;
    /**
     * Large enough for the 8-byte header plus the optional 8-byte extended size.
     */
    public final SessionEventData scratch = new SessionEventData(16);

    public long atomSize;

    /**
     * Start of the matching atom's body; -1 until one is found. It is the base for the parser's
     * wrappers and for its seek results.
     */
    public long mdatPosition = -1L;

    /**
     * Any PositionSource other than an EventDispatcher fails this cast.
     */
    @Override public final void init(PositionSource extractorOutput) {
        output = (EventDispatcher) extractorOutput;
    }

    @Override
    public final int read(ByteSource input, PositionHolder seekPosition)
            throws ParserException {
        RankedBitVector mp4Input;

        while (true) {
            int s = state;
            switch (s) {

                case STATE_READING_ATOM_HEADER:

                    if (headerSize == 0) {
                        // If no header can be read, tracks are ended and a SeekMap is published
                        // before end of input is returned.
                        if (!((StreamInput) input).readFully(this.scratch.data, 0, 8, true)) {
                            EventDispatcher out = output;
                            out.getClass();
                            out.endTracks();
                            output.seekMap(new SeekMap(-9223372036854775807L));
                            this.state = STATE_FINISHED_READING;
                            return RESULT_END_OF_INPUT;
                        }

                        headerSize = 8;
                        scratch.setPosition(0);
                        atomSize = scratch.readUnsignedInt();
                        atomType = scratch.readInt();
                    }

                    //atomSize 1 == large size flag
                    if (atomSize == 1L) {
                        ((StreamInput) input).readFully(this.scratch.data, 8, 8, false);
                        // The size now comes from bytes 8 to 15, and the skip state subtracts all
                        // 16 header bytes.
                        headerSize += 8;
                        atomSize = this.scratch.readUnsignedLongToLong();
                    }

                    // 'mpvd' box
                    if (this.atomType == 1836086884) {
                        mdatPosition = ((StreamInput) input).position;

                        // Example: an atom at offset 40 with an 8-byte header and size 1000 gives
                        // mdatPosition 48, a 992-byte body ending at 1040, and 40 as the atom
                        // start passed below.
                        long mdatSize = atomSize - (long) headerSize;
                        long mdatEnd = mdatPosition + mdatSize;

                        final ImageSeekInfo heic = new ImageSeekInfo(
                                0L,
                                mdatPosition - (long) headerSize,
                                -9223372036854775807L,
                                mdatPosition,
                                mdatEnd - mdatPosition - 0L
                        );

                        final TrackOutputRef hf = this.output.track(1024, 4);

                        FormatBuilder fb = new FormatBuilder();
                        // The single track's format has MIME type image/heic and carries the
                        // ImageSeekInfo as metadata.
                        fb.sampleMimeType = MimeTypes.normalizeMimeType("image/heic");

                        fb.metadata = new SessionStartEvent(new MetadataEntry[]{heic});
                        hf.format(new Format(fb));

                        state = STATE_READING_SAMPLE;
                    } else {
                        state = STATE_SKIPPING_TO_SAMPLE_START;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // Created once, then reused until seek(0) or release drops it.
                    if (atomParser == null) {

                        atomParser = new AtomParser(Mp4Constants.BOX_FACTORY, 8);
                    }

                    mp4Input = new RankedBitVector((StreamInput) input, mdatPosition);
                    boxReader = mp4Input;

                    // If the parser rejects the body read through the offset wrapper, extraction
                    // ends as it does at end of file.
                    if (atomParser.sniff(mp4Input)) {

                        atomParser.init(new RankedBitVector(
                                Objects.requireNonNull(output),
                                2,
                                mdatPosition)
                        );
                        state = STATE_PARSING_MDAT;

                    } else {
                        EventDispatcher out = output;
                        out.getClass();
                        out.endTracks();
                        output.seekMap(new SeekMap(-9223372036854775807L));
                        this.state = STATE_FINISHED_READING;

                        return RESULT_END_OF_INPUT;
                    }

                    break;
                case STATE_PARSING_MDAT:

                    // A different input object on this call gets a fresh wrapper, so the parser
                    // never reads from an earlier source.
                    if (boxReader == null || input != this.input) {
                        this.input = (StreamInput) input;
                        boxReader = new RankedBitVector(this.input, mdatPosition);
                    }

                    AtomParser aP = atomParser;
                    assert aP != null;
                    int b = aP.read(boxReader, seekPosition);
                    // A seek result is relative to the start of the embedded stream
                    if (b == 1) {
                        // Example: a request for position 200 with mdatPosition 48 sends the
                        // caller to 248.
                        seekPosition.position += mdatPosition;
                    }
                    return b;
                case STATE_SKIPPING_TO_SAMPLE_START:
                    // Example: size 1000 with an 8-byte header skips 992 bytes. Resetting
                    // headerSize makes the header state read a new header.
                    int skipLength = (int) (atomSize - (long) headerSize);
                    StreamInput si = (StreamInput) input;
                    si.skipFully(skipLength, false);

                    headerSize = 0;
                    state = STATE_READING_ATOM_HEADER;
                    break;
                case STATE_FINISHED_READING:
                    return RESULT_END_OF_INPUT;
                default:
                    throw new IllegalStateException();
            }
        }

    }

    @Override
    public final void seek(long position, long timeUs) {
        // Position 0 restarts the atom walk and drops the parser so the sample state builds a new
        // one. Other positions are forwarded only while parsing.
        if (position == 0) {
            state = STATE_READING_ATOM_HEADER;
            headerSize = 0;

            mdatPosition = -1L;
            if (atomParser != null) {
                atomParser = null;
            }
        } else if (state == STATE_PARSING_MDAT) {
            AtomParser parser = atomParser;
            assert parser != null;
                parser.seek(position, timeUs);
        }
    }

    @Override
    public final boolean sniff(ByteSource input) {
        // Accepts the input only when ComposeUtils.findMoovAtom, called with true, agrees.
        return ComposeUtils.findMoovAtom((StreamInput) input, true);
    }

    @Override
    public final void release() {
        AtomParser parser = atomParser;
        if (parser != null) {
            parser.getClass();
            atomParser = null;
        }
    }

}
