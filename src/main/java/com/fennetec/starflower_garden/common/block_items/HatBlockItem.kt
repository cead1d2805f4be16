/*
 * Makes a placeable block item wearable: implementing Equipable with the head slot lets the game
 * equip it as headgear.
 */
package com.fennetec.starflower_garden.common.block_items

import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Equipable
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

class HatBlockItem(block: Block, properties: Item.Properties) : BlockItem(block, properties), Equipable {
    override fun getEquipmentSlot(): EquipmentSlot {
        return EquipmentSlot.HEAD
    }
}
