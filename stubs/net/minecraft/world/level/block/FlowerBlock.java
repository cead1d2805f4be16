// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public class FlowerBlock extends BushBlock {
    private final Holder<MobEffect> suspiciousStewEffect;
    private final float effectSeconds;

    /**
     * The stew effect is stored but never exposed, unlike the game's flower, which hands its stew
     * effects out.
     */
    public FlowerBlock(Holder<MobEffect> effect, float seconds, Properties properties) {
        super(properties);
        this.suspiciousStewEffect = effect;
        this.effectSeconds = seconds;
    }
}
