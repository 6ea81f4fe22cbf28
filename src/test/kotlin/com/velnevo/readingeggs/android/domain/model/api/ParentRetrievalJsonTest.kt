/*
 * Checks Moshi's mapping of the parent retrieval response, a JSON:API document whose data is the
 * parent and whose meta holds onboarding state, consent, uuid and student ids. The moshi field
 * registers the app's adapters, and adapter is built for Response.Data with its two type
 * arguments, so both tests parse a body as the app does. One test reads a full body that includes
 * an unknown key and a null controller id. The other leaves out a required meta field and checks
 * that the error names it.
 */
package com.velnevo.readingeggs.android.domain.model.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.velnevo.readingeggs.android.common.moshi.UUIDAdapter
import com.velnevo.readingeggs.android.common.moshi.VoidAdapter
import com.velnevo.readingeggs.android.common.moshi.ZonedDateTimeAdapter
import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Response
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ParentRetrieval
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

class ParentRetrievalJsonTest {
    // The adapters the app registers on its Moshi instance, in the app's order.
    private val moshi = Moshi.Builder().add(VoidAdapter()).add(ZonedDateTimeAdapter()).add(UUIDAdapter()).build()

    /**
     * Response.Data is a nested type, so its owner Response is passed too; the two class arguments
     * fill its type parameters in order.
     */
    private val adapter: JsonAdapter<Response.Data<ParentRetrieval.Response, ParentRetrieval.ResponseMeta>> =
        moshi.adapter(Types.newParameterizedTypeWithOwner(Response::class.java, Response.Data::class.java,
            ParentRetrieval.Response::class.java, ParentRetrieval.ResponseMeta::class.java))

    @Test
    fun readsParentWithStudentsAndMeta() {
        // Carries an extra key in data and a null controller-id, and the parse still succeeds with
        // both.
        val body = """{"data":{"id":"42","type":"parents","attributes":{"id":42},"extra":1},
            "meta":{"onboarding-state":"child-added","controller-id":null,"has-recorded-consent":true,
            "uuid":"0f8fad5b-d9cb-469f-a165-70867728950e","students":["7","8"]}}"""
        val parsed = adapter.fromJson(body)!!
        assertEquals("42", parsed.data!!.id)
        // The resource id is a JSON string while the attribute id is a number: they are separate
        // fields.
        assertEquals(42, parsed.data!!.attributes!!.id)
        val meta = parsed.meta!!
        assertEquals("child-added", meta.onboardingState)
        assertTrue(meta.hasRecordedConsent)
        // UUIDAdapter turns the uuid string into a UUID.
        assertEquals(UUID.fromString("0f8fad5b-d9cb-469f-a165-70867728950e"), meta.uuid)
        // The student ids stay strings and are compared element by element.
        assertArrayEquals(arrayOf("7", "8"), meta.students)
    }

    @Test
    fun missingRequiredFieldNamesIt() {
        // data is null and has-recorded-consent is missing; only the missing field fails the
        // parse.
        val body = """{"data":null,"meta":{"onboarding-state":"created","students":[]}}"""
        val error = assertThrows(JsonDataException::class.java) { adapter.fromJson(body) }
        // The message pairs the Kotlin property name with its JSON name and ends with the path of
        // the object lacking it; \$ keeps Kotlin from reading $ as a template.
        assertEquals("Required value 'hasRecordedConsent' (JSON name 'has-recorded-consent') missing at \$.meta", error.message)
    }
}
