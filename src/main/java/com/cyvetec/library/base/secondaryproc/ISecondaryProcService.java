/*
 * Defines the Binder interface that MainToProcImplService calls: call(name, args) returns a Bundle
 * and getLaunchTime returns a long. It also defines the Stub and Proxy pair. Proxy methods write
 * the interface token and arguments into pooled parcels, transact with code 1 or 2, wait, and then
 * read the reply. Stub.onTransact verifies the token, decodes the arguments in the same order,
 * runs the local method, and writes the success header followed by the result. Within one process,
 * asInterface returns the Stub directly, so calls become plain method calls.
 */
package com.cyvetec.library.base.secondaryproc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISecondaryProcService extends IInterface {
    Bundle call(String name, Bundle args) throws RemoteException;

    long getLaunchTime() throws RemoteException;

    abstract class Stub extends Binder implements ISecondaryProcService {

        private static final String DESCRIPTOR = "com.cyvetec.library.base.secondaryproc.ISecondaryProcService";
        /**
         * Both sides must agree on these codes; changing them on one side alone makes onTransact
         * run the wrong method or reject the call.
         */
        static final int TRANSACTION_call = 1;
        static final int TRANSACTION_getLaunchTime = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISecondaryProcService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A local Binder that attached DESCRIPTOR is returned as is; any other binder is
                // wrapped in a Proxy.
                return iin != null && iin instanceof ISecondaryProcService ? (ISecondaryProcService) iin : new Proxy(obj);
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
            Bundle _result;
            switch (code) {
                case TRANSACTION_call:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1;
                    // Nullable Bundle encoding: a leading int of 1 means a Bundle follows, 0 means
                    // null.
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    _result = this.call(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // The reply uses the same 1 or 0 presence flag, which Proxy.call reads
                        // right after readException.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_getLaunchTime:
                    data.enforceInterface(DESCRIPTOR);
                    long _result1 = this.getLaunchTime();
                    reply.writeNoException();
                    reply.writeLong(_result1);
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

        private static class Proxy implements ISecondaryProcService {
            /**
             * Binder of the remote object; every proxied call transacts on it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public Bundle call(String name, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(Stub.TRANSACTION_call,
                            _data,
                            _reply,
                            0);
                    // readException rethrows an exception the remote side wrote into the reply;
                    // only after it passes are the flag and the Bundle read.
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    // The parcels are recycled in finally, so they go back to the pool even when
                    // transact throws RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public long getLaunchTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getLaunchTime,
                            _data,
                            _reply,
                            0);
                    _reply.readException();
                    // The reply holds the success header and then the long written by onTransact,
                    // read in that order.
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
