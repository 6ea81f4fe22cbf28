/*
 * Holds one long and one untyped reference, and reuses both according to the role that kind
 * records. As a bit vector, bits is a 64-bit window and next a further instance. Index i from 64
 * up recurses with i - 64, and inserts and removals ripple a carry bit from window to window.
 * Wrapping an input or dispatcher, calls are forwarded to next, and bits is subtracted from
 * reported positions and lengths. Over a line source, readHeaders spends bits as a shrinking
 * limit. With an axis or none, scaleDelta treats bits as two packed float patterns that build up
 * across calls. Methods cast next to the type their role needs, so they must only be called on an
 * instance built for that role.
 */
package app.io

import app.dispatch2.EventDispatcher
import extractor.ByteSource
import extractor.CallbackAdapter
import extractor.LogTags
import extractor.PositionSource
import extractor.StreamInput
import extractor.TrackOutputRef
import geometry.FloatBits
import gesture.Axis
import headers.HeaderBuilder
import http.HeaderList
import source.LineSource
import util.Checks
import java.io.EOFException

class RankedBitVector : ByteSource, PositionSource {
    var kind: Int = 0       // which constructor built this instance
    /**
     * Also the position offset for kind 1 and the line limit for kind 3. It can also hold two
     * float bit patterns, horizontal in the high 32 bits and vertical in the low 32.
     */
    var bits: Long = 0L         // raw data for the current 64-bit window
    var next: Any? = null     // next 64-bit window, wrapped input or output, line source or axis, depending on kind
    constructor() {
        this.kind = 0
        bits    = 0L
        next  = null
    }

    constructor(next: Any?, kind: Int, bits: Long) {
        this.kind   = kind
        this.bits    = bits
        this.next = next
    }

    constructor(next: StreamInput, bits: Long) {
        kind = 1
        this.next = next
        this.bits = bits
        // The wrapped input must already be at or past the offset, so getPosition starts at zero
        // or above.
        Checks.checkArgument(next.currentPosition >= bits)
    }

    constructor(next: LineSource) {
        kind = 3
        this.next = next
        // Starting limit that readHeaders reduces line by line.
        this.bits = 262144L
    }

    /**
     * Starts with an all-zero accumulator.
     */
    constructor(next: Axis) : this(0L, next)

    constructor(bits: Long, next: Axis) {
        kind = 5
        this.bits = bits
        this.next = next
    }

    /**
     * Walks one window per 64 indices, so getBit(130) reads bit 2 of the third window. Reading
     * past the chain end appends empty windows on the way, so reads can grow the chain.
     */
    fun getBit(index: Int): Boolean =
        if (index >= 64) {
            ensureNext()
            (next as RankedBitVector).getBit(index - 64)
        } else {
            (bits and (1L shl index)) != 0L
        }

    /* ------------------------------------------------------------------
     * Chaining helper
     * --------------------------------------------------------------- */

    fun ensureNext() {
        // Only plain kind 0 windows are created here.
        if (next == null) next = RankedBitVector()
    }

    /* ------------------------------------------------------------------
     * Bit operations over the chained 64-bit windows
     * --------------------------------------------------------------- */

    fun setBit(i: Int) {
        if (i >= 64) {
            ensureNext()
            (next as RankedBitVector).setBit(i - 64)
        } else bits = bits or (1L shl i)
    }

    /**
     * Past the chain end this does nothing, since missing windows already read as zero. Unlike
     * setBit, it never extends the chain.
     */
    fun clearBit(i: Int) {
        if (i >= 64) {
            (next as RankedBitVector?)?.clearBit(i - 64)
        } else bits = bits and (1L shl i).inv()
    }

    fun insertBit(i: Int, value: Boolean) {
        if (i >= 64) {
            ensureNext()
            (next as RankedBitVector).insertBit(i - 64, value)
        } else {
            // Bit 63 is about to be shifted out, so it is saved to become bit 0 of the next
            // window.
            val carry = (bits and (1L shl 63)) != 0L
            val mask  = (1L shl i) - 1L
            // Bits at and above i move up one place and lower bits stay. With i = 2, 0b1011
            // becomes 0b10011, and then bit 2 takes value.
            bits      = (bits and mask.inv() shl 1) or (bits and mask)
            if (value) setBit(i) else clearBit(i)
            // A false carry is still pushed when a next window exists, because that window's bits
            // must also move up to keep the chain contiguous.
            if (carry || next != null) {
                ensureNext()
                (next as RankedBitVector).insertBit(0, carry)
            }
        }
    }

