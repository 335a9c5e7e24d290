package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the advertising id service.
 */
public interface AdvertisingIdService extends IInterface {
  /**
   * Every call can throw RemoteException if the service process dies.
   */
  String getId() throws RemoteException;

  boolean isLimitAdTrackingEnabled() throws RemoteException;

  boolean setLimitAdTracking(boolean limited) throws RemoteException;
}
