// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.ILivingEntityExtension;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class LivingEntity extends Entity implements ILivingEntityExtension {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<Attribute, Double> baseValues = new HashMap<>();
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    protected boolean jumping;
    private float swimAmount;
    private float swimAmountO;
    public float xxa;
    public float yya;
    public float zza;
    private float health;
    private float absorptionAmount;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    /** The base value of an attribute for this entity. */
    public void setBaseValue(Holder<Attribute> attribute, double value) { baseValues.put(attribute.value(), value); }

    /** The base value plus the modifiers that the active effects give. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        Attribute a = attribute.value();
        double base = baseValues.getOrDefault(a, a.getDefaultValue());
        double[] sums = {0, 0, 1};
        for (MobEffectInstance instance : activeEffects.values()) {
            instance.getEffect().value().createModifiers(instance.getAmplifier(), (target, modifier) -> {
                if (target.value() != a) return;
                switch (modifier.operation()) {
                    case ADD_VALUE -> sums[0] += modifier.amount();
                    case ADD_MULTIPLIED_BASE -> sums[1] += modifier.amount();
                    case ADD_MULTIPLIED_TOTAL -> sums[2] *= 1 + modifier.amount();
                }
            });
        }
        double value = base + sums[0];
        return a.sanitizeValue((value + base * sums[1]) * sums[2]);
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }

    public void heal(float amount) { if (health > 0) setHealth(health + amount); }

    public float getMaxAbsorption() { return (float) getAttributeValue(Attributes.MAX_ABSORPTION); }

    public float getAbsorptionAmount() { return absorptionAmount; }

    public void setAbsorptionAmount(float amount) { absorptionAmount = Math.max(0, Math.min(getMaxAbsorption(), amount)); }

    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    /** Absorption takes damage first; at no health the entity dies. */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || level().isClientSide) return false;
        if (fireImmune() && (source.is("on_fire") || source.is("in_fire"))) return false;
        float absorbed = Math.min(absorptionAmount, amount);
        absorptionAmount -= absorbed;
        setHealth(health - (amount - absorbed));
        if (health <= 0) remove(RemovalReason.KILLED);
        return true;
    }

    @Override public void kill() {
        health = 0;
        super.kill();
    }

    /** Each active effect hears of the removal first. */
    @Override public void remove(RemovalReason reason) {
        if (!isRemoved()) for (MobEffectInstance instance : List.copyOf(activeEffects.values())) instance.onMobRemoved(this, reason);
        super.remove(reason);
    }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }

    /** A new effect starts; an existing one takes the new instance over only if it is stronger or as strong and longer. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = activeEffects.get(instance.getEffect().value());
        if (old == null) {
            activeEffects.put(instance.getEffect().value(), instance);
            instance.onEffectAdded(this);
            instance.onEffectStarted(this);
            return true;
        }
        return old.update(instance);
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance instance = activeEffects.get(effect.value());
        if (instance == null || NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance)).isCanceled()) return false;
        activeEffects.remove(effect.value());
        return true;
    }

    protected void tickEffects() {
        Iterator<MobEffectInstance> it = List.copyOf(activeEffects.values()).iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next();
            if (activeEffects.get(instance.getEffect().value()) != instance) continue;
            if (!instance.tick(this)) {
                NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                activeEffects.remove(instance.getEffect().value(), instance);
            }
        }
    }

    public void setJumping(boolean jumping) { this.jumping = jumping; }

    public boolean isJumping() { return jumping; }

    public float getSwimAmount(float partialTick) { return swimAmountO + (swimAmount - swimAmountO) * partialTick; }

    @Override public void tick() {
        super.tick();
        if (isRemoved()) return;
        tickEffects();
        if (isRemoved()) return;
        swimAmountO = swimAmount;
        swimAmount = isSwimming() ? Math.min(1.0F, swimAmount + 0.09F) : Math.max(0.0F, swimAmount - 0.09F);
        aiStep();
    }

    /** Sinks in a fluid it stands in, then travels with its movement input. */
    public void aiStep() {
        FluidType fluid = getFluidTypeAt();
        if (fluid != null) sinkInFluid(fluid);
        travel(new Vec3(xxa, yya, zza));
    }

    /** Plain walking: input turned by the yaw, a jump from the ground, gravity unless none, and drag. */
    public void travel(Vec3 input) {
        // The game scales ground speed by a block-friction factor and uses a fixed flying speed in
        // the air; here the attribute counts as is on the ground and a fifth of it in the air.
        double speed = getAttributeValue(Attributes.MOVEMENT_SPEED) * (onGround() ? 1.0 : 0.2);
        Vec3 motion = getDeltaMovement();
        if (input.lengthSqr() > 1.0E-7) {
            Vec3 dir = (input.lengthSqr() > 1 ? input.normalize() : input).scale(speed);
            double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
            motion = motion.add(dir.x * cos - dir.z * sin, 0, dir.z * cos + dir.x * sin);
        }
        if (jumping && onGround()) motion = new Vec3(motion.x, 0.42, motion.z);
        setDeltaMovement(motion);
        move(MoverType.SELF, motion);
        motion = getDeltaMovement();
        double gravity = getNoGravity() ? 0 : hasEffect(MobEffects.SLOW_FALLING) && motion.y <= 0 ? 0.01 : 0.08;
        double friction = onGround() ? 0.546 : 0.91;
        setDeltaMovement(motion.x * friction, (motion.y - gravity) * 0.98, motion.z * friction);
        calculateEntityAnimation(false);
    }

    public void calculateEntityAnimation(boolean includeHeight) {
        Vec3 m = getDeltaMovement();
        float dist = (float) Math.sqrt(includeHeight ? m.lengthSqr() : m.horizontalDistanceSqr());
        walkAnimation.update(Math.min(dist * 4.0F, 1.0F), 0.4F);
    }
}
