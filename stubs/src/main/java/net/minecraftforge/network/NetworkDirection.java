// Stand-in for Forge's NetworkDirection (Forge 47): not the real code.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
