package random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomProvider {

	@Override
	public Random getRandom() {
		// The stored value is checked for null before the cast.
		Object obj = implStorage.get();
		Intrinsics.checkNotNullExpressionValue( obj, "implStorage.get()" );
		return (Random) obj;
	}

	private final ImplStorage implStorage = new ImplStorage();
}