    fun removeBit(i: Int): Boolean =
        if (i >= 64) {
            // Removing past the chain end grows the chain with empty windows and returns false.
            ensureNext()
            (next as RankedBitVector).removeBit(i - 64)
        } else {
            val mask = 1L shl i
            val out  = (bits and mask) != 0L
            // Clearing the removed bit first means the rotate below brings a zero into bit 63 and
            // cannot disturb bit i - 1.
            bits = bits and mask.inv()

            val lower = mask - 1
            // Bits above i shift down one place. With i = 1, 0b1101 becomes 0b111, and out is
            // false.
            bits = (bits and lower) or
                    java.lang.Long.rotateRight(bits and lower.inv(), 1)

            val following = next as RankedBitVector?
            if (following != null) {
                // Bit 0 of the next window fills the vacated bit 63 and is then removed there, so
                // the shift ripples to the end of the chain.
                if (following.getBit(0)) setBit(63)
                (next as RankedBitVector).removeBit(0)
            }
            out
        }

    /**
     * Counts set bits at indices below i across all windows. With bits = 0b1011 and i = 2, it is
     * bitCount(0b11) = 2. The i >= 64 branches matter because Kotlin takes shift counts modulo 64,
     * so 1L shl 64 would give 1 and a wrong mask.
     */
    fun countBitsBelow(i: Int): Int {
        val following = next as RankedBitVector?
        return when {
            following == null ->
                if (i >= 64) java.lang.Long.bitCount(bits)
                else         java.lang.Long.bitCount(bits and ((1L shl i) - 1L))

            i < 64 -> java.lang.Long.bitCount(bits and ((1L shl i) - 1L))
            else   -> java.lang.Long.bitCount(bits) + following.countBitsBelow(i - 64)
        }
    }

    /**
     * Zeros every window but keeps the chain, so later inserts still propagate into the existing
     * windows.
     */
    fun clearAll() {
        bits = 0L
        (next as RankedBitVector?)?.clearAll()
    }

    /* ------------------------------------------------------------------
     * Debug
     * --------------------------------------------------------------- */

    override fun toString(): String =
        when (kind) {
            // Later windows print first, joined by "xx", so the highest bits lead. toBinaryString
            // drops leading zeros inside each window.
            0 -> if (next == null)
                java.lang.Long.toBinaryString(bits)
            else
                "${next.toString()}xx${java.lang.Long.toBinaryString(bits)}"

            else -> super.toString()
        }

    // Forwarding to the wrapped input or output; positions are offset by bits

    override fun readAsync(order: LogTags) {
        // Wraps this instance and order in a CallbackAdapter, so the dispatcher held in next
        // reports back through this object.
        with(next as EventDispatcher) {
            readAsync(CallbackAdapter(this@RankedBitVector, order, order))
        }
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (next as StreamInput).readOptional(buffer, offset, length, false)
    }
    override fun readOptional(buffer: ByteArray, offset: Int, minimumLength: Int, allowEndOfInput: Boolean): Boolean {
        return (next as StreamInput).readOptional(buffer, offset, minimumLength, allowEndOfInput)
    }

    override fun readPartial(buffer: ByteArray, offset: Int, minimumLength: Int, allowEndOfInput: Boolean): Boolean {
        return (next as StreamInput).readPartial(buffer, offset, minimumLength, allowEndOfInput)
    }
    override fun getLength(): Long {
        return (next as StreamInput).getLength() - bits
    }

    override fun skipBytes(length: Int) {
        (next as StreamInput).skipBytes(length, false)
    }

    override fun getBufferedLength(): Long {
        return (next as StreamInput).bufferedLength - bits
    }

    override fun getPosition(): Long {
        // An input at position 1000 wrapped with bits = 200 reports position 800. getLength and
        // getBufferedLength shift the same way.
        return (next as StreamInput).currentPosition - bits
    }

    override fun resetPeekPosition() {
        (next as StreamInput).peekPosition = 0
    }

    override fun flushBuffer() {
        (next as EventDispatcher).flushBuffer()
    }

