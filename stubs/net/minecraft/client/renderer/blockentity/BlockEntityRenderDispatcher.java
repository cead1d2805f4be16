// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.client.renderer.blockentity;

import java.util.*;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.phys.Vec3;

/** Draws the block entities of a level that have a renderer, each renderer made once through its provider. */
public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityRenderer<T> getRenderer(T blockEntity) {
        return (BlockEntityRenderer<T>) renderers.computeIfAbsent(blockEntity.getType(), type -> {
            BlockEntityRendererProvider<?> provider = BlockEntityRenderers.getProvider(type);
            return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context());
        });
    }

    /** Renders every block entity within its renderer's view distance of the camera, with the light of its position. */
    public void renderAll(Level level, Vec3 camera, float partialTick, MultiBufferSource bufferSource) {
        for (BlockEntity blockEntity : level.getBlockEntities()) render(blockEntity, level, camera, partialTick, bufferSource);
    }

    private <T extends BlockEntity> void render(T blockEntity, Level level, Vec3 camera, float partialTick, MultiBufferSource bufferSource) {
        BlockEntityRenderer<T> renderer = getRenderer(blockEntity);
        if (renderer == null) return;
        BlockPos pos = blockEntity.getBlockPos();
        if (pos.getCenter().distanceTo(camera) > renderer.getViewDistance()) return;
        PoseStack poseStack = new PoseStack();
        poseStack.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
        int light = LightTexture.pack(level.getBrightness(LightLayer.BLOCK, pos), level.getBrightness(LightLayer.SKY, pos));
        renderer.render(blockEntity, partialTick, poseStack, bufferSource, light, OverlayTexture.NO_OVERLAY);
    }
}
