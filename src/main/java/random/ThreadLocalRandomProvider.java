package random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomProvider extends RandomProvider {

	@Override
	public Random getRandom() {
		// The stored value is checked for null before it is returned.
		Random random = implStorage.get();
		Intrinsics.checkNotNullExpressionValue( random, "implStorage.get()" );
		return random;
	}

	private final ImplStorage implStorage = new ImplStorage();
}
