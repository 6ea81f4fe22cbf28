/*
 * Gives code in other packages access to ViewDataBinding members that are not public, through
 * static methods that sit in ViewDataBinding's own package and only forward each call.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The generated binding constructors' protected ViewDataBinding calls that the shrinker inlined
 * into the app's DataBinderMapperImpl and its row binders (app.handlers.MultiCallback), reachable from
 * there (same package as ViewDataBinding).
 */
public final class BindingUtils {
  private BindingUtils() {
  }

  public static Object[] mapBindings(View root, int numBindings,
      ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
    // Passes null as the DataBindingComponent, so the bindings mapped here get no component-based
    // binding adapters.
    return ViewDataBinding.mapBindings(null, root, numBindings, includes, viewsWithIds);
  }

  public static void setRootTag(ViewDataBinding binding, View root) {
    binding.setRootTag(root);
  }

  public static void setContainedBinding(ViewDataBinding binding, ViewDataBinding included) {
    binding.setContainedBinding(included);
  }

  public static void requestRebind(ViewDataBinding binding) {
    binding.requestRebind();
  }
}
