/*
 * Injects at the start of NeoForge's sinkInFluid so that a player who is space swimming does not
 * sink in any fluid type, while other entities keep the default behaviour.
 */
package com.fennetec.starflower_garden.mixins

import com.fennetec.starflower_garden.common.SpaceSwim

import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.common.extensions.ILivingEntityExtension
import net.neoforged.neoforge.fluids.FluidType

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Mixin(ILivingEntityExtension::class)
interface ILivingEntityExtensionMixin {
    @Inject(method = ["sinkInFluid"], at = [At("HEAD")], cancellable = true)
    private fun preventSinkInFluid(type: FluidType, ci: CallbackInfo) {
        // Any entity that is not a Player returns here, so its normal sinking runs.
        val player = this as? Player ?: return
        if (SpaceSwim.isSpaceSwimming(player)) {
            // Cancelling at HEAD skips the whole default sinking logic for this call.
            ci.cancel()
        }
    }
}
