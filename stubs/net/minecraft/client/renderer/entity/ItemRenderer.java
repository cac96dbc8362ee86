// Stand-in for Minecraft 1.21.1: draws items; here it records each item, context, light and pose it was asked to draw.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
    public final List<Rendered> rendered = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int combinedLight, int combinedOverlay, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        rendered.add(new Rendered(stack.copy(), displayContext, combinedLight, new Matrix4f(poseStack.last().pose())));
    }

    public record Rendered(ItemStack stack, ItemDisplayContext displayContext, int light, Matrix4f pose) {
    }
}
