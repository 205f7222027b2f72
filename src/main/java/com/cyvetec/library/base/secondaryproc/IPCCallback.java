/*
 * Defines a Binder interface with one method, send(what, data), plus the Stub and Proxy pair that
 * carries it between processes. A caller holding a remote IBinder gets a Proxy from asInterface.
 * The Proxy's send writes the interface token, the int and the optional Bundle into a Parcel and
 * transacts code 1. The receiving Stub's onTransact checks the token, reads the same fields in the
 * same order and calls its own send. Within one process, asInterface returns the Stub itself, so
 * no parceling takes place.
 */
package com.cyvetec.library.base.secondaryproc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCCallback extends IInterface {
    void send(int what, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IPCCallback {

        private static final String DESCRIPTOR = "com.cyvetec.library.base.secondaryproc.IPCCallback";
        static final int TRANSACTION_send = 1;

        public Stub() {
            // enforceInterface rejects a transaction whose token differs from DESCRIPTOR.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPCCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // queryLocalInterface finds a match only when obj is a Binder in this process that
                // attached DESCRIPTOR; any other binder gets wrapped in a Proxy.
                return iin != null && iin instanceof IPCCallback ? (IPCCallback) iin : new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code,
                                  Parcel data,
                                  Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_send:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    Bundle _arg1;
                    // Presence flag written by Proxy.send: 1 means a Bundle follows, 0 means the
                    // caller passed null.
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    this.send(_arg0, _arg1);
                    // Writes the success header that Proxy.send's readException consumes before
                    // returning.
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code,
                            data,
                            reply,
                            flags);
            }
        }

        private static class Proxy implements IPCCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void send(int what, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 makes the call wait for the reply.
                    this.mRemote.transact(Stub.TRANSACTION_send,
                            _data,
                            _reply,
                            0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool, so they are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
