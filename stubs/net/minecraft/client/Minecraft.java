// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.client;

import java.nio.file.Path;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** The game's client, playing on its integrated server as in single player. */
public class Minecraft {
    private static Minecraft instance;
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private MinecraftServer singleplayerServer;
    /** The player of this client; in single player the server's own player. */
    public ServerPlayer player;

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public BlockColors getBlockColors() { return blockColors; }

    public ItemColors getItemColors() { return itemColors; }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /** Starts the integrated server on a world folder and joins it. */
    public MinecraftServer startSingleplayer(Path worldFolder, double x, double y, double z) {
        singleplayerServer = new MinecraftServer(worldFolder);
        singleplayerServer.start();
        player = singleplayerServer.addPlayer("Player", x, y, z);
        return singleplayerServer;
    }

    public void pressKey(int keyCode) { KeyMapping.click(InputConstants.Type.KEYSYM, keyCode); }

    /** One game tick: the client's, posting ClientTickEvent.Post, then the integrated server's. */
    public void runTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (singleplayerServer != null) singleplayerServer.tickServer();
    }

    /** Draws the player's level from the camera into the buffers. */
    public void renderLevel(float partialTick, MultiBufferSource bufferSource) {
        blockEntityRenderDispatcher.renderAll(player.level(), player.getEyePosition(), partialTick, bufferSource);
    }
}
