package app.consent

/**
 * The type the consent manager is provided and injected as; callers cast it to the manager class.
 */
interface ConsentService
