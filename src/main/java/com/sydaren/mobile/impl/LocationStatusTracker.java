/*
 * Relays location status from a LocationHandler to one Listener. attachListener stores the
 * listener and registers with the source. On the first attach with a non-null listener, it also
 * pushes the last stored status as a dialog mode. Each onStateChanged call stores the status and,
 * if a listener is set, reports the enabled flag and then the status. detachListener clears the
 * listener and unregisters from the source.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.location.LocationHandler;
import com.sydaren.mobile.location.LocationIssueDialog;
import com.sydaren.mobile.location.LocationStatus;

public class LocationStatusTracker implements LocationListener {
    public final LocationHandler source;

    public LocationInfo status;
    public boolean initialFlag = true;

    public Listener listener;

    public LocationStatusTracker(LocationHandler source) {
        this.source = source;
    }

    public void notifyEnabledChanged(boolean enabled) {
        listener.onEnabledChanged(enabled);
    }

    public void publishCurrentStatus() {
        LocationInfo current = status;
        // No status has arrived yet, so the listener is told there is no permission; the listener
        // must already be set.
        if (current == null) {
            listener.onPermissionState(LocationIssueDialog.DialogMode.NO_PERMISSION);
            return;
        }
        LocationIssueDialog.DialogMode mode = LocationIssueDialog.DialogMode.forStatus(current.getStatus(), current.getLocation());
        // forStatus can give null for some status and location pairs. In that case nothing is
        // sent.
        if (mode != null)
            listener.onPermissionState(mode);
    }

    // region Callbacks implementation
    @Override
    public void onStateChanged(LocationInfo locationStatus) {
        // Stored before the listener check, so a later attach can still publish it.
        status = locationStatus;
        Logger.log(StringTable.getText(46176), locationStatus);
        if (listener == null)
            return;
        // Passes true when the status is anything other than LOCATION_PROVIDER_ENABLED.
        notifyEnabledChanged(!(status.getStatus() == LocationStatus.LOCATION_PROVIDER_ENABLED));
        listener.onStatus(status);
    }
    // endregion

    public final boolean consumeInitialFlag() {
        boolean result = false;
        if (initialFlag) {
            initialFlag = false;
            result = true;
        }
        return result;
    }

    public void attachListener(Listener listener) {
        this.listener = listener;
        source.addListener(this);
        // The null check runs first, so attaching a null listener leaves the flag unconsumed; only
        // the first non-null attach publishes.
        if (listener != null && LocationStatusTracker.this.consumeInitialFlag())
            publishCurrentStatus();
    }

    public void detachListener() {
        this.listener = null;
        source.removeListener(this);
    }

    public interface Listener {
        void onStatus(LocationInfo locationStatus);

        void onEnabledChanged(boolean isLocationDisabled);

        void onPermissionState(LocationIssueDialog.DialogMode mode);
    }

    public interface Marker {}
}
