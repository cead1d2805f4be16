// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.material;

public enum PushReaction { NORMAL, DESTROY, BLOCK }
