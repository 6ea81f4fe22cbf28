/*
 * Declares the singleton Hilt component's entry points and supplies the activity-retained builder
 * by wrapping itself as an AppComponent.
 */
package com.velnevo.readingeggs.android

import app.inject.ActivityComponentImpl
import app.inject.AppComponent
import app.inject.CacheBypassResolver
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent

/**
 * The entry points of the application component: the application's injector, the worker
 * factories of [BaseApplication], the activity-retained component builder and the fragment
 * context flag.
 */
abstract class BaseApplicationComponent :
    GeneratedComponent,
    SingletonComponent,
    CacheBypassResolver,
    BaseApplication.AppComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** The builder of the activity-retained component, which also serves activities and fragments. */
    val rootComponent: ActivityRetainedComponentBuilder
        get() = retainedComponentBuilder()

    /**
     * Each call builds a new ActivityComponentImpl and rootComponent calls this on every read, so
     * repeated reads give distinct builders; the cast fails unless the concrete subclass
     * implements AppComponent.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ActivityComponentImpl(this as AppComponent)

    /**
     * An empty set gives no value for the fragment context flag, so Hilt's default applies.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}
