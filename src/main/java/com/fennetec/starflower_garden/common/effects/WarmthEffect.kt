/*
 * A beneficial effect that slowly feeds players on the server, restoring a little food at an
 * interval set by the amplifier.
 */
package com.fennetec.starflower_garden.common.effects

import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectCategory
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

class WarmthEffect : MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFF00) {
    override fun shouldApplyEffectTickThisTick(duration: Int, amplifier: Int): Boolean = true

    override fun applyEffectTick(entity: LivingEntity, amplifier: Int): Boolean {
        if (!entity.level().isClientSide) {
            // Interval in server ticks: amplifier 0 gives 256 and amplifier 3 gives 253.
            val everyTicks = 256 - amplifier
            val server = entity.server!!
            // Timing uses the server's global tick count, so all affected players are fed on the
            // same ticks.
            if (server.tickCount % everyTicks == 0 && entity is Player) {
                val foodData = entity.foodData
                // Restores 1 food point with a saturation modifier of 1.0.
                foodData.eat(1, 1.0f)
            }
        }
        return true
    }
}
