/*
 * Reads the advertising ID and the limit-ad-tracking flag from the Google Play services
 * advertising ID service, off the main thread. getAdvertisingInfo binds to the service with an
 * explicit intent, then blocks on the connection's one-slot queue until onServiceConnected hands
 * over the binder. It then makes two raw Binder transactions through AdvertisingInterface and
 * wraps the results in an immutable AdInfo. The binding is released in finally whether the
 * transactions succeed or throw, and each connection object gives out its binder only once.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdClient {

    public static AdInfo getAdvertisingInfo(Context context) throws Exception {
        // ServiceConnection callbacks are delivered on the main thread, so waiting for the binder
        // there would never return; callers on the main looper are rejected up front.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        try {
            // Throws NameNotFoundException when the Play Store package is absent; the rethrow
            // passes it to the caller, so no bind is attempted in that case.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            throw e;
        }
        AdvertisingServiceConnection connection = new AdvertisingServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // BIND_AUTO_CREATE starts the service if it isn't running; a false result means no binding
        // exists, so the method throws before reaching the unbind in finally.
        boolean result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!result) throw new IOException("Google Play connection failed");
        try {
            // takeBinder waits with no timeout until onServiceConnected puts the binder into the
            // queue.
            AdvertisingInterface adInterface = new AdvertisingInterface(connection.takeBinder());
            return new AdInfo(adInterface.getAdvertisingId(), adInterface.isAdTrackingLimited(true));
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on every path after a successful bind, including when a transaction throws.
            context.unbindService(connection);
        }
    }

    public static final class AdInfo {
        private final String advertisingId;
        private final boolean adTrackingLimited;

        AdInfo(String advertisingId, boolean adTrackingLimited) {
            this.advertisingId = advertisingId;
            this.adTrackingLimited = adTrackingLimited;
        }

        public String getAdvertisingId() {
            return advertisingId;
        }

        public boolean isAdTrackingLimited() {
            return adTrackingLimited;
        }
    }

    /**
     * Passes the binder from the main-thread callback to the waiting caller through a queue of
     * capacity one.
     */
    static final class AdvertisingServiceConnection implements ServiceConnection {
        boolean bound = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        private AdvertisingServiceConnection() {
        }

        public IBinder takeBinder() throws InterruptedException {
            // A second call throws IllegalStateException, because the queue only ever receives one
            // binder for this connection.
            if (bound) throw new IllegalStateException();
            bound = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If put is interrupted, the binder is dropped and takeBinder keeps waiting.
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Marshals calls by hand as Binder transactions against the remote advertising ID interface;
     * transaction code 1 returns the ID string and code 2 returns the tracking-limited flag.
     */
    static final class AdvertisingInterface implements IInterface {

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows any exception the service wrote into the reply, before the payload is
                // read.
                reply.readException();
                return reply.readString();
            } finally {
                // Pooled parcels are returned on every path, including when transact or a read
                // throws.
                reply.recycle();
                data.recycle();
            }
        }

        public boolean isAdTrackingLimited(boolean limited) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean travels as the int 1 or 0.
                data.writeInt(limited ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero reply int counts as true.
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public AdvertisingInterface(IBinder binder) {
            this.binder = binder;
        }

        private IBinder binder;
    }
}
