// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void update(float movementSpeed, float multiplier) {
        speed += (movementSpeed - speed) * multiplier;
        position += speed;
    }

    public float speed() { return speed; }

    public float position() { return position; }
}
