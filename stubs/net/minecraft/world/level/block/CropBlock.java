// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

public class CropBlock extends BushBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(Properties properties) { super(properties); }

    @Override protected void createBlockStateDefinition(List<Property<?>> builder) { builder.add(AGE); }

    @Override protected boolean mayPlaceOn(BlockState state, LevelReader level, BlockPos pos) { return state.is(Blocks.FARMLAND); }

    public int getMaxAge() { return 7; }

    public int getAge(BlockState state) { return state.getValue(AGE); }

    public BlockState getStateForAge(int age) { return defaultBlockState().setValue(AGE, age); }

    @Override public boolean isRandomlyTicking(BlockState state) { return getAge(state) < getMaxAge(); }

    /** Asks CropGrowEvent.Pre first, then grows a stage on its own one time in 26 unless told otherwise. */
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = getAge(state);
        if (age >= getMaxAge()) return;
        CropGrowEvent.Pre event = NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(level, pos, state));
        // The game also needs light level 9 or more and scales these 1 in 26 odds by the farmland
        // and crops around it; here the odds never change.
        boolean grows = event.getResult() == CropGrowEvent.Pre.Result.GROW
            || event.getResult() == CropGrowEvent.Pre.Result.DEFAULT && random.nextInt(26) == 0;
        if (grows) level.setBlock(pos, getStateForAge(age + 1), UPDATE_CLIENTS);
    }
}
