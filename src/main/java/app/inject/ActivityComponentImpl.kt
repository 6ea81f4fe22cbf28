/*
 * Lets one class act as both builder and component for Hilt's activity-retained, activity and
 * fragment levels. Each builder setter stores its input and returns this, and build returns the
 * same object. activityComponentBuilder and fragmentComponentBuilder start a fresh instance that
 * copies the parent's inputs, so every activity and fragment gets its own object while all share
 * appComponent. View-model factories come from getHiltInternalFactoryFactory, which pairs the
 * @HiltViewModel keys with a new ViewModelComponentBuilderImpl.
 */
package app.inject

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent

/**
 * The activity-retained, activity and fragment components of [appComponent] in one class: each
 * level's builder is a new instance that is its own component once built, and every level reaches
 * the application's bindings through [appComponent]. View models are built by a
 * [ViewModelModule].
 */
class ActivityComponentImpl(@JvmField val appComponent: AppComponent) :
    GeneratedComponent,
    ActivityRetainedComponent,
    ActivityComponent,
    FragmentComponent,
    ActivityRetainedComponentBuilder,
    ActivityComponentBuilder,
    FragmentComponentBuilder,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    DefaultViewModelFactories.FragmentEntryPoint {

    /**
     * Filled in by the builder setters or copied from the parent instance; each stays null until
     * then.
     */
    @JvmField var savedStateHandleHolder: SavedStateHandleHolder? = null
    @JvmField var activity: Activity? = null
    @JvmField var fragment: Fragment? = null

    /**
     * Each instance owns one, so the retained lifecycle reported is that of the instance it is
     * asked of.
     */
    private val retainedLifecycle = RetainedLifecycleImpl()

    /** The keys of the @HiltViewModel classes. */
    val b: Map<Class<*>, Boolean>
        get() = ProviderFactory.viewModelClasses.associateWith { true }

    /** A new view-model component builder. */
    val c: ViewModelComponentBuilder
        get() = ViewModelComponentBuilderImpl(appComponent)

    /** The view-model factory pieces of this activity: the keys [b] and the builder [c]. */
    fun a(): ActivityComponentImpl = this

    /**
     * Storing and returning this means the builder chain changes the very object that build will
     * return.
     */
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        savedStateHandleHolder = holder
        return this
    }

    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.activity = activity
        return this
    }

    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
        this.fragment = fragment
        return this
    }

    /**
     * No copy is made: setters called after build still change the built component.
     */
    override fun build(): ActivityComponentImpl = this

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = retainedLifecycle

    /** A new activity component under this retained component. */
    override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityComponentImpl(appComponent).also {
        // Only the saved-state holder carries over; the activity arrives later through activity()
        // on the new instance.
        it.savedStateHandleHolder = savedStateHandleHolder
    }

    /** A new fragment component under this activity component. */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = ActivityComponentImpl(appComponent).also {
        it.savedStateHandleHolder = savedStateHandleHolder
        // Copies the activity so the fragment component can still reach it; the fragment itself
        // arrives through fragment().
        it.activity = activity
    }

    /**
     * b and c are getters, so each call builds a new key map and a new view-model builder.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(b, c)

    /** Builds a [ViewModelModule] over the application component. */
    class ViewModelComponentBuilderImpl(val component: AppComponent) : ViewModelComponentBuilder {
        var savedStateHandle: SavedStateHandle? = null
        var viewModelLifecycle: ViewModelLifecycle? = null

        // Setters return this so Hilt can chain them before build.
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            savedStateHandle = handle
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
            this.viewModelLifecycle = viewModelLifecycle
            return this
        }

        // Each build returns what ViewModelModule.create builds from the application component.
        override fun build(): ViewModelComponent = ViewModelModule.create(component)
    }
}
