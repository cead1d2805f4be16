/*
 * A beneficial status effect whose only work is raising the entity's maximum absorption while
 * active; its tick hooks run every tick but do nothing.
 */
package com.fennetec.starflower_garden.common.effects

import com.fennetec.starflower_garden.StarflowerGardenMod

import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectCategory
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes

class KindnessEffect : MobEffect(MobEffectCategory.BENEFICIAL, 0xFFFF00) {
    init {
        // Absorption grows with the amplifier: amplifier 0 adds 2, amplifier 1 adds 4.
        addAttributeModifier(Attributes.MAX_ABSORPTION, StarflowerGardenMod.KINDNESS_LOC, AttributeModifier.Operation.ADD_VALUE
        ) { amplifier -> 2.0 + amplifier * 2.0 }
    }

    override fun shouldApplyEffectTickThisTick(duration: Int, amplifier: Int): Boolean {
        return true
    }

    /**
     * Returning true keeps the effect on the entity.
     */
    override fun applyEffectTick(entity: LivingEntity, amplifier: Int): Boolean {
        return true
    }
}
