/*
 * Converts JSON text to and from objects of a class chosen at run time, asking Moshi for an
 * adapter with no annotations on every call.
 */
package app.session2

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonParser(val moshi: Moshi) {
    fun fromJson(objectClass: Class<*>, jsonString: String): Any? {
        return moshi.adapter<Any>(objectClass, Util.NO_ANNOTATIONS, null).fromJson(jsonString)
    }

    fun toJson(objectClass: Class<*>, o: Any?): String {
        return moshi.adapter<Any>(objectClass, Util.NO_ANNOTATIONS, null).toJson(o)
    }
}
