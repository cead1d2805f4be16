/*
 * Holds a starflower's mutable tier, growth and food, and tierData is looked up again from the
 * current tier on every read.
 */
package com.fennetec.starflower_garden.storage

data class StarflowerData(
    var tier: Int,
    var growth: Double, var food: Int) {
    val tierData: StarflowerTierData
        get() = StarflowerGardenDimensionData.getTierData(tier)
}
