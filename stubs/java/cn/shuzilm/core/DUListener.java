// Stand-in (stubs/) for the shuzilm device-id SDK, which is not served: see the README.
package cn.shuzilm.core;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the shuzilm device-id SDK's callback (not served): the SDK hands the device's
 * query id to handle() once it has it. Only the members the app calls.
 */
public interface DUListener extends IInterface {

    void handle(String queryId) throws RemoteException;

    abstract class Stub extends Binder implements DUListener {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
