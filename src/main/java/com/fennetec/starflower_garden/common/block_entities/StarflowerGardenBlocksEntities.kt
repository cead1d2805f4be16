/*
 * Registers the single starflower_garden:starflower block entity type on a deferred register,
 * which register() attaches to the mod event bus. The type's factory builds a
 * StarflowerBlockEntity and is valid for every starflower block that Util gathers from
 * StarflowerGardenBlocks.
 */
package com.fennetec.starflower_garden.common.block_entities

import com.fennetec.starflower_garden.common.StarflowerGardenBlocks
import com.fennetec.starflower_garden.util.Util

import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.entity.BlockEntityType
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

object StarflowerGardenBlocksEntities {

	val BLOCK_ENTITIES: DeferredRegister<BlockEntityType<*>> =
		DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "starflower_garden")

	val STARFLOWER: DeferredHolder<BlockEntityType<*>, BlockEntityType<StarflowerBlockEntity>> = BLOCK_ENTITIES.register(
		"starflower"
	) { ->
		val supplier: BlockEntityType.BlockEntitySupplier<StarflowerBlockEntity> =
			BlockEntityType.BlockEntitySupplier { pos, state ->
				StarflowerBlockEntity(
					pos,
					state
				)
			}
		val starflowers = Util.getStarflowersFromStaticDeferredRegistries(StarflowerGardenBlocks::class.java)
		// Passing null means no data-fixer type is attached.
		BlockEntityType.Builder.of(supplier, *starflowers).build(null)
	}

	/**
	 * This must be called while the mod is being constructed, before registration events run.
	 */
	fun register(modEventBus: IEventBus) {
		BLOCK_ENTITIES.register(modEventBus)
	}
}
