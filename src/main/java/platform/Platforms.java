package platform;

import random.RandomBase;
import random.ThreadLocalRandomProvider;

/**
 * The implementations this platform provides.
 */
public final class Platforms {

	/**
	 * One shared instance; the class holds no state.
	 */
	public static final Platforms implementations = new Platforms();

	/** The default random source: a java.util.Random per thread. */
	public RandomBase defaultPlatformRandom() {
		// Each call returns a new provider.
		return new ThreadLocalRandomProvider();
	}
}
