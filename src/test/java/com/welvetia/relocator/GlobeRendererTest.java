/*
 * Renders one relocator through the renderer registered for its block entity type and checks the
 * single item draw it makes. The draw must use the globe item, the fixed display context, full sky
 * light, and a pose built from a lift, a bob, a scale, a spin and two tilts. ItemRenderer records
 * each draw, so the test can inspect it. A relocator built outside any level must draw nothing.
 */
package com.welvetia.relocator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.BlockEntityInit;
import com.welvetia.relocator.init.BlockInit;
import com.welvetia.relocator.init.ItemInit;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** J13: the globe drawn above each relocator by its registered renderer. */
class GlobeRendererTest {
    /**
     * The assertions read draws from ItemRenderer.rendered, so nothing written to these buffers is
     * checked.
     */
    private static final MultiBufferSource BUFFERS = new MultiBufferSource() {
    };

    @SuppressWarnings("unchecked")
    private static BlockEntityRenderer<RelocatorBlockEntity> renderer(ItemRenderer itemRenderer) {
        // The provider is looked up by type, which loses the generic, so the cast is unchecked.
        // The context passed in carries the recording item renderer.
        return (BlockEntityRenderer<RelocatorBlockEntity>) BlockEntityRenderers.getProvider(BlockEntityInit.RELOCATOR_BLOCK_ENTITY.get())
                .create(new BlockEntityRendererProvider.Context(itemRenderer));
    }

    @Test
    void theGlobeIsDrawnLiftedScaledSpinningAndBobbing() {
        GameHost game = new GameHost();
        RelocatorBlockEntity relocator = game.placeRelocator(new BlockPos(0, 65, 0));
        // 45 ticks fix the animation: the bob is sin(4.5)/20, about -0.049, which puts the globe
        // near y 1.851, and the spin is 90 degrees.
        game.tick(45);
        ItemRenderer itemRenderer = new ItemRenderer();
        PoseStack poseStack = new PoseStack();
        renderer(itemRenderer).render(relocator, 0, poseStack, BUFFERS, 0, OverlayTexture.NO_OVERLAY);

        assertEquals(1, itemRenderer.rendered.size());
        ItemRenderer.Rendered globe = itemRenderer.rendered.get(0);
        assertSame(ItemInit.RELOCATOR_GLOBE_BLOCK_ITEM.get(), globe.stack().getItem());
        assertEquals(ItemDisplayContext.FIXED, globe.displayContext());
        // Uses full sky light 15 with block light 0, even though the render call passes packed
        // light 0.
        assertEquals(LightTexture.pack(0, 15), globe.light());
        // Order matters: the lift is in block units and comes before the 0.4 scale, followed by
        // the Y spin and then the X and Z tilts. The 1.0E-5 tolerance absorbs float rounding.
        Matrix4f expected = new Matrix4f().translate(0.5F, (float) (1.9 + Math.sin(4.5) / 20), 0.5F).scale(0.4F)
                .rotate(Axis.YP.rotationDegrees(90)).rotate(Axis.XP.rotationDegrees(35.24F)).rotate(Axis.ZP.rotationDegrees(45));
        assertTrue(expected.equals(globe.pose(), 1.0E-5F), globe.pose().toString());
        // clear() is true only when every push made during rendering was matched by a pop.
        assertTrue(poseStack.clear());
    }

    @Test
    void nothingIsDrawnWithoutALevel() {
        // Built only so the mod is loaded. The block entity below never joins this level, so it
        // has no level to render in.
        new GameHost();
        RelocatorBlockEntity relocator = new RelocatorBlockEntity(new BlockPos(0, 65, 0), BlockInit.RELOCATOR_BLOCK.get().defaultBlockState());
        ItemRenderer itemRenderer = new ItemRenderer();
        renderer(itemRenderer).render(relocator, 0, new PoseStack(), BUFFERS, 0, OverlayTexture.NO_OVERLAY);
        assertTrue(itemRenderer.rendered.isEmpty());
    }
}
