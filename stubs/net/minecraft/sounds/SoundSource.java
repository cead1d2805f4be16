// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.sounds;

public enum SoundSource { MASTER, BLOCKS, NEUTRAL, PLAYERS, HOSTILE }
