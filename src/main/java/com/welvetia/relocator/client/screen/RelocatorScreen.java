/*
 * Client-side container screen for the relocator block. It spreads its widgets over five pages
 * chosen by pageState: destination (0), domain (1) and three address-log pages (2 to 4). Every
 * widget is created once in init, and render then sets visibility and active flags each frame from
 * the page and from integer flags synced through the menu. Button handlers read the edit boxes,
 * the checkboxes and the item in block-entity inventory slot 1, then send client-to-server packets
 * that carry the block position. Clicking an address-log slot fills the destination boxes and
 * sends a facing packet at once, and the save button later writes into whichever slot was clicked
 * last.
 */
package com.welvetia.relocator.client.screen;

import com.welvetia.relocator.item.AddressLogItem;
import com.welvetia.relocator.menu.RelocatorMenu;
import com.welvetia.relocator.network.C2SFacingButtonPressed;
import com.welvetia.relocator.network.C2SRelocatorDestDataPacket;
import com.welvetia.relocator.network.C2SRelocatorDomainDataPacket;
import com.welvetia.relocator.network.C2SSaveAddressToLogPacket;
import com.welvetia.relocator.network.C2STeleportButtonPressedPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * The RelocatorMenu gives access to the block entity (position, state, level, inventory) and to
 * the synced integers (domains, fuel flag, address-log flag) that render reads every frame.
 */
public class RelocatorScreen extends AbstractContainerScreen<RelocatorMenu> {

    /**
     * Main panel texture, drawn in renderBg from the panel's top-left corner at the image size of
     * 176 by 221 set in the constructor.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("relocator", "textures/gui/relocator_gui.png");
    /**
     * Both slot textures are drawn as 28 by 28 squares right of the main panel, at x offsets 180
     * and 210 on the top row.
     */
    private static final ResourceLocation TEXTURE_SLOT = ResourceLocation.fromNamespaceAndPath("relocator", "textures/gui/relocator_gui_slot.png");
    private static final ResourceLocation TEXTURE_ADDRESS_SLOT = ResourceLocation.fromNamespaceAndPath("relocator", "textures/gui/relocator_gui_address_slot.png");
    /**
     * Backdrop for the options area, drawn only while the destination page is shown, behind the
     * two checkboxes and their labels.
     */
    private static final ResourceLocation TEXTURE_OPTIONS = ResourceLocation.fromNamespaceAndPath("relocator", "textures/gui/relocator_gui_options.png");

    /**
     * Translatable texts are resolved through the language files when drawn, so a renamed key
     * needs a matching language entry or the raw key is shown.
     */
    private static final Component SAVE_DOMAIN = Component.translatable("gui.relocator.relocator_screen_saveDomainButton");
    private static final Component RELOCATE  = Component.translatable("gui.relocator.relocator_screen_relocate_button");
    private static final Component NORTH  = Component.translatable("gui.relocator.relocator_screen_face_north");
    private static final Component EAST  = Component.translatable("gui.relocator.relocator_screen_face_east");
    private static final Component SOUTH  = Component.translatable("gui.relocator.relocator_screen_face_south");
    private static final Component WEST  = Component.translatable("gui.relocator.relocator_screen_face_west");
    private static final Component SNAP_TO_GROUND = Component.translatable("gui.relocator.relocator_screen_snap_to_ground_button");
    private static final Component TELEPORT_WATER_CHECKBOX_TEXT = Component.translatable("gui.relocator.relocator_screen_teleport_water_checkbox");
    private static final Component DESTINATION_LABEL = Component.translatable("gui.relocator.relocator_destination_label");
    private static final Component DOMAIN_LABEL = Component.translatable("gui.relocator.relocator_domain_label");
    private static final Component FACING_LABEL = Component.translatable("gui.relocator.relocator_facing_label");
    private static final Component OPTIONS_LABEL = Component.translatable("gui.relocator.relocator_options_label");
    private static final Component ADDRESS_LOG_LABEL = Component.translatable("gui.relocator.relocator_address_log_label");
    private static final Component SNAP_TO_GND_LABEL = Component.translatable("gui.relocator.relocator_snap_to_gnd_label");
    private static final Component TELEPORT_WATER_LABEL = Component.translatable("gui.relocator.relocator_screen_teleport_water_checkbox_label");
    private static final Component DESTINATION_PAGE = Component.translatable("gui.relocator.relocator_screen_destination_page");
    private static final Component DOMAIN_PAGE = Component.translatable("gui.relocator.relocator_screen_domain_page");
    private static final Component ADDRESS_LOG_PAGE = Component.translatable("gui.relocator.relocator_screen_address_log_page");
    private static final Component ADDRESS_LOG_NEXT_PAGE = Component.translatable("gui.relocator.relocator_screen_address_log_next_page");
    private static final Component ADDRESS_LOG_PREV_PAGE = Component.translatable("gui.relocator.relocator_screen_address_log_prev_page");
    private static final Component SAVE_ADDRESS = Component.translatable("gui.relocator.relocator_screen_save_address_button");
    private static final Component ADDRESS_NAME = Component.translatable("gui.relocator.relocator_screen_address_name_editbox");
    /**
     * The three hint lines are drawn only on the first address-log page, at y offsets 40, 50 and
     * 70 right of the panel, above the name box at 80.
     */
    private static final Component SET_ADDRESS_NAME_TEXT_L1 = Component.translatable("gui.relocator.relocator_screen_save_address_text_L1");
    private static final Component SET_ADDRESS_NAME_TEXT_L2 = Component.translatable("gui.relocator.relocator_screen_save_address_text_L2");
    private static final Component SET_ADDRESS_NAME_TEXT_L3 = Component.translatable("gui.relocator.relocator_screen_save_address_text_L3");


    /**
     * Default captions for the twelve address-book buttons, read only when init builds them.
     * Render later replaces a caption with the name stored in the address log item; entry i pairs
     * with tag key addressName plus i, so index 0 is slot 1.
     */
    private String[] addressName = {"[ Slot 1 ]", "[ Slot 2 ]" ,"[ Slot 3 ]" ,"[ Slot 4 ]" , "[ Slot 5 ]" ,"[ Slot 6 ]" ,"[ Slot 7 ]" ,"[ Slot 8 ]" ,"[ Slot 9 ]" ,"[ Slot 10 ]" ,"[ Slot 11 ]" ,"[ Slot 12 ]"};
    /**
     * Shown only on the destination page, and active there only while the menu reports fuel
     * inserted as 1.
     */
    private Button relocateButton;
    private Button saveDomainButton;
    private Button faceNorthButton;
    private Button faceEastButton;
    private Button faceSouthButton;
    private Button faceWestButton;
    /**
     * These three page selectors sit 120 pixels left of the panel and render never hides them;
     * render disables only the address-log selector, while no address log is inserted.
     */
    private Button destinationPageButton;
    private Button domainPageButton;
    private Button addressLogPageButton;
    /**
     * Next and previous share the bottom row. Previous uses the same rectangle as relocateButton,
     * and render never shows both on the same page.
     */
    private Button addressLogNextButton;
    private Button addressLogPrevButton;

    /**
     * Twelve slot buttons share four rectangles: slots 1 to 4, 5 to 8 and 9 to 12 are stacked on
     * the same positions, and render shows only the group that belongs to the current address-log
     * page.
     */
    private Button addressBookSlot1;
    private Button addressBookSlot2;
    private Button addressBookSlot3;
    private Button addressBookSlot4;
    private Button addressBookSlot5;
    private Button addressBookSlot6;
    private Button addressBookSlot7;
    private Button addressBookSlot8;
    private Button addressBookSlot9;
    private Button addressBookSlot10;
    private Button addressBookSlot11;
    private Button addressBookSlot12;

