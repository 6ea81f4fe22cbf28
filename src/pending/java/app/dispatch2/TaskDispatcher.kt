/*
 * Implements several callback interfaces in one class, with kind choosing each method's body; a
 * kind not listed in a method falls to its else branch. It maps values in apply_2 and builds
 * one-element arrays in a. It also logs Firebase messaging token fetches, wraps a detached
 * SurfaceTexture in a Surface for a request, and loads media3 extractor constructors by
 * reflection.
 */
package app.dispatch2

import C.w0_2
import android.graphics.SurfaceTexture
import android.view.Surface
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService

// One class serves several callback interfaces; kind selects the body that runs.
class TaskDispatcher(@JvmField val kind: Int) : y8.e_2, r3.f_2, OnCompleteListener<Any?>, OnCanceledListener, s.a_2,
    J3.q_2, C.i0_2, T0.g_2, V4.v_2 {

    /**
     * Kind 1 maps through a nested TaskDispatcher of kind 3; unlisted kinds return the input
     * unchanged.
     */
    override fun apply_2(o: Any?): Any? =
        when (kind) {
            0 -> (o as J3.n_2).javaClass.simpleName
            1 -> z8.J_2.p(z8.s_2.u((o as C3.z_2).n().b, TaskDispatcher(3)))
            3 -> (o as o3.U_2).c
            5 -> (o as g4.a_2).b
            6 -> (o as g4.a_2).c
            else -> o
        }

    override fun a(): Array<J3.n_2> =
        when (kind) {
            15 -> arrayOf<J3.n_2>(K3.a_2())
            22 -> arrayOf<J3.n_2>(O3.c_2())
            else -> arrayOf<J3.n_2>(P3.b_2())
        }

    override fun accept(o: Any?) {
        when (kind) {
            // Only asserts that b is non-null, throwing NullPointerException otherwise; other
            // kinds treat the value as an ExecutorService and shut it down.
            2 -> (o as C3.c0_2).b!!
            else -> (o as ExecutorService).shutdown()
        }
    }

    override fun d(t: V4.t_2, w: V4.w_2) {
        when (kind) {
            28 -> t.g(w)
            else -> t.c(w)
        }
    }

    override fun onCanceled() {
        gd.d_2.a.m("Firebase fetch failed")
    }

    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) gd.d_2.a.m("Fetching FCM registration token successful: %s", task.result)
        else gd.d_2.a.l("Fetching FCM registration token failed", task.exception)
    }

    override fun cancel() {}

    /**
     * The texture gets the requested width and height and is detached from any GL context before a
     * Surface wraps it; both the surface and the texture go to request.a.
     */
    override fun b(request: w0_2) {
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.b.width, request.b.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        request.a(surface, android.support.v4.media.session.a_2.l(), M.d_2(0, surface, texture))
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Missing classes or methods surface as the declared reflection exceptions rather than as
     * null; null comes back only when the FLAC library reports itself unavailable.
     */
    fun loadExtractorConstructor(): Constructor<*>? =
        when (kind) {
            // invoke returns a boxed Object, so comparing it with true makes a null or false
            // result mean unavailable, which gives null.
            11 -> if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))
                Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(J3.n_2::class.java)
                    .getConstructor(Int::class.javaPrimitiveType)
            else null
            else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(J3.n_2::class.java)
                .getConstructor()
        }

    companion object {
        const val DEFAULT_KIND = 0
    }
}
