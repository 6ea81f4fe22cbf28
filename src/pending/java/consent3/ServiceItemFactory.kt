/*
 * Builds rows and sections for a consent details screen from a ServiceItemModel and localized
 * labels, and also serves as a small holder object. Each instance keeps a kind tag and three
 * untyped slots whose meaning depends on which constructor ran. build, setBackendName and toString
 * read or write those slots, while createLinkAction and toSection wrap the instance into
 * ActionLambda objects. The companion builders return a row or section only when the service has
 * matching data, and null otherwise, so callers can skip absent entries.
 */
package consent3

import actions.ExpandableStorage
import camera.ListUtils
import app.login.DisplayHelper
import app.login.InternationalizationLabels
import delivery.Priority
import display.ConsentManagerLabels
import expandable.ExpandableAction
import expandable.ExpandableRow
import expandable.ExpandableSection
import handlers.ActionCallback
import app.auth.ActionLambda
import predefined.ContentSection
import app.seltenia.ServiceItemModel
import predefined.ServiceLabels
import app.seltenia.StorageInformationContent
import transport.ConsentManager
import java.io.Serializable
import java.util.Arrays

class ServiceItemFactory {
    // 0: holds the three dialog callbacks, 2: holds a name and a linked list of values, 1: plain
    val kind: Int
    /**
     * The slots hold differently typed values per kind and are cast back where they are used, so
     * reading a slot as the wrong type throws ClassCastException there.
     */
    var first: Serializable? = null
    var second: Any? = null
    var third: Any? = null

    constructor() {
        this.kind = 1
    }

    constructor(onOpenUrl: ActionCallback, onShowCookiesDialog: ActionCallback, onShowSDKDialog: ActionCallback) {
        this.kind = 0
        this.first = onOpenUrl
        this.second = onShowCookiesDialog
        this.third = onShowSDKDialog
    }

    constructor(backendName: String?) {
        this.kind = 2
        // One DisplayHelper fills both second and third; toString treats second as the head of a
        // chain whose printed values start at its extra.
        val d = DisplayHelper(24, false)
        this.third = d
        this.second = d
        this.first = backendName
    }


    /**
     * Collects the names of absent required slots, for example " backendName priority" when both
     * are null, and fails with IllegalStateException naming them; afterwards third must cast to
     * Priority and second to ByteArray or null.
     */
    fun build(): ConsentManager {
        var missing: String? = ""
        if (this.first == null) {
            missing = "$missing backendName"
        }
        if (this.third == null) {
            missing = "$missing priority"
        }
        check(missing!!.isEmpty()) { "Missing required properties:$missing" }
        return ConsentManager(
            this.first as String,
            this.second as ByteArray?, (this.third as Priority?)!!
        )
    }

    /**
     * Returns a new ActionLambda holding this factory and the url; nothing else happens here.
     */
    fun createLinkAction(url: String) : ActionLambda =
        ActionLambda(24,
            this,
            url
        )