    private Button saveAddressButton;
    /**
     * Domain boxes take two characters at most; when the domain is saved, an empty box keeps the
     * menu's current value instead of sending zero.
     */
    private EditBox northDomainEditBox;
    private EditBox eastDomainEditBox;
    private EditBox southDomainEditBox;
    private EditBox westDomainEditBox;
    private EditBox upDomainEditBox;
    private EditBox downDomainEditBox;
    private EditBox blocksAboveGroundLevelEditBox;
    /**
     * X and Z take nine characters, Y three. The boxes are filled by typing or by clicking an
     * address-book slot, which overwrites all three.
     */
    private EditBox xDestinationEditBox;
    private EditBox yDestinationEditBox;
    private EditBox zDestinationEditBox;
    /**
     * Name for a new address-log entry, up to 20 characters. While it has focus it captures
     * keystrokes, as described in keyPressed.
     */
    private EditBox newAddressNameEditbox;
    /**
     * Both checkboxes start selected each time the screen opens. Their state is read only when the
     * relocate button sends the teleport packet.
     */
    private Checkbox snapToGroundCheckbox;
    private Checkbox teleportWaterCheckbox;

    /**
     * Lowercase direction name shown as New Facing on the destination page. Render throws if it
     * holds anything other than north, east, south or west.
     */
    private String newFacingText;
    /**
     * Current page: 0 destination, 1 domain, 2 to 4 address-log pages with slots 1–4, 5–8 and
     * 9–12. Only the page handlers change it.
     */
    private int pageState;
    /**
     * Facing angle in degrees (north 0, east 90, south 180, west 270). It is written by the north
     * face handler and by each address-book slot handler.
     */
    private int relocatorFacingInt;
    /**
     * Each face button sets this to 1 before sending; the address-book handlers pass a literal 1
     * in the same packet position instead.
     */
    private int facingChange;
    /**
     * Zero-based index of the address-book slot clicked last. It stays 0 until a slot is clicked,
     * and handleSaveAddressButton writes the new entry into this index.
     */
    private int addressSlotNumber;

