package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder proxies of the advertising id service; the descriptor passed
 * to the constructor is ignored in favour of the fixed service descriptor.
 */
public class AdvertisingIdBase implements IInterface {

  private final IBinder binder;
  private final String interfaceName;

  protected AdvertisingIdBase(IBinder binder, String descriptor) {
    this.binder = binder;
    this.interfaceName = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  protected final Parcel newParcelWithToken() {
    Parcel parcel = Parcel.obtain();
    // The token lets the remote side check that the caller targets the same interface.
    parcel.writeInterfaceToken(interfaceName);
    return parcel;
  }

  /**
   * The request parcel is always recycled here. The reply is recycled only when a RuntimeException
   * occurs; otherwise the caller owns it and must recycle it.
   */
  protected final Parcel transact(int code, Parcel parcel) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, parcel, reply, 0);
      // This rethrows any exception the remote side wrote into the reply.
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      parcel.recycle();
    }
    return reply;
  }

}
