/*
 * Draws a spinning, gently bobbing item model of the globe block above each relocator block entity
 * every frame. The render method builds a fresh item stack and derives a Y spin and a vertical
 * sine offset from game time plus the partial tick. It then applies a translate, a scale and three
 * rotations inside a pushed pose. Finally it hands the stack to the item renderer, lit by the
 * brightness of the block above.
 */
package com.welvetia.relocator.client.renderer;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.BlockInit;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

import org.jetbrains.annotations.NotNull;

public class RelocatorBER implements BlockEntityRenderer<RelocatorBlockEntity> {

    private final BlockEntityRendererProvider.Context context;
    /**
     * Overwritten at the start of each render call before it is read, so it carries nothing from
     * one call to the next.
     */
    private double offset = 0;

    public RelocatorBER(BlockEntityRendererProvider.Context ctx) {
        this.context = ctx;
    }

    @Override
    public void render(@NotNull RelocatorBlockEntity pBlockEntity, float pPartialTick, @NotNull PoseStack pPoseStack, @NotNull MultiBufferSource pBuffer, int pPackedLight, int pPackedOverlay) {
        final ItemStack stack = new ItemStack(BlockInit.RELOCATOR_GLOBE_BLOCK.get());
        if (stack.isEmpty()) return;
        final Level level = pBlockEntity.getLevel();
        if (level == null) return;
        // Light is sampled one block up because the model is drawn above the block, not inside it.
        final BlockPos pos = pBlockEntity.getBlockPos().above();

        // Adding the partial tick gives a continuous time between ticks, so the spin and bob stay
        // smooth at frame rates above the tick rate.
        final double time = level.getGameTime() + pPartialTick;
        // Two degrees per tick gives one full turn every 180 ticks.
        final double rotationY = time * 2.0D;
        final double rotationX = 35.24D;
        final double rotationZ = 45.0D;
        // Swings between -0.05 and +0.05 blocks, repeating about every 63 ticks (2π × 10).
        offset = Math.sin(time / 10D) / 20;
        final double scale = 0.4D;
        final double yTranslate = 1.9D;
        pPoseStack.pushPose();
        // The translate comes before the scale, so 0.5 centres the model on the block and 1.9 is
        // measured in whole blocks rather than in scaled units.
        pPoseStack.translate(0.5D, yTranslate + offset, 0.5D);
        pPoseStack.scale((float) scale, (float) scale, (float) scale);
        pPoseStack.mulPose(Axis.YP.rotationDegrees((float) rotationY));
        pPoseStack.mulPose(Axis.XP.rotationDegrees((float) rotationX));
        pPoseStack.mulPose(Axis.ZP.rotationDegrees((float) rotationZ));
        context.getItemRenderer().renderStatic(stack, ItemDisplayContext.FIXED, LightTexture.pack(level.getBrightness(LightLayer.BLOCK, pos), level.getBrightness(LightLayer.SKY, pos)), OverlayTexture.NO_OVERLAY, pPoseStack, pBuffer, level, 0);
        pPoseStack.popPose();
    }
}