    /**
     * New Facing starts as the block's current facing, captured once here. Direction.toString
     * yields the lowercase name, which is the form render's switch expects.
     */
    public RelocatorScreen(final RelocatorMenu menu, final Inventory playerInv, final Component title ) {
        super(menu, playerInv, title);
        // The check runs only when the JVM has assertions enabled; the facing lookup on the next
        // line needs the level.
        assert this.menu.getBlockEntity().getLevel() != null;
        this.newFacingText = this.getMenu().getBlockEntity().getBlockState().getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos()).toString();
        // Each opening of the screen starts on the destination page with slot index 0 selected and
        // no facing change recorded.
        this.pageState = 0;
        this.facingChange = 0;
        this.addressSlotNumber = 0;
        // The panel size must be set here, before init, because the container screen base derives
        // leftPos and topPos from it. With a 480-pixel-wide window, leftPos becomes (480 - 176) /
        // 2 = 152.
        this.imageWidth = 176;
        this.imageHeight = 221;
    }

    @Override
    protected void init() {
        // super.init computes leftPos and topPos first; every bounds call below is offset from
        // them, so widgets must be built after it.
        super.init();

        //------ Buttons ------
        relocateButton = this.addRenderableWidget(Button.builder(RELOCATE, this::handleRelocateButton).bounds(leftPos + 10,topPos + 170,156,20).build());
        // The page selectors are stacked 30 pixels apart outside the panel's left edge, so they
        // stay clickable on every page.
        destinationPageButton = this.addRenderableWidget(Button.builder(DESTINATION_PAGE, this::handleDestinationPageButton).bounds(leftPos - 120,topPos,100,20).build());
        domainPageButton = this.addRenderableWidget(Button.builder(DOMAIN_PAGE, this::handleDomainPageButton).bounds(leftPos - 120,topPos + 30,100,20).build());
        addressLogPageButton = this.addRenderableWidget(Button.builder(ADDRESS_LOG_PAGE, this::handleAddressLogPageButton).bounds(leftPos - 120,topPos + 60,100,20).build());
        // Next sits at x offset 115 and previous at 10 on the relocate row; both are 50 wide, and
        // render shows them only on address-log pages.
        addressLogNextButton = this.addRenderableWidget(Button.builder(ADDRESS_LOG_NEXT_PAGE, this::handleAddressLogNextPageButton).bounds(leftPos + 115,topPos + 170,50,20).build());
        addressLogPrevButton = this.addRenderableWidget(Button.builder(ADDRESS_LOG_PREV_PAGE, this::handleAddressLogPrevPageButton).bounds(leftPos + 10,topPos + 170,50,20).build());

        // Face buttons are 38 wide, placed 42 pixels apart from x offset 6, so the four fit across
        // the 176-pixel panel at y offset 80.
        saveDomainButton = this.addRenderableWidget(Button.builder(SAVE_DOMAIN, this::handleDomainButton).bounds(leftPos + 80,topPos + 120,80,20).build());
        faceNorthButton = this.addRenderableWidget(Button.builder(NORTH, this::handleFaceNorthButton).bounds(leftPos + 6,topPos + 80,38,20).build());
        faceEastButton = this.addRenderableWidget(Button.builder(EAST, this::handleFaceEastButton).bounds(leftPos + 48,topPos + 80,38,20).build());
        faceSouthButton = this.addRenderableWidget(Button.builder(SOUTH, this::handleFaceSouthButton).bounds(leftPos + 90,topPos + 80,38,20).build());
        faceWestButton = this.addRenderableWidget(Button.builder(WEST, this::handleFaceWestButton).bounds(leftPos + 132,topPos + 80,38,20).build());

        // The save button sits outside the panel at x offset 180, under the name box at y offset
        // 80 and the hint lines above it.
        saveAddressButton = this.addRenderableWidget(Button.builder(SAVE_ADDRESS, this::handleSaveAddressButton).bounds(leftPos + 180,topPos + 100,100,20).build());
        // Each caption comes from addressName at creation. The four rows are at y offsets 48, 72,
        // 97 and 122, and every group of four slots reuses them.
        addressBookSlot1 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[0]), this::handleAddressBookSlot1Button).bounds(leftPos + 10,topPos + 48,155,20).build());
        addressBookSlot2 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[1]), this::handleAddressBookSlot2Button).bounds(leftPos + 10,topPos + 72,155,20).build());
        addressBookSlot3 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[2]), this::handleAddressBookSlot3Button).bounds(leftPos + 10,topPos + 97,155,20).build());
        addressBookSlot4 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[3]), this::handleAddressBookSlot4Button).bounds(leftPos + 10,topPos + 122,155,20).build());
        // Slots 5 to 8 repeat the rectangles of slots 1 to 4; only visibility keeps them from
        // overlapping on screen.
        addressBookSlot5 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[4]), this::handleAddressBookSlot5Button).bounds(leftPos + 10,topPos + 48,155,20).build());
        addressBookSlot6 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[5]), this::handleAddressBookSlot6Button).bounds(leftPos + 10,topPos + 72,155,20).build());
        addressBookSlot7 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[6]), this::handleAddressBookSlot7Button).bounds(leftPos + 10,topPos + 97,155,20).build());
        addressBookSlot8 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[7]), this::handleAddressBookSlot8Button).bounds(leftPos + 10,topPos + 122,155,20).build());
        // Slots 9 to 12 again reuse the same four rectangles, for the third address-log page.
        addressBookSlot9 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[8]), this::handleAddressBookSlot9Button).bounds(leftPos + 10,topPos + 48,155,20).build());
        addressBookSlot10 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[9]), this::handleAddressBookSlot10Button).bounds(leftPos + 10,topPos + 72,155,20).build());
        addressBookSlot11 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[10]), this::handleAddressBookSlot11Button).bounds(leftPos + 10,topPos + 97,155,20).build());
        addressBookSlot12 = this.addRenderableWidget(Button.builder(Component.literal(this.addressName[11]), this::handleAddressBookSlot12Button).bounds(leftPos + 10,topPos + 122,155,20).build());

        //------ CheckBoxes ------
        snapToGroundCheckbox = Checkbox.builder(SNAP_TO_GROUND, this.minecraft.font)
                .pos(this.leftPos + 185, this.topPos + 58)
                .selected(true)
                .maxWidth(20)
                .build();

        // The checkbox is registered separately from its builder so the field keeps the reference
        // that render and the relocate handler need.
        this.addRenderableWidget(snapToGroundCheckbox);

        teleportWaterCheckbox = Checkbox.builder(TELEPORT_WATER_CHECKBOX_TEXT, this.minecraft.font)
                .pos(this.leftPos + 185, this.topPos + 80)
                .selected(true)
                .maxWidth(20)
                .build();

        // Same layout as snap-to-ground, 22 pixels lower; render places its label at x offset 210
        // beside it.
        this.addRenderableWidget(teleportWaterCheckbox);

        //------ Edit Boxes ------

        northDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 50, 30, 12, Component.translatable("north_domain"));
        // Two characters cap each domain at 99. A minus sign counts toward the limit, so "-9" is
        // the lowest negative value that fits.
        northDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(northDomainEditBox);
        eastDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 70, 30, 12, Component.translatable("east_domain"));
        eastDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(eastDomainEditBox);
        southDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 90, 30, 12, Component.translatable("south_domain"));
        southDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(southDomainEditBox);
        westDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 110, 30, 12, Component.translatable("west_domain"));
        westDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(westDomainEditBox);
        upDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 130, 30, 12, Component.translatable("up_domain"));
        upDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(upDomainEditBox);
        downDomainEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 150, 30, 12, Component.translatable("down_domain"));
        downDomainEditBox.setMaxLength(2);
        this.addRenderableWidget(downDomainEditBox);
        blocksAboveGroundLevelEditBox = new EditBox(this.font, this.leftPos + 10, this.topPos + 170, 30, 12, Component.translatable("blocksAboveGroundLevel"));
        // Three characters allow values up to 999 for the height above ground.
        blocksAboveGroundLevelEditBox.setMaxLength(3);
        this.addRenderableWidget(blocksAboveGroundLevelEditBox);

        xDestinationEditBox = new EditBox(this.font, this.leftPos + 5, this.topPos + 48, 65 , 12, Component.translatable("x_destination"));
        // Nine characters cover X from -99999999 to 999999999; a value filled in from an address
        // slot follows the same limit.
        xDestinationEditBox.setMaxLength(9);
        this.addRenderableWidget(xDestinationEditBox);

        yDestinationEditBox = new EditBox(this.font, this.leftPos + 72, this.topPos + 48, 30, 12, Component.translatable("y_destination"));
        // Three characters for Y. Left empty, it is replaced by 200 when relocating.
        yDestinationEditBox.setMaxLength(3);
        this.addRenderableWidget(yDestinationEditBox);

        // Z mirrors X in width and length, to the right of the narrower Y box.
        zDestinationEditBox = new EditBox(this.font, this.leftPos + 104, this.topPos + 48, 65, 12, Component.translatable("z_destination"));
        zDestinationEditBox.setMaxLength(9);
        this.addRenderableWidget(zDestinationEditBox);

        newAddressNameEditbox = new EditBox(this.font, this.leftPos + 180, this.topPos + 80, 100, 12,Component.translatable("address_name_editbox"));
        // The name is limited to 20 characters before it is sent in the save packet.
        newAddressNameEditbox.setMaxLength(20);
        this.addRenderableWidget(newAddressNameEditbox);
    }

    /**
     * Builds one domain packet from the seven boxes, using the menu's synced value for each empty
     * box. Example: only North holds "5" and the menu reports 3 for everything, so the packet
     * carries 5, 3, 3, 3, 3, 3, 3. A box that fails to parse stops the whole send after a console
     * message, so no partial update reaches the server.
     */
    private void handleDomainButton(Button button) {
        if(button.isActive()) {
            // Identifies which relocator block entity the server should update.
            BlockPos pos = this.menu.getBlockEntity().getBlockPos();
            String northDomainString = this.northDomainEditBox.getValue();
            String eastDomainString = this.eastDomainEditBox.getValue();
            String southDomainString = this.southDomainEditBox.getValue();
            String westDomainString = this.westDomainEditBox.getValue();
            String upDomainString = this.upDomainEditBox.getValue();
            String downDomainString = this.downDomainEditBox.getValue();
            String blocksAboveGroundLevelString = this.blocksAboveGroundLevelEditBox.getValue();
            // The fallbacks come from the menu, the server's last synced values, so a field left
            // empty is sent back unchanged.
            int northDomain = this.menu.getNorthDomain();
            int eastDomain = this.menu.getEastDomain();
            int southDomain = this.menu.getSouthDomain();
            int westDomain = this.menu.getWestDomain();
            int upDomain = this.menu.getUpDomain();
            int downDomain = this.menu.getDownDomain();
            int blocksAboveGroundLevel = this.menu.getBlocksAboveGroundLevel();

            // stringToInt signals failure with -1, so a typed "-1" is rejected here just like "ab"
            // or a lone "-". The method returns before any packet is built.
            if(!(northDomainString.isEmpty())) {
                northDomain = stringToInt(northDomainString);
                if(northDomain == -1) {
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            // Each later box repeats the same parse-or-abort step; when an earlier box fails,
            // later boxes are never parsed.
            if(!(eastDomainString.isEmpty())) {
                eastDomain = stringToInt(eastDomainString);
                if(eastDomain == -1) {
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if(!(southDomainString.isEmpty())) {
                southDomain = stringToInt(southDomainString);
                if(southDomain == -1) {
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if(!(westDomainString.isEmpty())) {
                westDomain = stringToInt(westDomainString);
                if(westDomain == -1) {
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if(!(upDomainString.isEmpty())) {
                upDomain = stringToInt(upDomainString);
                if(upDomain == -1) {
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            if(!(downDomainString.isEmpty())) {
                downDomain = stringToInt(downDomainString);
                if(downDomain == -1) {
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }
            // The above-ground value follows the same rule, with a three-character box allowing up
            // to 999.
            if(!(blocksAboveGroundLevelString.isEmpty())) {
                blocksAboveGroundLevel = stringToInt(blocksAboveGroundLevelString);
                if(blocksAboveGroundLevel == -1) {
                    System.out.println("stringToInt returned -1");
                    return;
                }
            }

            // All seven values and the position travel in a single packet, so the server never
            // sees half of an edit.
            PacketDistributor.sendToServer(new C2SRelocatorDomainDataPacket(northDomain, eastDomain, southDomain, westDomain, upDomain,
                    downDomain, blocksAboveGroundLevel, pos)); //Run method to update the server side
        }
    }

    /**
     * The screen closes only after both packets are sent, because closing it closes the menu that
     * the destination packet's handler requires. If any coordinate fails to parse, the screen
     * closes and nothing is sent. An empty X or Z box counts as a failure.
     */
    private void handleRelocateButton(Button relocateButton) {
        // The isActive check mirrors render, which enables this button only on the destination
        // page while fuel reads 1.
        if(relocateButton.isActive()) {
            // The block position tells the server which relocator both packets refer to.
            BlockPos pos = this.menu.getBlockEntity().getBlockPos();
            String xDestinationString = this.xDestinationEditBox.getValue();
            String yDestinationString = this.yDestinationEditBox.getValue();
            String zDestinationString = this.zDestinationEditBox.getValue();
            // Only Y has a default; empty X or Z text fails to parse below.
            if(yDestinationString.isEmpty()) {
                yDestinationString = "200";
            }

            // Example: X "120", Y empty, Z "-40" parse to 120, 200 and -40 and are sent in that
            // order.
            int xDestination = stringToInt(xDestinationString);
            int yDestination = stringToInt(yDestinationString);
            int zDestination = stringToInt(zDestinationString);

            // -1 is the parse-failure marker, so a destination coordinate of exactly -1 is handled
            // like bad input: the screen closes and nothing is sent.
            if(xDestination == -1 || yDestination == -1 || zDestination == -1) {
                this.onClose();
                return;
            }
            // The destination packet is sent first, ahead of the teleport packet built below.
            PacketDistributor.sendToServer(new C2SRelocatorDestDataPacket(xDestination, yDestination, zDestination, pos));

            // The checkbox states are read only here, at the moment of relocating, and go out with
            // the teleport request.
            boolean snapToGroundChecked = this.snapToGroundCheckbox.selected();
            boolean teleportWaterChecked = this.teleportWaterCheckbox.selected();
            PacketDistributor.sendToServer(new C2STeleportButtonPressedPacket(pos, snapToGroundChecked, teleportWaterChecked));
            // Closing after both sends keeps the menu open while they are queued, as the method's
            // documentation requires.
            this.onClose();
        }
    }

    /**
     * The four face handlers share one pattern: set facingChange, pick the destination angle and
     * the New Facing text, map the block's present facing to an angle, then send facingChange,
     * destination angle, present angle and position. North alone stores the present angle in the
     * relocatorFacingInt field; the other three use a local variable.
     */
    private void handleFaceNorthButton(Button faceNorthButton) {
        if(this.faceNorthButton.isActive()) {
            //---Send new Facing Data to Server---
            this.facingChange = 1;
            // 0 is north in the angle scheme shared with getCurrentFacing and getNewFacingText.
            int destFacing = 0;
            // The New Facing text changes at once on the client, before the server has acted on
            // the packet.
            this.newFacingText = "north";
            BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
            // The present facing is read from the block state at click time, not from the value
            // captured in the constructor.
            Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
            // Only the four horizontal directions map to angles; a vertical direction such as UP
            // throws here, and nothing is sent.
            switch (relocatorFacing) {
                case NORTH -> this.relocatorFacingInt = 0;
                case EAST -> this.relocatorFacingInt = 90;
                case SOUTH -> this.relocatorFacingInt = 180;
                case WEST -> this.relocatorFacingInt = 270;
                default -> throw new UnsupportedOperationException("Unexpected value: " + relocatorFacing);
            }
            BlockPos pos = this.menu.getBlockEntity().getBlockPos();
            // Example: block facing east, north pressed: the packet carries 1, 0, 90 and the
            // position.
            PacketDistributor.sendToServer(new C2SFacingButtonPressed(this.facingChange, destFacing, this.relocatorFacingInt, pos));
        }
    }

    /**
     * Same flow as the north handler with destination 90 (east).
     */
    private void handleFaceEastButton(Button faceEastButton) {
        if(this.faceEastButton.isActive()) {
            //---Send new Facing Data to Server---
            this.facingChange = 1;
            // For a block currently facing west, this sends destination 90 and present angle 270.
            int destFacing = 90;
            this.newFacingText = "east";
            BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
            Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
            // A local variable here, so the relocatorFacingInt field keeps whatever the north
            // handler or a slot handler last stored.
            int relocatorFacingInt;
            switch (relocatorFacing) {
                case NORTH -> relocatorFacingInt = 0;
                case EAST -> relocatorFacingInt = 90;
                case SOUTH -> relocatorFacingInt = 180;
                case WEST -> relocatorFacingInt = 270;
                default -> throw new UnsupportedOperationException("Unexpected value: " + relocatorFacing);
            }
            BlockPos pos = this.menu.getBlockEntity().getBlockPos();
            PacketDistributor.sendToServer(new C2SFacingButtonPressed(this.facingChange, destFacing, relocatorFacingInt, pos));
        }
    }

    /**
     * Same flow with destination 180 (south); pressing it on a block already facing south sends
     * 180 for both angles.
     */
    private void handleFaceSouthButton(Button faceSouthButton) {
        if(this.faceSouthButton.isActive()) {
            //---Send new Facing Data to Server---
            this.facingChange = 1;
            int destFacing = 180;
            this.newFacingText = "south";
            BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
            Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
            int relocatorFacingInt;
            switch (relocatorFacing) {
                case NORTH -> relocatorFacingInt = 0;
                case EAST -> relocatorFacingInt = 90;
                case SOUTH -> relocatorFacingInt = 180;
                case WEST -> relocatorFacingInt = 270;
                default -> throw new UnsupportedOperationException("Unexpected value: " + relocatorFacing);
            }
            BlockPos pos = this.menu.getBlockEntity().getBlockPos();
            PacketDistributor.sendToServer(new C2SFacingButtonPressed(this.facingChange, destFacing, relocatorFacingInt, pos));
        }
    }

    /**
     * Same flow with destination 270 (west), the last of the four angles.
     */
    private void handleFaceWestButton(Button faceWestButton) {
        if(this.faceWestButton.isActive()) {
            //---Send new Facing Data to Server---
            this.facingChange = 1;
            int destFacing = 270;
            this.newFacingText = "west";
            BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
            Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
            int relocatorFacingInt;
            switch (relocatorFacing) {
                case NORTH -> relocatorFacingInt = 0;
                case EAST -> relocatorFacingInt = 90;
                case SOUTH -> relocatorFacingInt = 180;
                case WEST -> relocatorFacingInt = 270;
                default -> throw new UnsupportedOperationException("Unexpected value: " + relocatorFacing);
            }
            BlockPos pos = this.menu.getBlockEntity().getBlockPos();
            // The position is read again from the block entity so the packet targets the block
            // this menu was opened for.
            PacketDistributor.sendToServer(new C2SFacingButtonPressed(this.facingChange, destFacing, relocatorFacingInt, pos));
        }
    }

    /**
     * Page handlers only set pageState; render applies the matching visibility on its next call.
     */
    private void handleDestinationPageButton(Button destinationPageButton) {
        if(this.destinationPageButton.isActive()) {
            this.pageState = 0;
        }
    }

    private void handleDomainPageButton(Button domainPageButton) {
        if(this.domainPageButton.isActive()) {
            // Switching pages keeps the contents of every edit box, since hidden widgets are never
            // cleared.
            this.pageState = 1;
        }
    }

    /**
     * This selector can be clicked only while render keeps it active, which requires an inserted
     * address log.
     */
    private void handleAddressLogPageButton(Button addressLogPageButton) {
        if(this.addressLogPageButton.isActive()) {
            // Always lands on the first address-log page, slots 1 to 4.
            this.pageState = 2;
        }
    }

    /**
     * The guard lets the page step from 2 to 3 and from 3 to 4. Render shows this button only on
     * pages 2 and 3, so it cannot be clicked from page 4.
     */
    private void handleAddressLogNextPageButton(Button addressLogNextButton) {
        if(this.addressLogNextButton.isActive()) {
            if(pageState<=4) {
                this.pageState++;
            }
        }
    }

    /**
     * The guard lets the page step from 3 to 2 and from 4 to 3. Render shows this button only on
     * pages 3 and 4, so page 2 is the lowest it reaches.
     */
    private void handleAddressLogPrevPageButton(Button addressLogPrevButton) {
        if(this.addressLogPrevButton.isActive()) {
            if(pageState>=2) {
                this.pageState--;
            }
        }
    }

    /**
     * Sends a save request only if slot 1 holds an AddressLogItem and a name is typed. The
     * coordinates saved are the relocator's own block position and present facing, not the
     * destination boxes, and the entry goes to addressSlotNumber, the slot clicked last (0 if
     * none). The handler does not check the button's active flag; render enables it only when the
     * name is non-empty.
     */
    private void handleSaveAddressButton(Button saveAddressButton) {
        // Block-entity inventory slot 1 holds the address log on both the save path and the
        // slot-loading path.
        ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);
        BlockPos pos = this.menu.getBlockEntity().getBlockPos();

        if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
            // An empty name sends nothing, even if the button was still active from the previous
            // frame.
            if(!(this.newAddressNameEditbox.getValue().isEmpty())) {
                String addressName = this.newAddressNameEditbox.getValue();
                // These come from the relocator's block position, so an entry records where this
                // block currently stands.
                int destX = this.menu.getBlockEntity().getBlockPos().getX();
                int destY = this.menu.getBlockEntity().getBlockPos().getY();
                int destZ = this.menu.getBlockEntity().getBlockPos().getZ();
                BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                // Facing is converted with the same mapping as getCurrentFacing and throws on a
                // vertical direction.
                Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                int relocatorFacingInt;
                switch (relocatorFacing) {
                    case NORTH -> relocatorFacingInt = 0;
                    case EAST -> relocatorFacingInt = 90;
                    case SOUTH -> relocatorFacingInt = 180;
                    case WEST -> relocatorFacingInt = 270;
                    default -> throw new UnsupportedOperationException("Unexpected value: " + relocatorFacing);
                }
                // Example: name "Base", block at (10, 64, -20) facing south, slot 5 clicked last,
                // gives 4, "Base", 10, 64, -20, 180 and the position.
                PacketDistributor.sendToServer(new C2SSaveAddressToLogPacket(this.addressSlotNumber, addressName, destX, destY, destZ, relocatorFacingInt, pos));
            }
        }

    }

    /**
     * Slot handlers differ only in their index: slot n uses n - 1 for addressSlotNumber and as the
     * suffix of the keys addressDestX, addressDestY, addressDestZ and addressFacing. Each copies
     * the stored destination into the boxes and sends the stored facing at once.
     */
    private void handleAddressBookSlot1Button(Button addressBookSlot1) {
        if(this.addressBookSlot1.isActive()) {
            // Set before the item check, so clicking a slot selects it for saving even when no log
            // is inserted.
            this.addressSlotNumber = 0;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            // Without an AddressLogItem in slot 1, or without custom data on it, only the slot
            // selection changes.
            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    // copyTag returns a copy, so reading from it leaves the item's data untouched.
                    CompoundTag readTag = addressLogData.copyTag();

                    // getInt returns 0 for an absent key, so an unused slot fills the boxes with
                    // 0, 0 and 0.
                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX0")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY0")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ0")));
                    // The stored facing must be 0, 90, 180 or 270, because getNewFacingText throws
                    // for any other value.
                    this.relocatorFacingInt = readTag.getInt("addressFacing0");

                    // The present facing comes from the block state, so the packet pairs the
                    // stored angle with the block's current one.
                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    // Selecting a slot already sends a facing request, before relocate is pressed;
                    // choosing a different slot afterwards sends another.
                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    // The text is set after the packet is sent, so an invalid stored angle throws
                    // here after the packet has gone out.
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }


        }
    }

    /**
     * Slot 2: index 1 and keys with suffix 1, otherwise identical to slot 1.
     */
    private void handleAddressBookSlot2Button(Button addressBookSlot2) {
        if(this.addressBookSlot2.isActive()) {
            this.addressSlotNumber = 1;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX1")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY1")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ1")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing1");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }


        }
    }

    /**
     * Slot 3 reads keys with suffix 2; if addressFacing2 holds 270, the packet requests west and
     * New Facing shows West.
     */
    private void handleAddressBookSlot3Button(Button addressBookSlot3) {
        if(this.addressBookSlot3.isActive()) {
            this.addressSlotNumber = 2;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX2")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY2")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ2")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing2");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }


        }
    }

    /**
     * Slot 4, index 3: the last slot of the first address-log page.
     */
    private void handleAddressBookSlot4Button(Button addressBookSlot4) {
        if(this.addressBookSlot4.isActive()) {
            this.addressSlotNumber = 3;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX3")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY3")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ3")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing3");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }


        }
    }

    /**
     * Slot 5, index 4: the first slot on page 3, occupying the rectangle of slot 1.
     */
    private void handleAddressBookSlot5Button(Button addressBookSlot5) {
        if(this.addressBookSlot5.isActive()) {
            this.addressSlotNumber = 4;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX4")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY4")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ4")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing4");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }
        }
    }

    /**
     * Slot 6, index 5, keys with suffix 5.
     */
    private void handleAddressBookSlot6Button(Button addressBookSlot6) {
        if(this.addressBookSlot6.isActive()) {
            this.addressSlotNumber = 5;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX5")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY5")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ5")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing5");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }
        }
    }

    /**
     * Slot 7, index 6, keys with suffix 6.
     */
    private void handleAddressBookSlot7Button(Button addressBookSlot7) {
        if(this.addressBookSlot7.isActive()) {
            this.addressSlotNumber = 6;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX6")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY6")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ6")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing6");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }
        }
    }

    /**
     * Slot 8, index 7: the last slot on page 3.
     */
    private void handleAddressBookSlot8Button(Button addressBookSlot8) {
        if(this.addressBookSlot8.isActive()) {
            this.addressSlotNumber = 7;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX7")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY7")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ7")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing7");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }
        }
    }

    /**
     * Slot 9, index 8: the first slot on page 4.
     */
    private void handleAddressBookSlot9Button(Button addressBookSlot9) {
        if(this.addressBookSlot9.isActive()) {
            this.addressSlotNumber = 8;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX8")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY8")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ8")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing8");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }
        }
    }

    /**
     * Slot 10, index 9; the key suffix has two digits from here on, e.g. addressDestX9 then
     * addressDestX10.
     */
    private void handleAddressBookSlot10Button(Button addressBookSlot10) {
        if(this.addressBookSlot10.isActive()) {
            this.addressSlotNumber = 9;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX9")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY9")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ9")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing9");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }
        }
    }

    /**
     * Slot 11, index 10, reading keys such as addressFacing10.
     */
    private void handleAddressBookSlot11Button(Button addressBookSlot11) {
        if(this.addressBookSlot11.isActive()) {
            this.addressSlotNumber = 10;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX10")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY10")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ10")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing10");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }
        }
    }

    /**
     * Slot 12, index 11: the highest index any handler sets, and the last slot on page 4.
     */
    private void handleAddressBookSlot12Button(Button addressBookSlot12) {
        if(this.addressBookSlot12.isActive()) {
            this.addressSlotNumber = 11;
            // Read in the NBT Data from the Item and display to screen
            //retrieve Item data
            ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

            if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                //read custom_data component tag
                CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                if(addressLogData != null){
                    CompoundTag readTag = addressLogData.copyTag();

                    this.xDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestX11")));
                    this.yDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestY11")));
                    this.zDestinationEditBox.setValue(String.valueOf(readTag.getInt("addressDestZ11")));
                    this.relocatorFacingInt = readTag.getInt("addressFacing11");

                    BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                    Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                    int currentFacing = this.getCurrentFacing(relocatorFacing);

                    PacketDistributor.sendToServer(new C2SFacingButtonPressed(1, this.relocatorFacingInt, currentFacing, this.getMenu().getBlockEntity().getBlockPos()));
                    this.newFacingText = this.getNewFacingText(this.relocatorFacingInt);

                }
            }
        }
    }

    /**
     * Parses decimal text with Integer.parseInt and returns -1 for empty text, stray characters or
     * values outside the int range. Callers treat -1 as failure, so a typed -1 is rejected too.
     * Examples: "42" gives 42, "4a" gives -1, "-1" gives -1.
     */
    private int stringToInt(String string) {
        try {
            return Integer.parseInt(string);
        } catch(NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifier) {
        // While the name box has focus, every key except Escape goes only to that box. Keys the
        // container screen would otherwise act on, such as the inventory key that closes it, are
        // typed instead. Escape still reaches super and closes the screen.
        if (this.newAddressNameEditbox.isFocused()) {
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                return super.keyPressed(key, scan, modifier);
            } else {
                // The box's own return value is passed back, so a key the box ignores reports
                // false.
                return this.newAddressNameEditbox.keyPressed(key, scan, modifier);
            }
        } else {
            return super.keyPressed(key, scan, modifier);
        }
    }

    /**
     * Maps a horizontal Direction to degrees: north 0, east 90, south 180, west 270. UP or DOWN
     * throws UnsupportedOperationException.
     */
    public int getCurrentFacing(Direction relocatorFacing) {
        int relocatorFacingInt;
        switch (relocatorFacing) {
            case NORTH -> relocatorFacingInt = 0;
            case EAST -> relocatorFacingInt = 90;
            case SOUTH -> relocatorFacingInt = 180;
            case WEST -> relocatorFacingInt = 270;
            default -> throw new UnsupportedOperationException("Unexpected value: " + relocatorFacing);
        }
        return relocatorFacingInt;
    }

    /**
     * Inverse of getCurrentFacing, returning the lowercase name. Any angle other than 0, 90, 180
     * or 270 throws, for example 360 or -90.
     */
    public String getNewFacingText(int relocatorFacingInt) {
        String newFacingText;
        switch (relocatorFacingInt) {
            case 0 -> newFacingText = "north";
            case 90 -> newFacingText = "east";
            case 180 -> newFacingText = "south";
            case 270 -> newFacingText = "west";
            default -> throw new UnsupportedOperationException("Unexpected value: " + relocatorFacingInt);
        }
        return newFacingText;
    }

    /**
     * Layers are drawn in order, blur first, then the panel, then the slot frames, so later ones
     * paint over earlier ones.
     */
    @Override
    protected void renderBg(@NotNull final GuiGraphics pGuiGraphics, final float pPartialTick, final int pMouseX, final int pMouseY ) {
        // This is the method that renders the screen's background
        // The renderTransparentBackground method renders all the possible blur effects
        renderTransparentBackground(pGuiGraphics);
        // After, we render our textures
        pGuiGraphics.blit(TEXTURE,this.leftPos, this.topPos, 0, 0,this.imageWidth, this.imageHeight);
        // Both slot frames are drawn on every page, outside the panel at x offsets 180 and 210.
        pGuiGraphics.blit(TEXTURE_SLOT, this.leftPos + 180, this.topPos, 0, 0, 28,28);
        pGuiGraphics.blit(TEXTURE_ADDRESS_SLOT, this.leftPos + 210, this.topPos, 0, 0, 28,28);

        // The options backdrop appears only on the destination page, where the checkboxes are
        // shown.
        if(this.pageState == 0) {
            pGuiGraphics.blit(TEXTURE_OPTIONS, this.leftPos + 180, this.topPos + 40, 0, 0, 114,65);
        }

    }

    /**
     * Left empty so the base class draws neither the title nor the inventory label at their
     * default places; render draws the title itself.
     */
    @Override
    protected void renderLabels(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY) {

    }

    /**
     * Draws the base screen (background and widgets) first, then sets visibility and active flags
     * for the current page and draws that page's text. The widgets are already drawn by the time
     * the flags change, so a change shows on the following frame. Menu values are read every
     * frame, so values synced from the server appear without reopening the screen.
     */
    @Override
    public void render(@NotNull final GuiGraphics pGuiGraphics, final int pMouseX, final int pMouseY, final float pPartialTick ) {
        super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        int northDomain = this.menu.getNorthDomain();
        int eastDomain = this.menu.getEastDomain();
        int southDomain = this.menu.getSouthDomain();
        int westDomain = this.menu.getWestDomain();
        int upDomain = this.menu.getUpDomain();
        int downDomain = this.menu.getDownDomain();
        int blocksAboveGroundLevel = this.menu.getBlocksAboveGroundLevel();
        // Menu flags use 1 for present; any other value counts as absent.
        int addressLogInserted = this.menu.getAddressLogInserted();

        // The title is drawn here because renderLabels is empty, in dark grey 0x404040 without
        // shadow like the other labels.
        pGuiGraphics.drawString(this.font, this.title, this.leftPos + 6, this.topPos + 8, 0x404040, false);

        // Updated every frame, so removing the log disables the selector; the current page stays
        // as it is.
        if(addressLogInserted==1) {
            addressLogPageButton.active = true;
        } else {
            addressLogPageButton.active = false;
        }

        // Each case sets the visibility of every page widget so nothing from another page stays
        // shown. A new widget needs a line in every case, and a pageState outside 0 to 4 matches
        // no case and leaves the previous flags.
        switch (this.pageState) {
            // Destination Page
            case 0: {
                // Relocate is enabled only on this page, when fuel reads 1; other pages just hide
                // it.
                int fuelInserted = this.menu.getFuelInserted();
                if (fuelInserted == 1) {
                    relocateButton.active = true;
                } else {
                    relocateButton.active = false;
                }
                relocateButton.visible = true;

                faceNorthButton.visible = true;
                faceEastButton.visible = true;
                faceSouthButton.visible = true;
                faceWestButton.visible = true;

                xDestinationEditBox.visible = true;
                yDestinationEditBox.visible = true;
                zDestinationEditBox.visible = true;
                snapToGroundCheckbox.visible = true;
                teleportWaterCheckbox.visible = true;

                saveDomainButton.visible = false;
                northDomainEditBox.visible = false;
                eastDomainEditBox.visible = false;
                southDomainEditBox.visible = false;
                westDomainEditBox.visible = false;
                upDomainEditBox.visible = false;
                downDomainEditBox.visible = false;
                blocksAboveGroundLevelEditBox.visible = false;

                addressLogNextButton.visible = false;
                addressLogPrevButton.visible = false;
                saveAddressButton.visible = false;
                newAddressNameEditbox.visible = false;
                addressBookSlot1.visible = false;
                addressBookSlot2.visible = false;
                addressBookSlot3.visible = false;
                addressBookSlot4.visible = false;
                addressBookSlot5.visible = false;
                addressBookSlot6.visible = false;
                addressBookSlot7.visible = false;
                addressBookSlot8.visible = false;
                addressBookSlot9.visible = false;
                addressBookSlot10.visible = false;
                addressBookSlot11.visible = false;
                addressBookSlot12.visible = false;

                // The snap-to-ground and teleport-water labels sit at x offset 210, right of their
                // checkboxes at 185.
                pGuiGraphics.drawString(this.font, DESTINATION_LABEL, this.leftPos + 6, this.topPos + 25, 0x404040, false);
                pGuiGraphics.drawString(this.font, FACING_LABEL, this.leftPos + 6, this.topPos + 70, 0x404040, false);
                pGuiGraphics.drawString(this.font, SNAP_TO_GND_LABEL, this.leftPos + 210, this.topPos + 63, 0x404040, false);
                pGuiGraphics.drawString(this.font, TELEPORT_WATER_LABEL, this.leftPos + 210, this.topPos + 85, 0x404040, false);
                pGuiGraphics.drawString(this.font, OPTIONS_LABEL, this.leftPos + 185, this.topPos + 45, 0x404040, false);

                //---X Y Z Labels---
                pGuiGraphics.drawString(this.font, "X:", this.leftPos + 6, this.topPos + 40, 0x404040, false);
                pGuiGraphics.drawString(this.font, "Y:", this.leftPos + 73, this.topPos + 40, 0x404040, false);
                pGuiGraphics.drawString(this.font, "Z:", this.leftPos + 105, this.topPos + 40, 0x404040, false);

                //---Current Position and Facing---
                pGuiGraphics.drawString(this.font, "Current Position: ", this.leftPos + 6, this.topPos + 110, 0x404040, false);
                // Rebuilt from the block entity every frame, e.g. "( 10, 64, -20 )".
                pGuiGraphics.drawString(this.font, "( " + this.menu.getBlockEntity().getBlockPos().getX() + ", " + this.menu.getBlockEntity().getBlockPos().getY() + ", " + this.menu.getBlockEntity().getBlockPos().getZ() + " )", this.leftPos + 15, this.topPos + 120, 0x404040, false);

                BlockState relocatorState = this.menu.getBlockEntity().getBlockState();
                Direction relocatorFacing = relocatorState.getBedDirection(this.menu.getBlockEntity().getLevel(), this.menu.getBlockEntity().getBlockPos());
                // Direction.toString gives the lowercase name, capitalised here for display; a
                // vertical direction throws during rendering.
                String facingTextString = relocatorFacing.toString();
                switch (facingTextString) {
                    case "north" -> facingTextString = "North";
                    case "east" -> facingTextString = "East";
                    case "south" -> facingTextString = "South";
                    case "west" -> facingTextString = "West";
                    default -> throw new UnsupportedOperationException("Unexpected value: " + facingTextString);
                }
                pGuiGraphics.drawString(this.font, "Facing:      " + facingTextString, this.leftPos + 6, this.topPos + 140, 0x404040, false);
                // New Facing comes from the field set by the face and slot handlers, so it can
                // differ from the Facing line above until the block's state changes.
                String newFacingTextString = this.newFacingText;
                switch (newFacingText) {
                    case "north" -> newFacingTextString = "North";
                    case "east" -> newFacingTextString = "East";
                    case "south" -> newFacingTextString = "South";
                    case "west" -> newFacingTextString = "West";
                    default -> throw new UnsupportedOperationException("Unexpected value: " + newFacingTextString);
                }
                pGuiGraphics.drawString(this.font, "New Facing: " + newFacingTextString, this.leftPos + 6, this.topPos + 150, 0x404040, false);
                break;
            }
            // Domain Page
            case 1: {

                // The domain page hides the destination widgets and shows the seven domain boxes
                // with their save button.
                relocateButton.visible = false;

                faceNorthButton.visible = false;
                faceEastButton.visible = false;
                faceSouthButton.visible = false;
                faceWestButton.visible = false;
                addressLogNextButton.visible = false;
                addressLogPrevButton.visible = false;

                xDestinationEditBox.visible = false;
                yDestinationEditBox.visible = false;
                zDestinationEditBox.visible = false;
                snapToGroundCheckbox.visible = false;
                teleportWaterCheckbox.visible = false;

                saveDomainButton.visible = true;
                northDomainEditBox.visible = true;
                eastDomainEditBox.visible = true;
                southDomainEditBox.visible = true;
                westDomainEditBox.visible = true;
                upDomainEditBox.visible = true;
                downDomainEditBox.visible = true;
                blocksAboveGroundLevelEditBox.visible = true;

                saveAddressButton.visible = false;
                newAddressNameEditbox.visible = false;
                addressBookSlot1.visible = false;
                addressBookSlot2.visible = false;
                addressBookSlot3.visible = false;
                addressBookSlot4.visible = false;
                addressBookSlot5.visible = false;
                addressBookSlot6.visible = false;
                addressBookSlot7.visible = false;
                addressBookSlot8.visible = false;
                addressBookSlot9.visible = false;
                addressBookSlot10.visible = false;
                addressBookSlot11.visible = false;
                addressBookSlot12.visible = false;

                // Left column labels the input boxes, each label 7 pixels above its box.
                pGuiGraphics.drawString(this.font, DOMAIN_LABEL, this.leftPos + 6, this.topPos + 25, 0x404040, false);
                pGuiGraphics.drawString(this.font, "North:", this.leftPos + 10, this.topPos + 43, 0x404040, false);
                pGuiGraphics.drawString(this.font, "East:", this.leftPos + 10, this.topPos + 63, 0x404040, false);
                pGuiGraphics.drawString(this.font, "South:", this.leftPos + 10, this.topPos + 83, 0x404040, false);
                pGuiGraphics.drawString(this.font, "West:", this.leftPos + 10, this.topPos + 103, 0x404040, false);
                pGuiGraphics.drawString(this.font, "Up:", this.leftPos + 10, this.topPos + 123, 0x404040, false);
                pGuiGraphics.drawString(this.font, "Down:", this.leftPos + 10, this.topPos + 143, 0x404040, false);
                pGuiGraphics.drawString(this.font, "Above ground level:", this.leftPos + 10, this.topPos + 163, 0x404040, false);

                // ---Saved Domain Labels---

                pGuiGraphics.drawString(this.font, "Saved Domain", this.leftPos + 80, this.topPos + 25, 0x404040, false);
                // Right column lists the menu's synced values, 10 pixels apart from y offset 43,
                // so a saved domain appears here once the server updates it.
                pGuiGraphics.drawString(this.font, "North: ", this.leftPos + 84, this.topPos + 43, 0x404040, false);
                pGuiGraphics.drawString(this.font, "East: ", this.leftPos + 84, this.topPos + 53, 0x404040, false);
                pGuiGraphics.drawString(this.font, "South: ", this.leftPos + 84, this.topPos + 63, 0x404040, false);
                pGuiGraphics.drawString(this.font, "West: ", this.leftPos + 84, this.topPos + 73, 0x404040, false);
                pGuiGraphics.drawString(this.font, "Up: ", this.leftPos + 84, this.topPos + 83, 0x404040, false);
                pGuiGraphics.drawString(this.font, "Down: ", this.leftPos + 84, this.topPos + 93, 0x404040, false);
                pGuiGraphics.drawString(this.font, "Abv gnd: ", this.leftPos + 84, this.topPos + 103, 0x404040, false);

                // Values are drawn at x offset 140 (84 + 56), right of their labels at 84.
                int domainValueGUIIncrement = 84+56;
                pGuiGraphics.drawString(this.font, String.valueOf(northDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 43, 0x404040, false);
                pGuiGraphics.drawString(this.font, String.valueOf(eastDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 53, 0x404040, false);
                pGuiGraphics.drawString(this.font, String.valueOf(southDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 63, 0x404040, false);
                pGuiGraphics.drawString(this.font, String.valueOf(westDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 73, 0x404040, false);
                pGuiGraphics.drawString(this.font, String.valueOf(upDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 83, 0x404040, false);
                pGuiGraphics.drawString(this.font, String.valueOf(downDomain), this.leftPos + domainValueGUIIncrement, this.topPos + 93, 0x404040, false);
                pGuiGraphics.drawString(this.font, String.valueOf(blocksAboveGroundLevel), this.leftPos + domainValueGUIIncrement, this.topPos + 103, 0x404040, false);

                relocateButton.visible = false;
                break;
            }
            // Address Log Page
            case 2: {
                // Page 2 is the first address-log page, so previous is hidden and next is shown.
                addressLogNextButton.visible = true;
                addressLogPrevButton.visible = false;
                relocateButton.visible = false;

                faceNorthButton.visible = false;
                faceEastButton.visible = false;
                faceSouthButton.visible = false;
                faceWestButton.visible = false;

                xDestinationEditBox.visible = false;
                yDestinationEditBox.visible = false;
                zDestinationEditBox.visible = false;
                snapToGroundCheckbox.visible = false;
                teleportWaterCheckbox.visible = false;

                saveDomainButton.visible = false;
                northDomainEditBox.visible = false;
                eastDomainEditBox.visible = false;
                southDomainEditBox.visible = false;
                westDomainEditBox.visible = false;
                upDomainEditBox.visible = false;
                downDomainEditBox.visible = false;
                blocksAboveGroundLevelEditBox.visible = false;

                // The save button and name box stay visible on all three address-log pages; only
                // the slot group changes.
                saveAddressButton.visible = true;
                newAddressNameEditbox.visible = true;
                addressBookSlot1.visible = true;
                addressBookSlot2.visible = true;
                addressBookSlot3.visible = true;
                addressBookSlot4.visible = true;
                addressBookSlot5.visible = false;
                addressBookSlot6.visible = false;
                addressBookSlot7.visible = false;
                addressBookSlot8.visible = false;
                addressBookSlot9.visible = false;
                addressBookSlot10.visible = false;
                addressBookSlot11.visible = false;
                addressBookSlot12.visible = false;

                pGuiGraphics.drawString(this.font, ADDRESS_LOG_LABEL, this.leftPos + 6, this.topPos + 25, 0x404040, false);
                // The hint lines appear only on this page, in light grey 0xBFBFBF.
                pGuiGraphics.drawString(this.font, SET_ADDRESS_NAME_TEXT_L1, this.leftPos + 180, this.topPos + 40, 0xBFBFBF, false);
                pGuiGraphics.drawString(this.font, SET_ADDRESS_NAME_TEXT_L2, this.leftPos + 180, this.topPos + 50, 0xBFBFBF, false);
                pGuiGraphics.drawString(this.font, SET_ADDRESS_NAME_TEXT_L3, this.leftPos + 180, this.topPos + 70, 0xBFBFBF, false);

                // Save stays disabled while the name box is empty; pages 3 and 4 compute the same
                // flag in one assignment.
                if(!(this.newAddressNameEditbox.getValue().isEmpty())) {
                    this.saveAddressButton.active = true;
                } else {
                    this.saveAddressButton.active = false;
                }

                //retrieve Item data
                ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

                // Captions are refreshed from the item every frame. Only keys that exist are
                // written, so a name already applied stays on its button if the key disappears or
                // the item is removed.
                if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                    //read custom_data component tag
                    CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                    if(addressLogData != null){
                        CompoundTag readTag = addressLogData.copyTag();

                        // Key addressName0 feeds slot 1, so the button shows the name saved at
                        // index 0.
                        if(readTag.contains("addressName0")){
                            String addressName0 = readTag.getString("addressName0");
                            this.addressBookSlot1.setMessage(Component.literal(addressName0));
                        }
                        if(readTag.contains("addressName1")){
                            String addressName1 = readTag.getString("addressName1");
                            this.addressBookSlot2.setMessage(Component.literal(addressName1));
                        }
                        if(readTag.contains("addressName2")){
                            String addressName2 = readTag.getString("addressName2");
                            this.addressBookSlot3.setMessage(Component.literal(addressName2));
                        }
                        if(readTag.contains("addressName3")){
                            String addressName3 = readTag.getString("addressName3");
                            this.addressBookSlot4.setMessage(Component.literal(addressName3));
                        }
                    }

                }


                break;
            }
            // Page 3 shows slots 5 to 8 with both arrows, since a page exists on either side.
            case 3: {
                addressLogNextButton.visible = true;
                addressLogPrevButton.visible = true;
                relocateButton.visible = false;

                faceNorthButton.visible = false;
                faceEastButton.visible = false;
                faceSouthButton.visible = false;
                faceWestButton.visible = false;

                xDestinationEditBox.visible = false;
                yDestinationEditBox.visible = false;
                zDestinationEditBox.visible = false;
                snapToGroundCheckbox.visible = false;
                teleportWaterCheckbox.visible = false;

                saveDomainButton.visible = false;
                northDomainEditBox.visible = false;
                eastDomainEditBox.visible = false;
                southDomainEditBox.visible = false;
                westDomainEditBox.visible = false;
                upDomainEditBox.visible = false;
                downDomainEditBox.visible = false;
                blocksAboveGroundLevelEditBox.visible = false;

                saveAddressButton.visible = true;
                newAddressNameEditbox.visible = true;

                addressBookSlot1.visible = false;
                addressBookSlot2.visible = false;
                addressBookSlot3.visible = false;
                addressBookSlot4.visible = false;

                addressBookSlot5.visible = true;
                addressBookSlot6.visible = true;
                addressBookSlot7.visible = true;
                addressBookSlot8.visible = true;
                addressBookSlot9.visible = false;
                addressBookSlot10.visible = false;
                addressBookSlot11.visible = false;
                addressBookSlot12.visible = false;

                pGuiGraphics.drawString(this.font, ADDRESS_LOG_LABEL, this.leftPos + 6, this.topPos + 25, 0x404040, false);
                // Same rule as page 2: save is active only while a name is typed.
                this.saveAddressButton.active = !(this.newAddressNameEditbox.getValue().isEmpty());

                //retrieve Item data
                ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

                if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                    //read custom_data component tag
                    CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                    if(addressLogData != null){
                        CompoundTag readTag = addressLogData.copyTag();

                        // Keys addressName4 to addressName7 feed slots 5 to 8 on this page.
                        if(readTag.contains("addressName4")){
                            String addressName4 = readTag.getString("addressName4");
                            this.addressBookSlot5.setMessage(Component.literal(addressName4));
                        }
                        if(readTag.contains("addressName5")){
                            String addressName5 = readTag.getString("addressName5");
                            this.addressBookSlot6.setMessage(Component.literal(addressName5));
                        }
                        if(readTag.contains("addressName6")){
                            String addressName6 = readTag.getString("addressName6");
                            this.addressBookSlot7.setMessage(Component.literal(addressName6));
                        }
                        if(readTag.contains("addressName7")){
                            String addressName7 = readTag.getString("addressName7");
                            this.addressBookSlot8.setMessage(Component.literal(addressName7));
                        }
                    }
                }
                break;
            }
            // Page 4 is the last: next is hidden, so the screen offers no way to step past 4.
            case 4: {
                addressLogNextButton.visible = false;
                addressLogPrevButton.visible = true;
                relocateButton.visible = false;

                faceNorthButton.visible = false;
                faceEastButton.visible = false;
                faceSouthButton.visible = false;
                faceWestButton.visible = false;

                xDestinationEditBox.visible = false;
                yDestinationEditBox.visible = false;
                zDestinationEditBox.visible = false;
                snapToGroundCheckbox.visible = false;
                teleportWaterCheckbox.visible = false;

                saveDomainButton.visible = false;
                northDomainEditBox.visible = false;
                eastDomainEditBox.visible = false;
                southDomainEditBox.visible = false;
                westDomainEditBox.visible = false;
                upDomainEditBox.visible = false;
                downDomainEditBox.visible = false;
                blocksAboveGroundLevelEditBox.visible = false;

                saveAddressButton.visible = true;
                newAddressNameEditbox.visible = true;

                addressBookSlot1.visible = false;
                addressBookSlot2.visible = false;
                addressBookSlot3.visible = false;
                addressBookSlot4.visible = false;

                addressBookSlot5.visible = false;
                addressBookSlot6.visible = false;
                addressBookSlot7.visible = false;
                addressBookSlot8.visible = false;

                addressBookSlot9.visible = true;
                addressBookSlot10.visible = true;
                addressBookSlot11.visible = true;
                addressBookSlot12.visible = true;

                pGuiGraphics.drawString(this.font, ADDRESS_LOG_LABEL, this.leftPos + 6, this.topPos + 25, 0x404040, false);
                // Same save rule as the other address-log pages.
                this.saveAddressButton.active = !(this.newAddressNameEditbox.getValue().isEmpty());

                //retrieve Item data
                ItemStack addressBookSlotItem = this.getMenu().getBlockEntity().getInventory().getStackInSlot(1);

                if(addressBookSlotItem.getItem() instanceof AddressLogItem) {
                    //read custom_data component tag
                    CustomData addressLogData = addressBookSlotItem.get(DataComponents.CUSTOM_DATA);
                    if(addressLogData != null){
                        CompoundTag readTag = addressLogData.copyTag();

                        // Keys addressName8 to addressName11 feed slots 9 to 12, the last group.
                        if(readTag.contains("addressName8")){
                            String addressName8 = readTag.getString("addressName8");
                            this.addressBookSlot9.setMessage(Component.literal(addressName8));
                        }
                        if(readTag.contains("addressName9")){
                            String addressName9 = readTag.getString("addressName9");
                            this.addressBookSlot10.setMessage(Component.literal(addressName9));
                        }
                        if(readTag.contains("addressName10")){
                            String addressName10 = readTag.getString("addressName10");
                            this.addressBookSlot11.setMessage(Component.literal(addressName10));
                        }
                        if(readTag.contains("addressName11")){
                            String addressName11 = readTag.getString("addressName11");
                            this.addressBookSlot12.setMessage(Component.literal(addressName11));
                        }
                    }
                }
                break;
            }
        }
    }
}
