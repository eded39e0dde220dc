/*
 * Binder client whose two methods write the same four arguments in the same order (source
 * interface, name, value and extra interface) and differ only in transaction code, 2 or 3. As in
 * AdServiceProxy, each reads one strong binder from the reply, wraps it through
 * WrapperStub.asInterface, and recycles the reply afterwards.
 */
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import parcels.ParcelWriter;
import wrapper.WrapperStub;

public final class AdServiceSecondaryProxy extends binder.ItemEntry {
    public AdServiceSecondaryProxy(IBinder remote, String name, int i) {
        super(remote, name, i);
    }

    public final wrapper.ItemEntry newAdViewWithCallback(WrapperStub source, String name, int value, WrapperStub extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, source);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extra);
        Parcel reply = transactAndRead(data, 2);
        wrapper.ItemEntry result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final wrapper.ItemEntry newAdLoaderWithCallback(WrapperStub source, String name, int value, WrapperStub extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, source);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extra);
        Parcel reply = transactAndRead(data, 3);
        wrapper.ItemEntry result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
