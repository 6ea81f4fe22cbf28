/*
 * Tracks internet reachability as LiveData. While it has observers, a default-network callback
 * keeps the value current. The synchronous checks query ConnectivityManager directly at any time,
 * whether or not anything is observing.
 */
package app.notify;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import com.velnevo.readingeggs.android.R;

/**
 * Holds whether the device has a network with internet access, and answers that on demand.
 * While observed, the value follows the default network.
 */
public class NetworkMonitor extends LiveData<Boolean> {
    private final ConnectivityManager connectivityManager;

    /**
     * The callbacks use postValue because ConnectivityManager may deliver them off the main
     * thread, where setValue is not allowed.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            postValue(false);
        }
    };

    public NetworkMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    protected void onActive() {
        // The value is seeded before the callback is registered, so a new observer gets a reading
        // at once. setValue needs the main thread, which is where LiveData calls onActive.
        setValue(isNetworkAvailable());
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onInactive() {
        // Paired with onActive, so the callback is registered at most once at a time; registering
        // the same callback twice would throw.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    public boolean isNetworkAvailable() {
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        // A null network or null capabilities count as offline, and the INTERNET capability alone
        // does not mean the connection has been validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * isOnline and isConnected give the same answer as isNetworkAvailable.
     */
    public boolean isOnline() {
        return isNetworkAvailable();
    }

    public boolean isConnected() {
        return isNetworkAvailable();
    }

    public void showNoInternetPopup(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.snackbar_no_connection)
                .setMessage(R.string.network_error_message)
                .setPositiveButton(R.string.button_ok, null)
                .show();
    }
}
