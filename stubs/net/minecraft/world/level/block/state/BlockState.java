// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    /** Worked out once when the state is made, as the game does; the default state is made inside the block's constructor. */
    private final int lightEmission;

    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
        this.lightEmission = block.properties().lightEmission.applyAsInt(this);
    }

    /** The default state of a block: each property at its first value. */
    public static BlockState create(Block block, List<Property<?>> properties) {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
        return new BlockState(block, Collections.unmodifiableMap(values));
    }

    public Block getBlock() { return block; }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        // Makes a new state on each call, where the game returns one shared instance per
        // combination of values, so states that match with == in the game may not match here,
        // where equals compares the block and the values.
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return new BlockState(block, Collections.unmodifiableMap(next));
    }

    public boolean isAir() { return block.properties().isAir; }

    public boolean isEmpty() { return isAir(); }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isInTag(tag, block); }

    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return block.updateShape(this, direction, neighborState, level, pos, neighborPos);
    }

    public boolean isRandomlyTicking() { return block.isRandomlyTicking(this); }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { block.randomTick(this, level, pos, random); }

    public boolean useItemOn(ItemStack stack, Level level, BlockPos pos, Player player) { return block.useItemOn(stack, this, level, pos, player); }

    public RenderShape getRenderShape() { return block.getRenderShape(this); }

    public int getLightEmission() { return lightEmission; }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        // Only a full cube or nothing, chosen by hasCollision alone; the game asks the block for
        // its own collision shape, which can be partial.
        return block.properties().hasCollision ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    /** The per-position model offset of blocks with an offset type, from a hash of the position. */
    public Vec3 getOffset(BlockGetter level, BlockPos pos) {
        BlockBehaviour.OffsetType type = block.properties().offsetType;
        if (type == BlockBehaviour.OffsetType.NONE) return Vec3.ZERO;
        long seed = (pos.getX() * 3129871L) ^ pos.getZ() * 116129781L;
        seed = seed * seed * 42317861L + seed * 11L;
        float max = block.getMaxHorizontalOffset();
        double x = Math.max(-max, Math.min(max, (((seed >> 16) & 15L) / 15.0F - 0.5) * 0.5));
        double z = Math.max(-max, Math.min(max, (((seed >> 24) & 15L) / 15.0F - 0.5) * 0.5));
        // Scales by a fixed 0.2, where the game uses the block's getMaxVerticalOffset.
        double y = type == BlockBehaviour.OffsetType.XYZ ? (((seed >> 20) & 15L) / 15.0F - 1.0) * 0.2 : 0.0;
        return new Vec3(x, y, z);
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
