/*
 * The binder interface of the metrics service, written the way AIDL would generate it: a client
 * hands it events and session commands as Bundles. Stub is the service's side; asInterface gives
 * the local Stub itself when the service runs in this process and a transact-based Proxy when it
 * does not.
 */
package com.yandex.metrica;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMetricaService extends IInterface {

    void reportData(Bundle data) throws RemoteException;

    void resumeUserSession(Bundle params) throws RemoteException;

    void pauseUserSession(Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements IMetricaService {

        private static final String DESCRIPTOR = "com.yandex.metrica.IMetricaService";

        static final int TRANSACTION_REPORT_DATA = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_RESUME_USER_SESSION = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_PAUSE_USER_SESSION = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMetricaService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMetricaService) {
                return (IMetricaService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_REPORT_DATA:
                    data.enforceInterface(DESCRIPTOR);
                    reportData(readBundle(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_RESUME_USER_SESSION:
                    data.enforceInterface(DESCRIPTOR);
                    resumeUserSession(readBundle(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_PAUSE_USER_SESSION:
                    data.enforceInterface(DESCRIPTOR);
                    pauseUserSession(readBundle(data));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        // A leading 1 marks a Bundle that follows, a 0 stands for null.
        private static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        private static class Proxy implements IMetricaService {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void reportData(Bundle data) throws RemoteException {
                call(TRANSACTION_REPORT_DATA, data);
            }

            @Override
            public void resumeUserSession(Bundle params) throws RemoteException {
                call(TRANSACTION_RESUME_USER_SESSION, params);
            }

            @Override
            public void pauseUserSession(Bundle params) throws RemoteException {
                call(TRANSACTION_PAUSE_USER_SESSION, params);
            }

            private void call(int code, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
