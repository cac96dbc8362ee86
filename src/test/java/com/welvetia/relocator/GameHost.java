package com.welvetia.relocator;

import com.welvetia.relocator.blockentity.RelocatorBlockEntity;
import com.welvetia.relocator.init.ItemInit;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/**
 * The host's side of a game, for the tests and the example: the loaded mod, a level with a stone
 * floor at y 64 from -12 to 12, and one player standing on it who clicks, types and uses items.
 */
public final class GameHost {
    public static final ModContainer MOD = ModLoader.load("relocator");
    public final ServerLevel level;
    public final ServerPlayer player;

    public GameHost() {
        this(Level.OVERWORLD);
    }

    public GameHost(ResourceKey<Level> dimension) {
        level = new ServerLevel(dimension);
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState());
            }
        }
        player = new ServerPlayer(level);
        player.setPos(0.5, 65, 3.5);
        player.setYRot(180);
        level.addNewPlayer(player);
    }

    /** Right-clicks the top face of the block with the stack in the main hand. */
    public InteractionResult useOn(BlockPos pos, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND, hit);
    }

    /** Places a relocator on the floor block under the position, the player looking the way it does. */
    public RelocatorBlockEntity placeRelocator(BlockPos pos) {
        useOn(pos.below(), new ItemStack(ItemInit.RELOCATOR_BLOCK_ITEM.get()));
        return (RelocatorBlockEntity) level.getBlockEntity(pos);
    }

    /** Opens the block's screen with an empty hand and renders its first frame. */
    public void open(BlockPos pos) {
        useOn(pos, ItemStack.EMPTY);
        frame();
    }

    /** On the open relocator screen: types the extents, north to down, then the height above ground, and saves the domain. */
    public void saveDomain(int... extents) {
        click("Domain");
        String[] boxes = {"North domain", "East domain", "South domain", "West domain", "Up domain", "Down domain", "Blocks above ground level"};
        for (int i = 0; i < extents.length; i++) {
            type(boxes[i], String.valueOf(extents[i]));
        }
        click("Save Domain");
    }

    /**
     * Places a relocator, saves its domain on its screen and shift-clicks catalysts into slot 0;
     * after a tick the screen is left on its destination page.
     */
    public RelocatorBlockEntity readyRelocator(BlockPos pos, int... domain) {
        RelocatorBlockEntity relocator = placeRelocator(pos);
        open(pos);
        saveDomain(domain);
        player.getInventory().setItem(8, new ItemStack(ItemInit.ROSEN_CATALYST.get(), 4));
        player.containerMenu.quickMoveStack(player, 8);
        tick(1);
        frame();
        click("Destination");
        return relocator;
    }

    /** On the destination page: types X, Y (left empty when blank) and Z, presses Relocate, and a tick passes. */
    public void relocateTo(int x, String y, int z) {
        type("X destination", String.valueOf(x));
        type("Y destination", y);
        type("Z destination", String.valueOf(z));
        click("Relocate");
        tick(1);
    }

    /** Right-clicks in the air with the stack in the main hand. */
    public InteractionResult use(ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.gameMode.useItem(player, level, held, InteractionHand.MAIN_HAND);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** The text of the system messages the player got, in order. */
    public List<String> messages() {
        return player.systemMessages.stream().map(Component::getString).toList();
    }

    /** The entities of this class in the level. */
    public <T extends Entity> List<T> entities(Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-30000000, -64, -30000000, 30000000, 320, 30000000));
    }

    public Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /** Renders one frame of the open screen and returns what it drew. */
    public GuiGraphics frame() {
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, 0, 0, 0);
        return graphics;
    }

    /** The numbers of the open screen's "Saved Domain" column on the next frame, which follow its labels. */
    public List<String> savedDomain() {
        List<String> strings = frame().strings;
        int start = strings.indexOf("Saved Domain") + 1;
        int labels = 0;
        while (strings.get(start + labels).endsWith(": ")) {
            labels++;
        }
        return strings.subList(start + labels, start + 2 * labels);
    }

    /** The widget showing this text, a visible one if there is one. */
    public AbstractWidget widget(String label) {
        return screen().children().stream().filter(w -> w.getMessage().getString().equals(label))
                .min((a, b) -> Boolean.compare(b.visible, a.visible))
                .orElseThrow(() -> new AssertionError("No widget labelled " + label));
    }

    /** Clicks where the widget stands, then renders a frame. */
    public void click(String label) {
        AbstractWidget widget = widget(label);
        screen().mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
        if (screen() != null) {
            frame();
        }
    }

    /** Clicks the box, types the text into it, then renders a frame. */
    public void type(String boxLabel, String text) {
        click(boxLabel);
        text.chars().forEach(c -> screen().charTyped((char) c, 0));
        frame();
    }
}
