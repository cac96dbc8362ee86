/*
 * Container screen for editing the six directional domain numbers of a relay block and sending
 * them to the server. init places a save button and six two-character edit boxes relative to the
 * centred panel. On click, handleDomainButton reads each box and keeps the menu's current value
 * for any empty box. It parses the rest and sends one packet with all six values and the block's
 * position. render draws the input labels on the left, and on the right the six values the menu
 * holds, read again every frame.
 */
package com.welvetia.relocator.client.screen;

import com.welvetia.relocator.menu.RelocatorRelayMenu;
import com.welvetia.relocator.network.C2SRelocatorRelayDomainDataPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

public class RelocatorRelayScreen extends AbstractContainerScreen<RelocatorRelayMenu> {

    private static final ResourceLocation RELOCATOR_RELAY_SCREEN_BG = ResourceLocation.fromNamespaceAndPath("relocator", "textures/gui/relocator_gui.png");
    private static final Component SAVE_DOMAIN = Component.translatable("gui.relocator.relocator_screen_saveDomainButton");
    private static final Component DOMAIN_LABEL = Component.translatable("gui.relocator.relocator_domain_label");
    private Button saveDomainButton;
    private EditBox northDomainEditBox;
    private EditBox eastDomainEditBox;
    private EditBox southDomainEditBox;
    private EditBox westDomainEditBox;
    private EditBox upDomainEditBox;
    private EditBox downDomainEditBox;

    public RelocatorRelayScreen(RelocatorRelayMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        // These must be set before init runs, because the base init centres the panel by computing
        // leftPos and topPos from imageWidth and imageHeight.
        this.imageWidth = 254;
        this.imageHeight = 254;
    }

    @Override
    protected void init() {
        super.init();
        // The button sits at panel offset (80, 120), is 80×20, and calls handleDomainButton on
        // press.
        this.saveDomainButton = this.addRenderableWidget(Button.builder(SAVE_DOMAIN, this::handleDomainButton).bounds(this.leftPos + 80, this.topPos + 120, 80, 20).build());

        // The six boxes share x offset 10 and size 30×12, stepping down 20 px from y 50 to y 150.
        // The two-character limit allows entries from "-9" to "99".
        this.northDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 50, 30, 12, Component.translatable("north_domain"));
        this.northDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(northDomainEditBox);

