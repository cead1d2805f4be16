/*
 * Invoker that exposes Level's protected getEntities lookup, and its prefixed name keeps it
 * distinct from Level's own methods once mixed in.
 */
package com.fennetec.starflower_garden.mixins

import net.minecraft.world.entity.Entity
import net.minecraft.world.level.Level
import net.minecraft.world.level.entity.LevelEntityGetter

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.gen.Invoker

@Mixin(Level::class)
interface LevelInvoker {
    @Invoker("getEntities")
    fun `starflowerGarden$getEntities`(): LevelEntityGetter<Entity>
}
