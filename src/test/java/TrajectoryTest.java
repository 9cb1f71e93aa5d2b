/*
 * Checks the integer trigonometry directly, with no game started. Sine and cosine are scaled so
 * that 1024 stands for 1, and any angle in degrees wraps. angleBetween and angleTo return rounded
 * degrees, where a vertical line gives 89 in angleBetween but 90 in angleTo.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Rules of the integer trigonometry the pad, the dashes and the enemies' walks rely on. */
public class TrajectoryTest {
    @Test
    public void sineAndCosineAreExactAtTheAxesAndWrapAnyAngle() {
        // Each pair is an angle in degrees and its sine times 1024, e.g. 30 gives 512 and 390
        // wraps to the same value.
        int[][] sine = {{0, 0}, {30, 512}, {90, 1024}, {150, 512}, {180, 0}, {210, -512}, {270, -1024}, {330, -512},
                {360, 0}, {390, 512}, {-90, -1024}, {-330, 512}};
        for (int[] c : sine) {
            assertEquals("sine(" + c[0] + ")", c[1], Trajectory.sine(c[0]));
            // cosine(a + 90) equals −sine(a), e.g. cosine(120) = −512.
            assertEquals("cosine(" + (c[0] + 90) + ")", -c[1], Trajectory.cosine(c[0] + 90));
        }
        // Movement: sinNorm is the rightward part, cosNorm the upward part.
        assertEquals(1024, Trajectory.sinNorm(0));
        // sinNorm is 1024 at 0 degrees, so 0 points right and 90 points straight up.
        assertEquals(0, Trajectory.sinNorm(90));
        assertEquals(-1024, Trajectory.sinNorm(180));
        assertEquals(1024, Trajectory.cosNorm(90));
        assertEquals(0, Trajectory.cosNorm(180));
        assertEquals(-1024, Trajectory.cosNorm(270));
    }

    @Test
    public void angleBetweenInEveryQuadrantAndOnTheAxes() {
        // Deltas with the same sign give a positive angle, and deltas with opposite signs give a
        // negative one.
        assertEquals(45, Trajectory.angleBetween(0, 0, 10, 10));
        assertEquals(-45, Trajectory.angleBetween(0, 0, 10, -10));
        assertEquals(-45, Trajectory.angleBetween(0, 0, -10, 10));
        assertEquals(45, Trajectory.angleBetween(0, 0, -10, -10));
        assertEquals(27, Trajectory.angleBetween(0, 0, 20, 10)); // 26.57 rounds up
        // dx = −5 and dy = 10, and atan(10 / −5) = −63.43, which rounds to −63.
        assertEquals(-63, Trajectory.angleBetween(5, 5, 0, 15)); // -63.43
        assertEquals(0, Trajectory.angleBetween(3, 7, 40, 7));
        // A vertical line gives 89, not 90.
        assertEquals(89, Trajectory.angleBetween(3, 7, 3, 9));
        assertEquals(-89, Trajectory.angleBetween(3, 7, 3, 2));
        // The same point twice gives 0.
        assertEquals(0, Trajectory.angleBetween(3, 7, 3, 7));
        assertEquals(89, Trajectory.angleBetween(0, 0, 1, 1000)); // 89.94 is kept to 89
    }

    @Test
    public void angleToIsPositiveAboveTheCentreAndNinetyStraightAboveOrBelow() {
        // Measured from the centre (60, 60): (70, 50) is 10 right and 10 above, which gives +45.
        assertEquals(45, Trajectory.angleTo(70, 50, 60, 60));
        assertEquals(45, Trajectory.angleTo(50, 50, 60, 60));
        assertEquals(-45, Trajectory.angleTo(70, 70, 60, 60));
        assertEquals(-45, Trajectory.angleTo(50, 70, 60, 60));
        assertEquals(0, Trajectory.angleTo(90, 60, 60, 60));
        assertEquals(90, Trajectory.angleTo(60, 30, 60, 60));
        // angleTo gives 90 both straight above and straight below.
        assertEquals(90, Trajectory.angleTo(60, 90, 60, 60));
        assertEquals(90, Trajectory.angleTo(61, 0, 60, 1000)); // atan(1000) rounds to 90 here
        // dx = 100 and 58 above, so atan(0.58) = 30.11, which rounds to 30.
        assertEquals(30, Trajectory.angleTo(160, 2, 60, 60)); // atan(58/100) = 30.11
    }
}
