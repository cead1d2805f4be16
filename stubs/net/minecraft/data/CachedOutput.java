// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.*;
import com.google.gson.*;

/** Where providers write their files. */
public interface CachedOutput {
    /**
     * Always writes, with no hash check to skip unchanged files.
     */
    CachedOutput FILES = (path, data) -> {
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    };

    void writeIfNeeded(Path path, byte[] data) throws IOException;

    static void saveStable(CachedOutput output, JsonElement json, Path path) throws IOException {
        output.writeIfNeeded(path, new GsonBuilder().setPrettyPrinting().create().toJson(json).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
