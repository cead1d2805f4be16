// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.*;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** The game's server: its levels in a world folder, ticked twenty times a second by whoever runs it. */
public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));
    private final Path worldFolder;
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int tickCount;

    public MinecraftServer(Path worldFolder) { this.worldFolder = worldFolder; }

    /** Posts ServerAboutToStartEvent, makes the overworld, then posts ServerStartingEvent. */
    public void start() {
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        levels.put(OVERWORLD, new ServerLevel(this, OVERWORLD, worldFolder, registries));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public Path getWorldFolder() { return worldFolder; }

    public HolderLookup.Provider registryAccess() { return registries; }

    public ServerLevel overworld() { return levels.get(OVERWORLD); }

    public PlayerList getPlayerList() { return playerList; }

    public int getTickCount() { return tickCount; }

    /** Runs the task on the server thread at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public ServerPlayer addPlayer(String name, double x, double y, double z) {
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(this, level, name);
        player.setPos(x, y, z);
        playerList.getPlayers().add(player);
        level.addFreshEntity(player);
        return player;
    }

    /** One server tick: the queued tasks, then for each level LevelTickEvent.Pre and the level's tick. */
    public void tickServer() {
        tickCount++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ServerLevel level : levels.values()) {
            NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(level));
            level.tick();
        }
    }

    public void saveAll() {
        for (ServerLevel level : levels.values()) level.getDataStorage().save();
    }

    public void stopServer() {
        saveAll();
    }
}
