package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns a binder into an {@link AdvertisingIdService}, using the local
 * implementation when there is one and a proxy otherwise.
 */
public abstract class AdvertisingIdStub extends BinderBase implements AdvertisingIdService {
  public static AdvertisingIdService asInterface(IBinder binder) {
    // A null binder yields null rather than a proxy.
    if (binder == null) return null;
    IInterface binderInterface =
        binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    // In the same process the local object is returned directly without parceling; otherwise calls
    // go through a proxy.
    if (binderInterface instanceof AdvertisingIdService) {
      return (AdvertisingIdService) binderInterface;
    }
    return new AdvertisingIdProxy(binder);
  }

}
