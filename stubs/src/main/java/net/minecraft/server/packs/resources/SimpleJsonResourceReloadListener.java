// Stand-in for Minecraft's SimpleJsonResourceReloadListener (Minecraft 1.20.1): not the real code.
package net.minecraft.server.packs.resources;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;

/** One JSON element per id (the file id without folder and .json); the last pack wins; a broken file is logged and skipped. */
public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager rm, ProfilerFiller profiler) {
        FileToIdConverter conv = FileToIdConverter.json(directory);
        // Ids keep the sorted file order here; the game's map has no set order.
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        conv.listMatchingResources(rm).forEach((file, res) -> {
            ResourceLocation id = conv.fileToId(file);
            try (Reader r = res.openAsReader()) {
                JsonReader jr = new JsonReader(r);
                jr.setLenient(false);
                JsonElement el = gson.getAdapter(JsonElement.class).read(jr);
                if (el == null || jr.peek() != JsonToken.END_DOCUMENT) throw new JsonParseException("empty file or trailing data");
                out.put(id, el);
            } catch (Exception e) {
                // Any exception is logged and skipped here; the game catches only parse, I/O and
                // illegal-argument failures.
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        });
        return out;
    }
}
