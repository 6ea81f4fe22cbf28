package app.inject

/**
 * The application's injector: the component that fills [InjectedApplication]'s fields.
 */
interface CacheBypassResolver
