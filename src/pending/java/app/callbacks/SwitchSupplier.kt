/*
 * Produces a value on demand by casting the source to a type fixed by an integer tag and running
 * one action on it. Tags build serialization descriptors, wrap or resolve UI state, run or close
 * resources, send a RemoteAction's intent, or map a mode to an index. Others delegate to factory
 * methods of SDK manager classes or fetch the InputMethodManager for a view. Tags 4, 11 and 12
 * return Unit after their side effect.
 */
package app.callbacks

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl

internal class SwitchSupplier(private val source: Any?, private val tag: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        when (tag) {
            // Returns the source itself, only checked against Result.
            0 -> return source as app.ui.lambda.Result

            1 -> {
                source as Source
                return source.value()
            }

            2 -> {
                source as app.ui.lambda.LayoutState
                // The new Factory starts with a float argument of 0.
                return Factory(source, 0F)
            }

            3 -> {
                source as app.ui.lambda.Supplier
                val supplier = source.current()
                // Reads current() once per call and wraps that value.
                return app.ui.lambda.Value(supplier)
            }

            4 -> {
                source as app.compose.Runner
                source()
                return Unit
            }

            5 -> {
                source as com.braze.storage.Storage;
                return com.braze.dispatch.Dispatcher.create(source)
            }
            6 -> {
                source as PolymorphicSerializer<*>
                // Builds an open polymorphic descriptor whose elements come from DescriptorBuilder
                // tag 3, then attaches the serializer's base class through ContextDescriptor.
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = DescriptorBuilder(source, 3),
                )
                return ContextDescriptor(descriptor, source.baseClass)
            }

            7 -> {
                source as app.ui.lambda.Mode
                // Ordinals 0 to 3 map to the same integers, and any further ordinal throws
                // NoWhenBranchMatchedException.
                return when (source.mode().ordinal) {
                    0 -> {
                        0
                    }

                    1 -> {
                        1
                    }

                    2 -> {
                        2
                    }

                    3 -> {
                        3
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

           8 -> {
                source as com.braze.events.EventSubscriber
                return com.braze.events.EventHandlers.create(source)
            }

            9 -> {
                source as SerialDescriptorImpl
                // The hash includes the descriptor's type parameter descriptors as well as the
                // descriptor itself.
                return source.hashCodeImpl(source.typeParametersDescriptors)

            }

            10 -> {
                source as app.ui.lambda.Resolver
                return source.resolve()
            }

            11 -> {
                source as app.ui.lambda.Closeable
                source.close()
                return Unit
            }

            12 -> {
                source as RemoteAction
                val intent: PendingIntent = source.actionIntent
                // From API 34 the intent is sent with an options bundle built from basic
                // ActivityOptions, and a cancelled intent is only logged. Below 34, send() is
                // called without a catch, so a CanceledException propagates to the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        val options = app.ui.lambda.Options.configure(ActivityOptions.makeBasic())
                        intent.send(options.toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $intent error: $e")
                    }
                } else {
                    intent.send()
                }
                return Unit
            }

            13 -> {
                source as ObjectSerializer<*>
                // Builds an object-kind descriptor named kotlin.Unit, with elements from
                // DescriptorBuilder tag 6.
                return buildSerialDescriptor(
                    "kotlin.Unit",
                    StructureKind.OBJECT,
                    builder = DescriptorBuilder(source, 6),
                )
            }

            14 -> {
                source as app.ui.lambda.Loader
                // A detached loader yields the shared Empty instance rather than a new value.
                if (source.attached) {
                    return app.ui.lambda.Loaded.from(source)
                }
                return app.ui.lambda.Empty.instance
            }

            // Tags 15 to 28 each hand the source to one factory or describe method and return its
            // result. Tags 23 and 24 both reach EventDispatcher.create, but with different source
            // types.
            15 -> {
                source as com.braze.models.BrazeGeofence
                return com.braze.managers.BrazeGeofenceManager.describeGeofence(source)
            }

            16 -> {
                source as com.braze.models.FeatureFlag
                return com.braze.managers.FeatureFlagManager.describeFlag(source)
            }

            17 -> {
                source as com.braze.managers.FeatureFlagManager
                return com.braze.managers.FeatureFlagManager.create(source)
            }

            18 -> {
                source as com.braze.managers.DataManager
                return com.braze.managers.DataManager.create(source)
            }

            19 -> {
                source as com.google.android.gms.tasks.Task<*>
                return com.braze.managers.TaskManager.create(source)
            }

            20 -> {
                source as com.braze.managers.CoreManager
                return com.braze.managers.CoreManager.create(source)
            }

            21 -> {
                source as com.braze.models.push.PushPayload
                return com.braze.managers.PushManager.create(source)
            }

            22 -> {
                source as com.braze.managers.RequestManager
                return com.braze.managers.RequestManager.create(source)
            }

            23 -> {
                source as com.braze.managers.EventQueue
                return com.braze.managers.EventDispatcher.create(source)
            }

            24 -> {
                source as com.braze.events.internal.InternalEvent
                return com.braze.managers.EventDispatcher.create(source)
            }

            25 -> {
                source as Context
                return com.braze.managers.ContextManager.create(source)
            }

            26 -> {
                source as com.braze.models.dust.DustEvent
                return com.braze.managers.DustManager.createForEvent(source)
            }

            27 -> {
                source as com.braze.models.dust.DustItem
                return com.braze.managers.DustManager.create(source)
            }

            28 -> {
                source as LinkedHashSet<*>
                return com.braze.managers.CollectionManager.create(source)
            }
            else -> {
                source as app.ui.lambda.Holder
                // The view's context supplies the input method service, and the cast to
                // InputMethodManager fails if that service is not available.
                val view = source.view as View
                val context = view.context
                val service = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                return service as InputMethodManager
            }
        }
    }
}
