/*
 * Screens every serverbound play packet before the server handles it. onPacketReceive chooses one
 * handler by testing the packet type against a fixed chain of branches, and some branches are
 * enabled only for ranges of the server version, which is read once at construction. Most handlers
 * decode the packet into its PacketEvents wrapper and pass it to PacketVerifier.check. A few first
 * rewrite the yaw through OptimisedMath.normalizeAngle and re-encode the packet. A group of
 * difficulty, game-mode, structure, command-block and test-block packets must also pass a
 * PermissionCache.has lookup on the player's UUID. Any rejection logs one warning through
 * logCancel and cancels the event, and packet types that match no branch pass through unchanged.
 */
package GalroLor.Laminar.Packets;

import GalroLor.Laminar.Main;
import GalroLor.Laminar.Utils.OptimisedMath;
import GalroLor.Laminar.Utils.PermissionCache;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.event.PacketListenerAbstract;
import com.github.retrooper.packetevents.event.PacketListenerPriority;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.manager.server.ServerVersion;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import com.github.retrooper.packetevents.protocol.player.GameMode;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientAdvancementTab;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientAnimation;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChangeGameMode;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChatAck;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChatCommand;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChatCommandUnsigned;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChatMessage;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChatPreview;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChatSessionUpdate;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientChunkBatchAck;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientClickWindow;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientClickWindowButton;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientClientStatus;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientCloseWindow;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientCookieResponse;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientCraftRecipeRequest;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientCreativeInventoryAction;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientCustomClickAction;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientDebugPing;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientDebugSampleSubscription;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientEditBook;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientEntityAction;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientGenerateStructure;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientHeldItemChange;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientInteractEntity;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientKeepAlive;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientNameItem;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPickItem;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPickItemFromBlock;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPickItemFromEntity;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerAbilities;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerBlockPlacement;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerDigging;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerFlying;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerInput;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerPosition;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerPositionAndRotation;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPlayerRotation;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPluginMessage;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientPong;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientQueryBlockNBT;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientQueryEntityNBT;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientResourcePackStatus;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSelectBundleItem;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSelectTrade;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSetBeaconEffect;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSetDisplayedRecipe;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSetRecipeBookState;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSetStructureBlock;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSetTestBlock;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSettings;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSlotStateChange;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSpectate;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSteerBoat;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientSteerVehicle;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientTabComplete;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientTeleportConfirm;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientTestInstanceBlockAction;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientUpdateCommandBlock;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientUpdateCommandBlockMinecart;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientUpdateJigsawBlock;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientUpdateSign;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientUseItem;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientVehicleMove;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientWindowConfirmation;

/**
 * A PacketEvents receive listener that holds no per-player state, so each decision rests only on
 * the current packet, the sender's UUID and the server version fixed at construction.
 */
public class ClientListener extends PacketListenerAbstract {

    /**
     * Version of the running server, captured once; every version-gated branch in onPacketReceive
     * compares against this value instead of asking PacketEvents again for each packet.
     */
    private final ServerVersion serverVersion;

    public ClientListener() {
        // PacketEvents calls LOWEST-priority listeners first, so the cancellation and the
        // rewritten yaw are already in place when listeners registered at higher levels see the
        // packet.
        super(PacketListenerPriority.LOWEST);
        // The PacketEvents API must already be set up and know the server version before this
        // constructor runs, because the value goes into a final field and is never refreshed.
        this.serverVersion = PacketEvents.getAPI().getServerManager().getVersion();
    }

