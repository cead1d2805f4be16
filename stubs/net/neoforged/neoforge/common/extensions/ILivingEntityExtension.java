// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.fluids.FluidType;

public interface ILivingEntityExtension {
    default LivingEntity self() { return (LivingEntity) this; }

    /** Pulls the entity down in a fluid it does not swim up in. */
    default void sinkInFluid(FluidType type) {
        self().setDeltaMovement(self().getDeltaMovement().add(0.0, -0.04 * type.getMotionScale(), 0.0));
    }
}
