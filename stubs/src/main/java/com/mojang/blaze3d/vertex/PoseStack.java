// Stand-in for PoseStack (Minecraft 1.20.1 / blaze3d; 2D only): not the real code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Current transform: screen = (x * sx + tx, y * sy + ty). */
    private float tx, ty, sx = 1, sy = 1;
    private final Deque<float[]> saved = new ArrayDeque<>();

    public void m_85836_() { saved.push(new float[] {tx, ty, sx, sy}); }

    public void m_85849_() {
        float[] s = saved.pop();
        tx = s[0]; ty = s[1]; sx = s[2]; sy = s[3];
    }

    public void m_252880_(float x, float y, float z) { tx += x * sx; ty += y * sy; }

    public void m_85841_(float x, float y, float z) { sx *= x; sy *= y; }

    /** Host: the screen position of a point drawn at (x, y). */
    public float[] apply(float x, float y) { return new float[] {x * sx + tx, y * sy + ty}; }
}
