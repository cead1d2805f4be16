// Stand-in of Minecraft 1.21.1 for running the mod without the game: a plain replacement, not the game's code.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParamSet(String name) {}
