/*
 * Defines a Binder interface for a remote service and three implementations of it. DefaultImpl
 * returns neutral results. BinderStub is the receiving side: it decodes each incoming transaction
 * and calls the matching method. Proxy is the calling side: it writes a call into parcels and
 * sends it to the remote binder. Both sides must agree on DESCRIPTOR as the interface token and on
 * each method's transaction code and argument order, so a change on one side has to be mirrored on
 * the other. Callback arguments travel as strong binders and are rewrapped with the callback
 * stubs' asInterface.
 */
package com.sydaren.mobile.impl;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

@ListenerMarker
public interface BinderAdapter extends IInterface {
    /**
     * The token is read from the shared string table with each '$' turned into '.'; the stub and
     * the proxy both use this exact value as the interface token.
     */
    String DESCRIPTOR = StringTable.StringLookup.get(3177).replace('$', '.');

    boolean handleTimeout(long j) throws RemoteException;

    boolean notifyBundle(final ServiceCallback tr, final Bundle bundle);

    boolean notifyIndexed(final ServiceCallback tr, final int i, final Uri uri, final Bundle bundle);

    void onBatchEvent(final ServiceCallback tr, final List<Uri> list, final Bundle bundle);

    boolean onBundleSent(final ServiceCallback tr, final Bundle bundle);

    boolean onBundleUpdated(final ServiceCallback tr, final Bundle bundle);

    boolean onSessionEvent(final SessionEventCallback event, final Bundle bundle);

    void onUriNotify(final ServiceCallback tr, final Uri uri, final Bundle bundle);

    boolean onUriBatch(final ServiceCallback tr, final Uri uri, final Bundle bundle, final List<Bundle> list);

    boolean onUriWithFlags(final ServiceCallback tr, final Uri uri, final int i, final Bundle bundle);

    boolean onUriChanged(final ServiceCallback tr, final Uri uri);

    boolean onUriOpened(final ServiceCallback tr, final Uri uri, final Bundle bundle);

    int queryStatus(final ServiceCallback tr, final String str, final Bundle bundle);

    int getInterfaceVersion();

    boolean registerCallback(final ServiceCallback tr);

    Bundle sendCommand(final String command, final Bundle bundle);

    boolean attachBinder(final ServiceCallback tr, final IBinder binder, final Bundle bundle);

    class ParcelHelper {}

    /**
     * Fallback in which every boolean method returns false, the int methods return 0, sendCommand
     * and asBinder return null, and the void methods do nothing.
     */
    class DefaultImpl implements BinderAdapter {
        @Override
        public boolean attachBinder(final ServiceCallback tr, final IBinder binder, final Bundle bundle) {
            return false;
        }

        @Override
        public boolean registerCallback(final ServiceCallback tr) {
            return false;
        }

        @Override
        public boolean handleTimeout(final long l) {
            return false;
        }

        @Override
        public boolean onUriChanged(final ServiceCallback tr, final Uri uri) {
            return false;
        }

        @Override
        public boolean onBundleSent(final ServiceCallback tr, final Bundle bundle) {
            return false;
        }

        @Override
        public void onUriNotify(final ServiceCallback tr, final Uri uri, final Bundle bundle) {
        }

        @Override
        public Bundle sendCommand(final String s, final Bundle bundle) {
            return null;
        }

        @Override
        public void onBatchEvent(final ServiceCallback tr, final List<Uri> list, final Bundle bundle) {
        }

        @Override
        public IBinder asBinder() {
            // Returns null because this object has no Binder behind it.
            return null;
        }

        @Override
        public boolean onUriOpened(final ServiceCallback tr, final Uri uri, final Bundle bundle) {
            return false;
        }

        @Override
        public boolean onBundleUpdated(final ServiceCallback tr, final Bundle bundle) {
            return false;
        }

        @Override
        public boolean onUriBatch(final ServiceCallback tr, final Uri uri, final Bundle bundle, final List<Bundle> list) {
            return false;
        }

