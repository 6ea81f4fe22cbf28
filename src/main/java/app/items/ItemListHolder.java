/*
 * Holds one raw ArrayList created with the holder; the reference is final.
 */
package app.items;

import java.util.ArrayList;

public final class ItemListHolder {

    public final ArrayList items = new ArrayList();

}
