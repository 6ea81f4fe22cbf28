/*
 * Carries one mutable flag between the code that sets it and the web view client.
 */
package app.history

/**
 * Shared state of the home web view's back history: set when the user leaves through the student
 * logout link, so that the next finished page clears the history (AppWebViewClient resets it).
 */
class WebHistoryManager {
    var isUserOnStudentDashboard: Boolean = false
}
