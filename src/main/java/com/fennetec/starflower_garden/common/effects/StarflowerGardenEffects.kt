/*
 * Registers the mod's three status effects through one deferred register under the
 * starflower_garden namespace. The holders are created when the class loads, but they only resolve
 * after register has been called with the mod event bus and registration has run.
 */
package com.fennetec.starflower_garden.common.effects

import net.minecraft.core.registries.Registries
import net.minecraft.world.effect.MobEffect
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

class StarflowerGardenEffects {
    companion object {
        val EFFECTS: DeferredRegister<MobEffect> = DeferredRegister.create(Registries.MOB_EFFECT, "starflower_garden")

        /**
         * Calling get on a holder before registration has run throws, so lookups must wait until
         * then.
         */
        val SPACE_SWIM: DeferredHolder<MobEffect, SpaceSwimEffect> = EFFECTS.register("space_swim") { -> SpaceSwimEffect() }
        val KINDNESS: DeferredHolder<MobEffect, KindnessEffect> = EFFECTS.register("kindness") { -> KindnessEffect() }
        val WARMTH: DeferredHolder<MobEffect, WarmthEffect> = EFFECTS.register("warmth") { -> WarmthEffect() }

        fun register(modEventBus: IEventBus) {
            EFFECTS.register(modEventBus)
        }
    }
}