    override fun advancePeek(bytes: Int) {
        (next as StreamInput).advancePeek(bytes, false)
    }
    override fun peekBytes(buffer: ByteArray, offset: Int, length: Int): Int {
        return (next as StreamInput).peekBytes(buffer, offset, length)
    }
    override fun writeBytes(buffer: ByteArray, offset: Int, length: Int) {
        (next as StreamInput).readPartial(buffer, offset, length, false)
    }
    override fun track(streamKey: Int, log2: Int): TrackOutputRef {
        return (next as EventDispatcher).track(streamKey, log2)
    }

    @Throws(EOFException::class)
    fun readHeaders(): HeaderList {
        val headersBuilder = HeaderBuilder(2, false)
        while (true) {
            // Each line is read with the remaining limit, which then drops by that line's length.
            // Starting at 100, a 30-character line leaves 70 for the next read.
            val line = (next as LineSource).readLineStrict(bits)
            bits -= line.length
            // A blank line ends the header block and returns everything collected so far.
            if (line.isEmpty()) {
                return headersBuilder.build()
            }
            // The search starts at index 1, so a leading colon is never the separator: ":path:/x"
            // splits into ":path" and "/x". Any space after the separator stays in the value.
            val index = line.indexOf(':', 1)
            if (index != -1) {
                val value = line.substring(0, index)
                val value2 = line.substring(index + 1)
                headersBuilder.add(value, value2)
            } else if (line[0] == ':') {
                val value3 = line.substring(1)
                headersBuilder.add("", value3)
            } else {
                // Lines with no colon at all are stored whole under an empty name.
                headersBuilder.add("", line)
            }
        }
    }

    fun scaleDelta(prevNs: Long, nowNs: Long, stride: Float): Long {
        // The FloatBits.minus result is folded into the stored accumulator with FloatBits.plus, so
        // the sum carries over to later calls.
        val deltaNs = FloatBits.minus(prevNs, nowNs)
        val accumNs = FloatBits.plus(bits, deltaNs)
        bits = accumNs

        // With no axis, the magnitude is FloatBits.distance of the packed pair. With an axis, only
        // that axis's component counts, as an absolute value.
        val microsLo = if (next == null)
                           FloatBits.distance(accumNs)
                       else Math.abs(bitsToFloat(accumNs))

        val microsRem: Long
        if (microsLo >= stride) {
            if (next == null) {
                val total = bits
                val length = FloatBits.distance(total)
                // x comes from the high half and y from the low half, each divided by the length
                // before being repacked in the same layout.
                val x = Float.fromBits((total shr 32).toInt()) / length
                val y = Float.fromBits((total and 0xFFFFFFFFL).toInt()) / length
                // Masking the low half keeps a negative float's bit pattern from sign-extending
                // over the high half.
                val direction = (y.toRawBits().toLong() and 0xFFFFFFFFL) or (x.toRawBits().toLong() shl 32)
                microsRem = FloatBits.minus(bits, FloatBits.times(direction, stride))
            } else {
                // The axis component moves one stride toward zero and keeps its sign: 5.0 with
                // stride 2 becomes 3.0, and -5.0 becomes -3.0.
                val modLeft = bitsToFloat(bits) - Math.signum(bitsToFloat(bits)) * stride
                val total = bits
                // The other component passes through unchanged, and both are repacked with
                // horizontal in the high 32 bits.
                val cross = Float.fromBits((if (next == Axis.Horizontal) total and 0xFFFFFFFFL else total shr 32).toInt())
                val high: Long
                val low: Int
                if (next == Axis.Horizontal) {
                    high = modLeft.toRawBits().toLong()
                    low = cross.toRawBits()
                } else {
                    high = cross.toRawBits().toLong()
                    low = modLeft.toRawBits()
                }
                microsRem = (low.toLong() and 0xFFFFFFFFL) or (high shl 32)
            }
        } else {
            // both packed components are NaN
            microsRem = 9205357640488583168L
        }
        return microsRem
    }

    /**
     * Picks the high 32 bits for Horizontal and the low 32 bits otherwise, including when next is
     * null.
     */
    fun bitsToFloat(value: Long): Float =
        Float.fromBits((if (next == Axis.Horizontal) value shr 32 else value and 0xFFFFFFFFL).toInt())
}
