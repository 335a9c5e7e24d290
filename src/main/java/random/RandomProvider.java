package random;

import java.util.Random;

/**
 * A RandomBase whose values come from the java.util.Random a subclass supplies.
 */
public abstract class RandomProvider extends RandomBase {

	public abstract Random getRandom();

	@Override
	public int nextBits() {
		// All 32 bits come from one nextInt() on the subclass's Random.
		return getRandom().nextInt();
	}
}
