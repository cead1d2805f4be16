/*
 * Accessors for LivingEntity's private jump flag and its swim amounts for the current and previous
 * tick, so mod code can read and force swim pose progress.
 */
package com.fennetec.starflower_garden.mixins

import net.minecraft.world.entity.LivingEntity

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Accessor

@Mixin(LivingEntity::class)
interface LivingEntityAccessor {

    @Accessor("jumping")
    fun getJumping(): Boolean

    @Accessor("swimAmount")
    fun getSwimAmount(): Float

    @Accessor("swimAmount")
    fun setSwimAmount(value: Float)

    /**
     * swimAmountO holds the prior tick's value, so writing only swimAmount would leave the two out
     * of step.
     */
    @Accessor("swimAmountO")
    fun getSwimAmountO(): Float

    @Accessor("swimAmountO")
    fun setSwimAmountO(value: Float)
}