        this.eastDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 70, 30, 12, Component.translatable("east_domain"));
        this.eastDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(eastDomainEditBox);

        this.southDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 90, 30, 12, Component.translatable("south_domain"));
        this.southDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(southDomainEditBox);

        this.westDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 110, 30, 12, Component.translatable("west_domain"));
        this.westDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(westDomainEditBox);

        this.upDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 130, 30, 12, Component.translatable("up_domain"));
        this.upDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(upDomainEditBox);

        this.downDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 150, 30, 12, Component.translatable("down_domain"));
        this.downDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(downDomainEditBox);
    }

    private void handleDomainButton(Button button) {
        // Only an active button leads to a packet; an inactive one makes the click do nothing.
        if (button.isActive()){
            final BlockPos pos = this.menu.getBlockEntity().getBlockPos();
            String northDomainString = this.northDomainEditBox.getValue();
            String eastDomainString = this.eastDomainEditBox.getValue();
            String southDomainString = this.southDomainEditBox.getValue();
            String westDomainString = this.westDomainEditBox.getValue();
            String upDomainString = this.upDomainEditBox.getValue();
            String downDomainString = this.downDomainEditBox.getValue();

            // The menu's current values are the defaults, so a box left empty resends the value
            // already saved for that side.
            int northDomain = this.menu.getNorthDomain();
            int eastDomain = this.menu.getEastDomain();
            int southDomain = this.menu.getSouthDomain();
            int westDomain = this.menu.getWestDomain();
            int upDomain = this.menu.getUpDomain();
            int downDomain = this.menu.getDownDomain();

            // Each non-empty box is parsed in order, and a -1 result returns before sending
            // anything. For example, with north "5", east "ab" and the rest empty, north parses to
            // 5, then east fails and no packet goes out. A typed "-1" takes the same path as
            // unparseable text.
            if (!northDomainString.isEmpty()){
                northDomain = stringToInt(northDomainString);
                if (northDomain == -1){
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if (!eastDomainString.isEmpty()){
                eastDomain = stringToInt(eastDomainString);
                if (eastDomain == -1){
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if (!southDomainString.isEmpty()){
                southDomain = stringToInt(southDomainString);
                if (southDomain == -1){
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if (!westDomainString.isEmpty()){
                westDomain = stringToInt(westDomainString);
                if (westDomain == -1){
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if (!upDomainString.isEmpty()){
                upDomain = stringToInt(upDomainString);
                if (upDomain == -1){
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if (!downDomainString.isEmpty()){
                downDomain = stringToInt(downDomainString);
                if (downDomain == -1){
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            // One packet carries all six values plus the position of the menu's block entity, so
            // the server receives every side even when only one box was filled.
            PacketDistributor.sendToServer(new C2SRelocatorRelayDomainDataPacket(northDomain, eastDomain, southDomain, westDomain, upDomain, downDomain, pos));
        }
    }

    /**
     * Returns -1 as a sentinel when Integer.parseInt throws NumberFormatException, for example on
     * "ab" or "+". Callers treat -1 as failure.
     */
    private int stringToInt(String string){
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics pGuiGraphics, float pPartialTick, int pMouseX, int pMouseY) {
        // Dims the world behind the screen, then copies the 254×254 region from the texture's
        // top-left corner onto the panel.
        renderTransparentBackground(pGuiGraphics);
        pGuiGraphics.blit(RELOCATOR_RELAY_SCREEN_BG, this.leftPos, this.topPos, 0, 0,this.imageWidth, this.imageHeight);
    }

    /**
     * Left empty so the base class draws neither its title nor its inventory labels at their
     * default spots; render draws the title itself.
     */
    @Override
    protected void renderLabels(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {
    }

    @Override
    public void render(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // The base render runs first so the text drawn below lands on top of the background and
        // widgets.
        super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);

        int northDomain = this.menu.getNorthDomain();
        int eastDomain = this.menu.getEastDomain();
        int southDomain = this.menu.getSouthDomain();
        int westDomain = this.menu.getWestDomain();
        int upDomain = this.menu.getUpDomain();
        int downDomain = this.menu.getDownDomain();

        pGuiGraphics.drawString(this.font, this.title, this.leftPos + 6, this.topPos + 8, 4210752, false);
        pGuiGraphics.drawString(this.font, DOMAIN_LABEL, this.leftPos + 6, this.topPos + 25, 4210752, false);
        // Each input label sits 7 px above its edit box (43 above 50, 63 above 70, and so on).
        pGuiGraphics.drawString(this.font, "North:", this.leftPos + 10, this.topPos + 43, 4210752, false);
        pGuiGraphics.drawString(this.font, "East:", this.leftPos + 10, this.topPos + 63, 4210752, false);
        pGuiGraphics.drawString(this.font, "South:", this.leftPos + 10, this.topPos + 83, 4210752, false);
        pGuiGraphics.drawString(this.font, "West:", this.leftPos + 10, this.topPos + 103, 4210752, false);
        pGuiGraphics.drawString(this.font, "Up:", this.leftPos + 10, this.topPos + 123, 4210752, false);
        pGuiGraphics.drawString(this.font, "Down:", this.leftPos + 10, this.topPos + 143, 4210752, false);

        // The right column lists what the menu currently holds, with names at x 84 and values at x
        // 140 on 10 px rows, so it reflects saved values rather than what is typed.
        pGuiGraphics.drawString(this.font, "Saved Domain", this.leftPos + 80, this.topPos + 25, 4210752, false);
        pGuiGraphics.drawString(this.font, "North: ", this.leftPos + 84, this.topPos + 43, 4210752 , false);
        pGuiGraphics.drawString(this.font, "East: ", this.leftPos + 84, this.topPos + 53, 4210752 , false);
        pGuiGraphics.drawString(this.font, "South: ", this.leftPos + 84, this.topPos + 63, 4210752 , false);
        pGuiGraphics.drawString(this.font, "West: ", this.leftPos + 84, this.topPos + 73, 4210752 , false);
        pGuiGraphics.drawString(this.font, "Up: ", this.leftPos + 84, this.topPos + 83, 4210752 , false);
        pGuiGraphics.drawString(this.font, "Down: ", this.leftPos + 84, this.topPos + 93, 4210752 , false);

        // An absolute x offset from leftPos for the value column, not a step added per row.
        int domainValueGUIIncrement = 140;
        pGuiGraphics.drawString(this.font, String.valueOf(northDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 43, 4210752, false);
        pGuiGraphics.drawString(this.font, String.valueOf(eastDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 53, 4210752, false);
        pGuiGraphics.drawString(this.font, String.valueOf(southDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 63, 4210752, false);
        pGuiGraphics.drawString(this.font, String.valueOf(westDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 73, 4210752, false);
        pGuiGraphics.drawString(this.font, String.valueOf(upDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 83, 4210752, false);
        pGuiGraphics.drawString(this.font, String.valueOf(downDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 93, 4210752, false);
    }
}
