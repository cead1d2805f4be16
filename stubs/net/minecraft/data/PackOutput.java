// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.resources.ResourceLocation;

public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }

    /** assets/NS/KIND/PATH.json or data/NS/KIND/PATH.json */
    public Path json(Target target, String kind, ResourceLocation id) {
        // The game's class has no json method; its paths come from PathProvider.
        return outputFolder.resolve(target.directory).resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json");
    }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");

        final String directory;

        Target(String directory) { this.directory = directory; }
    }
}
