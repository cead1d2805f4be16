/*
 * Exposes Entity's protected setSharedFlag through a Mixin invoker so mod code can set shared
 * entity flags.
 */
package com.fennetec.starflower_garden.mixins

import net.minecraft.world.entity.Entity

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Invoker

@Mixin(Entity::class)
interface EntityInvoker {
    @Invoker("setSharedFlag")
    fun invokeSetSharedFlag(flag: Int, set: Boolean)
}
