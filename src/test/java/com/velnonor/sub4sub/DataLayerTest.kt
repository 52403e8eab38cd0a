/*
 * Exercises the repositories against the test server without any screen: each test signs in, takes
 * a repository from the app's component and runs its suspend call under runBlocking. It pins down
 * how failures surface: server errors as ErrorCodeException with message and code, a 204 delete
 * answer also as a failure, how the error mapper turns exceptions into AppError values, the
 * server's check of the action signature, and cancellation ending as cancellation.
 */
package com.velnonor.sub4sub

import android.content.Context
import android.net.ConnectivityManager
import app.data.ErrorCodeException
import app.data.NoConnectionException
import app.data.Result
import app.data.campaign.CampaignType
import app.di.AppComponent
import app.error.AppError
import app.repository.deleteCampaignItem
import com.velnonor.sub4sub.data.remote.dto.request.CampaignActionRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import support.AppRunner
import support.Host
import java.io.IOException

/** The rules every job's server call rests on, through the app's own repositories. */
@RunWith(AppRunner::class)
class DataLayerTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Repositories come from the application's own generated component, so the tests use the same
     * bindings as the app.
     */
    private val component get() = (app as MyApplication).generatedComponent() as AppComponent

    /**
     * Throws ClassCastException if the call succeeded, which doubles as the check that it failed.
     */
    private fun failure(result: Result<*>) = result as Result.Failure

    @Test
    fun serverErrorsBecomeErrorCodeExceptionsWithTheServersMessageAndCode() {
        Host.signIn("data-errors@example.com", "Data Errors")
        val campaigns = component.userCampaignRepositoryProvider.get()

        val notFound = failure(runBlocking { campaigns.deleteCampaignItem(987654) })
        assertTrue(notFound.exception is ErrorCodeException)
        // The message is the server's text, a new line, then "Error Code:" and the code.
        assertEquals("Campaign not found.\nError Code: 404", notFound.exception.message)
        assertEquals(404, notFound.code)

        // Writing an unknown value under the token key makes the next call come back 401.
        app.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE).edit().putString("_auth_token_", "unknown").apply()
        val unauthorized = failure(runBlocking { campaigns.deleteCampaignItem(987654) })
        assertEquals("Invalid token.\nError Code: 401", unauthorized.exception.message)
        assertEquals(401, unauthorized.code)
    }

    @Test
    fun deleteAnswersNoContentWhichCallersReadAsCode204() {
        Host.signIn("data-delete@example.com", "Data Delete")
        val campaign = Host.server.state.addCampaign("data-delete@example.com", "like", "dlDelete01", 10, 30, 5)

        // Even a successful delete yields a Failure, with code 204 and a message that has only the
        // code.
        val deleted = failure(runBlocking { component.userCampaignRepositoryProvider.get().deleteCampaignItem(campaign.id) })

        assertEquals("Error Code: 204", deleted.exception.message)
        assertEquals(204, deleted.code)
        // The campaign is really gone on the server despite the Failure result.
        assertTrue(Host.server.state.campaigns("data-delete@example.com").isEmpty())
    }

    @Test
    fun errorMapperTurnsFailuresIntoTheErrorsShown() {
        Host.signIn("data-mapper@example.com", "Data Mapper")
        val mapper = component.errorHandlerProvider.get()
        val serverNotFound = failure(runBlocking { component.userCampaignRepositoryProvider.get().deleteCampaignItem(987655) }).exception
        // A server 404 wrapped in ErrorCodeException maps to Unknown, unlike the raw HttpException
        // 404 below.
        assertEquals(AppError.Unknown, mapper.map(serverNotFound))

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the fetch must throw NoConnectionException, which maps to
        // NoNetwork just as a plain IOException does.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = try {
            runBlocking { component.campaignRepositoryProvider.get().fetchCampaign(CampaignType.LIKE, false) }
            throw AssertionError("fetched a campaign offline")
        } catch (e: NoConnectionException) {
            e
        }
        assertEquals(AppError.NoNetwork, mapper.map(offline))
        assertEquals(AppError.NoNetwork, mapper.map(IOException("timeout")))

        // Builds a retrofit HTTP failure with an empty body, so only the status code drives the
        // mapping.
        fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))
        assertEquals(AppError.NotFound, mapper.map(http(404)))
        assertEquals(AppError.Forbidden, mapper.map(http(403)))
        assertEquals(AppError.ServiceUnavailable, mapper.map(http(503)))
        // Codes without their own AppError, such as 500, fall to Unknown, as do other exceptions.
        assertEquals(AppError.Unknown, mapper.map(http(500)))
        assertEquals(AppError.Unknown, mapper.map(IllegalStateException()))
    }

    @Test
    fun campaignActionIsAcceptedOnlyWithTheAppsSignature() {
        Host.server.state.addUser("data-owner@example.com", "Data Owner")
        Host.server.state.addCampaign("data-owner@example.com", "subscribe", "dlSign01", 10, 1, 7)
        Host.signIn("data-signer@example.com", "Data Signer")
        val campaigns = component.campaignRepositoryProvider.get()
        val requests = component.localRepositoryProvider.get()
        val data = runBlocking { campaigns.fetchCampaign(CampaignType.SUBSCRIPTION, false) }
        data.campaignRetrieveTime = System.currentTimeMillis()
        val signed = requests.createCampaignActionRequest(data)

        // Same id, type and auto play state, but the body is a plain id:time pair in place of the
        // signed one; the server must answer 400 and record no action.
        val forged = CampaignActionRequest(signed.id, signed.type, "${data.id}:${System.currentTimeMillis()}".toRequestBody(), signed.autoPlayState)
        try {
            runBlocking { campaigns.submitCampaignAction(forged) }
            fail("the server took an unsigned action")
        } catch (e: ErrorCodeException) {
            assertEquals(400, e.errorCode)
        }
        assertTrue(Host.server.state.actions("data-signer@example.com").isEmpty())

        val answer = runBlocking { campaigns.submitCampaignAction(signed) }

        val action = Host.server.state.actions("data-signer@example.com").single()
        assertEquals(data.id, action.campaignId)
        // The answer's action state must equal the state the server stored for the single action.
        assertEquals(action.state, answer.actionState)
    }

    @Test
    fun aRequestWhoseCallerIsCancelledEndsCancelledNotAsAServerError() {
        Host.signIn("data-cancel@example.com", "Data Cancel")
        val campaigns = component.campaignRepositoryProvider.get()
        var outcome: Exception? = null

        // the server answers only after the caller has given up
        synchronized(Host.server.state) {
            // Inside the lock the fetch is launched, yield lets it start, then the job is
            // cancelled and joined.
            runBlocking {
                val job = launch {
                    try {
                        campaigns.fetchCampaign(CampaignType.LIKE, false)
                    } catch (e: Exception) {
                        outcome = e
                        // Rethrowing keeps the job's cancellation as it was; outcome only records
                        // how the call ended.
                        throw e
                    }
                }
                yield() // the request is on its way
                job.cancelAndJoin()
            }
        }

        // The call must end with CancellationException, not an ErrorCodeException or other
        // failure; the message shows what arrived.
        assertTrue("$outcome", outcome is CancellationException)
    }
}
