package GalroLor.Laminar.Packets;

import GalroLor.Laminar.Main;

import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientAdvancementTab;
import com.github.retrooper.packetevents.wrapper.play.client.WrapperPlayClientAnimation;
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

import java.util.Arrays;
import java.util.List;

import lombok.experimental.UtilityClass;

@UtilityClass
public class PacketVerifier {
	// =Constants=
	private static final double WORLD_BORDER = 30_000_000.0;
	/**
	 * Inclusive bound for isValidPitch: a pitch of ±90.01 passes and ±90.02 fails.
	 */
	private static final float MAX_PITCH = 90.01f;
	/**
	 * Inclusive per-axis bound on SteerVehicle sideways and forward input.
	 */
	private static final float STEER_LIMIT = 0.981f;
	/**
	 * Per-line limit in UTF-16 units, inclusive.
	 */
	private static final int MAX_SIGN_LINE_LEN = 384;
	/**
	 * Inclusive page count limit for EditBook; zero pages is allowed.
	 */
	private static final int MAX_BOOK_PAGES = 100;
	/**
	 * Per-page limit in UTF-16 units, inclusive.
	 */
	private static final int MAX_BOOK_PAGE_LEN = 8192;

	/**
	 * @param packet The player position packet.
	 * @return    True if coordinates are finite and within world bounds.
	 */
	public boolean check(WrapperPlayClientPlayerPosition packet) {
		Vector3d pos = packet.getPosition();
		// The && chain stops at the first failing field, so later fields are not checked. X, Z and
		// Y share one bound: a value must be finite and strictly inside ±30,000,000. So
		// 29,999,999.5 passes, while 30,000,000.0, NaN and infinities fail.
		boolean valid = isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY());
		// The details read the getters again rather than reusing checked values. A rejection logs
		// as "[INVALID] PlayerPosition -> x=... y=... z=...".
		if (!valid) invalid("PlayerPosition", "x=" + pos.getX() + " y=" + pos.getY() + " z=" + pos.getZ());
		return valid;
	}

	/**
	 * @param packet The player rotation packet.
	 * @return    True if pitch is within the valid range.
	 */
	public boolean check(WrapperPlayClientPlayerRotation packet) {
		// Only pitch is checked, so any yaw passes, including NaN.
		boolean valid = isValidPitch(packet.getPitch());
		if (!valid) invalid("PlayerRotation", "pitch=" + packet.getPitch());
		return valid;
	}

	/**
	 * @param packet The player position and rotation packet.
	 * @return    True if position and pitch are valid.
	 */
	public boolean check(WrapperPlayClientPlayerPositionAndRotation packet) {
		Vector3d pos = packet.getPosition();
		boolean valid = isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY())
				&& isValidPitch(packet.getPitch());
		if (!valid) invalid("PlayerPosRot", "x=" + pos.getX()
				+ " y=" + pos.getY() + " z=" + pos.getZ() + " pitch=" + packet.getPitch());
		return valid;
	}

	/** @param packet The player flying packet. @return Always true. */
	public boolean check(WrapperPlayClientPlayerFlying packet) { return true; }

	/**
	 * @param packet The vehicle move packet.
	 * @return    True if coordinates and rotations are valid.
	 */
	public boolean check(WrapperPlayClientVehicleMove packet) {
		Vector3d pos = packet.getPosition();
		boolean valid = isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY())
				&& isValidPitch(packet.getPitch())
				&& Float.isFinite(packet.getYaw());
		if (!valid) invalid("VehicleMove", "x=" + pos.getX() + " y=" + pos.getY()
				+ " z=" + pos.getZ() + " pitch=" + packet.getPitch() + " yaw=" + packet.getYaw());
		return valid;
	}

	/**
	 * @param packet The use item packet.
	 * @return    True if pitch and hand are valid.
	 */
	public boolean check(WrapperPlayClientUseItem packet) {
		// Yaw is not checked here; only pitch and hand are.
		boolean valid = isValidPitch(packet.getPitch()) && isValidHand(packet.getHand());
		if (!valid) invalid("UseItem", "pitch=" + packet.getPitch() + " hand=" + packet.getHand());
		return valid;
	}

	/**
	 * @param packet The animation packet.
	 * @return    True if hand is nonnull and valid.
	 */
	public boolean check(WrapperPlayClientAnimation packet) {
		boolean valid = isValidHand(packet.getHand());
		if (!valid) invalid("Animation", "hand=" + packet.getHand());
		return valid;
	}

	/**
	 * @param packet Interact entity packet.
	 * @return    True if entity id is non-negative and action is nonnull.
	 */
	public boolean check(WrapperPlayClientInteractEntity packet) {
		// The id is compared directly rather than through isValidVarInt, so a negative id logs
		// only the InteractEntity line.
		boolean valid = packet.getEntityId() >= 0 && packet.getAction() != null;
		if (!valid) invalid("InteractEntity", "entityId=" + packet.getEntityId()
				+ " action=" + packet.getAction());
		return valid;
	}

	/**
	 * @param packet The player block placement packet.
	 * @return    True if hand, position and face are valid.
	 */
	public boolean check(WrapperPlayClientPlayerBlockPlacement packet) {
		// Block coordinates are ints widened to double before the bound check. Even
		// Integer.MIN_VALUE becomes -2147483648.0 and fails the bound instead of overflowing in
		// Math.abs.
		Vector3i pos = packet.getBlockPosition();
		boolean valid = isValidHand(packet.getHand())
				&& isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY())
				&& packet.getFace() != null;
		// The details list hand, X, Z and face but not Y.
		if (!valid) invalid("PlayerBlockPlacement", "hand=" + packet.getHand()
				+ " x=" + pos.getX() + " z=" + pos.getZ() + " face=" + packet.getFace());
		return valid;
	}

	/**
	 * @param packet The player digging packet.
	 * @return    True if action and position are valid.
	 */
	public boolean check(WrapperPlayClientPlayerDigging packet) {
		Vector3i pos = packet.getBlockPosition();
		boolean valid = packet.getAction() != null
				&& isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY());
		if (!valid) invalid("PlayerDigging", "action=" + packet.getAction()
				+ " x=" + pos.getX() + " z=" + pos.getZ());
		return valid;
	}

	/**
	 * @param packet The entity action packet.
	 * @return    True if entity id, action and jump boost (0-100) are valid.
	 */
	public boolean check(WrapperPlayClientEntityAction packet) {
		int boost = packet.getJumpBoost();
		// Jump boost is inclusive 0..100. The entity id is compared directly, so no VarInt line is
		// logged.
		boolean valid = packet.getEntityId() >= 0 && packet.getAction() != null
				&& boost >= 0
				&& boost <= 100;
		if (!valid) invalid("EntityAction", "entityId=" + packet.getEntityId()
				+ " action=" + packet.getAction() + " jumpBoost=" + boost);
		return valid;
	}

	/**
	 * @param packet The spectate packet.
	 * @return    True if target UUID is nonnull.
	 */
	public boolean check(WrapperPlayClientSpectate packet) {
		boolean valid = packet.getTargetUUID() != null;
		if (!valid) invalid("Spectate", "targetUUID=null");
		return valid;
	}

	/**
	 * @param packet The steer vehicle packet.
	 * @return    True if inputs are within the physical limit.
	 */
	public boolean check(WrapperPlayClientSteerVehicle packet) {
		// Both axes are inclusive at ±0.981. Math.abs of NaN compares false, so NaN inputs fail,
		// and so do infinities.
		boolean valid = Math.abs(packet.getSideways()) <= STEER_LIMIT
				&& Math.abs(packet.getForward()) <= STEER_LIMIT;
		if (!valid) invalid("SteerVehicle", "sideways=" + packet.getSideways()
				+ " forward=" + packet.getForward());
		return valid;
	}

	/** @param packet The player input packet. @return Always true. */
	public boolean check(WrapperPlayClientPlayerInput packet) { return true; }

	/** @param packet The steer boat packet. @return Always true. */
	public boolean check(WrapperPlayClientSteerBoat packet) { return true; }

	/**
	 * @param packet Held item change packet.
	 * @return    True if slot is 0-8.
	 */
	public boolean check(WrapperPlayClientHeldItemChange packet) {
		int slot = packet.getSlot();
		// Inclusive 0..8; the slot is compared directly, so no VarInt line is logged.
		boolean valid = slot >= 0 && slot <= 8;
		if (!valid) invalid("HeldItemChange", "slot=" + slot);
		return valid;
	}

	/**
	 * @param packet Click window button packet.
	 * @return    True if window and button ID are non-negative.
	 */
	public boolean check(WrapperPlayClientClickWindowButton packet) {
		// The button is checked first, so a negative button skips the window check. Each negative
		// value adds its own VarInt line.
		boolean valid = isValidVarInt(packet.getButtonId()) && isValidVarInt(packet.getWindowId());
		if (!valid) invalid("ClickWindowButton", "button=" + packet.getButtonId()
				+ " window=" + packet.getWindowId());
		return valid;
	}

	/**
	 * @param packet Click window packet.
	 * @return    True if slot and click type are plausible.
	 */
	public boolean check(WrapperPlayClientClickWindow packet) {
		int slot = packet.getSlot(); int button = packet.getButton();
		// Slot must be exactly -999 or within 0..32767, so every other negative slot fails. Button
		// must be 0..10 or exactly 40, so 11..39 and anything above 40 fail. A negative window id
		// also logs its own VarInt line.
		boolean valid = isValidVarInt(packet.getWindowId())
				&& (slot == -999 || slot >= 0)
				&& slot <= 32767
				&& button >= 0
				&& (button <= 10 || button == 40)
				&& packet.getWindowClickType() != null;
		if (!valid) invalid("ClickWindow", "windowId=" + packet.getWindowId()
				+ " slot=" + slot + " button=" + button);
		return valid;
	}

	/**
	 * @param packet Close window packet.
	 * @return    True if window ID is valid.
	 */
	public boolean check(WrapperPlayClientCloseWindow packet) {
		boolean valid = isValidVarInt(packet.getWindowId());
		if (!valid) invalid("CloseWindow", "window=" + packet.getWindowId());
		return valid;
	}

	/**
	 * @param packet Slot state change packet.
	 * @return    True if slot and window IDs are non-negative.
	 */
	public boolean check(WrapperPlayClientSlotStateChange packet) {
		boolean valid = isValidVarInt(packet.getWindowId()) && isValidVarInt(packet.getSlot());
		if (!valid) invalid("SlotStateChange", "window=" + packet.getWindowId()
				+ " slot=" + packet.getSlot());
		return valid;
	}

	/**
	 * @param packet Creative inventory action packet.
	 * @return    True if slot is within valid inventory range.
	 */
	public boolean check(WrapperPlayClientCreativeInventoryAction packet) {
		int slot = packet.getSlot();
		// Inclusive -1..45; -1 is the only negative slot accepted.
		boolean valid = slot >= -1 && slot <= 45;
		if (!valid) invalid("CreativeInventoryAction", "slot=" + slot);
		return valid;
	}

	/**
	 * @param packet Pick item packet.
	 * @return    True if slot is within hotbar/inventory range.
	 */
	public boolean check(WrapperPlayClientPickItem packet) {
		int slot = packet.getSlot();
		// Inclusive 0..44.
		boolean valid = slot >= 0 && slot <= 44;
		if (!valid) invalid("PickItem", "slot=" + slot);
		return valid;
	}

	/**
	 * @param packet Pick item from block packet.
	 * @return    True if position is valid.
	 */
	public boolean check(WrapperPlayClientPickItemFromBlock packet) {
		Vector3i pos = packet.getBlockPos();
		boolean valid = isValidXZ(pos.getX()) && isValidXZ(pos.getZ()) && isValidY(pos.getY());
		if (!valid) invalid("PickItemFromBlock", "x=" + pos.getX() + " z=" + pos.getZ());
		return valid;
	}

	/**
	 * @param packet Pick item from entity packet.
	 * @return    True if entity ID is non-negative.
	 */
	public boolean check(WrapperPlayClientPickItemFromEntity packet) {
		boolean valid = packet.getEntityId() >= 0;
		if (!valid) invalid("PickItemFromEntity", "entityId=" + packet.getEntityId());
		return valid;
	}

	/**
	 * @param packet Select bundle item packet.
	 * @return    True if slot and item index are non-negative.
	 */
	public boolean check(WrapperPlayClientSelectBundleItem packet) {
		boolean valid = isValidVarInt(packet.getSlotId())
				&& isValidVarInt(packet.getSelectedItemIndex());
		if (!valid) invalid("SelectBundleItem", "slot=" + packet.getSlotId()
				+ " index=" + packet.getSelectedItemIndex());
		return valid;
	}

	/**
	 * @param packet Craft recipe request packet.
	 * @return    True if window id is valid.
	 */
	public boolean check(WrapperPlayClientCraftRecipeRequest packet) {
		boolean valid = isValidVarInt(packet.getWindowId());
		if (!valid) invalid("CraftRecipeRequest", "windowId=" + packet.getWindowId());
		return valid;
	}

	/**
	 * @param packet Select trade packet.
	 * @return    True if slot is within trade range limit.
	 */
	public boolean check(WrapperPlayClientSelectTrade packet) {
		int slot = packet.getSlot();
		// Inclusive 0..127.
		boolean valid = slot >= 0 && slot <= 127;
		if (!valid) invalid("SelectTrade", "slot=" + slot);
		return valid;
	}

	/**
	 * @param packet Edit book packet.
	 * @return    True if pages limit and slot are valid.
	 */
	public boolean check(WrapperPlayClientEditBook packet) {
		int slot = packet.getSlot(); List<String> pages = packet.getPages();
		// Accepted slots are 0..8 or exactly 40, so 9..39 fail.
		boolean slotOk = (slot >= 0 && slot <= 8) || slot == 40;
		// Null fails before size() is reached. An empty page list passes because allMatch over no
		// elements is true. Otherwise the book may hold up to 100 pages, each non-null and at most
		// 8192 UTF-16 units.
		boolean pagesOk = pages != null && pages.size() <= MAX_BOOK_PAGES
				&& pages.stream().allMatch(p -> p != null && p.length() <= MAX_BOOK_PAGE_LEN);
		boolean valid = slotOk && pagesOk;
		if (!valid) invalid("EditBook", "slot=" + slot + " pages="
				+ (pages == null ? "null" : pages.size()));
		return valid;
	}

	/**
	 * @param packet Name item packet.
	 * @return    True if name is within display limit.
	 */
	public boolean check(WrapperPlayClientNameItem packet) {
		String name = packet.getItemName();
		// Null fails, an empty name passes, and 50 UTF-16 units is the inclusive maximum.
		boolean valid = name != null && name.length() <= 50;
		if (!valid) invalid("NameItem", "name=" + (name == null ? "null" : "len:" + name.length()));
		return valid;
	}

	/**
	 * @param packet Chat ack packet.
	 * @return    True if offset is non-negative.
	 */
	public boolean check(WrapperPlayClientChatAck packet) {
		boolean valid = isValidVarInt(packet.getOffset());
		if (!valid) invalid("ChatAck", "offset=" + packet.getOffset());
		return valid;
	}

	/**
	 * @param packet Chat command packet.
	 * @return    True if command string is within protocol limits.
	 */
	public boolean check(WrapperPlayClientChatCommandUnsigned packet) {
		String command = packet.getCommand();
		boolean valid = isValidString(command);
		if (!valid) invalid("ChatCommandUnsigned", "command="
				+ (command == null ? "null" : "len:" + command.length()));
		return valid;
	}

	/**
	 * @param packet Chat command packet.
	 * @return    True if command string is within protocol limits.
	 */
	public boolean check(WrapperPlayClientChatCommand packet) {
		String command = packet.getCommand();
		// A bad command short-circuits past the max length check. The failure line shows only the
		// command, so a negative max length appears only in the separate VarInt warning.
		boolean valid = isValidString(command) && isValidVarInt(packet.getMaxMessageLength());
		if (!valid) invalid("ChatCommand", "command="
				+ (command == null ? "null" : "len:" + command.length()));
		return valid;
	}

	/**
	 * @param packet Chat message packet.
	 * @return    True if message string is within protocol limits.
	 */
	public boolean check(WrapperPlayClientChatMessage packet) {
		String message = packet.getMessage();
		// Same ordering as ChatCommand: a bad message skips the max length check, and a negative
		// max length shows only in its VarInt line.
		boolean valid = isValidString(message) && isValidVarInt(packet.getMaxMessageLength());
		if (!valid) invalid("ChatMessage", "message="
				+ (message == null ? "null" : "len:" + message.length()));
		return valid;
	}

	/**
	 * @param packet The chat session update packet.
	 * @return    True if chat session is not null.
	 */
	public boolean check(WrapperPlayClientChatSessionUpdate packet) {
		boolean valid = packet.getChatSession() != null;
		if (!valid) invalid("ChatSessionUpdate", "chatSession=null");
		return valid;
	}

	/**
	 * @param packet Chat preview packet.
	 * @return    True if query ID is valid and message is present.
	 */
	public boolean check(WrapperPlayClientChatPreview packet) {
		String msg = packet.getMessage();
		// The message may be at most 256 UTF-16 units, inclusive. The query id is checked first
		// and logs its own line if negative.
		boolean valid = isValidVarInt(packet.getQueryId()) && msg != null && msg.length() <= 256;
		if (!valid) invalid("ChatPreview", "queryId=" + packet.getQueryId()
				+ " msg=" + (msg == null ? "null" : "len:" + msg.length()));
		return valid;
	}

	/**
	 * @param packet Tab complete packet.
	 * @return    True if the text length is within the limit.
	 */
	public boolean check(WrapperPlayClientTabComplete packet) {
		String text = packet.getText();
		// Checked inline rather than through isValidString, so a failure logs only the TabComplete
		// line.
		boolean valid = text != null && text.length() <= 32767;
		if (!valid) invalid("TabComplete", "text=" + (text == null ? "null" : "len:" + text.length()));
		return valid;
	}

	/**
	 * @param packet The requesting block nbt packet.
	 * @return    True if position and transaction ID are valid.
	 */
	public boolean check(WrapperPlayClientQueryBlockNBT packet) {
		// Unlike the other block-position checks, this converts to Vector3d first, so the logged
		// coordinates carry a decimal part.
		Vector3d pos = packet.getBlockPosition().toVector3d();
		boolean valid = isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY())
				&& isValidVarInt(packet.getTransactionId());
		if (!valid) invalid("QueryBlockNBT", "x=" + pos.getX() + " y=" + pos.getY()
				+ " z=" + pos.getZ() + " tx=" + packet.getTransactionId());
		return valid;
	}

	/**
	 * @param packet The requesting entity nbt packet.
	 * @return    True if all required IDs are valid.
	 */
	public boolean check(WrapperPlayClientQueryEntityNBT packet) {
		boolean valid = isValidVarInt(packet.getTransactionId())
				&& isValidVarInt(packet.getEntityId());
		if (!valid) invalid("QueryEntityNBT", "tx=" + packet.getTransactionId()
				+ " entity=" + packet.getEntityId());
		return valid;
	}

	/**
	 * @param packet Update sign packet.
	 * @return    True if position is valid and all four lines are within the length limit.
	 */
	public boolean check(WrapperPlayClientUpdateSign packet) {
		Vector3i pos = packet.getBlockPosition(); String[] lines = packet.getTextLines();
		boolean posOk = isValidXZ(pos.getX()) && isValidXZ(pos.getZ()) && isValidY(pos.getY());
		// The sign must carry exactly four lines, so three or five fail even when every line is
		// short. Each line must be non-null and at most 384 UTF-16 units.
		boolean linesOk = lines != null && lines.length == 4
				&& Arrays.stream(lines).allMatch(
						l -> l != null && l.length() <= MAX_SIGN_LINE_LEN);
		boolean valid = posOk && linesOk;
		if (!valid) invalid("UpdateSign", "x=" + pos.getX()
				+ " z=" + pos.getZ() + " lines=" + (lines == null ? "null" : lines.length));
		return valid;
	}

	/**
	 * @param packet Teleport confirm packet.
	 * @return    True if teleport ID is valid.
	 */
	public boolean check(WrapperPlayClientTeleportConfirm packet) {
		boolean valid = isValidVarInt(packet.getTeleportId());
		if (!valid) invalid("TeleportConfirm", "id=" + packet.getTeleportId());
		return valid;
	}

	/**
	 * @param packet Chunk batch ack packet.
	 * @return    True if desired chunks per tick is finite and positive.
	 */
	public boolean check(WrapperPlayClientChunkBatchAck packet) {
		float chunks = packet.getDesiredChunksPerTick();
		// The value must be strictly positive. 0, -0.0, NaN and infinities all fail, while any
		// tiny positive value passes.
		boolean valid = Float.isFinite(chunks) && chunks > 0;
		if (!valid) invalid("ChunkBatchAck", "desiredChunksPerTick=" + chunks);
		return valid;
	}

	/**
	 * @param packet The client status packet.
	 * @return    True if action is valid.
	 */
	public boolean check(WrapperPlayClientClientStatus packet) {
		boolean valid = packet.getAction() != null;
		if (!valid) invalid("ClientStatus", "action=null");
		return valid;
	}

	/**
	 * @param packet The client settings packet.
	 * @return    True if chat visibility is nonnull and skin mask is 0-127.
	 */
	public boolean check(WrapperPlayClientSettings packet) {
		int skinMask = packet.getSkinMask();
		// The range 0..127 keeps the mask within its low seven bits, so 128 or any negative value
		// fails.
		boolean valid = packet.getChatVisibility() != null && skinMask >= 0 && skinMask <= 127;
		if (!valid) invalid("ClientSettings", "chatVisibility="
				+ packet.getChatVisibility() + " skinMask=" + skinMask);
		return valid;
	}

	/** @param packet The keep alive packet. @return Always true. */
	public boolean check(WrapperPlayClientKeepAlive packet) { return true; }

	/** @param packet The player pong packet. @return Always true. */
	public boolean check(WrapperPlayClientPong packet) { return true; }

	/** @param packet The player debug ping packet. @return Always true. */
	public boolean check(WrapperPlayClientDebugPing packet) { return true; }

	/** @param packet The player abilities packet. @return Always true. */
	public boolean check(WrapperPlayClientPlayerAbilities packet) { return true; }

	/**
	 * @param packet The plugin message packet.
	 * @return    True if channel and data are within protocol limits.
	 */
	public boolean check(WrapperPlayClientPluginMessage packet) {
		String channel = packet.getChannelName(); byte[] data = packet.getData();
		// The channel length counts UTF-16 units while the data length counts bytes; both are
		// capped at 32767 inclusive. The log prints the channel itself, which appears as "null"
		// when absent.
		boolean valid = channel != null && channel.length() <= 32767
				&& data != null && data.length <= 32767;
		if (!valid) invalid("PluginMessage", "channel=" + channel + " dataLen="
				+ (data == null ? "null" : data.length));
		return valid;
	}

	/**
	 * @param packet The debug sample subscription packet.
	 * @return    True if sample type is present.
	 */
	public boolean check(WrapperPlayClientDebugSampleSubscription packet) {
		boolean valid = packet.getSampleType() != null;
		if (!valid) invalid("DebugSampleSubscription", "sampleType=null");
		return valid;
	}

	/** @param packet The cookie response packet. @return Always true. */
	public boolean check(WrapperPlayClientCookieResponse packet) { return true; }

	/**
	 * @param packet The window confirmation packet.
	 * @return    True if window id and action id are non-negative.
	 */
	public boolean check(WrapperPlayClientWindowConfirmation packet) {
		boolean valid = isValidVarInt(packet.getWindowId()) && isValidVarInt(packet.getActionId());
		if (!valid) invalid("WindowConfirmation", "windowId=" + packet.getWindowId()
				+ " actionId=" + packet.getActionId());
		return valid;
	}

	/**
	 * @param packet The set recipe book state packet.
	 * @return    True if book type is valid.
	 */
	public boolean check(WrapperPlayClientSetRecipeBookState packet) {
		boolean valid = packet.getBookType() != null;
		if (!valid) invalid("SetRecipeBookState", "bookType=null");
		return valid;
	}

	/**
	 * @param packet The set displayed recipe packet.
	 * @return    True if recipe is nonnull.
	 */
	public boolean check(WrapperPlayClientSetDisplayedRecipe packet) {
		boolean valid = packet.getRecipe() != null;
		if (!valid) invalid("SetDisplayedRecipe", "recipe=null");
		return valid;
	}

	/**
	 * @param packet The advancement tab packet.
	 * @return    True if action is nonnull.
	 */
	public boolean check(WrapperPlayClientAdvancementTab packet) {
		boolean valid = packet.getAction() != null;
		if (!valid) invalid("AdvancementTab", "action=null");
		return valid;
	}

	/**
	 * @param packet The resource pack status packet.
	 * @return    True if status result is valid.
	 */
	public boolean check(WrapperPlayClientResourcePackStatus packet) {
		boolean valid = packet.getResult() != null;
		if (!valid) invalid("ResourcePackStatus", "result=null");
		return valid;
	}

	/** @param packet The set beacon effect packet. @return Always true. */
	public boolean check(WrapperPlayClientSetBeaconEffect packet) { return true; }

	/**
	 * @param packet The custom click action packet.
	 * @return    True if action id is present.
	 */
	public boolean check(WrapperPlayClientCustomClickAction packet) {
		boolean valid = packet.getId() != null;
		if (!valid) invalid("CustomClickAction", "id=null");
		return valid;
	}

	/**
	 * @param packet The generate structure packet.
	 * @return    True if position is valid and levels are 0-7.
	 */
	public boolean check(WrapperPlayClientGenerateStructure packet) {
		Vector3i pos = packet.getBlockPosition(); int levels = packet.getLevels();
		// Levels are inclusive 0..7.
		boolean valid = isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY())
				&& levels >= 0
				&& levels <= 7;
		if (!valid) invalid("GenerateStructure", "x=" + pos.getX()
				+ " z=" + pos.getZ() + " levels=" + levels);
		return valid;
	}

	/**
	 * @param packet The update command block packet.
	 * @return    True if position, command and mode are valid.
	 */
	public boolean check(WrapperPlayClientUpdateCommandBlock packet) {
		Vector3i pos = packet.getPosition();
		String command = packet.getCommand();
		// A bad command also logs its own String warning.
		boolean valid = isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY())
				&& isValidString(command)
				&& packet.getMode() != null;
		if (!valid) invalid("UpdateCommandBlock", "x=" + pos.getX()
				+ " z=" + pos.getZ() + " cmd=" + (command == null ? "null" : "len:" + command.length()));
		return valid;
	}

	/**
	 * @param packet The update set structure block packet.
	 * @return    True if position, size and mode are valid.
	 */
	public boolean check(WrapperPlayClientSetStructureBlock packet) {
		Vector3i pos = packet.getPosition(); Vector3i size = packet.getSize();
		boolean posOk = isValidXZ(pos.getX()) && isValidXZ(pos.getZ()) && isValidY(pos.getY());
		// Each size axis is inclusive 0..48, so a zero-length axis passes. A null size fails.
		boolean sizeOk = size != null
				&& size.getX() >= 0 && size.getX() <= 48
				&& size.getY() >= 0 && size.getY() <= 48
				&& size.getZ() >= 0 && size.getZ() <= 48;
		boolean valid = posOk && sizeOk && packet.getMode() != null;
		// The details omit the size, so a size failure shows only position and mode.
		if (!valid) invalid("SetStructureBlock", "x=" + pos.getX()
				+ " z=" + pos.getZ() + " mode=" + packet.getMode());
		return valid;
	}

	/**
	 * @param packet The update command block minecart packet.
	 * @return    True if entity id and command are valid.
	 */
	public boolean check(WrapperPlayClientUpdateCommandBlockMinecart packet) {
		String command = packet.getCommand();
		// The entity id is compared directly, while the command goes through isValidString and may
		// add a String line.
		boolean valid = packet.getEntityId() >= 0 && isValidString(command);
		if (!valid) invalid("UpdateCommandBlockMinecart", "entityId=" + packet.getEntityId()
				+ " cmd=" + (command == null ? "null" : "len:" + command.length()));
		return valid;
	}

	/**
	 * @param packet Update jigsaw block packet.
	 * @return    True if position is valid and priorities are non-negative.
	 */
	public boolean check(WrapperPlayClientUpdateJigsawBlock packet) {
		Vector3i pos = packet.getPosition();
		boolean posOk = isValidXZ(pos.getX()) && isValidXZ(pos.getZ()) && isValidY(pos.getY());
		int placementPriority = packet.getPlacementPriority(); int selectionPriority = packet.getSelectionPriority();
		// Priorities only have to be non-negative, with no upper bound.
		boolean valid = posOk && placementPriority >= 0 && selectionPriority >= 0;
		if (!valid) invalid("UpdateJigsawBlock", "x=" + pos.getX()
				+ " z=" + pos.getZ() + " placementPriority=" + placementPriority + " selectionPriority=" + selectionPriority);
		return valid;
	}

	/**
	 * @param packet Set test block packet.
	 * @return    True if position and mode are valid.
	 */
	public boolean check(WrapperPlayClientSetTestBlock packet) {
		Vector3i pos = packet.getPosition();
		boolean valid = isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY())
				&& packet.getMode() != null;
		if (!valid) invalid("SetTestBlock", "x=" + pos.getX()
				+ " z=" + pos.getZ() + " mode=" + packet.getMode());
		return valid;
	}

	/**
	 * @param packet Test instance block action packet.
	 * @return    True if action and position are valid.
	 */
	public boolean check(WrapperPlayClientTestInstanceBlockAction packet) {
		Vector3i pos = packet.getPosition();
		boolean valid = isValidXZ(pos.getX())
				&& isValidXZ(pos.getZ())
				&& isValidY(pos.getY())
				&& packet.getAction() != null;
		if (!valid) invalid("TestInstanceBlockAction", "x=" + pos.getX()
				+ " z=" + pos.getZ() + " action=" + packet.getAction());
		return valid;
	}

	// =Helpers=

	private void invalid(String type, String details) {
		// Every rejection is logged here at warning level on Main.LOGGER, in the form "[INVALID]
		// <type> -> <details>".
		Main.LOGGER.warning("[INVALID] " + type + " -> " + details);
	}

	/** @param hand The interaction hand.
	 * @return True if nonnull and MAIN/OFF_HAND.
	 */
	private boolean isValidHand(InteractionHand hand) {
		// Relies on the declaration order of InteractionHand, because only the first two constants
		// pass. Reordering or inserting constants in that enum changes which hands are accepted.
		return hand != null && hand.ordinal() <= 1; }

	/** @param val The value to check.
	 * @return True if finite and within world bounds.
	 */
	private boolean isValidXZ(double val) { return Double.isFinite(val) && Math.abs(val) < WORLD_BORDER; }

	/** @param val The value to check.
	 * @return True if finite and within vertical bounds.
	 */
	private boolean isValidY(double val) { return Double.isFinite(val) && Math.abs(val) < WORLD_BORDER; }

	/** @param pitch The pitch to check.
	 * @return True if finite and within vertical limits.
	 */
	private boolean isValidPitch(float pitch) { return Float.isFinite(pitch) && Math.abs(pitch) <= MAX_PITCH; }

	/**
	 * @param value The integer to check.
	 * @return    True if non-negative.
	 */
	public boolean isValidVarInt(int value) {
		// This helper logs its own "VarInt" warning, so a packet rejected here produces two log
		// lines: this one and the packet's own. Zero passes, any negative value fails, and there
		// is no upper bound.
		boolean valid = value >= 0;
		if (!valid) invalid("VarInt", "value=" + value);
		return valid;
	}

	/**
	 * @param str The string to check.
	 * @return    True if within MC string length.
	 */
	public boolean isValidString(String str) {
		// Null fails and the limit is inclusive, so 32767 passes and 32768 fails. String.length
		// counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as two.
		// Like isValidVarInt, a failure here adds its own "String" warning to the packet's line.
		boolean valid = str != null && str.length() <= 32767;
		if (!valid) invalid("String", "length=" + (str == null ? "null" : str.length()));
		return valid;
	}
}
