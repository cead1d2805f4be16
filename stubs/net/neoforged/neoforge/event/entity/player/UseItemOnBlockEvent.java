// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;
import net.neoforged.fml.LogicalSide;

/** Posted before each phase of an item's use on a block; cancelling stops the use. */
public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    /**
     * Has no hand or cancellation result; NeoForge's event also offers getHand and
     * cancelWithResult.
     */
    private final UseOnContext context;
    private final UsePhase usePhase;

    public UseItemOnBlockEvent(UseOnContext context, UsePhase usePhase) {
        this.context = context;
        this.usePhase = usePhase;
    }

    public UsePhase getUsePhase() { return usePhase; }

    public Player getPlayer() { return context.getPlayer(); }

    public Level getLevel() { return context.getLevel(); }

    public BlockPos getPos() { return context.getClickedPos(); }

    public Direction getFace() { return context.getClickedFace(); }

    public ItemStack getItemStack() { return context.getItemInHand(); }

    public LogicalSide getSide() { return context.getLevel().isClientSide ? LogicalSide.CLIENT : LogicalSide.SERVER; }

    public enum UsePhase { ITEM_BEFORE_BLOCK, BLOCK, ITEM_AFTER_BLOCK }
}
