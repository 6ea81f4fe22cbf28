package vector.parse

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import buffers.ModuleHolder
import xml.XmlAttributes

/**
 * Parses Android vector drawables.
 *
 * @property xmlParser The [XmlResourceParser] from which to parse the xml file.
 */
public class AndroidVectorParser(public val xmlParser: XmlResourceParser) {
    /**
     * The config values of the resource's used assets.
     */
    public var config: Int = 0

    /**
     * The buffer used to read attributes.
     */
    public val buffer: ModuleHolder = ModuleHolder(3, false).apply { floats = FloatArray(64) }

    /** Reads a [Float] from the [TypedArray], falling back to [default] when the attribute is absent. */
    public fun readFloat(array: TypedArray, attributeId: String, index: Int, default: Float): Float {
        // The parser is checked first, so an attribute missing from the xml returns [default]
        // without reading the array.
        val result = if (XmlAttributes.hasAttribute(xmlParser, attributeId)) array.getFloat(index, default) else default
        // The array's changing configurations are merged even when the attribute is absent.
        updateConfig(array.changingConfigurations)
        return result
    }

    /** Merges [resConfig] into [config]. */
    public fun updateConfig(resConfig: Int) {
        // Bitwise OR only adds flags, so once a bit is set in config it stays set for this parser.
        config = resConfig or config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AndroidVectorParser) {
            return false
        }
        if (xmlParser != other.xmlParser) {
            return false
        }
        return config == other.config
    }

    /**
     * Uses the same two fields as equals, so equal parsers hash alike.
     */
    override fun hashCode(): Int = config.hashCode() + xmlParser.hashCode() * 31

    override fun toString(): String = "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
}
