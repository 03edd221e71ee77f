package com.sydaren.mobile.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * context must be set before the service connects, or onServiceConnected throws
 * IllegalStateException.
 */
public abstract class BinderServiceConnection implements ServiceConnection {
    public Context context;

    /**
     * On service connected callback
     *
     * @param name    the name of the service
     * @param service the services binder as a Service Handle
     */
    public abstract void onConnected(ComponentName name, ServiceHandle service);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (context == null) {
            throw new IllegalStateException(StringStore.StringTable.get(15771));
        }

        // The raw binder is wrapped as a SessionService interface and passed on with the component
        // name and the context.
        onConnected(name, new ServiceHandle(SessionService.Stub.asInterface(service), name, context) {
        });
    }
}
