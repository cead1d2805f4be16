// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.client.main;

import java.nio.file.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Starts the game as the loader does: the mods load on the client side, the integrated server starts
 * with one level, runs a few ticks and stops. "--data" runs the data generators instead, into
 * ../src/generated/resources from the working directory, or "--data=FOLDER" into that folder.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        Path output = Path.of("..", "src", "generated", "resources");
        boolean data = false;
        for (String arg : args) {
            if (arg.equals("--data")) data = true;
            else if (arg.startsWith("--data=")) {
                data = true;
                output = Path.of(arg.substring("--data=".length()));
            }
        }
        if (data) {
            ModLoader.runData(output);
            System.out.println("Data written to " + output.toAbsolutePath().normalize());
            return;
        }
        ModLoader.load(Dist.CLIENT);
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.startSingleplayer(Files.createTempDirectory("world"), 0.5, 65.0, 0.5);
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) server.overworld().setBlock(new BlockPos(x, 64, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        for (int i = 0; i < 20; i++) minecraft.runTick();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.values()) {
            for (ResourceLocation id : registry.keySet()) {
                if (!id.getNamespace().equals("minecraft")) System.out.println(registry.key().location() + " " + id);
            }
        }
        server.stopServer();
    }

    private Main() {}
}
