package GalroLor.Laminar.Utils;

import lombok.experimental.UtilityClass;

@UtilityClass
public class OptimisedMath {

    /**
     * @param angle An angle in degrees.
     * @return    The same angle in [-180, 180); NaN and the infinities stay non-finite.
     */
    public float normalizeAngle(float angle) {
        float wrapped = angle % 360.0f;
        if (wrapped >= 180.0f) return wrapped - 360.0f;
        if (wrapped < -180.0f) return wrapped + 360.0f;
        return wrapped;
    }
}
