/*
 * Function1 that passes its argument, together with the captured constraints list and map, to
 * measurables.e. Every type branch makes the same call, so type has no effect.
 */
package app.signup

/**
 * The map is held by reference and not copied.
 */
internal class MapBuilderLambda(
    private val measurables: k2.n_2,
    private val constraints: List<Any?>,
    private val map: LinkedHashMap<Any?, Any?>,
    private val type: Int
) : Function1<F1.g0_2, Unit> {
    override fun invoke(it: F1.g0_2) {
        when (type) {
            0 -> {
                measurables.e(it, constraints, map)
            }
            1 -> {
                measurables.e(it, constraints, map)
            }
            2 -> {
                measurables.e(it, constraints, map)
            }
            else -> {
                measurables.e(it, constraints, map)
            }
        }
    }

}
