/*
 * Serves a list of Bundles to a remote caller over Binder in pages. Under transaction code 1 the
 * caller sends a start index and gets back as many items as fit before the reply reaches a size
 * cap, then a marker saying whether more remain; any other code goes to the base Binder.
 */
package com.sydaren.mobile.impl;

import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.collect.ImmutableList;

@ConstantsMarker
public final class BundleListBinder extends Binder {

    private static final int TRANSACTION_boot = 1;

    /**
     * Android R and later use the platform's suggested IPC size; older versions fall back to 64
     * KiB.
     */
    public static final int maxReplySize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? IBinder.getSuggestedMaxIpcSizeBytes() : (64 * 1024);

    public ImmutableList items;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_boot: {
                if (reply == null) {
                    return false;
                }

                int sz = items.size();
                int i = data.readInt();

                // The size is checked before each write, so a reply can pass the cap by one
                // bundle. Each bundle is preceded by 1; with 5 items and start 3, items 3 and 4
                // are written and then 0, while 2 would tell the caller to ask again from the
                // returned position.
                for (; i < sz && reply.dataSize() < maxReplySize; ++i) {
                    reply.writeInt(1);
                    reply.writeBundle((Bundle)items.get(i));
                }

                reply.writeInt(i < sz ? 2 : 0);
                return true;
            }

            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
