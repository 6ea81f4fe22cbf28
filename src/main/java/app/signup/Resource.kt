/*
 * Success holds the loaded value; the covariant type lets it pass as any wider Resource.
 */
package app.signup

/** The result of a load; PricingViewModel.accountReadiness only tells Success apart. */
sealed class Resource<out T> {
    class Success<T>(val data: T) : Resource<T>()
}