    /**
     * Runs once for each received packet. The if-else chain stops at the first match, so a packet
     * reaches at most one handler; ungated types are tested first and version-gated ones after
     * them.
     */
    @Override
    public void onPacketReceive(PacketReceiveEvent event) {
        // The user identifies the sender, both for the warning text in logCancel and for
        // permission lookups by UUID.
        User user = event.getUser();
        // The receive timestamp is passed to every handler together with the event and the user.
        long rTime = event.getTimestamp();
        // Types are compared by reference against the PacketType.Play.Client constants, and each
        // constant can match only its own branch.
        PacketTypeCommon type = event.getPacketType();

        // Teleport confirmations go through decode-then-verify. Among the ungated branches, their
        // order does not change any result, because each packet type equals exactly one constant.
        if (type == PacketType.Play.Client.TELEPORT_CONFIRM) {
            handleTeleportConfirm(event, user, rTime);
        } else if (type == PacketType.Play.Client.SET_DIFFICULTY) {
            // Both difficulty packets go to handlers that check permission only and never decode
            // the packet body.
            handleChangeDifficulty(event, user, rTime);
        } else if (type == PacketType.Play.Client.LOCK_DIFFICULTY) {
            handleLockDifficulty(event, user, rTime);
        } else if (type == PacketType.Play.Client.CHANGE_GAME_MODE) {
            // Game-mode changes are gated by a node that getPermissionForMode picks for the
            // requested mode.
            handleChangeGameMode(event, user, rTime);
        } else if (type == PacketType.Play.Client.PLAYER_POSITION) {
            // Position, position-and-rotation, rotation and flying are separate types, each with
            // its own handler; only the ones that carry a rotation rewrite the yaw before
            // verification.
            handlePosition(event, user, rTime);
        } else if (type == PacketType.Play.Client.PLAYER_POSITION_AND_ROTATION) {
            handlePositionRotation(event, user, rTime);
        } else if (type == PacketType.Play.Client.PLAYER_ROTATION) {
            handleRotation(event, user, rTime);
        } else if (type == PacketType.Play.Client.PLAYER_FLYING) {
            handlePlayerFlying(event, user, rTime);
        } else if (type == PacketType.Play.Client.VEHICLE_MOVE) {
            // Vehicle moves also carry a yaw, so their handler normalises it the same way as
            // player rotation.
            handleVehicleMove(event, user, rTime);
        } else if (type == PacketType.Play.Client.PLAYER_ABILITIES) {
            handlePlayerAbilities(event, user, rTime);
        } else if (type == PacketType.Play.Client.PLAYER_BLOCK_PLACEMENT) {
            // Placement, digging and block NBT queries are only verified; none of their handlers
            // consults a permission node.
            handleBlockPlacement(event, user, rTime);
        } else if (type == PacketType.Play.Client.PLAYER_DIGGING) {
            handlePlayerDigging(event, user, rTime);
        } else if (type == PacketType.Play.Client.QUERY_BLOCK_NBT) {
            handleQueryBlockNBT(event, user, rTime);
        } else if (type == PacketType.Play.Client.UPDATE_SIGN) {
            handleUpdateSign(event, user, rTime);
        } else if (type == PacketType.Play.Client.UPDATE_COMMAND_BLOCK) {
            // Command block, structure, minecart command block and jigsaw edits go to handlers
            // that need both a permission node and a passing verifier check.
            handleUpdateCommandBlock(event, user, rTime);
        } else if (type == PacketType.Play.Client.GENERATE_STRUCTURE) {
            handleGenerateStructure(event, user, rTime);
        } else if (type == PacketType.Play.Client.UPDATE_STRUCTURE_BLOCK) {
            handleUpdateStructureBlock(event, user, rTime);
        } else if (type == PacketType.Play.Client.UPDATE_COMMAND_BLOCK_MINECART) {
            handleUpdateCommandBlockMinecart(event, user, rTime);
        } else if (type == PacketType.Play.Client.UPDATE_JIGSAW_BLOCK) {
            handleUpdateJigsawBlock(event, user, rTime);
        } else if (type == PacketType.Play.Client.INTERACT_ENTITY) {
            handleInteractEntity(event, user, rTime);
        } else if (type == PacketType.Play.Client.QUERY_ENTITY_NBT) {
            handleQueryEntityTag(event, user, rTime);
        } else if (type == PacketType.Play.Client.ENTITY_ACTION) {
            handleEntityAction(event, user, rTime);
        } else if (type == PacketType.Play.Client.SPECTATE) {
            handleSpectate(event, user, rTime);
        } else if (type == PacketType.Play.Client.USE_ITEM) {
            // Item use carries a yaw as well, so its handler rewrites and re-encodes the packet
            // before verifying it.
            handleItemUse(event, user, rTime);
        } else if (type == PacketType.Play.Client.ANIMATION) {
            handleAnimation(event, user, rTime);
        } else if (type == PacketType.Play.Client.STEER_BOAT) {
            handleSteerBoat(event, user, rTime);
        } else if (type == PacketType.Play.Client.HELD_ITEM_CHANGE) {
            handleHeldItemChange(event, user, rTime);
        } else if (type == PacketType.Play.Client.CLICK_WINDOW_BUTTON) {
            handleClickWindowButton(event, user, rTime);
        } else if (type == PacketType.Play.Client.CLICK_WINDOW) {
            handleClickWindow(event, user, rTime);
        } else if (type == PacketType.Play.Client.CLOSE_WINDOW) {
            handleCloseWindow(event, user, rTime);
        } else if (type == PacketType.Play.Client.CREATIVE_INVENTORY_ACTION) {
            handleCreativeInventoryAction(event, user, rTime);
        } else if (type == PacketType.Play.Client.CRAFT_RECIPE_REQUEST) {
            handleCraftRecipeRequest(event, user, rTime);
        } else if (type == PacketType.Play.Client.SELECT_TRADE) {
            handleSelectTrade(event, user, rTime);
        } else if (type == PacketType.Play.Client.EDIT_BOOK) {
            handleEditBook(event, user, rTime);
        } else if (type == PacketType.Play.Client.NAME_ITEM) {
            handleNameItem(event, user, rTime);
        } else if (type == PacketType.Play.Client.SET_RECIPE_BOOK_STATE) {
            handleSetRecipeBookState(event, user, rTime);
        } else if (type == PacketType.Play.Client.SET_DISPLAYED_RECIPE) {
            handleSetDisplayedRecipe(event, user, rTime);
        } else if (type == PacketType.Play.Client.ADVANCEMENT_TAB) {
            handleAdvancementTab(event, user, rTime);
        } else if (type == PacketType.Play.Client.RESOURCE_PACK_STATUS) {
            handleResourcePackStatus(event, user, rTime);
        } else if (type == PacketType.Play.Client.SET_BEACON_EFFECT) {
            handleSetBeaconEffect(event, user, rTime);
        } else if (type == PacketType.Play.Client.KEEP_ALIVE) {
            // Keep-alive and pong answers pass through the same verify-or-drop path as gameplay
            // packets.
            handleKeepAlive(event, user, rTime);
        } else if (type == PacketType.Play.Client.CLIENT_STATUS) {
            handleClientStatus(event, user, rTime);
        } else if (type == PacketType.Play.Client.CLIENT_SETTINGS) {
            handleClientSettings(event, user, rTime);
        } else if (type == PacketType.Play.Client.PLUGIN_MESSAGE) {
            handlePluginMessage(event, user, rTime);
        } else if (type == PacketType.Play.Client.PONG) {
            handlePong(event, user, rTime);
        } else if (type == PacketType.Play.Client.TAB_COMPLETE) {
            handleTabComplete(event, user, rTime);
        } else if (serverVersion.isOlderThan(ServerVersion.V_1_17) && (type == PacketType.Play.Client.WINDOW_CONFIRMATION)) {
            handleWindowConfirmation(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_19) && (type == PacketType.Play.Client.CHAT_COMMAND)) {
            handleChatCommand(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_19) && (type == PacketType.Play.Client.CHAT_MESSAGE)) {
            handleChatMessage(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_19) && serverVersion.isOlderThan(ServerVersion.V_1_19_3) && (type == PacketType.Play.Client.CHAT_PREVIEW)) {
            handleChatPreview(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_19_1) && (type == PacketType.Play.Client.CHAT_SESSION_UPDATE)) {
            handleChatSessionUpdate(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_19_3) && (type == PacketType.Play.Client.CHAT_ACK)) {
            handleChatAck(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_20_2) && (type == PacketType.Play.Client.CHUNK_BATCH_ACK)) {
            handleChunkBatchAck(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_20_2) && (type == PacketType.Play.Client.CONFIGURATION_ACK)) {
            // Passed through without checks
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_20_2) && (type == PacketType.Play.Client.DEBUG_PING)) {
            // Debug pings are verified like any other packet once the server is 1.20.2 or newer.
            handleDebugPing(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_20_5) && (type == PacketType.Play.Client.CHAT_COMMAND_UNSIGNED)) {
            handleChatUnsignedCommand(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_20_5) && (type == PacketType.Play.Client.COOKIE_RESPONSE)) {
            handleCookieResponse(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_20_5) && (type == PacketType.Play.Client.DEBUG_SAMPLE_SUBSCRIPTION)) {
            handleDebugSampleSubscription(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_20_5) && (type == PacketType.Play.Client.SLOT_STATE_CHANGE)) {
            handleContainerSlotChange(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21) && (type == PacketType.Play.Client.SELECT_BUNDLE_ITEM)) {
            handleSelectBundleItem(event, user, rTime);
        } else if (serverVersion.isOlderThan(ServerVersion.V_1_21_2) && (type == PacketType.Play.Client.STEER_VEHICLE)) {
            handleSteerVehicle(event, user, rTime);
        } else if (serverVersion.isOlderThan(ServerVersion.V_1_21_2) && (type == PacketType.Play.Client.PICK_ITEM)) {
            handlePickItem(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21_2) && (type == PacketType.Play.Client.PLAYER_INPUT)) {
            // Player input replaces steer vehicle on 1.21.2 and newer, and it has no yaw rewrite.
            handlePlayerInput(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21_2) && (type == PacketType.Play.Client.CLIENT_TICK_END)) {
            // Passed through without checks
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21_2) && (type == PacketType.Play.Client.PICK_ITEM_FROM_BLOCK)) {
            // Picking from a block and picking from an entity are separate types from 1.21.2, each
            // verified by its own handler.
            handlePickItemFromBlock(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21_2) && (type == PacketType.Play.Client.PICK_ITEM_FROM_ENTITY)) {
            handlePickItemFromEntity(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21_2) && (type == PacketType.Play.Client.PLAYER_LOADED)) {
            // Passed through without checks
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21_5) && (type == PacketType.Play.Client.SET_TEST_BLOCK)) {
            // Test block packets are gated at 1.21.5 and also need the test permission node in
            // their handlers.
            handleSetTestBlock(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21_5) && (type == PacketType.Play.Client.TEST_INSTANCE_BLOCK_ACTION)) {
            handleTestInstanceBlockAction(event, user, rTime);
        } else if (serverVersion.isNewerThanOrEquals(ServerVersion.V_1_21_6) && (type == PacketType.Play.Client.CUSTOM_CLICK_ACTION)) {
            // The last branch, for 1.21.6 and newer. Any type that matches nothing above leaves
            // onPacketReceive with the event untouched and uncancelled.
            handleCustomClickAction(event, user, rTime);
        }
    }

    /**
     * Writes one warning for each dropped packet and does not cancel anything itself, so every
     * caller also calls setCancelled right after it.
     */
    private void logCancel(User user, String packet) {
        // Each handler passes its label as a literal that matches its PacketType name, so dropped
        // packets can be searched in the log by type together with the sender's UUID.
        Main.LOGGER.warning("[DROP] " + packet + " from " + user.getUUID());
    }

    // --- HANDLERS ---

    private void handleTeleportConfirm(PacketReceiveEvent event, User user, long rTime) {
        // Building the wrapper decodes the packet fields from the event. If PacketVerifier.check
        // returns false, the packet is logged and the event is cancelled so the server never
        // processes it; if it returns true, the event is left as it was.
        WrapperPlayClientTeleportConfirm packet = new WrapperPlayClientTeleportConfirm(event);
        // Logging comes before cancelling, and both happen only on a false result from the
        // verifier.
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "TELEPORT_CONFIRM");
            event.setCancelled(true);
        }
    }

    /**
     * Reached only on 1.20.2 or newer, because of the gate in onPacketReceive. Otherwise it
     * follows the same decode, verify and drop steps as teleport confirmation.
     */
    private void handleChunkBatchAck(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientChunkBatchAck packet = new WrapperPlayClientChunkBatchAck(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CHUNK_BATCH_ACK");
            event.setCancelled(true);
        }
    }

    /**
     * Also reached only from 1.20.2; a rejected debug ping is dropped and gets no reply from this
     * class.
     */
    private void handleDebugPing(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientDebugPing packet = new WrapperPlayClientDebugPing(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "DEBUG_PING");
            event.setCancelled(true);
        }
    }

    /**
     * Ungated, so client status packets are checked on every server version this listener runs on.
     */
    private void handleClientStatus(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientClientStatus packet = new WrapperPlayClientClientStatus(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CLIENT_STATUS");
            event.setCancelled(true);
        }
    }

    /**
     * Client settings are verified only; no permission decides whether they pass.
     */
    private void handleClientSettings(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSettings packet = new WrapperPlayClientSettings(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CLIENT_SETTINGS");
            event.setCancelled(true);
        }
    }

    /**
     * A rejected keep-alive is dropped like any other packet, and this class records no timing or
     * reply for it.
     */
    private void handleKeepAlive(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientKeepAlive packet = new WrapperPlayClientKeepAlive(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "KEEP_ALIVE");
            event.setCancelled(true);
        }
    }

    /**
     * Pong is ungated, unlike the version-gated debug ping, and follows the same verify-or-drop
     * path.
     */
    private void handlePong(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPong packet = new WrapperPlayClientPong(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PONG");
            event.setCancelled(true);
        }
    }

    /**
     * Plugin messages are decoded in full into the wrapper before the verifier decides whether to
     * drop them.
     */
    private void handlePluginMessage(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPluginMessage packet = new WrapperPlayClientPluginMessage(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLUGIN_MESSAGE");
            event.setCancelled(true);
        }
    }

    /**
     * Reached only from 1.20.5 on; a rejected subscription is logged under its own label and
     * dropped.
     */
    private void handleDebugSampleSubscription(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientDebugSampleSubscription packet = new WrapperPlayClientDebugSampleSubscription(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "DEBUG_SAMPLE_SUBSCRIPTION");
            event.setCancelled(true);
        }
    }

    /**
     * Cookie responses share the 1.20.5 gate and follow the same verify-or-drop path.
     */
    private void handleCookieResponse(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientCookieResponse packet = new WrapperPlayClientCookieResponse(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "COOKIE_RESPONSE");
            event.setCancelled(true);
        }
    }

    /**
     * Only servers older than 1.17 route this type here.
     */
    private void handleWindowConfirmation(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientWindowConfirmation packet = new WrapperPlayClientWindowConfirmation(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "WINDOW_CONFIRMATION");
            event.setCancelled(true);
        }
    }

    /**
     * Chat acknowledgements arrive here only from 1.19.3.
     */
    private void handleChatAck(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientChatAck packet = new WrapperPlayClientChatAck(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CHAT_ACK");
            event.setCancelled(true);
        }
    }

    /**
     * Reached from 1.20.5; commands sent through the signed path go to handleChatCommand instead.
     */
    private void handleChatUnsignedCommand(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientChatCommandUnsigned packet = new WrapperPlayClientChatCommandUnsigned(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CHAT_COMMAND_UNSIGNED");
            event.setCancelled(true);
        }
    }

    /**
     * Signed chat commands are checked from 1.19 on, and the log label separates them from the
     * unsigned form.
     */
    private void handleChatCommand(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientChatCommand packet = new WrapperPlayClientChatCommand(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CHAT_COMMAND");
            event.setCancelled(true);
        }
    }

    /**
     * Chat messages are checked only from 1.19; on older servers the gate in onPacketReceive keeps
     * them from reaching this handler.
     */
    private void handleChatMessage(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientChatMessage packet = new WrapperPlayClientChatMessage(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CHAT_MESSAGE");
            event.setCancelled(true);
        }
    }

    /**
     * Chat session updates arrive only from 1.19.1.
     */
    private void handleChatSessionUpdate(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientChatSessionUpdate packet = new WrapperPlayClientChatSessionUpdate(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CHAT_SESSION_UPDATE");
            event.setCancelled(true);
        }
    }

    /**
     * Runs only inside the 1.19 to 1.19.2 window set in onPacketReceive.
     */
    private void handleChatPreview(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientChatPreview packet = new WrapperPlayClientChatPreview(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CHAT_PREVIEW");
            event.setCancelled(true);
        }
    }

    /**
     * Tab completion is ungated and verified on every version.
     */
    private void handleTabComplete(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientTabComplete packet = new WrapperPlayClientTabComplete(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "TAB_COMPLETE");
            event.setCancelled(true);
        }
    }

    /**
     * Position-only packets carry no rotation, so this handler passes the wrapper to the verifier
     * without rewriting it.
     */
    private void handlePosition(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPlayerPosition packet = new WrapperPlayClientPlayerPosition(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLAYER_POSITION");
            event.setCancelled(true);
        }
    }

    /**
     * The yaw is normalised before verification, so PacketVerifier.check sees the rewritten value
     * rather than the value the client sent.
     */
    private void handlePositionRotation(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPlayerPositionAndRotation packet = new WrapperPlayClientPlayerPositionAndRotation(event);
        float yaw = OptimisedMath.normalizeAngle(packet.getYaw());
        // setYaw changes only the wrapper's field; the bytes the server reads stay as they were
        // until re-encoding.
        packet.setYaw(yaw);
        // markForReEncode makes PacketEvents write the wrapper's fields back to the packet;
        // without it the server would still read the client's original yaw. It is set on every
        // packet of this type, even when normalisation leaves the value unchanged or the packet is
        // cancelled next.
        event.markForReEncode(true);
        // The verifier always sees the normalised yaw here, never the raw one.
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLAYER_POSITION_AND_ROTATION");
            event.setCancelled(true);
        }
    }

    /**
     * Rotation-only packets get the same rewrite, re-encode and verify sequence as
     * position-and-rotation packets.
     */
    private void handleRotation(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPlayerRotation packet = new WrapperPlayClientPlayerRotation(event);
        float yaw = OptimisedMath.normalizeAngle(packet.getYaw());
        // The pitch is left as the client sent it; only the yaw is replaced.
        packet.setYaw(yaw);
        // Without re-encoding, the normalised yaw would stay in the wrapper and never reach the
        // server.
        event.markForReEncode(true);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLAYER_ROTATION");
            event.setCancelled(true);
        }
    }

    /**
     * Flying packets go straight to the verifier, with no yaw rewrite and no re-encode.
     */
    private void handlePlayerFlying(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPlayerFlying packet = new WrapperPlayClientPlayerFlying(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLAYER_FLYING");
            event.setCancelled(true);
        }
    }

    /**
     * Vehicle moves are normalised and re-encoded before the verifier runs, in the same order as
     * player rotation.
     */
    private void handleVehicleMove(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientVehicleMove packet = new WrapperPlayClientVehicleMove(event);
        float yaw = OptimisedMath.normalizeAngle(packet.getYaw());
        packet.setYaw(yaw);
        // Re-encoding is required here as well, or the server would act on the yaw the client
        // sent.
        event.markForReEncode(true);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "VEHICLE_MOVE");
            event.setCancelled(true);
        }
    }

    /**
     * Only servers older than 1.21.2 route steer-vehicle packets here.
     */
    private void handleSteerVehicle(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSteerVehicle packet = new WrapperPlayClientSteerVehicle(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "STEER_VEHICLE");
            event.setCancelled(true);
        }
    }

    /**
     * Player input replaces steer vehicle from 1.21.2 and is only verified.
     */
    private void handlePlayerInput(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPlayerInput packet = new WrapperPlayClientPlayerInput(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLAYER_INPUT");
            event.setCancelled(true);
        }
    }

    /**
     * Ability changes are only verified; unlike game-mode changes, no permission node is
     * consulted.
     */
    private void handlePlayerAbilities(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPlayerAbilities packet = new WrapperPlayClientPlayerAbilities(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLAYER_ABILITIES");
            event.setCancelled(true);
        }
    }

    /**
     * Block placement passes or drops on the verifier alone.
     */
    private void handleBlockPlacement(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPlayerBlockPlacement packet = new WrapperPlayClientPlayerBlockPlacement(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLAYER_BLOCK_PLACEMENT");
            event.setCancelled(true);
        }
    }

    /**
     * Digging packets follow the same verify-or-drop path with no permission lookup.
     */
    private void handlePlayerDigging(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPlayerDigging packet = new WrapperPlayClientPlayerDigging(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PLAYER_DIGGING");
            event.setCancelled(true);
        }
    }

    /**
     * Block NBT queries are only verified and need no permission here.
     */
    private void handleQueryBlockNBT(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientQueryBlockNBT packet = new WrapperPlayClientQueryBlockNBT(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "QUERY_BLOCK_NBT");
            event.setCancelled(true);
        }
    }

    /**
     * Sign edits are decoded in full before the verifier decides.
     */
    private void handleUpdateSign(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientUpdateSign packet = new WrapperPlayClientUpdateSign(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "UPDATE_SIGN");
            event.setCancelled(true);
        }
    }

    /**
     * Entity interactions pass or drop on the verifier alone.
     */
    private void handleInteractEntity(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientInteractEntity packet = new WrapperPlayClientInteractEntity(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "INTERACT_ENTITY");
            event.setCancelled(true);
        }
    }

    /**
     * The handler name says tag, but the wrapper and the log label use the QUERY_ENTITY_NBT name,
     * which matches the dispatch branch.
     */
    private void handleQueryEntityTag(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientQueryEntityNBT packet = new WrapperPlayClientQueryEntityNBT(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "QUERY_ENTITY_NBT");
            event.setCancelled(true);
        }
    }

    /**
     * Entity actions are only verified.
     */
    private void handleEntityAction(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientEntityAction packet = new WrapperPlayClientEntityAction(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "ENTITY_ACTION");
            event.setCancelled(true);
        }
    }

    /**
     * Spectate requests are only verified; no permission node is checked for them here.
     */
    private void handleSpectate(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSpectate packet = new WrapperPlayClientSpectate(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "SPECTATE");
            event.setCancelled(true);
        }
    }

    /**
     * Item use carries a yaw, so it gets the same rewrite and re-encode as the movement packets
     * before verification.
     */
    private void handleItemUse(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientUseItem packet = new WrapperPlayClientUseItem(event);
        float yaw = OptimisedMath.normalizeAngle(packet.getYaw());
        packet.setYaw(yaw);
        // Re-encoding runs even if the verifier then rejects the packet, because the mark is set
        // before the check.
        event.markForReEncode(true);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "USE_ITEM");
            event.setCancelled(true);
        }
    }

    /**
     * Arm-swing animation packets are only verified.
     */
    private void handleAnimation(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientAnimation packet = new WrapperPlayClientAnimation(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "ANIMATION");
            event.setCancelled(true);
        }
    }

    /**
     * Boat steering is ungated and verified on every version.
     */
    private void handleSteerBoat(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSteerBoat packet = new WrapperPlayClientSteerBoat(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "STEER_BOAT");
            event.setCancelled(true);
        }
    }

    /**
     * Held item changes pass or drop on the verifier alone.
     */
    private void handleHeldItemChange(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientHeldItemChange packet = new WrapperPlayClientHeldItemChange(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "HELD_ITEM_CHANGE");
            event.setCancelled(true);
        }
    }

    /**
     * Window button clicks are verified separately from ordinary slot clicks.
     */
    private void handleClickWindowButton(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientClickWindowButton packet = new WrapperPlayClientClickWindowButton(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CLICK_WINDOW_BUTTON");
            event.setCancelled(true);
        }
    }

    /**
     * Slot clicks are decoded in full before the verifier decides.
     */
    private void handleClickWindow(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientClickWindow packet = new WrapperPlayClientClickWindow(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CLICK_WINDOW");
            event.setCancelled(true);
        }
    }

    /**
     * Close-window packets follow the same verify-or-drop path.
     */
    private void handleCloseWindow(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientCloseWindow packet = new WrapperPlayClientCloseWindow(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CLOSE_WINDOW");
            event.setCancelled(true);
        }
    }

    /**
     * Reached from 1.20.5; the method name differs, but the log label is SLOT_STATE_CHANGE,
     * matching the dispatch branch.
     */
    private void handleContainerSlotChange(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSlotStateChange packet = new WrapperPlayClientSlotStateChange(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "SLOT_STATE_CHANGE");
            event.setCancelled(true);
        }
    }

    /**
     * Creative inventory actions go through the verifier only; this handler does not look at the
     * sender's game mode or any permission.
     */
    private void handleCreativeInventoryAction(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientCreativeInventoryAction packet = new WrapperPlayClientCreativeInventoryAction(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CREATIVE_INVENTORY_ACTION");
            event.setCancelled(true);
        }
    }

    /**
     * Pick item is routed here only on servers older than 1.21.2.
     */
    private void handlePickItem(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPickItem packet = new WrapperPlayClientPickItem(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PICK_ITEM");
            event.setCancelled(true);
        }
    }

    /**
     * From 1.21.2, picking from a block is checked here instead of through handlePickItem.
     */
    private void handlePickItemFromBlock(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPickItemFromBlock packet = new WrapperPlayClientPickItemFromBlock(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PICK_ITEM_FROM_BLOCK");
            event.setCancelled(true);
        }
    }

    /**
     * Picking from an entity is the second 1.21.2 replacement for pick item.
     */
    private void handlePickItemFromEntity(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientPickItemFromEntity packet = new WrapperPlayClientPickItemFromEntity(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "PICK_ITEM_FROM_ENTITY");
            event.setCancelled(true);
        }
    }

    /**
     * Bundle item selection arrives only from 1.21.
     */
    private void handleSelectBundleItem(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSelectBundleItem packet = new WrapperPlayClientSelectBundleItem(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "SELECT_BUNDLE_ITEM");
            event.setCancelled(true);
        }
    }

    /**
     * Recipe requests are only verified.
     */
    private void handleCraftRecipeRequest(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientCraftRecipeRequest packet = new WrapperPlayClientCraftRecipeRequest(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CRAFT_RECIPE_REQUEST");
            event.setCancelled(true);
        }
    }

    /**
     * Trade selection is only verified.
     */
    private void handleSelectTrade(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSelectTrade packet = new WrapperPlayClientSelectTrade(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "SELECT_TRADE");
            event.setCancelled(true);
        }
    }

    /**
     * Book edits are decoded in full into the wrapper before the verifier decides.
     */
    private void handleEditBook(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientEditBook packet = new WrapperPlayClientEditBook(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "EDIT_BOOK");
            event.setCancelled(true);
        }
    }

    /**
     * Item renames pass or drop on the verifier alone.
     */
    private void handleNameItem(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientNameItem packet = new WrapperPlayClientNameItem(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "NAME_ITEM");
            event.setCancelled(true);
        }
    }

    /**
     * Recipe book state changes are only verified.
     */
    private void handleSetRecipeBookState(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSetRecipeBookState packet = new WrapperPlayClientSetRecipeBookState(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "SET_RECIPE_BOOK_STATE");
            event.setCancelled(true);
        }
    }

    /**
     * Displayed-recipe changes are only verified.
     */
    private void handleSetDisplayedRecipe(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSetDisplayedRecipe packet = new WrapperPlayClientSetDisplayedRecipe(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "SET_DISPLAYED_RECIPE");
            event.setCancelled(true);
        }
    }

    /**
     * Advancement tab packets are only verified.
     */
    private void handleAdvancementTab(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientAdvancementTab packet = new WrapperPlayClientAdvancementTab(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "ADVANCEMENT_TAB");
            event.setCancelled(true);
        }
    }

    /**
     * Resource pack status reports are only verified.
     */
    private void handleResourcePackStatus(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientResourcePackStatus packet = new WrapperPlayClientResourcePackStatus(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "RESOURCE_PACK_STATUS");
            event.setCancelled(true);
        }
    }

    /**
     * Beacon effect changes pass or drop on the verifier alone.
     */
    private void handleSetBeaconEffect(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSetBeaconEffect packet = new WrapperPlayClientSetBeaconEffect(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "SET_BEACON_EFFECT");
            event.setCancelled(true);
        }
    }

    /**
     * Reached only from 1.21.6 on, the newest gate in onPacketReceive.
     */
    private void handleCustomClickAction(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientCustomClickAction packet = new WrapperPlayClientCustomClickAction(event);
        if (!PacketVerifier.check(packet)) {
            logCancel(user, "CUSTOM_CLICK_ACTION");
            event.setCancelled(true);
        }
    }

    // --- SPECIALIZED PERMISSION HANDLERS ---

    private void handleChangeGameMode(PacketReceiveEvent event, User user, long rTime) {
        // Only the requested mode is read from the packet. No verifier call is made for this type,
        // so the permission node is the only gate.
        WrapperPlayClientChangeGameMode packet = new WrapperPlayClientChangeGameMode(event);
        GameMode targetMode = packet.getGameMode();

        // Example: a request for SPECTATOR looks up minecraft.command.gamemode.spectator, so a
        // sender granted only the creative node is dropped when asking for spectator.
        String permissionNeeded = getPermissionForMode(targetMode);
        // The packet is cancelled only when a node was returned and PermissionCache.has reports
        // that the UUID lacks it; a null node would let the packet through.
        if (permissionNeeded != null && !PermissionCache.has(user.getUUID(), permissionNeeded)) {
            logCancel(user, "CHANGE_GAME_MODE");
            event.setCancelled(true);
        }
    }

    /**
     * No wrapper is built, so the packet body is never read, and a sender who holds
     * minecraft.command.difficulty passes with any difficulty value.
     */
    private void handleChangeDifficulty(PacketReceiveEvent event, User user, long rTime) {
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.difficulty")) {
            logCancel(user, "SET_DIFFICULTY");
            event.setCancelled(true);
        }
    }

    /**
     * Uses the same node as SET_DIFFICULTY, so one grant covers both setting and locking the
     * difficulty.
     */
    private void handleLockDifficulty(PacketReceiveEvent event, User user, long rTime) {
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.difficulty")) {
            logCancel(user, "LOCK_DIFFICULTY");
            event.setCancelled(true);
        }
    }

    /**
     * The permission test comes first and || short-circuits, so a sender without
     * minecraft.command.jigsaw is dropped before PacketVerifier.check is ever called. The log
     * label is the same for both kinds of failure.
     */
    private void handleGenerateStructure(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientGenerateStructure packet = new WrapperPlayClientGenerateStructure(event);
        // Example: with the node held and the verifier returning false, !true || !false is true
        // and the packet is cancelled; with the node missing, the first operand is already true.
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.jigsaw") || !PacketVerifier.check(packet)) {
            logCancel(user, "GENERATE_STRUCTURE");
            event.setCancelled(true);
        }
    }

    /**
     * Shares minecraft.command.commandblock with the minecart variant, so one grant allows editing
     * both forms.
     */
    private void handleUpdateCommandBlock(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientUpdateCommandBlock packet = new WrapperPlayClientUpdateCommandBlock(event);
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.commandblock") || !PacketVerifier.check(packet)) {
            logCancel(user, "UPDATE_COMMAND_BLOCK");
            event.setCancelled(true);
        }
    }

    /**
     * The wrapper type is SetStructureBlock, while the branch and the log label use
     * UPDATE_STRUCTURE_BLOCK; the permission node is minecraft.command.structure.
     */
    private void handleUpdateStructureBlock(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSetStructureBlock packet = new WrapperPlayClientSetStructureBlock(event);
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.structure") || !PacketVerifier.check(packet)) {
            logCancel(user, "UPDATE_STRUCTURE_BLOCK");
            event.setCancelled(true);
        }
    }

    /**
     * Same node and the same permission-then-verifier order as handleUpdateCommandBlock.
     */
    private void handleUpdateCommandBlockMinecart(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientUpdateCommandBlockMinecart packet = new WrapperPlayClientUpdateCommandBlockMinecart(event);
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.commandblock") || !PacketVerifier.check(packet)) {
            logCancel(user, "UPDATE_COMMAND_BLOCK_MINECART");
            event.setCancelled(true);
        }
    }

    /**
     * Shares the jigsaw node with GENERATE_STRUCTURE, so a sender allowed one is allowed the
     * other, subject to the verifier.
     */
    private void handleUpdateJigsawBlock(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientUpdateJigsawBlock packet = new WrapperPlayClientUpdateJigsawBlock(event);
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.jigsaw") || !PacketVerifier.check(packet)) {
            logCancel(user, "UPDATE_JIGSAW_BLOCK");
            event.setCancelled(true);
        }
    }

    /**
     * Reached only from 1.21.5; both test-block packets need minecraft.command.test.
     */
    private void handleSetTestBlock(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientSetTestBlock packet = new WrapperPlayClientSetTestBlock(event);
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.test") || !PacketVerifier.check(packet)) {
            logCancel(user, "SET_TEST_BLOCK");
            event.setCancelled(true);
        }
    }

    /**
     * Same node and the same short-circuit order as handleSetTestBlock: the permission is checked
     * first, then the verifier.
     */
    private void handleTestInstanceBlockAction(PacketReceiveEvent event, User user, long rTime) {
        WrapperPlayClientTestInstanceBlockAction packet = new WrapperPlayClientTestInstanceBlockAction(event);
        if (!PermissionCache.has(user.getUUID(), "minecraft.command.test") || !PacketVerifier.check(packet)) {
            logCancel(user, "TEST_INSTANCE_BLOCK_ACTION");
            event.setCancelled(true);
        }
    }

    /**
     * Maps each of the four named modes to its own node and any other constant to the general
     * node, so it returns a non-null string for every non-null mode. A null mode would throw
     * NullPointerException from the switch before any node is chosen.
     */
    private String getPermissionForMode(GameMode mode) {
        return switch (mode) {
            case SURVIVAL -> "minecraft.command.gamemode.survival";
            case CREATIVE -> "minecraft.command.gamemode.creative";
            case ADVENTURE -> "minecraft.command.gamemode.adventure";
            case SPECTATOR -> "minecraft.command.gamemode.spectator";
            // Any GameMode constant beyond the four named above falls here and needs the general
            // minecraft.command.gamemode node.
            default -> "minecraft.command.gamemode";
        };
    }
}
