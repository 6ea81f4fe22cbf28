package app.main

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.velnevo.readingeggs.android.features.main.MainActivity
import K2.e_2
import Mb.b_2
import e.m
import k.g_2
import k.h_2

abstract class HiltBaseActivity : h_2(), b_2 {
    var viewModelComponent: e_2? = null

    @Volatile
    private var componentManager: Kb.b_2? = null

    init {
        savedStateRegistry.c("androidx:appcompat", L4.a_2(this))
        addOnContextAvailableListener(g_2(this, 0))
    }

    private val componentLock = Any()
    var injected = false

    init {
        // Only MainActivity may extend this class; the cast fails for any other subclass.
        addOnContextAvailableListener(g_2(this as MainActivity, 1))
    }

    final override fun c(): Any = componentManager().c()

    // Creates the component manager lazily, guarded by double-checked locking.
    fun componentManager(): Kb.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = Kb.b_2(this)
                }
            }
        }
        // This is non-null here because the block above assigns it and nothing resets it.
        return componentManager!!
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val factory = super.getDefaultViewModelProviderFactory()
        val internalFactory = (android.support.v4.media.session.a_2.s(Jb.a_2::class.java, this) as app.inject.ActivityComponentImpl)
            .a()
        return Jb.f_2(
            internalFactory.b as Nb.b_2,
            factory,
            internalFactory.c as t0.p_2,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view-model component is wired only when the application itself implements b_2.
        if (application is b_2) {
            val retainedManager = componentManager().d as Kb.b_2
            val provider = Kb.b_2.b(retainedManager.c, retainedManager.d as m)
            val holder = provider.get(Kb.d_2::class.java).c
            viewModelComponent = holder
            // Extras are filled only when empty, and an existing value is kept.
            if (holder.b == null) {
                holder.b = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModelComponent?.let {
            // Drops the extras held by the component once the activity is destroyed.
            it.b = null
        }
    }
}
