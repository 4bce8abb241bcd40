// Stand-in for ForgeGui (Forge 47; the HUD the overlays draw on): not the real code.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {}
