// Stand-in for Minecraft's Resource (Minecraft 1.20.1): not the real code.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** One file in one pack folder. */
public class Resource {
    private final Path file;

    public Resource(Path file) { this.file = file; }

    public BufferedReader openAsReader() throws IOException { return Files.newBufferedReader(file, StandardCharsets.UTF_8); }

    public BufferedReader m_215508_() throws IOException { return openAsReader(); }
}
