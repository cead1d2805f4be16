// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
        setBaseValue(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public Abilities getAbilities() { return abilities; }

    public FoodData getFoodData() { return foodData; }

    public Inventory getInventory() { return inventory; }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    /**
     * Messages are dropped here, unlike the game, which shows them.
     */
    public void sendSystemMessage(Component message) {}

    @Override public void travel(Vec3 input) { super.travel(input); }

    @Override public boolean isSwimming() { return super.isSwimming(); }

    /** Mining speed by hand: faster with haste, five times slower off the ground. */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // Unlike the game, the held tool, Efficiency, Mining Fatigue and water do not change this
        // speed.
        float speed = 1.0F;
        if (hasEffect(MobEffects.DIG_SPEED)) speed *= 1.0F + (getEffect(MobEffects.DIG_SPEED).getAmplifier() + 1) * 0.2F;
        if (!onGround()) speed /= 5.0F;
        return speed;
    }

    public double blockInteractionRange() { return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE); }
}
