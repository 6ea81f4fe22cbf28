/*
 * Maps an object to an int score; SortComparator with id 0 sorts higher scores first.
 */
package app.ui.compat;

public interface Scorer {
    int score(Object obj);
}
