// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/** What a player does to blocks on the server. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    public void setGameModeForPlayer(GameType type) { gameModeForPlayer = type; }

    /** Posts the break event; unless it is cancelled the block goes. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        return level.removeBlock(pos, false);
    }

    /**
     * Uses a stack on a block's face: each phase posts UseItemOnBlockEvent before the game's own part,
     * the item's early use, then the block's use, then the item's use.
     */
    public boolean useItemOn(ItemStack stack, BlockPos pos, Direction face) {
        ServerLevel level = player.serverLevel();
        UseOnContext context = new UseOnContext(level, player, stack, pos, face);
        for (UseItemOnBlockEvent.UsePhase phase : UseItemOnBlockEvent.UsePhase.values()) {
            if (NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(context, phase)).isCanceled()) return false;
            boolean done = switch (phase) {
                case ITEM_BEFORE_BLOCK -> false;
                case BLOCK -> level.getBlockState(pos).useItemOn(stack, level, pos, player);
                case ITEM_AFTER_BLOCK -> stack.getItem().useOn(context);
            };
            if (done) return true;
        }
        return false;
    }
}