    /**
     * Rejecting null here means this setter can never put first back to null, which build requires
     * to be set.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        this.first = backendName
    }

    fun toSection(contentSection: ContentSection): ExpandableRow {
        // The cast requires StorageInformationContent; any other content type throws
        // ClassCastException.
        val content = contentSection.content as StorageInformationContent

        val storages = mutableListOf<ExpandableStorage>()
        // Info is added before settings, so the row carries at most two storage actions in that
        // order, each pairing the entry's label with an ActionLambda over it.
        content.info?.let {
            storages.add(
                ExpandableStorage(
                    it.label,
                    ActionLambda(25, this, it)
                )
            )
        }
        content.settings?.let {
            storages.add(
                ExpandableStorage(
                    it.label,
                    ActionLambda(26, this, it)
                )
            )
        }
        return ExpandableRow(
            contentSection.title,
            content.content,
            actions = storages
        )
    }

    override fun toString(): String {
        when (kind) {
            2 -> {
                // Renders "name{value1, value2, ...}", unwrapping array values
                val builder = StringBuilder(32)
                builder.append(this.first as String?)
                builder.append('{')
                // Printing starts at the head's extra, so the head node's own value never appears;
                // with name "x" and values 1 and an IntArray of 2 and 3, the result is x{1, [2,
                // 3]}.
                var node = (this.second as DisplayHelper).extra as DisplayHelper?
                var separator = ""
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the value in a one-element array lets deepToString format
                        // primitive and nested arrays, and appending only from index 1 to length-1
                        // cuts off the outer brackets.
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.extra as DisplayHelper?
                    separator = ", "
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    companion object {

        @JvmStatic
        fun buildPhoneItem(
            service: ServiceItemModel,
            internationalizationLabels: InternationalizationLabels
        ) : ExpandableRow? {
            // An empty link list yields null; otherwise the label pair's extra becomes the row
            // title and its value the second text.
            val items = ListUtils.toLinks(service.phones)
            if (items.isNotEmpty()) {
                val labels = (internationalizationLabels.serviceLabels as ServiceLabels).phoneLabels as DisplayHelper
                return ExpandableRow(
                    labels.extra as String,
                    labels.value as String,
                    links = items
                )
            }

            return null
        }

        @JvmStatic
        fun buildEmailItem(
            service: ServiceItemModel,
            internationalizationLabels: InternationalizationLabels
        ) : ExpandableRow? {
            // Follows the same shape as the phone row, using the email labels.
            val items = ListUtils.toLinks(service.emails)
            if (items.isNotEmpty()) {
                val labels = (internationalizationLabels.serviceLabels as ServiceLabels).emailLabels as DisplayHelper
                return ExpandableRow(
                    labels.extra as String,
                    labels.value as String,
                    links = items
                )
            }

            return null
        }

        @JvmStatic
        fun buildWebsiteItem(
            service: ServiceItemModel,
            internationalizationLabels: InternationalizationLabels
        ) : ExpandableRow? {
            // Websites get only a title label and no second text.
            val items = ListUtils.toLinks(service.websites)
            if (items.isNotEmpty()) {
                return ExpandableRow(
                    (internationalizationLabels.serviceLabels as ServiceLabels).websiteLabel as String,
                    links = items
                )
            }

            return null
        }

        @JvmStatic
        fun buildOpeningHours(
            service: ServiceItemModel,
            internationalizationLabels: InternationalizationLabels
        ) : ExpandableSection? {
            // A null consentType and an empty entry list both return null; each entry becomes one
            // ExpandableAction built from its label, detail and value.
            val serviceConsentType = service.consentType?.entries
            if (!serviceConsentType.isNullOrEmpty()) {
                val labels = (internationalizationLabels.serviceLabels as ServiceLabels).openingHoursLabels as DisplayHelper
                return ExpandableSection(
                    labels.extra as String,
                    serviceConsentType.map {
                        ExpandableAction(
                            it.label,
                            it.detail,
                            it.value
                        )
                    },
                    backendStatusLabel = (internationalizationLabels.generalLabels as ConsentManagerLabels).statusLabel as String,
                    permissionLabel = (internationalizationLabels.generalLabels as ConsentManagerLabels).permissionLabel as String
                )
            }

            return null
        }

        @JvmStatic
        fun buildDescriptionItem(
            service: ServiceItemModel,
            internationalizationLabels: InternationalizationLabels
        ) : ExpandableRow? {
            // Joins withdrawMechanism and description with a newline, skipping blank parts; if
            // notes is null or both parts are blank, null is returned.
            val sb = StringBuilder()

            val notes = service.notes

            val modelWithdrawMechanism = notes?.withdrawMechanism
            if (!modelWithdrawMechanism.isNullOrBlank()) {
                sb.append(modelWithdrawMechanism)
            }

            val backendName = notes?.description
            if (!backendName.isNullOrBlank()) {
                if (sb.isNotEmpty())
                    sb.append("\n")

                sb.append(backendName)
            }

            val value = sb.toString()

            if (!value.isBlank()) {
                val labels = internationalizationLabels.serviceLabels as ServiceLabels
                return ExpandableRow(
                    labels.descriptionLabel as String,
                    value
                )
            }

            return null
        }

        @JvmStatic
        fun buildNoteItem(
            service: ServiceItemModel,
            internationalizationLabels: InternationalizationLabels
        ) : ExpandableRow? {
            // Reads the service's own description rather than the notes, and returns a row only
            // when it has non-whitespace text.
            if (service.description.isNotBlank()) {
                val labels = internationalizationLabels.serviceLabels as ServiceLabels
                return ExpandableRow(
                    labels.noteLabel as String,
                    service.description
                )
            }

            return null
        }
    }
}
