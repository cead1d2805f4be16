/*
 * Draws a starflower block entity as stacked cross-shaped texture layers. Each draw is centered in
 * the block, shifted by the state's position offset, turned by the entity's yaw, and scaled by
 * tier scale plus a per-entity offset. The tier picks which layer set is drawn, and the tier
 * data's deciders give each layer one or two tint colors. Most layers get altered light: tier 5
 * flickers, while tiers above 5 get a minimum glow.
 */
package com.fennetec.starflower_garden.client.renderers.block_entity

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import com.fennetec.starflower_garden.common.block_entities.StarflowerBlockEntity
import com.fennetec.starflower_garden.util.RenderUtil
import com.fennetec.starflower_garden.util.Util
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider

class StarflowerBlockEntityRenderer(context: BlockEntityRendererProvider.Context) :
    BlockEntityRenderer<StarflowerBlockEntity> {
    /**
     * 256 blocks keeps these drawn well beyond the default block entity view distance of 64.
     */
    override fun getViewDistance(): Int {
        return 256
    }

    override fun render(
        blockEntity: StarflowerBlockEntity,
        partialTick: Float,
        poseStack: PoseStack,
        bufferSource: MultiBufferSource,
        packedLight: Int,
        packedOverlay: Int
    ) {
        val tier = blockEntity.tier
        val tierData = blockEntity.tierData

        // Render Starflower
        poseStack.pushPose()
        // Centering first makes the yaw rotation spin around the block's middle.
        poseStack.translate(0.5, 0.0, 0.5)

        val state = blockEntity.blockState
        // Matches the block state's position-based offset, so the drawing lines up with the
        // block's shape.
        val offset = state.getOffset(blockEntity.level, blockEntity.getBlockPos())
        poseStack.translate(offset.x, offset.y, offset.z)
        poseStack.mulPose(Axis.YP.rotationDegrees(blockEntity.yRotation))

        // For example, tier scale 0.8 plus scaleOffset 0.1 draws at 0.9 on all axes.
        val scale = tierData.scale + blockEntity.scaleOffset
        poseStack.scale(scale, scale, scale)

        // Tier 13 and up takes the 3 set, 10-12 the 2 set, 3-9 the 1 set, and anything lower the 0
        // set.
        val layers = if (tier >= 13)
            RenderUtil.PETAL_COUNT_3_LAYERS
        else if (tier >= 10)
            RenderUtil.PETAL_COUNT_2_LAYERS
        else if (tier >= 3)
            RenderUtil.PETAL_COUNT_1_LAYERS
        else
            RenderUtil.PETAL_COUNT_0_LAYERS


        for (layer in layers) {
            val texture = RenderUtil.starflowerTexture(tier, layer)

            val renderType: RenderType = RenderType.entityCutout(texture)
            // petal_1 uses decider indices 1 and 2, petal_2 uses 3 and 4, and petal_3 uses 5 for
            // both colors.
            var color1 =
                when (layer) {
                    "stem" -> tierData.STEM_COLOR_DECIDER.invoke(blockEntity)
                    "yellow" -> tierData.YELLOW_COLOR_DECIDER.invoke(blockEntity)
                    "petal_1" -> tierData.PETAL_COLOR_DECIDER.invoke(blockEntity, 1)
                    "petal_2" -> tierData.PETAL_COLOR_DECIDER.invoke(blockEntity, 3)
                    "petal_3" -> tierData.PETAL_COLOR_DECIDER.invoke(blockEntity, 5)
                    else -> 0xFFFFFF // white
                }

            // Defaults to color1, so layers other than petal_1 and petal_2 draw in one color.
            var color2 = color1

            if (layer == "petal_1") {
                color2 = tierData.PETAL_COLOR_DECIDER.invoke(blockEntity, 2)
            }
            else if (layer == "petal_2") {
                color2 = tierData.PETAL_COLOR_DECIDER.invoke(blockEntity, 4)
            }

            // Block light sits in bits 4-7 of the packed value and sky light in bits 20-23; sky
            // light is floored at 3.
            var blockLight = (packedLight shr 4) and 0xF
            var skyLight = ((packedLight shr 20) and 0xF).coerceAtLeast(3)

            if (tier <= 5) {
                if (tier == 5) {
                    // The clock plus the seed, taken modulo 5000 and divided by 50, gives a bucket
                    // that changes every 50 ms. Buckets 1, 5, 7 and 12 double both lights, so a
                    // flower flashes in four windows per 5-second cycle, phase-shifted by its
                    // seed.
                    val rng = ((System.currentTimeMillis() + blockEntity.seed) % 5000) / 50
                    if (rng == 1L || rng == 5L || rng == 7L || rng == 12L) {
                        blockLight *= 2
                        skyLight *= 2
                    }
                }
            }
            else {
                // Tiers above 5 get a block light floor from curveRatio, truncated to Int, and sky
                // light is raised to at least that block light.
                blockLight =
                    (blockLight.coerceAtLeast(Util.curveRatio(1.0f, Util.STARFLOWER_COUNT_F, Util.STARFLOWER_COUNT_F, 0.1f).toInt()))
                skyLight = skyLight.coerceAtLeast(blockLight)
            }

            // Doubling can reach 30, so both values are clamped to 15; for example, 9 doubled to
            // 18 becomes 15.
            blockLight = if (blockLight > 15) 15 else blockLight
            skyLight = if (skyLight > 15) 15 else skyLight


            // Only layers whose second letter is 'e', such as "yellow" and "petal_1", use the
            // adjusted light; "stem" keeps the world's packed light.
            RenderUtil.renderCrossLayer(
                poseStack,
                bufferSource,
                renderType,
                color1,
                color2,
                if (layer[1] == 'e') LightTexture.pack(blockLight, skyLight) else packedLight,
                packedOverlay
            )
        }

        // Undoes the translate, rotate and scale so they don't leak into later renders.
        poseStack.popPose()
    }
}
