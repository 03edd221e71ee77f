/*
 * Process-wide singleton Observable; updateValue marks it changed, logs, and notifies every
 * registered observer while holding the instance lock, so concurrent updates are delivered one at
 * a time.
 */
package de.valvidex.sdk.observer;

import strings.StringDecoder;

import de.valvidex.sdk.util.Util_Log;

import java.util.Observable;

public class ConnectionChangeDialogObservable extends Observable
{

    private static final ConnectionChangeDialogObservable instance = new ConnectionChangeDialogObservable();

    private ConnectionChangeDialogObservable()
    {

    }

    public static ConnectionChangeDialogObservable getInstance()
    {
        return instance;
    }

    public void updateValue(Object data)
    {
        synchronized (this)
        {
            // Without this flag, notifyObservers returns without calling any observer.
            setChanged();
            Util_Log.d(StringDecoder.decode(11125),
                    StringDecoder.decode(11126));
            notifyObservers(data);
        }
    }
}
