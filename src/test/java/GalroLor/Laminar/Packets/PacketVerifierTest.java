/*
 * Boundary tests for the plugin's field checks. Each case is a field string that pass or drop
 * sends as tester's packet, asserting that it stays uncancelled or is cancelled. Values just
 * inside a limit pass and values just outside it drop, so each pair pins down where the limit
 * lies.
 */
package GalroLor.Laminar.Packets;

import GalroLor.Laminar.PluginTest;

import com.github.retrooper.packetevents.manager.server.ServerVersion;
import com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PacketVerifierTest extends PluginTest {

    /**
     * These nodes make sure the structure and jigsaw packets reach the range checks instead of
     * being dropped for a missing permission.
     */
    @BeforeEach
    void joinTester() {
        join("tester", "minecraft.command.structure", "minecraft.command.jigsaw");
    }

    /**
     * The message names the type and fields, so a failing case inside a varargs list identifies
     * itself.
     */
    private void pass(Client type, String... packets) {
        for (String fields : packets) assertTrue(passes("tester", type, fields), type + " " + fields);
    }

    private void drop(Client type, String... packets) {
        for (String fields : packets) assertFalse(passes("tester", type, fields), type + " " + fields);
    }

    @Test
    void coordinatesMustBeFiniteAndInsideTheWorldBorder() {
        // The limit lies between 29999999.9 and 30000000 on each axis, and NaN and Infinity are
        // dropped.
        pass(Client.PLAYER_POSITION, "29999999.9 -29999999.9 -29999999.9");
        drop(Client.PLAYER_POSITION, "30000000 0 0", "0 -30000000 0", "0 0 -30000000", "NaN 0 0", "0 Infinity 0");
        // Block positions are integers: 29999999 passes and -30000000 drops.
        pass(Client.PLAYER_DIGGING, "0 29999999 0 0");
        drop(Client.PLAYER_DIGGING, "0 -30000000 0 0");
        pass(Client.QUERY_BLOCK_NBT, "0 -29999999 0 0");
        drop(Client.QUERY_BLOCK_NBT, "0 0 30000000 0");
        // The fourth field is the yaw. A non-finite yaw is dropped instead of being normalised,
        // since normalising would leave it non-finite.
        drop(Client.VEHICLE_MOVE, "0 64 0 Infinity 0", "0 64 0 NaN 0");
    }

    @Test
    void pitchStaysWithinNinetyDegrees() {
        // The pitch limit lies between 90.01 and 90.02 for both signs.
        pass(Client.PLAYER_ROTATION, "0 90.01", "0 -90.01");
        drop(Client.PLAYER_ROTATION, "0 90.02", "0 -90.02", "0 NaN");
        drop(Client.USE_ITEM, "0 0 90.02");
        drop(Client.PLAYER_POSITION_AND_ROTATION, "0 64 0 0 -91");
    }

    @Test
    void handsAndEnumsOutOfRangeReadAsNullAndAreDropped() {
        // readEnum turns ordinals 2 and -1 into null, and a null hand is dropped.
        pass(Client.ANIMATION, "0", "1");
        drop(Client.ANIMATION, "2", "-1");
        drop(Client.USE_ITEM, "2 0 0");
        // Fifth field 5 passes and 6 drops, and hand ordinal 2 drops.
        pass(Client.PLAYER_BLOCK_PLACEMENT, "1 0 64 0 5");
        drop(Client.PLAYER_BLOCK_PLACEMENT, "1 0 64 0 6", "2 0 64 0 0");
        pass(Client.INTERACT_ENTITY, "0 2");
        drop(Client.INTERACT_ENTITY, "0 3", "-1 0");
        // Each of these is at least one past the last constant its enum accepts;
        // ClientStatus.Action has two constants, so 2 reads as null.
        drop(Client.CLIENT_STATUS, "2");
        drop(Client.CLIENT_SETTINGS, "3 0");
        drop(Client.RESOURCE_PACK_STATUS, "8");
        drop(Client.SET_RECIPE_BOOK_STATE, "4");
        drop(Client.ADVANCEMENT_TAB, "2");
        drop(Client.DEBUG_SAMPLE_SUBSCRIPTION, "1");
    }

    @Test
    void slotsAndIdsStayInTheirRanges() {
        pass(Client.HELD_ITEM_CHANGE, "0", "8");
        drop(Client.HELD_ITEM_CHANGE, "-1", "9");
        pass(Client.CREATIVE_INVENTORY_ACTION, "-1", "45");
        drop(Client.CREATIVE_INVENTORY_ACTION, "-2", "46");
        // The fields are window id, slot, button and click type. The slot runs from -999 to 32767.
        // The button limit depends on the type: 10 with type 6 passes, 40 with SWAP passes, but 11
        // with PICKUP and 41 with SWAP drop.
        pass(Client.CLICK_WINDOW, "0 -999 0 0", "0 32767 10 6", "0 36 40 2");
        drop(Client.CLICK_WINDOW, "0 -998 0 0", "0 32768 0 0", "0 0 11 0", "0 0 41 2", "0 0 -1 0", "-1 0 0 0", "0 0 0 7");
        pass(Client.SELECT_TRADE, "127");
        drop(Client.SELECT_TRADE, "128", "-1");
        pass(Client.ENTITY_ACTION, "0 0 100");
        drop(Client.ENTITY_ACTION, "0 0 101", "0 0 -1", "-1 0 0");
        pass(Client.CLIENT_SETTINGS, "0 127");
        drop(Client.CLIENT_SETTINGS, "0 128", "0 -1");
        drop(Client.TELEPORT_CONFIRM, "-1");
        drop(Client.SLOT_STATE_CHANGE, "-1 0", "0 -1");
        drop(Client.SELECT_BUNDLE_ITEM, "0 -1");
        drop(Client.PICK_ITEM_FROM_ENTITY, "-1");
        // A desired chunk rate of 0 or NaN drops and 0.01 passes, so the rate must be positive.
        drop(Client.CHUNK_BATCH_ACK, "0", "NaN");
        pass(Client.CHUNK_BATCH_ACK, "0.01");
    }

    @Test
    void stringsSignsAndBooksStayWithinTheirLengths() {
        pass(Client.NAME_ITEM, "a".repeat(50));
        drop(Client.NAME_ITEM, "a".repeat(51));
        pass(Client.CHAT_MESSAGE, "a".repeat(32767));
        drop(Client.CHAT_MESSAGE, "a".repeat(32768));
        drop(Client.CHAT_COMMAND, "a".repeat(32768));
        drop(Client.TAB_COMPLETE, "a".repeat(32768));
        drop(Client.PLUGIN_MESSAGE, "minecraft:brand " + "a".repeat(32768));
        // The fourth sign line may hold 384 characters but not 385.
        pass(Client.UPDATE_SIGN, "0 64 0 a b c " + "a".repeat(384));
        drop(Client.UPDATE_SIGN, "0 64 0 a b c " + "a".repeat(385));
        // The first field may be 0 to 8 or 40. A book may have up to 100 pages, and a single page
        // up to 8192 characters.
        pass(Client.EDIT_BOOK, "8 100" + " p".repeat(100), "0 1 " + "a".repeat(8192), "40 0");
        drop(Client.EDIT_BOOK, "8 101" + " p".repeat(101), "0 1 " + "a".repeat(8193), "9 0", "-1 0", "39 0", "41 0");
    }

    @Test
    void steeringStaysWithinThePhysicalLimit() {
        // Steering is checked here on V_1_21; the limit lies between 0.981 and 0.982 on either
        // axis.
        enable(ServerVersion.V_1_21);
        pass(Client.STEER_VEHICLE, "0.981 -0.981");
        drop(Client.STEER_VEHICLE, "0.982 0", "0 -0.982", "NaN 0");
    }

    @Test
    void structureSizesAndJigsawPrioritiesStayInRange() {
        // Each size field runs from 0 to 48.
        pass(Client.UPDATE_STRUCTURE_BLOCK, "0 64 0 0 0 0 0", "0 64 0 3 48 48 48");
        drop(Client.UPDATE_STRUCTURE_BLOCK, "0 64 0 0 49 0 0", "0 64 0 0 0 49 0", "0 64 0 0 0 0 49", "0 64 0 0 -1 0 0");
        pass(Client.UPDATE_JIGSAW_BLOCK, "0 64 0 0 0");
        drop(Client.UPDATE_JIGSAW_BLOCK, "0 64 0 -1 0", "0 64 0 0 -1");
    }
}
