/*
 * Accessor that lets mod code change an active effect instance's amplifier in place without
 * replacing the effect.
 */
package com.fennetec.starflower_garden.mixins

import net.minecraft.world.effect.MobEffectInstance

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(MobEffectInstance::class)
interface MobEffectInstanceAccessor {
    @Accessor("amplifier")
    fun setAmplifier(value: Int)
}
