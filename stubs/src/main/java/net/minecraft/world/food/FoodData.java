// Stand-in for FoodData (Minecraft 1.20.1): not the real code.
package net.minecraft.world.food;

public class FoodData {
    private float exhaustion;

    /** Host: exhaustion from activity, capped at 40. */
    public void addExhaustion(float amount) { exhaustion = Math.min(exhaustion + amount, 40f); }

    /** getExhaustionLevel */
    public float m_150380_() { return exhaustion; }
    /** setExhaustion */
    public void m_150378_(float v) { exhaustion = v; }
}
