// Stand-in for Forge's ModConfig (Forge 47): not the real code.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
}
