/*
 * Declares the link actions an ActionLink can carry; SignUpUtils.resolveDeepLink matches the
 * "action" query parameter against these names ignoring case, so renaming an entry changes which
 * links resolve.
 */
package app.purchase

/**
 * What a link from the home web view asks the app to do (see [ActionLink]).
 *
 * HomeFragment.handleActionLink dispatches on the ordinal, so the declaration order is fixed:
 * LOGOUT and LOGIN (0, 1) end the session and return to the launcher, 3 opens the video intro,
 * 4 the purchase subscriptions sheet, 6 a PDF, 7 the manage subscription sheet, 8 the browser,
 * 9 the mail app, 10 consumes the pending universal link, 11 shows the forced update dialog.
 * Ordinals 2 and 5 reach the handler's "deprecated/unknown" warning like UNKNOWN does; their
 * original names are not known.
 */
enum class ActionLinkType {
    LOGOUT,
    LOGIN,
    DEPRECATED_2,
    VIDEO_INTRO,
    PURCHASE_SUBSCRIPTION,
    DEPRECATED_5,
    OPEN_PDF,
    MANAGE_SUBSCRIPTION,
    OPEN_IN_BROWSER,
    SEND_EMAIL,
    PARENT_DASHBOARD,
    FORCED_UPDATE,
    /**
     * The fallback for an action name that matches no entry.
     */
    UNKNOWN,
}
