/*
 * Passes the syncer and the result of syncer.e.g() to K0_2.f.
 */
package app.signup

import l0.K0_2

class RefreshCoroutine(val syncer: K0_2) {
    suspend fun refresh() {
        val current = syncer.e.g()
        K0_2.f(syncer, current)
    }
}
