/*
 * Runs the enabled plugin end to end. Each test joins players, sends client packets as
 * space-separated field tokens, and checks whether the event was cancelled, what reached LOG, or
 * which tokens were written back. The base class enables on V_1_21_6 and clears LOG before each
 * test.
 */
package GalroLor.Laminar;

import GalroLor.Laminar.Utils.PermissionCache;

import com.github.retrooper.packetevents.manager.server.ServerVersion;
import com.github.retrooper.packetevents.protocol.packettype.PacketType.Play.Client;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import server.StandInServer;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LaminarTest extends PluginTest {

    private static final String CREATIVE = "minecraft.command.gamemode.creative";

    @Test
    void malformedPacketsAreCancelledAndLoggedWhileWellFormedOnesPass() {
        Player alice = join("alice");
        // Held slots 0 to 8 pass; slot 9 is dropped below.
        assertTrue(passes("alice", Client.HELD_ITEM_CHANGE, "8"));
        assertTrue(passes("alice", Client.PLAYER_POSITION, "10.5 64 -20.25"));
        // Passing packets log nothing, so the list compared below holds only the dropped packet's
        // lines.
        assertTrue(LOG.isEmpty());
        assertFalse(passes("alice", Client.HELD_ITEM_CHANGE, "9"));
        // List equality also fixes the order: the [INVALID] line naming the wrapper and field
        // comes before the [DROP] line with the type and UUID.
        assertEquals(List.of("[INVALID] HeldItemChange -> slot=9",
                "[DROP] HELD_ITEM_CHANGE from " + alice.getUniqueId()), LOG);
    }

    @Test
    void yawIsNormalisedAndThePacketReEncoded() {
        join("alice");
        // 190 % 360 is 190, which is at least 180, so 360 is taken off to give -170.
        assertEquals("-170.0 45.0", reEncoded(Client.PLAYER_ROTATION, "190 45"));
        // 540 % 360 is 180, and the range is half-open, so the yaw becomes -180.0.
        assertEquals("1.0 2.0 3.0 -180.0 0.0 true", reEncoded(Client.PLAYER_POSITION_AND_ROTATION, "1 2 3 540 0 true"));
        // -190 % 360 stays -190, which is below -180, so adding 360 gives 170.
        assertEquals("1.0 2.0 3.0 170.0 0.0", reEncoded(Client.VEHICLE_MOVE, "1 2 3 -190 0"));
        // A yaw of 45 is already in range, yet it comes back as 45.0, so the packet is still
        // written back.
        assertEquals("1 45.0 -3.5", reEncoded(Client.USE_ITEM, "1 45 -3.5"));
    }

    /**
     * Tokens are replaced only for an event that is marked for re-encode and not cancelled, so an
     * unmarked packet returns its input as sent.
     */
    private String reEncoded(Client type, String fields) {
        var event = send("alice", type, fields);
        assertFalse(event.isCancelled());
        return String.join(" ", event.getTokens());
    }

    @Test
    void privilegedPacketsNeedTheirPermissionAndBlockEditsAlsoAValidPacket() {
        join("guest");
        // Each row holds a packet type, the node that admits it, fields a holder may send, and
        // fields a holder must still have dropped, or null.
        String[][] rows = {
                {"CHANGE_GAME_MODE", "minecraft.command.gamemode.survival", "0", null},
                {"CHANGE_GAME_MODE", CREATIVE, "1", null},
                {"CHANGE_GAME_MODE", "minecraft.command.gamemode.adventure", "2", null},
                {"CHANGE_GAME_MODE", "minecraft.command.gamemode.spectator", "3", null},
                {"SET_DIFFICULTY", "minecraft.command.difficulty", "2", null},
                {"LOCK_DIFFICULTY", "minecraft.command.difficulty", "1", null},
                {"UPDATE_COMMAND_BLOCK", "minecraft.command.commandblock", "0 64 0 say 2", "0 64 0 say 3"},
                {"UPDATE_COMMAND_BLOCK_MINECART", "minecraft.command.commandblock", "7 say", "-1 say"},
                {"UPDATE_STRUCTURE_BLOCK", "minecraft.command.structure", "0 64 0 0 4 4 4", "0 64 0 4 4 4 4"},
                {"UPDATE_JIGSAW_BLOCK", "minecraft.command.jigsaw", "0 64 0 0 0", "0 64 0 -1 0"},
                {"GENERATE_STRUCTURE", "minecraft.command.jigsaw", "0 64 0 7", "0 64 0 8"},
                {"SET_TEST_BLOCK", "minecraft.command.test", "0 64 0 3", "0 64 0 4"},
                {"TEST_INSTANCE_BLOCK_ACTION", "minecraft.command.test", "0 64 0 6", "0 64 0 7"},
        };
        for (int i = 0; i < rows.length; i++) {
            Client type = Client.valueOf(rows[i][0]);
            // Each row gets a fresh player with only that row's node, so no grant carries over
            // into another row.
            join("op" + i, rows[i][1]);
            assertTrue(passes("op" + i, type, rows[i][2]), rows[i][0]);
            assertFalse(passes("guest", type, rows[i][2]), rows[i][0]);
            if (rows[i][3] != null) assertFalse(passes("op" + i, type, rows[i][3]), rows[i][0]);
        }
        // op1 holds only the creative node, so spectator, ordinal 3, is dropped.
        assertFalse(passes("op1", Client.CHANGE_GAME_MODE, "3"));
    }

    @Test
    void keptPermissionAnswersAreForgottenWhenThePlayerQuits() {
        Player carol = join("carol", CREATIVE);
        assertTrue(passes("carol", Client.CHANGE_GAME_MODE, "1"));
        // Rejoining without the node but without a quit keeps carol's cached true answer, so the
        // packet still passes.
        join("carol");
        assertTrue(passes("carol", Client.CHANGE_GAME_MODE, "1"));
        StandInServer.quit("carol");
        // After the quit, carol's answers are gone and she is offline, so has finds no player and
        // returns false.
        assertFalse(PermissionCache.has(carol.getUniqueId(), CREATIVE));
        join("carol", CREATIVE);
        assertTrue(passes("carol", Client.CHANGE_GAME_MODE, "1"));
    }

    @Test
    void packetsAreCheckedOnlyOnTheVersionsThatSendThem() {
        join("alice");
        // A window id of -1 passes on V_1_21_6 but is dropped on V_1_16_5, and CHUNK_BATCH_ACK
        // does the reverse, so each check runs only on the versions that send that packet.
        assertTrue(passes("alice", Client.WINDOW_CONFIRMATION, "-1 0"));
        assertFalse(passes("alice", Client.CHUNK_BATCH_ACK, "0"));
        enable(ServerVersion.V_1_16_5);
        assertFalse(passes("alice", Client.WINDOW_CONFIRMATION, "-1 0"));
        assertTrue(passes("alice", Client.WINDOW_CONFIRMATION, "0 0"));
        assertTrue(passes("alice", Client.CHUNK_BATCH_ACK, "0"));
    }
}