        @Override
        public boolean onSessionEvent(final SessionEventCallback event, final Bundle bundle) {
            return false;
        }

        @Override
        public boolean notifyBundle(final ServiceCallback tr, final Bundle bundle) {
            return false;
        }

        @Override
        public boolean onUriWithFlags(final ServiceCallback tr, final Uri uri, final int i, final Bundle bundle) {
            return false;
        }

        @Override
        public boolean notifyIndexed(final ServiceCallback tr, final int i, final Uri uri, final Bundle bundle) {
            return false;
        }

        @Override
        public int queryStatus(final ServiceCallback tr, final String s, final Bundle bundle) {
            return 0;
        }

        @Override
        public int getInterfaceVersion() {
            return 0;
        }
    }

    /**
     * Receiving side: a subclass supplies the method bodies, and this class turns incoming
     * transactions into calls on them.
     */
    abstract class BinderStub extends Binder implements BinderAdapter {
        /**
         * Transaction code that Proxy.handleTimeout sends and that case 2 in onTransact matches.
         */
        static final int TIMEOUT_HANDLED = 2;

        public BinderStub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process return it directly, which asInterface relies on to skip the proxy.
            this.attachInterface((IInterface) this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, or the local object when it was registered under
         * DESCRIPTOR and implements this interface, or otherwise a Proxy that forwards calls
         * across the Binder.
         */
        public static BinderAdapter asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && queryLocalInterface instanceof BinderAdapter) {
                return (BinderAdapter) queryLocalInterface;
            }
            return new BinderStub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
            final String descriptor = DESCRIPTOR;
            // Codes from 1 through 16777215 must start with the DESCRIPTOR token, and
            // enforceInterface checks it before any argument is read. The version query at
            // 16777215 is therefore checked as well, while 1598968902 is not.
            if (n >= 1 && n <= 16777215) {
                parcel.enforceInterface(descriptor);
            }
            // This code is answered with the descriptor string alone, without an exception header.
            if (n == 1598968902) {
                parcel2.writeString(descriptor);
                return true;
            }
            // Writes the exception header first and then the version from getInterfaceVersion.
            if (n == 16777215) {
                parcel2.writeNoException();
                parcel2.writeInt(this.getInterfaceVersion());
                return true;
            }
            // Each case reads its arguments in exactly the order the caller wrote them, calls the
            // method, then writes the no-exception header. Non-void methods also write their
            // result, with booleans sent as int 1 or 0.
            switch (n) {
                default: {
                    // Any code without a case here is left to Binder's default handling.
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                case 18: {
                    // Here the first binder is wrapped as a SessionEventCallback, not a
                    // ServiceCallback as in the other cases.
                    final boolean sessionEvent = this.onSessionEvent(SessionEventCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(sessionEvent ? 1 : 0);
                    return true;
                }
                case 16: {
                    // The Uri list is rebuilt with createTypedArrayList before the Bundle is read,
                    // matching the order the writer used.
                    this.onBatchEvent(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), parcel.createTypedArrayList(Uri.CREATOR), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    return true;
                }
                case 15: {
                    this.onUriNotify(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Uri) parcel.readTypedObject(Uri.CREATOR), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    return true;
                }
                case 14: {
                    // Two binders are read: the first becomes a ServiceCallback and the second is
                    // passed on unwrapped.
                    final boolean attachBinder = this.attachBinder(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), parcel.readStrongBinder(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(attachBinder ? 1 : 0);
                    return true;
                }
                case 13: {
                    final boolean notifyBundle = this.notifyBundle(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(notifyBundle ? 1 : 0);
                    return true;
                }
                case 12: {
                    // Here the int sits between the Uri and the Bundle, while case 9 reads its int
                    // before the Uri; swapping either order would misread the parcel.
                    final boolean uriWithFlags = this.onUriWithFlags(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Uri) parcel.readTypedObject(Uri.CREATOR), parcel.readInt(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(uriWithFlags ? 1 : 0);
                    return true;
                }
                case 11: {
                    final boolean uriOpened = this.onUriOpened(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Uri) parcel.readTypedObject(Uri.CREATOR), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(uriOpened ? 1 : 0);
                    return true;
                }
                case 10: {
                    final boolean bundleUpdated = this.onBundleUpdated(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(bundleUpdated ? 1 : 0);
                    return true;
                }
                case 9: {
                    final boolean indexed = this.notifyIndexed(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), parcel.readInt(), (Uri) parcel.readTypedObject(Uri.CREATOR), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(indexed ? 1 : 0);
                    return true;
                }
                case 8: {
                    // The status is written as a plain int rather than as a 0 or 1 flag.
                    final int bundleStatus = this.queryStatus(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), parcel.readString(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(bundleStatus);
                    return true;
                }
                case 7: {
                    final boolean uriChanged = this.onUriChanged(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Uri) parcel.readTypedObject(Uri.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(uriChanged ? 1 : 0);
                    return true;
                }
                case 6: {
                    final boolean bundleSent = this.onBundleSent(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(bundleSent ? 1 : 0);
                    return true;
                }
                case 5: {
                    final Bundle command = this.sendCommand(parcel.readString(), (Bundle) parcel.readTypedObject(Bundle.CREATOR));
                    parcel2.writeNoException();
                    // sendCommand may return null; writeTypedObject encodes null as a marker, so
                    // the reader can tell it apart from a Bundle.
                    parcel2.writeTypedObject((Parcelable) command, 1);
                    return true;
                }
                case 4: {
                    // The list of Bundles comes last, after the Uri and the single Bundle.
                    final boolean uriBatch = this.onUriBatch(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()), (Uri) parcel.readTypedObject(Uri.CREATOR), (Bundle) parcel.readTypedObject(Bundle.CREATOR), parcel.createTypedArrayList(Bundle.CREATOR));
                    parcel2.writeNoException();
                    parcel2.writeInt(uriBatch ? 1 : 0);
                    return true;
                }
                case 3: {
                    final boolean registerCallback = this.registerCallback(ServiceCallback.BinderStub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    parcel2.writeInt(registerCallback ? 1 : 0);
                    return true;
                }
                case 2: {
                    // The long is read straight from the parcel, with no callback binder before
                    // it.
                    final boolean handleTimeout = this.handleTimeout(parcel.readLong());
                    parcel2.writeNoException();
                    parcel2.writeInt(handleTimeout ? 1 : 0);
                    return true;
                }
            }
        }

        /**
         * Calling side: it writes each call into a parcel and sends it through remote.
         */
        public static class Proxy implements BinderAdapter {
            public IBinder remote;
            public int cachedVersion;

            public Proxy(IBinder remote) {
                this.cachedVersion = -1;
                this.remote = remote;
            }

            @Override
            public boolean handleTimeout(final long n) throws RemoteException {
                // Two pooled parcels are used, one for the request and one for the reply. Both go
                // back to the pool in finally, even when transact or readException throws.
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(BinderAdapter.DESCRIPTOR);
                    obtain.writeLong(n);
                    // Flag 0 makes the call wait for the reply. A false return from transact is
                    // reported as a RemoteException whose message comes from the string table.
                    if (!this.remote.transact(BinderStub.TIMEOUT_HANDLED, obtain, obtain2, 0)) {
                        throw new RemoteException(StringTable.StringLookup.get(49004));
                    }
                    // Rethrows any exception the stub recorded before the result is read; the stub
                    // writes that header first, so the two orders must match.
                    obtain2.readException();
                    // Any nonzero int is read as true, matching the 1 or 0 that the stub writes.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder this proxy was built with.
                return this.remote;
            }
        }
    }
}
