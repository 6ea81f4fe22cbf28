/*
 * Builds four shared serializer caches once, when the companion is first initialized, and exposes
 * them as static fields. Two plain caches and two parameter caches each wrap their own factory
 * instance, and a single flag chooses class-keyed or map-backed storage for all four.
 */
package app.braze

import cache.CacheFlags
import cache.ParamSerializerCache
import cache.SerializerCacheBase
import factories.ParamSerializerFactory
import factories.SerializerFactory
import paramcache.ClassKeyedParamCache
import support.ClassKeyedCache
import support.MapBackedCache
import support.MapBackedParamCache

abstract class FactoryHolder {
    companion object {
        /**
         * Assigned once in the init block, so later changes to CacheFlags.useClassKeyed never
         * replace it.
         */
        @JvmField
        val cache: SerializerCacheBase

        /**
         * Built from a separate factory instance rather than reusing the one behind cache.
         */
        @JvmField
        val secondaryCache: SerializerCacheBase

        @JvmField
        val paramCache: ParamSerializerCache

        @JvmField
        val secondaryParamCache: ParamSerializerCache

        init {
            // The flag is read once and picks the backing implementation for every cache
            val factory = SerializerFactory(19)
            val useClassKeyed = CacheFlags.useClassKeyed
            cache = if (useClassKeyed) ClassKeyedCache(factory) else MapBackedCache(factory)
            val secondFactory = SerializerFactory(20)
            secondaryCache = if (useClassKeyed) ClassKeyedCache(secondFactory) else MapBackedCache(secondFactory)
            val paramFactory = ParamSerializerFactory(1)
            paramCache = if (useClassKeyed) ClassKeyedParamCache(paramFactory) else MapBackedParamCache(paramFactory)
            val secondParamFactory = ParamSerializerFactory(2)
            secondaryParamCache = if (useClassKeyed) ClassKeyedParamCache(secondParamFactory) else MapBackedParamCache(secondParamFactory)
        }
    }
}
