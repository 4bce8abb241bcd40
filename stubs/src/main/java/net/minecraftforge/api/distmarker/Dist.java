// Stand-in for Forge's Dist (Forge 47): not the real code.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
