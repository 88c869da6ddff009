/*
 * Samples an ease-in-out cubic curve into frameNum evenly spaced values, each scaled by change and
 * shifted by start.
 */
package rui.util;

import com.didi.hotpatch.Hack;

public class EaseCalculateUtil {

    public EaseCalculateUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static float[] generateEaseInOutCubicArray(int frameNum, float start, float change) {
        float[] floats = new float[frameNum];

        float incrementer = 1f / frameNum;

        // Example: frameNum 4 gives inputs 0, 0.25, 0.5 and 0.75, eased to 0, 0.0625, 0.5 and
        // 0.9375, so start + change itself is never reached. frameNum 0 returns an empty array,
        // and a negative value throws NegativeArraySizeException.
        for (int i = 0; i < frameNum; i++) {
            float progress = easeInOutCubic(i * incrementer);
            floats[i] = progress * change + start;
        }
        return floats;
    }

    private static float easeInOutCubic(float t) {
        // Doubling t splits the curve at its midpoint. Below 1 it accelerates as 0.5t³; otherwise
        // t shifts to t−2, and 0.5((t−2)³+2) decelerates toward 1.
        if ((t *= 2) < 1) {
            return 0.5f * t * t * t;
        } else {
            return 0.5f * ((t -= 2) * t * t + 2);
        }
    }
}
