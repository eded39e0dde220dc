/*
 * Client side of a binder interface. Each method packs its arguments into a Parcel from obtainData
 * and sends it with its own transaction code through transactAndRead. It then turns the strong
 * binder in the reply into a wrapper.ItemEntry via WrapperStub.asInterface. The reply is recycled
 * only after that binder has been read, since a recycled Parcel must not be read again.
 */
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import parcels.ParcelWriter;
import wrapper.WrapperStub;

public final class AdServiceProxy extends binder.ItemEntry {
    public AdServiceProxy(IBinder remote, String name, int i) {
        super(remote, name, i);
    }

    /**
     * The write order (source interface, name, value) and transaction code 2 must match what the
     * remote side reads; the other methods use codes 8, 4 and 7.
     */
    public final wrapper.ItemEntry newAdView(WrapperStub source, String name, int value) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, source);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = transactAndRead(data, 2);
        wrapper.ItemEntry result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final wrapper.ItemEntry newAdViewWithExtra(WrapperStub source, String name, int value, WrapperStub extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, source);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, extra);
        Parcel reply = transactAndRead(data, 8);
        wrapper.ItemEntry result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final wrapper.ItemEntry newAdLoader(WrapperStub source, String name, int value) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, source);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = transactAndRead(data, 4);
        wrapper.ItemEntry result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final wrapper.ItemEntry newTimedAdSession(WrapperStub source, String name, boolean enabled, long time) throws RemoteException {
        Parcel data = obtainData();
        ParcelWriter.writeInterface(data, source);
        data.writeString(name);
        // The flag travels as an int, 1 for true and 0 for false, so the remote side must read an
        // int here before the long.
        data.writeInt(enabled ? 1 : 0);
        data.writeLong(time);
        Parcel reply = transactAndRead(data, 7);
        wrapper.ItemEntry result = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
