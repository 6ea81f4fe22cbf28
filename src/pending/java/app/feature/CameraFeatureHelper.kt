/*
 * Bundles several callbacks and static helpers. Instances implement four interfaces: b, k and p
 * throw UnsupportedOperationException, c returns the wall-clock time, and onFailure only logs. The
 * companion turns hex or UTF-8 strings into ad.j_2 values and resolves a feature group for a
 * session configuration, returning a group only when the result is a G.a_2 and throwing for the
 * other result types.
 */
package app.feature

import C.d0_2
import C.y0_2
import I.E_2
import J3.B_2
import J3.I_2
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class CameraFeatureHelper() : H7.a_2, J3.p_2, OnFailureListener, l3.b_2 {

    /**
     * The argument is ignored.
     */
    constructor(argument: Any?) : this()

    override fun b(seekMap: B_2) {
        throw UnsupportedOperationException()
    }

    /**
     * Milliseconds since the Unix epoch, from System.currentTimeMillis.
     */
    override fun c(): Long {
        return System.currentTimeMillis()
    }

    // Accepts any class; nothing is looked up
    fun getContextual(kClass: ic.c_2<*>, typeArgumentsSerializers: List<*>) {
    }

    /**
     * Input 7 maps to 6; every other value, such as 0 or 8, maps to 3.
     */
    fun mapSupportLevel(i: Int) = if (i == 7) 6 else 3

    override fun k() {
        throw UnsupportedOperationException()
    }

    /**
     * Logs the exception at error level and does not rethrow it.
     */
    override fun onFailure(exception: Exception) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", exception)
    }

    override fun p(id: Int, type: Int): I_2 {
        throw UnsupportedOperationException()
    }

    companion object {
        @JvmStatic
        fun decodeHex(value: String): ad.j_2 {
            // Odd lengths are rejected, so "abc" throws IllegalArgumentException; an empty string
            // yields zero bytes.
            require(value.length % 2 == 0) { "Unexpected hex string: $value" }
            val size = value.length / 2
            val bytes = ByteArray(size)
            for (index in 0 until size) {
                val offset = index * 2
                // Each character pair makes one byte: the value bd.b_2.a gives for the first
                // character is shifted left four bits and added to the second's, so results 1 and
                // 10 give 26, and toByte truncates the sum.
                val high = bd.b_2.a(value[offset]) shl 4
                bytes[index] = (bd.b_2.a(value[offset + 1]) + high).toByte()
            }
            return ad.j_2(bytes)
        }

        @JvmStatic
        fun encodeUtf8(value: String): ad.j_2 {
            val bytes = value.toByteArray(Charsets.UTF_8)
            val byteString = ad.j_2(bytes)
            // The source string is stored in c next to its UTF-8 bytes.
            byteString.c = value
            return byteString
        }

        @JvmStatic
        fun getContextualDefault(helper: CameraFeatureHelper, kClass: ic.c_2<*>) {
            // Passes an empty list, and getContextual ignores both arguments.
            helper.getContextual(kClass, emptyList<Any>())
        }

        @JvmStatic
        fun resolveFeatureGroup(
            sessionConfig: d0_2,
            cameraInfoInternal: E_2
        ): E.c_2? {
            val resolver = P8.d_2(cameraInfoInternal)

            C.c_2.B(
                "ResolvedFeatureGroup",
                "resolveFeatureGroup: sessionConfig = $sessionConfig, lensFacing = ${cameraInfoInternal.i()}"
            )

            @Suppress("UNCHECKED_CAST")
            val requiredFeatures = sessionConfig.f as Set<D.a_2>
            @Suppress("UNCHECKED_CAST")
            val preferredFeatures = sessionConfig.c as List<D.a_2>

            // With no required and no preferred features null is returned before any use case is
            // examined.
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                return null
            }

            require(requiredFeatures.isNotEmpty() || preferredFeatures.isNotEmpty()) {
                "Must have at least one required or preferred feature"
            }

            @Suppress("UNCHECKED_CAST")
            val useCases = sessionConfig.d as List<y0_2>

            // The first use case for which g8.f_2.f returns UNDEFINED is wrapped in G.c_2.
            val unspecifiedUseCase =
                useCases.firstOrNull { useCase ->
                    g8.f_2.f(useCase) == E.d_2.UNDEFINED
                }?.let { useCase -> G.c_2(useCase) }

            // Sources are tried in order: the undefined use case, then the first required feature
            // for which P8.d_2.N returns non-null, then resolver.M over the preferred features for
            // which N returns null. A preferred feature with a non-null N result is logged and
            // dropped.
            val resolvedFeatureGroup: Any =
                unspecifiedUseCase
                    ?: requiredFeatures.firstNotNullOfOrNull { feature ->
                        P8.d_2.N(feature, useCases)
                    } ?: run {
                        val filteredPreferredFeatures = preferredFeatures.filter { feature ->
                            val invalidReason = P8.d_2.N(feature, useCases)
                            if (invalidReason != null) {
                                C.c_2.B(
                                    "DefaultFeatureGroupResolver",
                                    "resolveFeatureGroup: filtered out preferred feature due to $invalidReason"
                                )
                            }
                            invalidReason == null
                        }
                        C.c_2.B(
                            "DefaultFeatureGroupResolver",
                            "resolveFeatureGroup: filteredPreferredFeatures = $filteredPreferredFeatures"
                        )
                        resolver.M(sessionConfig, filteredPreferredFeatures, 0, emptyList<Any>())
                    }

            // Only a G.a_2 yields a value, its field a; G.b_2, G.c_2 and G.d_2 throw
            // IllegalArgumentException, so an undefined use case, which produces G.c_2, always
            // ends in an exception. Any other type throws NoWhenBranchMatchedException.
            return when (resolvedFeatureGroup) {
                is G.a_2 -> {
                    val concurrentFeatureGroup = resolvedFeatureGroup.a
                    C.c_2.B("ResolvedFeatureGroup", "resolvedFeatureGroup = $concurrentFeatureGroup")
                    concurrentFeatureGroup
                }
                is G.b_2 -> {
                    throw IllegalArgumentException("Feature group is not supported")
                }
                is G.c_2 -> {
                    throw IllegalArgumentException("${resolvedFeatureGroup.a} is not supported")
                }
                is G.d_2 ->
                    throw IllegalArgumentException(
                        "${resolvedFeatureGroup.a} must be added for ${resolvedFeatureGroup.b}"
                    )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
