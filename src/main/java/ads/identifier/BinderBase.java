package ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base for local implementations of the advertising id service: the binder is attached to itself
 * under the service descriptor, so a query for that interface in the same process finds this
 * object.
 */
public class BinderBase extends Binder implements IInterface {

  protected BinderBase() {
    // Registers this object under the service descriptor, so queryLocalInterface with that
    // descriptor returns it directly instead of a proxy.
    attachInterface(this, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
