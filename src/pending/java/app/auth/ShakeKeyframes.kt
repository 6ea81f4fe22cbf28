/*
 * Assigns 1200 to a, then adds seven points through a.
 */
package app.auth

import app.login.EventPayload

object ShakeKeyframes : Function1<j0.I_2<Float>, Unit> {
    override fun invoke(keyframes: j0.I_2<Float>) {
        keyframes.a = 1200
        keyframes.a(0f, 0)
        // Only the four nonzero swings, 30, -12, 18 and -8, get EventPayload(1) as b.
        keyframes.a(30f, 200).b = EventPayload(1)
        keyframes.a(-12f, 350).b = EventPayload(1)
        keyframes.a(18f, 450).b = EventPayload(1)
        keyframes.a(-8f, 550).b = EventPayload(1)
        keyframes.a(0f, 650)
        keyframes.a(0f, 1200)
    }

}
