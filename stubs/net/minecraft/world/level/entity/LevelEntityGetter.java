// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.entity;

public interface LevelEntityGetter<T> {
    Iterable<T> getAll();
}
