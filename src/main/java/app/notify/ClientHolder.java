/*
 * Holds two shared EventLiveData instances, created once at class load.
 */
package app.notify;

import app.events.EventLiveData;

public abstract class ClientHolder {
    public static final EventLiveData firstEvents = new EventLiveData();
    public static final EventLiveData secondEvents = new EventLiveData();
}
