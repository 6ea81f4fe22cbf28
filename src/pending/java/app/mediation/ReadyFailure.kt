package app.mediation

/** The requested [ConsentSdk] could not be obtained; carries the typed failure. */
class ReadyFailure(val cause: Throwable) : ReadyResult()
