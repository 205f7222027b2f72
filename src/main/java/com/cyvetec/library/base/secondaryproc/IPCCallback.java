package com.cyvetec.library.base.secondaryproc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for delivering an int code and an optional Bundle to a callback in another
 * process.
 */
public interface IPCCallback extends IInterface {
    void send(int what, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IPCCallback {

        private static final String DESCRIPTOR = "com.cyvetec.library.base.secondaryproc.IPCCallback";
        static final int TRANSACTION_send = 1;

        public Stub() {
            // Every copy of the descriptor string must be identical; enforceInterface rejects a
            // transaction whose token differs.
            this.attachInterface(this, "com.cyvetec.library.base.secondaryproc.IPCCallback");
        }

        public static IPCCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.cyvetec.library.base.secondaryproc.IPCCallback");
                // Same-process binders return the local object, so calls skip parceling; otherwise
                // a Proxy marshals them.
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
                case 1:
                    data.enforceInterface("com.cyvetec.library.base.secondaryproc.IPCCallback");
                    // Read order must mirror Proxy.send: the int code, a presence flag, then the
                    // Bundle only if the flag is nonzero.
                    int _arg0 = data.readInt();
                    Bundle _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    // Runs on a binder thread of this process when the caller is remote.
                    this.send(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.cyvetec.library.base.secondaryproc.IPCCallback");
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
                return "com.cyvetec.library.base.secondaryproc.IPCCallback";
            }

            @Override
            public void send(int what, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.cyvetec.library.base.secondaryproc.IPCCallback");
                    _data.writeInt(what);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Code 1 must equal the case in onTransact; flags 0 makes the call wait for
                    // the reply.
                    this.mRemote.transact(1,
                            _data,
                            _reply,
                            0);
                    // Rethrows any exception the remote side wrote into the reply header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
