package app.onboarding

import app.login.LoginScreenUtils

/** The kidSAFE seal page was asked for (OpenKidSafeIntent); StateCollector kind 11 opens it. */
object OpenKidSafeEvent : LoginScreenUtils()
