/*
 * Keeps a two-way mapping between Priority constants and integer codes: DEFAULT is 0, VERY_LOW is
 * 1 and HIGHEST is 2. Both tables are filled once at class load, and lookups throw rather than
 * return null.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

import app.util.AppUtils;

import app.transport.Priority;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority;
    static {
        SparseArray sparseArray = new SparseArray();
        priorityByValue = sparseArray;
        HashMap map = new HashMap();
        valueByPriority = map;
        map.put(Priority.DEFAULT, 0);
        map.put(Priority.VERY_LOW, 1);
        map.put(Priority.HIGHEST, 2);
        // The SparseArray is built from the HashMap entries, so the two tables stay exact inverses
        // whatever order the HashMap yields its keys.
        for (Priority priority : (Set<Priority>) map.keySet()) {
            sparseArray.append((Integer) map.get(priority), priority);
        }
    }


    /**
     * For example, fromValue(1) returns VERY_LOW, while an unmapped code such as 3 throws
     * IllegalArgumentException.
     */
    public static Priority fromValue(int i) {
        Priority cls = (Priority) priorityByValue.get(i);
        if (cls == null) {
            throw new IllegalArgumentException(AppUtils.concat(i, "Unknown Priority for value "));
        }
        return cls;
    }

    /**
     * Throws IllegalStateException for a null priority or any Priority not put into the map above.
     */
    public static int toValue(Priority priority) {
        Integer num = (Integer) valueByPriority.get(priority);
        if (num == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return num;
    }
}
