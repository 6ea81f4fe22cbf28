package app.ui

import android.app.Dialog
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.braze.ui.widget.CaptionedImageCardView
import com.braze.ui.widget.ImageOnlyCardView
import com.braze.ui.widget.ShortNewsCardView
import com.braze.ui.widget.TextAnnouncementCardView
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import app.callbacks.LambdaAdapter
import app.seltenia.LanguageSelector
import app.seltenia.LinkModel
import app.ui.dialogs.ViewClickHandler
import app.ui.screens.ContextDrawableUtils
import usercentrics.ui.FirstLayerViewModel
import ui.expandable.Customization
import ui.expandable.ToggleEntry

/**
 * Kind selects the action and fixes the types that target and argument must have. A mismatched
 * pair only fails, with ClassCastException, when the view is clicked.
 */
class ClickActionListener(private val kind: Int, private val target: Any?, private val argument: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
                0 -> {
                    val header = target as UCSecondLayerHeader
                    val link = argument as LinkModel
                    // A null view model throws the same exception as reading an unset lateinit
                    // property.
                    val viewModel = header.C
                        ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                    (viewModel as Service).onLinkClick(link)
                }
                1 -> {
                    val header = target as UCSecondLayerHeader
                    val theme = argument as Theme
                    val viewModel = header.C
                        ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                    val languageSelector = (viewModel as Service).model.language as LanguageSelector?
                    if (languageSelector == null) return
                    val languages = languageSelector.languages
                    if (languages.isEmpty()) return
                    val selected = languageSelector.selected
                    val context = header.context
                    val popup = ThemedPopupBuilder(context, theme)
                    // The popup's listener is bound to the header's onLanguageSelected(String).
                    popup.listener = LambdaAdapter(
                        1, header, UCSecondLayerHeader::class.java, "onLanguageSelected",
                        "onLanguageSelected(Ljava/lang/String;)V", 0, 3
                    )
                    val selectedKey = selected.isoCode
                    val popupWindow = popup.popupWindow
                    val scrollView = ScrollView(context)
                    val verticalLayout = LinearLayout(scrollView.context).apply {
                        id = R.id.ucImageView
                        orientation = LinearLayout.VERTICAL
                        setPaddingRelative(
                            popup.defaultPadding(),
                            ContextDrawableUtils.dpToPx(16, context),
                            popup.defaultPadding(),
                            ContextDrawableUtils.dpToPx(16, context)
                        )
                    }
                    val theme2 = popup.theme
                    var ii = 0
                    for (item in languages) {
                        // The counter starts at 1, so isLast holds only for the final item. With
                        // three languages, the third entry gets the default bottom padding and the
                        // others get 16dp.
                        ii++
                        val isLast = ii == languages.size
                        // the last entry only gets the default padding below it
                        val bottomMargin = if (isLast) popup.defaultPadding() else ContextDrawableUtils.dpToPx(16, popup.context)
                        // Languages are compared by ISO code, and the current language is drawn in
                        // bold.
                        val isSelected = selectedKey == item.isoCode
                        val button = UCTextView(context).apply {
                            textSize = 16f
                            text = item.name
                            // The tag holds this entry's ISO code.
                            tag = item.isoCode
                            setPaddingRelative(popup.defaultPadding(), popup.defaultPadding(), popup.defaultPadding(), bottomMargin)
                            // When the theme has no text color, the blackTextColor resource is
                            // used.
                            val textColor = theme2.colors.textColor ?: ContextCompat.getColor(this.context, R.color.blackTextColor)
                            setTextColor(textColor)
                            setOnClickListener(
                                ViewClickHandler(popup, 16)
                            )
                            setTypeface(theme2.fonts.typeface, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                        }
                        verticalLayout.addView(button)
                    }
                    scrollView.addView(verticalLayout)
                    popupWindow.setContentView(scrollView)
                    popupWindow.width = ContextDrawableUtils.dpToPx(200, context)
                    // -2 is WRAP_CONTENT, so the popup height follows the list, with the
                    // ScrollView handling overflow.
                    popupWindow.height = -2
                    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE)
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
                    // A focusable popup that is also outside-touchable is dismissed when the user
                    // taps outside it.
                    popupWindow.setFocusable(true)
                    popupWindow.setOutsideTouchable(true)
                    popupWindow.setOnDismissListener(popup)
                    popupWindow.elevation = ContextDrawableUtils.dpToPxFloat(12f, context)
                    val drawable = GradientDrawable()

                    drawable.cornerRadius = ContextDrawableUtils.dpToPxFloat(4f, context)
                    val popupColors = theme2.colors
                    // Without a theme background, -1 is used, which is white as an ARGB int.
                    drawable.setColor(popupColors.backgroundColor ?: -1)
                    drawable.setStroke(ContextDrawableUtils.dpToPx(1, context), popupColors.borderColor)

                    popupWindow.setBackgroundDrawable(drawable)
                    // Offsetting x by the anchor's width places the popup's start edge at the
                    // anchor's end edge, below the anchor.
                    popupWindow.showAsDropDown(view, view.getWidth(), 0, 0)
                }
                2 -> {
                    val listener = target as View.OnClickListener?
                    val dialog = argument as Dialog
                    // The wrapped listener is optional. The dialog is dismissed either way, after
                    // the listener runs.
                    listener?.onClick(view)
                    dialog.dismiss()
                }

                3 -> {
                    val bar: com.google.android.material.snackbar.BaseTransientBottomBar<*> = target as com.google.android.material.snackbar.Snackbar
                    val clickHandler = argument as ViewClickHandler
                    clickHandler.onClick(view)
                    bar.dismiss()
                }
                4 -> {
                    val holder = target as SettingsHolder
                    val item = argument as Customization
                    // The state flips first, so both the callback and refresh see the new value.
                    holder.isChecked = !holder.isChecked
                    val checked = holder.isChecked
                    item.onCheckedChange.invoke(checked)
                    holder.refresh()
                }
                5 -> {
                    // A null listener makes the click do nothing.
                    val toggleEntry = argument as ToggleEntry
                    val listener = target as LambdaAdapter?
                    listener?.invoke(toggleEntry.id)
                }
                6 -> {
                    target as InAppMessageFullView
                    // A click on the image is passed on to the message's clickable view.
                    (argument as View).performClick()
                }
            7 -> {
                CaptionedImageCardView.i(target as CaptionedImageCardView, argument as CaptionedImageCard, view)
            }
                8 -> {
                    ImageOnlyCardView.i(target as ImageOnlyCardView, argument as ImageOnlyCard, view)
                }
                9 -> {
                    ShortNewsCardView.i(target as ShortNewsCardView, argument as ShortNewsCard, view)
                }
                10 -> {
                    TextAnnouncementCardView.i(target as TextAnnouncementCardView, argument as TextAnnouncementCard, view)
                }
                else -> {
                    // Every kind not listed above, including negative ones, is handled as a
                    // first-layer link click.
                    val viewModel = target as FirstLayerViewModel
                    val model = argument as LinkModel
                    viewModel.handleLinkClick(model)
                }
            }
    }
}
