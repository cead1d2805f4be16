/*
 * Registers the mod's one plain item, a fire-resistant starflower in a bottle, through a deferred
 * item register that register must attach to the mod event bus.
 */
package com.fennetec.starflower_garden.common

import com.fennetec.starflower_garden.util.Util
import net.minecraft.world.item.Item
import net.minecraft.world.item.component.ItemAttributeModifiers
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredItem
import net.neoforged.neoforge.registries.DeferredRegister

class StarflowerGardenItems {
    companion object {
        val ITEMS = DeferredRegister.createItems("starflower_garden")

        val STARFLOWER_IN_BOTTLE: DeferredItem<Item> = registerItem(
            Util.STARFLOWER_IN_BOTTLE,
            Item.Properties().fireResistant().attributes(ItemAttributeModifiers.builder().build())
        )

        fun <B: Item> registerItem(name: String, properties: Item.Properties): DeferredItem<B> {
            // registerSimpleItem builds a plain Item, so the result is cast to DeferredItem<B>.
            return ITEMS.registerSimpleItem(name, properties) as DeferredItem<B>
        }

        fun register(modEventBus: IEventBus) {
            ITEMS.register(modEventBus)
        }
    }
}
