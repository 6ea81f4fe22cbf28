/*
 * Describes one navigation action to the home screen that carries a single destination value,
 * which the navigation library reads through the action id and the argument bundle. Equality and
 * hashing depend only on that destination.
 */
package app.purchase

import android.os.Bundle
import android.os.Parcelable
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import java.io.Serializable
import androidx.navigation.NavDirections

class ManageSubToHomeAction(
    public val homeDestination: HomeWebviewDestination
) : NavDirections {
  public override val actionId: Int get() = R.id.action_manageSubToHomeFragment

  /**
   * Each read builds a new Bundle under the key homeDestination. The type checks run against the
   * class at runtime, so Parcelable wins when the type is both, and a type that is neither throws
   * on every read.
   */
  @Suppress("CHECKRESULT")
  public override val arguments: Bundle get() = Bundle().apply {
    if (Parcelable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
      putParcelable("homeDestination", this@ManageSubToHomeAction.homeDestination as
          Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
      putSerializable("homeDestination", this@ManageSubToHomeAction.homeDestination as
          Serializable)
    } else {
      throw UnsupportedOperationException(HomeWebviewDestination::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ManageSubToHomeAction

    if (homeDestination != other.homeDestination) return false

    return true
  }

  public override fun hashCode(): Int = homeDestination.hashCode()

  public override fun toString(): String =
      "ActionManageSubToHomeFragment(homeDestination=$homeDestination)"
}
