package app.ui

import androidx.fragment.app.Fragment

/**
 * True once the fragment can no longer touch its views: it is not added, is being removed, or has
 * no view (before onCreateView or after onDestroyView).
 */
fun Fragment.isFragmentGone(): Boolean = !isAdded || isRemoving || view == null
