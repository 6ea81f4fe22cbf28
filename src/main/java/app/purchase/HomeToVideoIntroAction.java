/*
 * Navigation directions from the home screen to the video intro screen, always with
 * forcePlayPromoVideo set to false.
 */
package app.purchase;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import com.velnevo.readingeggs.android.R;

public final class HomeToVideoIntroAction implements NavDirections {
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Builds a new Bundle on each call, so one caller's changes never reach another caller's
        // arguments.
        bundle.putBoolean("forcePlayPromoVideo", false);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_homeFragment_to_videoIntroFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeToVideoIntroAction)) {
            return false;
        }
        ((HomeToVideoIntroAction) obj).getClass();
        // Instances carry no fields and share one fixed argument, so any two are equal. The hash
        // of false is the matching hash code.
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "ActionHomeFragmentToVideoIntroFragment(forcePlayPromoVideo=false)";
    }
}
