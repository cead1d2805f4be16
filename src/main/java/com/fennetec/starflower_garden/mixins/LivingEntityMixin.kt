/*
 * Empty mixin on LivingEntity that adds no injections or members.
 */
package com.fennetec.starflower_garden.mixins

import net.minecraft.world.entity.LivingEntity

import org.spongepowered.asm.mixin.Mixin

@Mixin(LivingEntity::class)
class LivingEntityMixin {
}
