/*
 * A beneficial effect that adds 2 to block interaction range and keeps SpaceSwim's state in step
 * with it. For players the state is switched on when the effect starts, re-sent on every server
 * tick, and switched off when the carrying entity is removed, after which feather-fall handling is
 * applied.
 */
package com.fennetec.starflower_garden.common.effects

import com.fennetec.starflower_garden.StarflowerGardenMod
import com.fennetec.starflower_garden.common.SpaceSwim
import com.fennetec.starflower_garden.util.Util

import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectCategory
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.player.Player

class SpaceSwimEffect : MobEffect(MobEffectCategory.BENEFICIAL, 65535) {
    init {
        addAttributeModifier(Attributes.BLOCK_INTERACTION_RANGE,
            StarflowerGardenMod.SPACE_SWIM_LOC, 2.0, AttributeModifier.Operation.ADD_VALUE)
    }

    override fun onEffectStarted(entity: LivingEntity, amplifier: Int) {
        super.onEffectStarted(entity, amplifier)
        if (entity is Player)
            // The on flag is whether the player is survival-like, so other game modes get false.
            SpaceSwim.onSpaceSwimStartOrEnd(entity, Util.isSurvivalLike(entity))

    }

    override fun onMobRemoved(entity: LivingEntity, amplifier: Int, reason: Entity.RemovalReason) {
        super.onMobRemoved(entity, amplifier, reason)

        if (entity is Player)
            // Always passes false here, turning the swim state off.
            SpaceSwim.onSpaceSwimStartOrEnd(entity, false)

        // Runs for any living entity, not only players.
        Util.applySmartFeatherFall(entity)
    }

    override fun applyEffectTick(entity: LivingEntity, amplifier: Int): Boolean {
        if (entity is ServerPlayer)
            // Re-sending this every tick lets the state follow game mode changes while the effect
            // lasts.
            SpaceSwim.onSpaceSwimStartOrEnd(entity, Util.isSurvivalLike(entity))

        return true
    }

    override fun shouldApplyEffectTickThisTick(duration: Int, amplifier: Int): Boolean {
        return true
    }
}
