/*
 * Builds cached texture locations for layered starflower textures and writes cross-shaped plant
 * geometry into a vertex buffer. renderCrossLayer gets a buffer for the render type, turns a
 * packed color into RGB floats and pushes the pose. It then draws one quad, rotates 90 degrees
 * about Y, draws a second quad and pops the pose. renderQuad emits a double-sided quad through
 * vertex, which fills position, color, UV, overlay, light and normal.
 */
package com.fennetec.starflower_garden.util

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.math.Axis
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.resources.ResourceLocation

object RenderUtil {

    /**
     * Layer suffix lists by petal count, each adding one petal layer to the previous list.
     */
    val PETAL_COUNT_0_LAYERS = arrayOf("stem", "yellow")
    val PETAL_COUNT_1_LAYERS = arrayOf("stem", "yellow", "petal_1")
    val PETAL_COUNT_2_LAYERS = arrayOf("stem", "yellow", "petal_1", "petal_2")
    val PETAL_COUNT_3_LAYERS = arrayOf("stem", "yellow", "petal_1", "petal_2", "petal_3")

    /**
     * Keyed by "tier_layer", so each tier and layer pair builds its ResourceLocation once and
     * reuses it afterwards.
     */
    private val textures = mutableMapOf<String, ResourceLocation>()

    fun starflowerTexture(tier: Int, layer: String): ResourceLocation {
        // Example: tier 2 and layer "petal_1" give key "2_petal_1" and path
        // textures/block/starflower_tier_2_petal_1.png.
        val key = "${tier}_${layer}"
        return textures.getOrPut(key) {
            ResourceLocation.fromNamespaceAndPath(
                "starflower_garden",
                "textures/block/starflower_tier_${tier}_${layer}.png"
            )
        }
    }

    fun renderCrossLayer(
        poseStack: PoseStack,
        bufferSource: MultiBufferSource,
        renderType: RenderType,
        color: Int,
        light: Int,
        overlay: Int
    ) {
        val buffer = bufferSource.getBuffer(renderType)

        // Unpacks 0xRRGGBB into 0..1 channels; for example 0xFF8000 gives r=1, g≈0.502, b=0. Any
        // bits above 24 are dropped, and vertex always writes alpha 1.
        val r = ((color shr 16) and 0xFF) / 255f
        val g = ((color shr 8) and 0xFF) / 255f
        val b = (color and 0xFF) / 255f

        poseStack.pushPose()

        run {
            val pose = poseStack.last()

            renderQuad(buffer, pose, r, g, b, light, overlay)
        }

        // Turning the second plane 90 degrees makes the two quads cross; popPose afterwards keeps
        // this rotation out of the caller's transform.
        poseStack.mulPose(Axis.YP.rotationDegrees(90f))

        run {
            val pose = poseStack.last()

            renderQuad(buffer, pose, r, g, b, light, overlay)
        }

        poseStack.popPose()
    }


    /**
     * Draws the same cross as the overload above, but with color1 on the unrotated plane and
     * color2 on the rotated one.
     */
    fun renderCrossLayer(
        poseStack: PoseStack,
        bufferSource: MultiBufferSource,
        renderType: RenderType,
        color1: Int,
        color2: Int,
        light: Int,
        overlay: Int
    ) {
        val buffer = bufferSource.getBuffer(renderType)

        poseStack.pushPose()

        run {
            val r = ((color1 shr 16) and 0xFF) / 255f
            val g = ((color1 shr 8) and 0xFF) / 255f
            val b = (color1 and 0xFF) / 255f

            val pose = poseStack.last()

            renderQuad(buffer, pose, r, g, b, light, overlay)
        }

        poseStack.mulPose(Axis.YP.rotationDegrees(90f))

        run {
            val r = ((color2 shr 16) and 0xFF) / 255f
            val g = ((color2 shr 8) and 0xFF) / 255f
            val b = (color2 and 0xFF) / 255f

            val pose = poseStack.last()

            renderQuad(buffer, pose, r, g, b, light, overlay)
        }

        poseStack.popPose()
    }

    fun renderQuad(
        buffer: VertexConsumer,
        pose: PoseStack.Pose,
        r: Float,
        g: Float,
        b: Float,
        light: Int,
        overlay: Int
    ) {
        // The quad spans x from -0.5 to 0.5 and y from 0 to 1 at z 0, with v=1 at the bottom so
        // the texture stands upright.
        val x = 0.5f
        val h = 1f
        vertex(buffer, pose, -x, 0f, 0f, 0f, 1f, r, g, b, light, overlay)
        vertex(buffer, pose,  x, 0f, 0f, 1f, 1f, r, g, b, light, overlay)
        vertex(buffer, pose,  x,   h, 0f, 1f, 0f, r, g, b, light, overlay)
        vertex(buffer, pose, -x,   h, 0f, 0f, 0f, r, g, b, light, overlay)

        // back side
        vertex(buffer, pose, -x, h, 0f, 0f, 0f, r, g, b, light, overlay)
        vertex(buffer, pose,  x, h, 0f, 1f, 0f, r, g, b, light, overlay)
        vertex(buffer, pose,  x, 0f, 0f, 1f, 1f, r, g, b, light, overlay)
        vertex(buffer, pose, -x, 0f, 0f, 0f, 1f, r, g, b, light, overlay)
    }

    fun vertex(
        buffer: VertexConsumer,
        pose: PoseStack.Pose,
        x: Float,
        y: Float,
        z: Float,
        u: Float,
        v: Float,
        r: Float,
        g: Float,
        b: Float,
        light: Int,
        overlay: Int
    ) {
        // Every vertex gets the same upward normal, so both faces and both planes are lit as if
        // they faced +Y.
        buffer.addVertex(pose.pose(), x, y, z)
            .setColor(r, g, b, 1f)
            .setUv(u, v)
            .setOverlay(overlay)
            .setLight(light)
            .setNormal(pose, 0f, 1f, 0f)
    }
}
