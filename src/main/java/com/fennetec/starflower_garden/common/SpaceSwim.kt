/*
 * Tracks which players have opted out of space swimming and switches their gravity to match.
 * Players with the SPACE_SWIM effect get no gravity unless their UUID is in the opt-out set. The
 * toggle flips that membership and at once starts or ends the no-gravity state.
 */
package com.fennetec.starflower_garden.common

import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.util.Util
import net.minecraft.world.entity.player.Player
import java.util.UUID

object SpaceSwim {
    /**
     * Held only in memory inside this object; nothing here saves or loads it.
     */
    val SPACE_SWIM_OPT_OUTS: MutableSet<UUID> = mutableSetOf()

    fun isOptedOutOfSpaceSwim(uuid: UUID): Boolean {
        return SPACE_SWIM_OPT_OUTS.contains(uuid)
    }

    fun toggleSpaceSwimOptOut(player: Player) {
        val uuid = player.uuid

        // The UUID must be removed before onSpaceSwimStart runs, because that method checks the
        // set and would otherwise leave gravity on.
        if (isOptedOutOfSpaceSwim(uuid)) {
            SPACE_SWIM_OPT_OUTS.remove(uuid)
            onSpaceSwimStart(player)
        } else {
            SPACE_SWIM_OPT_OUTS.add(uuid)
            onSpaceSwimEnd(player)
            Util.applySmartFeatherFall(player)
        }
    }

    fun onSpaceSwimStartOrEnd(player: Player, spaceSwim: Boolean) {
        if (spaceSwim) {
            onSpaceSwimStart(player)
        } else {
            onSpaceSwimEnd(player)
        }
    }

    fun isSpaceSwimming(player: Player): Boolean {
        if (SPACE_SWIM_OPT_OUTS.contains(player.uuid)) {
            return false
        }

        // Being in any fluid overrides the effect, so a player with SPACE_SWIM standing in water
        // returns false.
        if (player.isInFluidType) {
            return false
        }

        if (player.hasEffect(StarflowerGardenEffects.SPACE_SWIM)) {
            return true
        }

        return false
    }

    fun onSpaceSwimStart(player: Player) {
        if (player.hasEffect(StarflowerGardenEffects.SPACE_SWIM)) {
            val uuid = player.uuid

            if (!isOptedOutOfSpaceSwim(uuid)) {
                player.noGravity = true
            }
        }
    }

    fun onSpaceSwimEnd(player: Player) {
        player.noGravity = false
    }
}
