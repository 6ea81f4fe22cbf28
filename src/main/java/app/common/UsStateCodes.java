/*
 * Builds a fixed map from nineteen integer ids to short section names once, when the class loads.
 * The same initializer fills a map going the other way and then drops it.
 */
package app.common;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class UsStateCodes {
    /**
     * Declared as Object, so readers must cast it to Map<Integer, String> as the initializer below
     * does.
     */
    public static final Object sectionNamesById;

    static {
        sectionNamesById = MapsKt.mapOf(new Pair[]{new Pair(2, "tcfeuv2"), new Pair(5, "tcfcav1"), new Pair(6, "uspv1"), new Pair(7, "usnat"), new Pair(8, "usca"), new Pair(9, "usva"), new Pair(10, "usco"), new Pair(11, "usut"), new Pair(12, "usct"), new Pair(13, "usfl"), new Pair(14, "usmt"), new Pair(15, "usor"), new Pair(16, "ustx"), new Pair(17, "usde"), new Pair(18, "usia"), new Pair(19, "usne"), new Pair(20, "usnh"), new Pair(21, "usnj"), new Pair(22, "ustn")});

        // Reverse lookup from section name to id; the result is not kept.
        Iterable<Map.Entry<Integer, String>> entries = ((Map<Integer, String>) sectionNamesById).entrySet();
        // Capacity is derived from the number of entries, and the next line keeps it from dropping
        // below 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Map<String, Integer> sectionIdsByName = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<Integer, String> entry : entries) {
            // Names become the keys here, so a repeated name would keep only its last id; every
            // name in the table is distinct.
            sectionIdsByName.put(entry.getValue(), entry.getKey());
        }
    }
}
