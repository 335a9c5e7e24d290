/*
 * Abstract random source whose subclasses supply nextBits. The static initializer creates Default
 * and fetches the platform instance; Default forwards each nextBits call to that instance through
 * getDefault.
 */
package random;

import java.io.Serializable;

import platform.Platforms;

public abstract class RandomBase {

	public RandomBase() {
	}

	public static final DefaultRandom Default;
	private static final RandomBase platformRandom;

	public abstract int nextBits();

	public static final RandomBase getDefault() {
		return platformRandom;
	}

	/**
	 * Delegates to the platform default instance
	 */
	public static final class DefaultRandom extends RandomBase implements Serializable {

		private DefaultRandom() {
		}

		@Override
		public int nextBits() {
			return RandomBase.getDefault().nextBits();
		}
	}

	static {
		Default = new DefaultRandom();
		platformRandom = Platforms.implementations.defaultPlatformRandom();
	}
}
