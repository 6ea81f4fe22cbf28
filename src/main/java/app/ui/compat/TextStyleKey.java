/*
 * An immutable key made of a text string and two flags, with equality and hashing over all three.
 */
package app.ui.compat;

import android.text.TextUtils;

import app.handlers.HashUtil;

public final class TextStyleKey {
    public final String text;
    public final boolean active;
    public final boolean visible;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != TextStyleKey.class) {
            return false;
        }
        TextStyleKey textStyleKey = (TextStyleKey) obj;
        // TextUtils.equals treats two null texts as equal, so a null text still forms a usable
        // key.
        return TextUtils.equals(this.text, textStyleKey.text) && this.active == textStyleKey.active && this.visible == textStyleKey.visible;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode returns for true and false, so each flag hashes
        // as a Boolean would. The text's share comes from HashUtil.hashString.
        return ((HashUtil.hashString(31, 31, this.text) + (this.active ? 1231 : 1237)) * 31) + (this.visible ? 1231 : 1237);
    }

    public TextStyleKey(String text, boolean active, boolean visible) {
        this.text = text;
        this.active = active;
        this.visible = visible;
    }
}
