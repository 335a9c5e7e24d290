/*
 * Draws eight values from RandomBase.getDefault() and eight from RandomBase.Default and requires
 * more than four distinct values from each, a loose check that nextBits() varies.
 */
package random;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class RandomBaseTest {

    @Test
    public void nextBitsGivesRandomValues() {
        Set<Integer> platform = new HashSet<>();
        Set<Integer> viaDefault = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            platform.add(RandomBase.getDefault().nextBits());
            viaDefault.add(RandomBase.Default.nextBits());
        }
        assertTrue(platform.size() > 4);
        assertTrue(viaDefault.size() > 4);
    }
}
