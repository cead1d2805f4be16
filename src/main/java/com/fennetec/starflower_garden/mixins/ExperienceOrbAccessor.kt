/*
 * Mixin accessor that lets mod code overwrite an experience orb's private age counter directly.
 */
package com.fennetec.starflower_garden.mixins

import net.minecraft.world.entity.ExperienceOrb

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(ExperienceOrb::class)
interface ExperienceOrbAccessor {
    @Accessor("age")
    fun setAge(value: Int)
}
