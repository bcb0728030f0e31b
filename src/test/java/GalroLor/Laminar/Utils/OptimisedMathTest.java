/*
 * Checks the [-180, 180) wrap on boundary cases, and checks that non-finite input never comes back
 * finite.
 */
package GalroLor.Laminar.Utils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class OptimisedMathTest {

    @Test
    void anglesWrapIntoHalfOpenRangeAndNonFiniteOnesStayNonFinite() {
        // -720 % 360 is -0.0, which equals 0 within the delta; 360.5 gives 0.5; -180 is kept
        // because it is not below -180. For the infinities, % gives NaN.
        float[][] cases = {{190, -170}, {-190, 170}, {540, -180}, {180, -180}, {-180, -180},
                {179.5f, 179.5f}, {45, 45}, {-720, 0}, {360.5f, 0.5f}};
        for (float[] c : cases) assertEquals(c[1], OptimisedMath.normalizeAngle(c[0]), 1e-4f, "angle " + c[0]);
        for (float f : new float[] {Float.NaN, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY}) {
            assertFalse(Float.isFinite(OptimisedMath.normalizeAngle(f)));
        }
    }
}
