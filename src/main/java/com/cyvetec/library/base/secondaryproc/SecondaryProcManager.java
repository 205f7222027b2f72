/*
 * Routes named calls to a bound secondary-process service when one is connected, and otherwise to
 * an in-process implementation, while tracking that service's lifecycle. bindSecondaryProc starts
 * a bind, at most once per three seconds. The connection callback wraps the returned binder in a
 * ServiceRef and links to its death, so onSecondaryProcDied can clear serviceRef. callSecondary
 * takes the current ref from getRemoteRef, acquires it, makes the call and releases it, so a
 * replaced ref is unbound only after its in-flight calls finish. The fields serviceRef, crashed
 * and binding are shared between binder callbacks and calling threads.
 */
package com.cyvetec.library.base.secondaryproc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.ErrorReporter;
import com.cyvetec.library.base.utils.ProcessUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * description: 次进程管理
 **/

public class SecondaryProcManager {
    /**
     * Fallback used whenever serviceRef is null; its onClose does nothing, so its count reaching
     * zero has no effect.
     */
    private final RemoteRef localRef = new RemoteRef(new MainToProcImplProvider());

    /**
     * Time of the last successful bindService call, used to throttle rebinding.
     */
    private volatile long lastBindTime;
    private RemoteRef serviceRef;
    /**
     * Start time reported by the remote service, used to compute how long it ran before dying.
     */
    private volatile long launchTime;
    /**
     * Set on an unexpected death and cleared by the next getRemoteRef, so the access-after-crash
     * report is made once per crash.
     */
    private volatile boolean crashed;
    /**
     * True from when a rebind closes an existing ref until the new connection arrives; while it is
     * set, a death is not counted as a crash.
     */
    private volatile boolean binding;

    // creates an instance when the class is loaded
    static {
        new SecondaryProcManager();
    }

    /**
     * A fresh connection per bind lets each ServiceRef unbind exactly the connection that produced
     * it.
     */
    private ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binding = false;
                ISecondaryProcService proc = ISecondaryProcService.Stub.asInterface(service);
                // asInterface yields null for a null binder, in which case serviceRef stays null
                // and calls keep using localRef.
                if (proc != null) {
                    try {
                        service.linkToDeath(
                            new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    onSecondaryProcDied();
                                }
                            },
                            0
                        );

                        // getLaunchTime crosses the binder and can throw RemoteException, which
                        // skips publishing the ref below.
                        launchTime = proc.getLaunchTime();
                        // Published only after the death link and launch time succeed; here this
                        // is the ServiceConnection, so the ref's onClose unbinds this very
                        // connection.
                        serviceRef = new ServiceRef(new MainToProcImplService(proc), this);
                    } catch (RemoteException e) {
                        // On failure the pid of the process named by Constants.packageName goes
                        // into the report, and calls fall back to localRef.
                        int pid = ProcessUtils.getPidByName(Constants.packageName);
                        ErrorReporter.getInstance().report(
                            new RuntimeException("failed to linkToDeath, pid: " + pid)
                        );
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // this method is call when process got killed.
                //  when it happen secondary-proc binder link will handle it
            }
        };
    }

    /**
     * Reached from the binder death callback and from a DeadObjectException in callSecondary. It
     * is a crash only if no rebind is in progress and a ref existed. The foreground report gives
     * whole seconds since launch, e.g. a launchTime 10 500 ms before now reports 10. serviceRef is
     * always nulled, so later calls go to localRef.
     */
    private void onSecondaryProcDied() {
        if (!binding && serviceRef != null) {
            crashed = true;
            if (ActivityRecordMgr.getInstance().isForegroundProcess()) {
                ErrorReporter.getInstance()
                    .report(new RuntimeException("secondary proc killed in foreground: secondary run time: "
                        + ((System.currentTimeMillis() - launchTime) / 1000)));
            }
        }

        serviceRef = null;
    }

    private RemoteRef getRemoteRef() {
        if (crashed) {
            // report it once
            crashed = false;
            ErrorReporter.getInstance().report(new IllegalStateException("access secondary proc after crash!"));
        }

        // The field is read once so the null check and the return see the same value even if a
        // death callback nulls it meanwhile.
        RemoteRef ref = serviceRef;
        return ref == null ? localRef : ref;
    }

    /**
     * Returns the "result" entry of the reply bundle. A null reply, a missing or null entry, or
     * any thrown error yields defaultValue instead.
     */
    public <T> T callSecondary(String method, Bundle bundle, T defaultValue) {
        RemoteRef ref = getRemoteRef();
        IMainToSecondProc proc = ref.acquire();
        Object result = null;
        try {
            Bundle ret = proc.call(method, bundle);
            if (ret != null) {
                result = ret.get("result");
            }
        } catch (Throwable e) {
            // A dead binder means the remote process is gone, so the manager switches to the local
            // path before reporting.
            if (e instanceof DeadObjectException) {
                onSecondaryProcDied();
            }

            ErrorReporter.getInstance().report(e);
        } finally {
            // Pairs with acquire above, so a closed ServiceRef unbinds only once its last caller
            // finishes.
            ref.release();
        }

        return result != null ? (T) result : defaultValue;
    }

    public void bindSecondaryProc() {
        // Calls within 3000 ms of the last successful bind are dropped, e.g. a bind at t=1000 ms
        // and a call at t=3500 ms is skipped.
        if ((System.currentTimeMillis() - lastBindTime) < 3 * 1000) {
            return;
        }

        try {
            RemoteRef old = serviceRef;

            // Cleared before binding so calls use localRef until the new connection publishes its
            // ref.
            serviceRef = null;

            Intent intent = new Intent(Global.getContext(), SecondaryProcService.class);
            intent.setPackage(Global.getPackageName());

            Global.getContext().bindService(intent, createServiceConnection(),
                Context.BIND_ABOVE_CLIENT
                    | Context.BIND_AUTO_CREATE);

            lastBindTime = System.currentTimeMillis();

            // release old ref after create new
            if (old != null) {
                // Drops the ref's initial count; unbinding waits for any calls still holding it.
                // binding is set only when an old ref existed, so its process dying is not
                // reported as a crash.
                old.close();
                binding = true;
            }

        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Reference-counted holder. The count starts at 1 for the owner; close drops that once,
     * guarded by released, and onClose runs whenever the count reaches zero.
     */
    private class RemoteRef {

        private AtomicInteger refCount = new AtomicInteger(1);
        protected IMainToSecondProc proc;
        private volatile boolean released;

        public RemoteRef(IMainToSecondProc proc) {
            this.proc = proc;
        }

        public IMainToSecondProc acquire() {
            refCount.incrementAndGet();
            return proc;
        }

        public void close() {
            if (released) {
                return;
            }

            released = true;
            release();
        }

        protected void onClose() {

        }

        public void call(String method, Bundle bundle) {
            proc.call(method, bundle);
        }

        public void release() {
            if (refCount.decrementAndGet() == 0) {
                onClose();
            }
        }
    }

    /**
     * Ref for a real service connection whose onClose unbinds and then forgets the connection, so
     * a second zero count does not unbind again.
     */
    private class ServiceRef extends RemoteRef {
        private ServiceConnection connection;

        public ServiceRef(IMainToSecondProc proc, ServiceConnection connection) {
            super(proc);
            this.connection = connection;
        }

        @Override
        protected void onClose() {
            if (connection != null) {
                Global.getContext().unbindService(connection);
                connection = null;
            }
        }
    }
}
