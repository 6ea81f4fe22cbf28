/*
 * Pairs an ActionLinkType with the Uri it applies to, as a value type.
 */
package app.purchase

import android.net.Uri

data class ActionLink(val action: ActionLinkType, val link: Uri)
