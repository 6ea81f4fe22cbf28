/*
 * Declares the mobile API's endpoints as Retrofit suspend functions; Retrofit builds the
 * implementation, and each call suspends until its HTTP exchange ends. Most methods return
 * Response, so callers read the status code and error body themselves, while getConsentSettings
 * and fetchSubscriptionProducts return the parsed body and throw HttpException on a non-2xx
 * status. Paths have no leading slash, so they resolve under the base URL's own path. Bodies are
 * Request.Body wrappers except in personalisedOnboarding, and each Authorization value is sent
 * exactly as passed.
 */
package app.api

import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Request
import com.velnevo.readingeggs.android.domain.model.api.jsonApi.Response as JsonApi
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.AddGoogleSubscription
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.AddStudent
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.AddTrialSubscription
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ConsentSettings
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.GoogleSubscriptionCheck
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ManageSubscriptionScreen
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ParentCreation
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ParentRetrieval
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.ParentUpdate
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PasswordReset
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PersonalisedOnboarding
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.PurchaseScreen
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.SetNewPassword
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.Sources
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.Student
import com.velnevo.readingeggs.android.domain.model.api.mobileApi.SubscriptionProduct
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The mobile API (JSON:API resources under https://api.edu-app.example/mobile/). The token
 * arguments are SSO access tokens; the client's interceptor sends them as Bearer tokens.
 */
@JvmSuppressWildcards
interface MobileApiService {

    /**
     * Sends no Authorization header, unlike the other parent calls; the reply carries data typed
     * Any plus ParentCreation meta.
     */
    @POST("parents")
    suspend fun createParent(
        @Body body: Request.Body<ParentCreation.Request, Any>,
    ): Response<JsonApi.Data<Any, ParentCreation.ResponseMeta>>

    /**
     * settings-id travels as a query parameter, and the parent id is URL-encoded into the path.
     */
    @GET("parents/{parentId}")
    suspend fun getParent(
        @Header("Authorization") authToken: String,
        @Path("parentId") parentId: String,
        @Query("settings-id") settingsId: String,
    ): Response<JsonApi.Data<ParentRetrieval.Response, ParentRetrieval.ResponseMeta>>

    /**
     * Response<Unit> discards any body, so success is read from the status code alone.
     */
    @PATCH("parents/{parentId}")
    suspend fun updateParent(
        @Header("Authorization") authToken: String,
        @Path("parentId") parentId: String,
        @Body body: Request.Body<ParentUpdate.Request, Any>,
    ): Response<Unit>

    @POST("parents/{parentId}/trial-parent-subscriptions")
    suspend fun addTrialSubscription(
        @Header("Authorization") authToken: String,
        @Path("parentId") parentId: String,
        @Body body: Request.Body<AddTrialSubscription.Request, Any>,
    ): Response<Unit>

    /**
     * Unlike the other parent sub-resources, this one returns the created student as JSON:API
     * data.
     */
    @POST("parents/{parentId}/students")
    suspend fun addStudent(
        @Header("Authorization") authToken: String,
        @Path("parentId") parentId: String,
        @Body body: Request.Body<AddStudent.Request, Any>,
    ): Response<JsonApi.Data<AddStudent.Response, Any>>

    /**
     * The response is typed as Student.Response itself, not wrapped in JsonApi.Data.
     */
    @GET("students/{studentId}")
    suspend fun getStudent(
        @Header("Authorization") authToken: String,
        @Path("studentId") studentId: String,
    ): Response<Student.Response>

    /**
     * The body is sent as PersonalisedOnboarding.Request directly, with no Request.Body wrapper.
     */
    @POST("students/{studentId}/personalised-onboarding")
    suspend fun personalisedOnboarding(
        @Header("Authorization") authToken: String,
        @Path("studentId") studentId: String,
        @Body body: PersonalisedOnboarding.Request,
    ): Response<PersonalisedOnboarding.Response>

    @GET("sources")
    suspend fun getSignupSources(
        @QueryMap filters: Map<String, String>,
    ): Response<JsonApi.ArrayData<Sources.Source, Any>>

    /**
     * There is no Response wrapper, so a non-2xx status throws HttpException from the suspend call
     * instead of returning.
     */
    @GET("consent-settings")
    suspend fun getConsentSettings(): ConsentSettings.Response

    @POST("password-resets")
    suspend fun requestPasswordReset(
        @Body body: Request.Body<PasswordReset.Request, Any>,
    ): Response<Unit>

    /**
     * The reset token goes into the path, URL-encoded, and no Authorization header is sent.
     */
    @PATCH("password-resets/{token}")
    suspend fun setNewPassword(
        @Path("token") token: String,
        @Body body: Request.Body<SetNewPassword.Request, Any>,
    ): Response<Unit>

    @POST("parents/{parentId}/google-subscription-purchases")
    suspend fun addGoogleSubscription(
        @Header("Authorization") userToken: String,
        @Path("parentId") parentId: String,
        @Body body: Request.Body<AddGoogleSubscription.Request, Any>,
    ): Response<Unit>

    /**
     * Same path shape and header as the purchase call above; only the resource and the body type
     * differ.
     */
    @POST("parents/{parentId}/google-subscription-checks")
    suspend fun googleSubscriptionCheck(
        @Header("Authorization") userToken: String,
        @Path("parentId") parentId: String,
        @Body body: Request.Body<GoogleSubscriptionCheck.Request, Any>,
    ): Response<Unit>

    @GET("manage-subscription-screen")
    suspend fun manageSubscriptionScreen(
        @Header("Authorization") userToken: String,
    ): Response<ManageSubscriptionScreen.Response>

    @GET("purchase-screen")
    suspend fun purchaseScreen(
        @Header("Authorization") userToken: String,
    ): Response<PurchaseScreen.Response>

    /**
     * Sends no header and has no wrapper: it returns the parsed list or throws HttpException on an
     * error status.
     */
    @GET("subscription-products")
    suspend fun fetchSubscriptionProducts(): List<SubscriptionProduct>
}
