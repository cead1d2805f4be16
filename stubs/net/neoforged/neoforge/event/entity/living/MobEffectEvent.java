// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

public abstract class MobEffectEvent extends EntityEvent {
    private final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    @Override public LivingEntity getEntity() { return (LivingEntity) super.getEntity(); }

    public MobEffectInstance getEffectInstance() { return effectInstance; }

    /** An effect taken off before its time; cancelling keeps it. */
    public static class Remove extends MobEffectEvent implements ICancellableEvent {
        /**
         * NeoForge's Remove also offers getEffect and may be built from the effect alone, leaving
         * the instance null.
         */
        public Remove(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }
    }

    /** An effect that ran out. */
    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) { super(living, effectInstance); }
    }
}
