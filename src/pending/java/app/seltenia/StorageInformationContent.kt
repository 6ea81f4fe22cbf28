/*
 * Holds storage-information text with optional button info and settings, and passes 0 to the
 * EventNameBuilder constructor.
 */
package app.seltenia

import app.events.EventNameBuilder

class StorageInformationContent(
    val content: String,
    val info: SelteNiaStorageInformationButtonInfo?,
    val settings: StorageSettings?,
) : EventNameBuilder(0)
