// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {}
