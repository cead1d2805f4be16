/*
 * Pairs a block position with its StarflowerData.
 */
package com.fennetec.starflower_garden.util.data_classes

import com.fennetec.starflower_garden.storage.StarflowerData
import net.minecraft.core.BlockPos

data class PosStarflowerData(
    val pos: BlockPos,
    val data: StarflowerData
)
