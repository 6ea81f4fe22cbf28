package app.subscription

/**
 * The app's user repository is [NextGenSsoSessionManager]; callers name it UserRepository.
 */
typealias UserRepository = NextGenSsoSessionManager
