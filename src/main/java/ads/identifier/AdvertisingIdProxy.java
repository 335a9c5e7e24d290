/*
 * Carries each advertising id call across a binder: a method builds a parcel starting with the
 * interface token, has the base class send it with a fixed code (1 for the id, 6 for the tracking
 * query, 2 for the setter), reads the result and then recycles the reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy that calls the remote advertising id service.
 */
public final class AdvertisingIdProxy extends AdvertisingIdBase implements AdvertisingIdService {
  AdvertisingIdProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  @Override
  public final String getId() throws RemoteException {
    Parcel parcel = transact(1, newParcelWithToken());
    String id = parcel.readString();
    // transact has already recycled the request parcel, so only the reply is released here.
    parcel.recycle();
    return id;
  }

  @Override
  public final boolean isLimitAdTrackingEnabled() throws RemoteException {
    Parcel parcel = transact(6, newParcelWithToken());
    boolean enabled = ParcelUtils.readBoolean(parcel);
    parcel.recycle();
    return enabled;
  }

  @Override
  public final boolean setLimitAdTracking(boolean limited) throws RemoteException {
    Parcel parcel = newParcelWithToken();
    // The flag must follow the interface token in the request, so it is written before transact
    // runs.
    ParcelUtils.writeBoolean(parcel, limited);
    Parcel reply = transact(2, parcel);
    boolean result = ParcelUtils.readBoolean(reply);
    reply.recycle();
    return result;
  }

}
