/*
 * Wraps a callback that travels to another process inside a Bundle under the key ipc_callback. The
 * creating side builds it with a Handler. Writing it to a Parcel creates a MyCallback Binder stub
 * the first time and sends that binder. The receiving side's Parcel constructor turns the binder
 * back into an IPCCallback. There, dispatch goes through IPCCallback.send and ends in the
 * creator's onCallback, posted to the creator's Handler when one was given.
 */
package com.cyvetec.library.base.secondaryproc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class IPCCallbackImpl implements Parcelable {
    public static final Creator<IPCCallbackImpl> CREATOR = new Creator<IPCCallbackImpl>() {
        @Override
        public IPCCallbackImpl createFromParcel(Parcel in) {
            return new IPCCallbackImpl(in);
        }

        @Override
        public IPCCallbackImpl[] newArray(int size) {
            return new IPCCallbackImpl[size];
        }
    };

    private final boolean local;
    private final Handler handler;
    /**
     * On the local side this stays null until the first writeToParcel. On the unparceled side it
     * holds what asInterface returned: the MyCallback itself within one process, a Proxy
     * otherwise, or null when no binder was read.
     */
    private IPCCallback remoteCallback;

    public IPCCallbackImpl(Handler handler) {
        this.local = true;
        this.handler = handler;
    }

    IPCCallbackImpl(Parcel in) {
        this.local = false;
        this.handler = null;
        this.remoteCallback = IPCCallback.Stub.asInterface(in.readStrongBinder());
    }

    public static IPCCallbackImpl fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        } else {
            // Returns null when the bundle is null or holds no "ipc_callback" entry. A bundle from
            // another process needs this class's loader to unparcel the entry.
            bundle.setClassLoader(IPCCallbackImpl.class.getClassLoader());
            return bundle.getParcelable("ipc_callback");
        }
    }

    protected void onCallback(int code, Bundle data) {
    }

    /**
     * A local instance delivers directly, on the Handler's thread if there is one. An unparceled
     * instance forwards through Binder, and a RemoteException, such as from a dead peer process,
     * is dropped, so that callback is lost.
     */
    public void dispatch(int code, Bundle data) {
        if (this.local) {
            if (this.handler != null) {
                this.handler.post(new IPCCallbackImpl.MyRunnable(code, data));
            } else {
                this.onCallback(code, data);
            }
        } else if (this.remoteCallback != null) {
            try {
                this.remoteCallback.send(code, data);
            } catch (RemoteException e) {
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that concurrent parceling creates only one MyCallback and every parceled
        // copy shares the same binder.
        synchronized (this) {
            if (this.remoteCallback == null) {
                this.remoteCallback = this.new MyCallback();
            }

            dest.writeStrongBinder(this.remoteCallback.asBinder());
        }
    }

    class MyCallback extends IPCCallback.Stub {
        @Override
        public void send(int code, Bundle data) {
            if (handler != null) {
                handler.post(new MyRunnable(code, data));
            } else {
                onCallback(code, data);
            }
        }
    }

    class MyRunnable implements Runnable {
        final int code;
        final Bundle data;

        MyRunnable(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }

        @Override
        public void run() {
            IPCCallbackImpl.this.onCallback(code, data);
        }
    }
}
