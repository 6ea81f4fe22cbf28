package composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable content from a compiled composable body ([block] takes the Composer and the changed
 * flags), wrapped the way the Compose compiler wraps lambdas: a ComposableLambda with [key].
 */
fun ComposableContent(block: Any, tracked: Boolean, key: Int): @Composable () -> Unit = {
    composableLambdaInstance(key, tracked, block).invoke(currentComposer, 0)
}
