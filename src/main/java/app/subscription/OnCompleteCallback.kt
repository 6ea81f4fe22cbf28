package app.subscription

// Completion callback for the consent revocation on logout; the result is ignored.
val OnCompleteCallback: (Boolean) -> Unit = { success: Boolean ->
}
