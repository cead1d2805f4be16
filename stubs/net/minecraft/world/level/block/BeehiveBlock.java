// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;

public class BeehiveBlock extends Block {
    public static final IntegerProperty HONEY_LEVEL = IntegerProperty.create("honey_level", 0, 5);
    public static final int MAX_HONEY_LEVELS = 5;

    public BeehiveBlock(Properties properties) { super(properties); }

    @Override protected void createBlockStateDefinition(List<Property<?>> builder) { builder.add(HONEY_LEVEL); }

    /** A glass bottle on a full hive takes a honey bottle and empties it. */
    @Override protected boolean useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player) {
        // Unlike the game, bees here are never angered and no sound plays when honey is taken.
        if (state.getValue(HONEY_LEVEL) < MAX_HONEY_LEVELS || !stack.is(Items.GLASS_BOTTLE)) return false;
        stack.shrink(1);
        player.addItem(new ItemStack(Items.HONEY_BOTTLE));
        level.setBlock(pos, state.setValue(HONEY_LEVEL, 0), UPDATE_ALL);
        return true;
    }
}
