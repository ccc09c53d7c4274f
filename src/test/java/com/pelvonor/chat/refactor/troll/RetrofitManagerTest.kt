/*
 * Drives RetrofitManager's BaituApiService against the stub server as a signed-in user and reads
 * the outcome through a recording Observer. A profile read must give back the signed-in uid and
 * the nickname the server holds for that phone. A refused profile write must reach onError as an
 * ApiException whose message is also the latest toast.
 */
package com.pelvonor.chat.refactor.troll

import com.pelvonor.chat.http.BaituApiService
import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.net.StubSession
import com.pelvonor.chat.refactor.troll.exception.ApiException
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RetrofitManagerTest {

    /**
     * Keeps only the last onNext value and the error. perform stops waiting once either is set, so
     * onComplete is never awaited.
     */
    private class Result<T> : Observer<T> {
        var value: T? = null
        var error: Throwable? = null
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: T) { value = t }
        override fun onError(e: Throwable) { error = e }
        override fun onComplete() {}
    }

    private fun <T> perform(call: (BaituApiService) -> io.reactivex.rxjava3.core.Observable<T>): Result<T> {
        val result = Result<T>()
        RetrofitManager.performRequest(call(RetrofitManager.getService(BaituApiService::class.java)!!), result, true)
        // If neither arrives, awaitMain fails after its 15 s default.
        StubSession.awaitMain { result.value != null || result.error != null }
        return result
    }

    @Test
    fun theStoredUserComesBackAndAServerErrorIsShown() {
        val uid = StubSession.signIn("13800000006")
        val user = perform { it.getUserInfo(mutableMapOf("infos" to "uid|nickname")) }.value!!.data as User
        assertEquals(uid, user.uid)
        assertEquals("大伟", user.nickname)

        val refused = perform { it.setUserInfo(mutableMapOf("key" to "inviter", "value" to "99999")) }
        assertTrue(refused.error is ApiException)
        assertEquals((refused.error as ApiException).errorMsg, ShadowToast.getTextOfLatestToast())
    }
}
