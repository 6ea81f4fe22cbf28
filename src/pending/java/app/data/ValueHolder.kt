/*
 * Mutable holder whose value starts null unless built from a list.
 */
package app.data

import app.compose.util.ComposeHelpers

class ValueHolder : ComposeHelpers {

    var value: Any? = null

    constructor(value: List<*>) : super() {
        this.value = value
    }

    constructor() : super()
}
