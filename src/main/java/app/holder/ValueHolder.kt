/*
 * Holds one untyped mutable value.
 */
package app.holder

/** A module instance handed to [app.inject.AppComponent]; also a plain holder of one value. */
class ValueHolder {
    /**
     * Null until assigned; readers must cast.
     */
    var value: Any? = null
}
