/*
 * Changes player movement, swimming state and mining for the space swim effect. Travel is handed
 * to Util at HEAD, isSwimming is forced true while space swimming, and the airborne dig penalty is
 * removed.
 */
package com.fennetec.starflower_garden.mixins

import com.fennetec.starflower_garden.common.SpaceSwim
import com.fennetec.starflower_garden.common.effects.StarflowerGardenEffects
import com.fennetec.starflower_garden.util.Util

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Constant
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.ModifyConstant
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Mixin(Player::class)
abstract class PlayerMixin {

    @Inject(method = ["travel"], at = [At("HEAD")], cancellable = true)
    private fun forceSpaceSwimTravel(movement: Vec3, ci: CallbackInfo) {
        // The mixin class is not a Player subtype at compile time, so the cast goes through Any.
        val player = (this as Any) as Player
        Util.handlePlayerTravelMixin(player, movement, ci)
    }

    @Inject(method = ["isSwimming"], at = [At("HEAD")], cancellable = true)
    private fun forceIsSwimming(ci: CallbackInfoReturnable<Boolean>) {
        val entity = this as LivingEntity
        // Because the target is always a Player, this returns early unless the player is space
        // swimming and also has the SPACE_SWIM effect.
        if ((entity is Player && !SpaceSwim.isSpaceSwimming(entity)) || !entity.hasEffect(StarflowerGardenEffects.SPACE_SWIM)) return

        ci.returnValue = true
        ci.cancel()
    }

    // Replaces the dig speed divisor applied while not on the ground
    @ModifyConstant(method = ["getDigSpeed"], constant = [Constant(floatValue = 5.0f)])
    private fun removeAirMiningPenalty(original: Float): Float {
        val player = this as Player
        // Dividing by 1 keeps the airborne dig speed as it is, so a speed of 10 stays 10 instead
        // of dropping to 2.
        return if (player.hasEffect(StarflowerGardenEffects.SPACE_SWIM)) 1.0f else original
    }
}
