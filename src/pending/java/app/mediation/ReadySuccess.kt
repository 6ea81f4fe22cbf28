package app.mediation

/** The requested [ConsentSdk] is ready. */
class ReadySuccess(val value: ConsentSdk) : ReadyResult()
