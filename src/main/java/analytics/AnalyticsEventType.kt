/*
 * Fixes the set of event names the app can send. Each constant carries its wire name, and trackers
 * read it through value rather than the enum name, so renaming a constant leaves the sent data
 * unchanged while editing a string changes it.
 */
package analytics

/**
 * The events the app tracks; [value] is the event name sent to the trackers.
 */
enum class AnalyticsEventType(val value: String) {
    /**
     * Every value is the constant's name in lower case (ADD_CHILD sends add_child), and entries
     * are listed alphabetically; keeping both patterns for a new entry keeps each name predictable
     * from its constant.
     */
    ADD_CHILD("add_child"),
    APP_OPENED_UNIVERSAL_LINK_IN_APP("app_opened_universal_link_in_app"),
    APP_OPENED_UNIVERSAL_LINK_IN_BROWSER("app_opened_universal_link_in_browser"),
    APP_OPENED_UNIVERSAL_LINK_IN_WEB_VIEW("app_opened_universal_link_in_web_view"),
    CANCEL_SUBSCRIPTION_INITIATED("cancel_subscription_initiated"),
    COMPLETE_PARENT_ACCOUNT("complete_parent_account"),
    CONFIRM_PURCHASE("confirm_purchase"),
    CREATE_PARENT_ACCOUNT("create_parent_account"),
    CROSSGRADE_SUBSCRIPTION("crossgrade_subscription"),
    FB_NATIVE_COMPLETE_SIGNUP("fb_native_complete_signup"),
    LAUNCH_APP("launch_app"),
    LOGIN("login"),
    LOGIN_QR("login_qr"),
    NON_COMMITMENT_SIGNUP("non_commitment_signup"),
    NOTIFICATIONS_ALLOWED("notifications_allowed"),
    NOTIFICATIONS_CHANGED_TO_ALLOWED("notifications_changed_to_allowed"),
    NOTIFICATIONS_CHANGED_TO_DENIED("notifications_changed_to_denied"),
    NOTIFICATIONS_DENIED("notifications_denied"),
    PO_CHILD_STARTED("po_child_started"),
    PO_DASHBOARD_EXPLORED("po_dashboard_explored"),
    PO_GOALS_SELECTED("po_goals_selected"),
    PO_LEVEL_SELECTED("po_level_selected"),
    PO_PARENT_DETAILS_ADDED("po_parent_details_added"),
    PO_PROGRAM_SELECTED("po_program_selected"),
    PURCHASE_COMPLETED("purchase_completed"),
    PURCHASE_RESTORED("purchase_restored"),
    PURCHASE_SUBSCRIPTION("purchase_subscription"),
    TRIM_MEMORY("trim_memory"),
    USER_CANCELED_PURCHASE("user_canceled_purchase"),
    WEBVIEW_CRASHED("webview_crashed"),
    WELCOME_SCREEN("welcome_screen"),
}
