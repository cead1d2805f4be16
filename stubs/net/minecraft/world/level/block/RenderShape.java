// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL, ENTITYBLOCK_ANIMATED }
