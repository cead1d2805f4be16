// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>(null, MobCategory.MISC, 1.62F, false);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, MobCategory.MISC, 0.2125F, false);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = new EntityType<>(ExperienceOrb::new, MobCategory.MISC, 0.2F, false);
    public static final EntityType<Cow> COW = new EntityType<>(Cow::new, MobCategory.CREATURE, 1.3F, false);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new, MobCategory.MONSTER, 1.74F, false);
    public static final EntityType<Creeper> CREEPER = new EntityType<>(Creeper::new, MobCategory.MONSTER, 1.445F, false);
    public static final EntityType<Blaze> BLAZE = new EntityType<>(Blaze::new, MobCategory.MONSTER, 1.53F, true);
    public static final EntityType<Phantom> PHANTOM = new EntityType<>(Phantom::new, MobCategory.MONSTER, 0.175F, false);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float eyeHeight;
    private final boolean fireImmune;

    public EntityType(EntityFactory<T> factory, MobCategory category, float eyeHeight, boolean fireImmune) {
        this.factory = factory;
        this.category = category;
        this.eyeHeight = eyeHeight;
        this.fireImmune = fireImmune;
    }

    public MobCategory getCategory() { return category; }

    public float getEyeHeight() { return eyeHeight; }

    public boolean fireImmune() { return fireImmune; }

    /**
     * PLAYER has a null factory, so create throws here, while the game's factory for players
     * returns null.
     */
    public T create(Level level) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
