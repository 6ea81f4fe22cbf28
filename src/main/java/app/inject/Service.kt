package app.inject

/** The component's switching provider, as the component's initializer names it. */
typealias Service = SwitchingProvider<Any>
