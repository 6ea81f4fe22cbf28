/*
 * Keeps one text string and a kind code, and reuses the text in several roles. It is the tag
 * joined to PlayCore log messages, the separator for appendJoined, the span that matchSpan looks
 * for, the message of the JsonIOException thrown by construct, and the body of toString for kind
 * 14. Kinds 7 and 13 prefix the text with the process UID and PID when constructed, and kind 7
 * also logs warn calls at INFO level. parseDolbyVision reads a codec string from a byte stream and
 * wraps it in a kind 8 instance.
 */
package playcore

import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.datastore.preferences.protobuf.L_2
import app.dispatch.ImmutableMapBuilder
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import emoji.EmojiMetadata
import emoji.EmojiSpanCallback
import media.SessionEventData
import splitter.SplitIterator
import splitter.SplitStrategy
import util.StringOutlines
import java.io.IOException
import java.util.IllegalFormatException
import java.util.Locale
import java.util.Objects

class TaggedLogger : SegmentMatcher, EmojiSpanCallback, ObjectConstructor<Any>, SplitStrategy {
    @JvmField
    var text: String? = null

    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Only kinds 7 and 13 change the text; every other kind stores it as given.
     */
    constructor(text: String, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                this.text = text
            }
            7 -> {
                this.text =
                    StringOutlines.withTwoInts(Process.myUid(), Process.myPid(), "UID: [", "]  PID: [", "] ") + text
            }
            13 -> {
                this.text =
                    StringOutlines.withTwoInts(Process.myUid(), Process.myPid(), "UID: [", "]  PID: [", "] ") + text
            }
            15 -> {
                this.text = text
            }
            else -> {
                this.text = text
            }
        }
    }

    /**
     * Stores text as given, null included, with no UID/PID prefix.
     */
    constructor(text: String?, kind: Int, direct: Boolean) {
        this.kind = kind
        this.text = text
    }

    override fun getText(): String? {
        return this.text
    }

    /**
     * Writes the elements with text between them. An empty iterator adds nothing, and a single
     * element adds no separator. With text ", ", the items a, b, c give "a, b, c". A null element
     * makes toCharSequence throw.
     */
    fun appendJoined(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                builder.append(toCharSequence(iterator.next()))
                while (iterator.hasNext()) {
                    builder.append(this.text)
                    builder.append(toCharSequence(iterator.next()))
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun matchSpan(text: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        val subSequence = text.subSequence(start, end)
        if (TextUtils.equals(subSequence, this.text)) {
            // Keeps the two lowest flag bits, drops the rest and sets 4. For example, cacheFlags
            // 11 becomes 3 or 4, which is 7. The method returns false on a match and true
            // otherwise, leaving metadata untouched in that case.
            metadata.cacheFlags = ((metadata.cacheFlags and 3) or 4)
            return false
        }
        return true
    }

    override fun bindStatement(statement: QueryStatement) {
        // Nothing to bind.
    }

    override fun getSelf(): Any {
        return this
    }

    override fun iterateMatches(splitter: ImmutableMapBuilder, text: CharSequence): Iterator<*> {
        return SplitIterator(this, splitter, text, 1)
    }

    fun debug(str: String, vararg argArr: Any?) {
        // The numbers are Android Log levels: 3 is DEBUG, 4 INFO, 5 WARN and 6 ERROR. The level is
        // checked first, so a disabled level skips formatting entirely.
        if (Log.isLoggable("PlayCore", 3)) {
            Log.d("PlayCore", formatWithSeparator(this.text, str, *argArr))
        }
    }

    fun error(throwable: RemoteException, str: String, vararg argArr: Any?) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", formatWithSeparator(this.text, str, *argArr), throwable)
        }
    }

    fun info(str: String, vararg argArr: Any?) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatWithPrefix(this.text, str, *argArr))
        }
    }

    fun warn(str: String, vararg argArr: Any?) {
        // Kind 7 logs warnings at INFO level through formatWithSeparator.
        if (this.kind != 7) {
            if (Log.isLoggable("PlayCore", 5)) {
                Log.w("PlayCore", formatWithPrefix(this.text, str, *argArr))
            }
        } else if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatWithSeparator(this.text, str, *argArr))
        }
    }

    /**
     * Every kind throws JsonIOException with text as its message, so this never returns.
     */
    override fun construct(): Any = when (this.kind) {
        4 -> throw JsonIOException(this.text)
        5 -> throw JsonIOException(this.text)
        else -> throw JsonIOException(this.text)
    }

    override fun toString(): String {
        when (this.kind) {
            14 -> {
                return StringOutlines.appendClosing(StringBuilder("<"), this.text, '>')
            }
            else -> {
                return super.toString()
            }
        }
    }

    companion object {
        @JvmStatic
        fun formatWithPrefix(str: String?, prefix: String?, vararg argArr: Any?): String {
            var format = prefix
            // Formatting runs only when arguments are given, so a bare message containing % passes
            // through unchanged.
            if (argArr.isNotEmpty()) {
                try {
                    format = java.lang.String.format(Locale.US, format, *argArr)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format " + format, e)
                    // Example: "count %d" with argument "x" fails, is logged, and becomes "count
                    // %d [x]".
                    format = format + " [" + TextUtils.join(", ", argArr) + "]"
                }
            }

            return StringOutlines.concatThree(str, " : ", format)
        }

        @JvmStatic
        fun parseDolbyVision(data: SessionEventData): TaggedLogger? {
            data.skipBytes(2)
            val first = data.readUnsignedByte()
            // Profile is the top seven bits of the first byte. Level joins that byte's low bit, as
            // bit 5, with the top five bits of the second byte. Example: bytes 0x10 and 0x30 give
            // profile 8 and level 6, so the prefix is dvhe and the appended suffix is .08.06.
            val profile = first shr 1
            val level = ((data.readUnsignedByte() shr 3) and 31) or ((first and 1) shl 5)
            val str: String
            // Profiles 4, 5, 7 and 8 map to dvhe, 9 maps to dvav and 10 maps to dav1; any other
            // profile returns null.
            if ((profile != 4) && (profile != 5) && (profile != 7) && (profile != 8)) {
                if (profile == 9) {
                    str = "dvav"
                } else {
                    if (profile != 10) {
                        return null
                    }
                    str = "dav1"
                }
            } else {
                str = "dvhe"
            }
            val sb = L_2.r(str)
            // Values below 10 get a leading zero, so both fields are at least two digits; level
            // can reach 63.
            sb.append(if (profile < 10) ".0" else ".")
            sb.append(profile)
            sb.append(if (level < 10) ".0" else ".")
            sb.append(level)

            return TaggedLogger(sb.toString(), 8, false)
        }

        @JvmStatic
        fun formatWithSeparator(str: String?, prefix: String?, vararg argArr: Any?): String {
            var format = prefix
            if (argArr.isNotEmpty()) {
                try {
                    format = java.lang.String.format(Locale.US, format, *argArr)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format " + format, e)
                    format = format + " [" + TextUtils.join(", ", argArr) + "]"
                }
            }

            return StringOutlines.concatThree(str, " : ", format)
        }

        @JvmStatic
        fun toCharSequence(obj: Any?): CharSequence {
            Objects.requireNonNull(obj)
            // A null argument throws from requireNonNull. A CharSequence is returned as it is, and
            // anything else through toString.
            return if (obj is CharSequence) obj else obj.toString()
        }
    }
}
