// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON }
