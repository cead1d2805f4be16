// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.world.effect;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final List<Template> attributeModifiers = new ArrayList<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    private record Template(Holder<Attribute> attribute, ResourceLocation id, AttributeModifier.Operation operation, IntToDoubleFunction amount) {}

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        return addAttributeModifier(attribute, id, operation, amplifier -> amount * (amplifier + 1));
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, AttributeModifier.Operation operation, IntToDoubleFunction curve) {
        attributeModifiers.add(new Template(attribute, id, operation, curve));
        return this;
    }

    /** The attribute modifiers this effect gives at an amplifier. */
    public void createModifiers(int amplifier, BiConsumer<Holder<Attribute>, AttributeModifier> output) {
        for (Template t : attributeModifiers) {
            output.accept(t.attribute, new AttributeModifier(t.id, t.amount.applyAsDouble(amplifier), t.operation));
        }
    }

    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

    public void onEffectStarted(LivingEntity entity, int amplifier) {}

    public void onEffectAdded(LivingEntity entity, int amplifier) {}

    public void onMobRemoved(LivingEntity entity, int amplifier, Entity.RemovalReason reason) {}

    public MobEffectCategory getCategory() { return category; }

    public int getColor() { return color; }

    /**
     * An effect with no registry key fails here, while the game names such an effect with
     * unregistered_sadface.
     */
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return "effect." + id.getNamespace() + "." + id.getPath();
    }
}
