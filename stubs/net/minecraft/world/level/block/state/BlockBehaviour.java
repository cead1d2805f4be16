// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }

    /** A player's use of an item on this block; true when the block did something. */
    protected boolean useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player) { return false; }

    public enum OffsetType { NONE, XZ, XYZ }

    public static class Properties {
        public boolean hasCollision = true;
        public boolean isAir;
        public boolean isRandomlyTicking;
        /**
         * The game starts destroy time at 0, not 1.
         */
        public float destroyTime = 1.0F;
        public OffsetType offsetType = OffsetType.NONE;
        public ToIntFunction<BlockState> lightEmission = state -> 0;
        public MapColor mapColor = MapColor.NONE;
        public SoundType soundType = SoundType.STONE;
        public PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor color) { mapColor = color; return this; }

        /**
         * The game's noCollission also turns off occlusion; only collision changes here.
         */
        public Properties noCollission() { hasCollision = false; return this; }

        public Properties instabreak() { destroyTime = 0.0F; return this; }

        public Properties sound(SoundType sound) { soundType = sound; return this; }

        public Properties offsetType(OffsetType type) { offsetType = type; return this; }

        public Properties pushReaction(PushReaction reaction) { pushReaction = reaction; return this; }

        public Properties lightLevel(ToIntFunction<BlockState> emission) { lightEmission = emission; return this; }

        public Properties randomTicks() { isRandomlyTicking = true; return this; }

        public Properties air() { isAir = true; return this; }
    }
}
