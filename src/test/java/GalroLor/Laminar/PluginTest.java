/*
 * Before each test, a server is started on V_1_21_6, Main is enabled and Main.LOGGER's message
 * texts are routed into LOG. Tests then join players and send packets, reading back whether each
 * event was cancelled. LOG is cleared after enabling, so messages from enabling are discarded.
 * Players joined through join are quit after each test.
 */
package GalroLor.Laminar;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.manager.server.ServerVersion;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import server.StandInServer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/** Runs the plugin as the server joins it: PacketEvents of a chosen version, Main enabled, players online. */
public abstract class PluginTest {

    /**
     * Static and shared by every test; only the message text is kept, not the level or parameters.
     */
    protected static final List<String> LOG = new ArrayList<>();

    private static final Handler CAPTURE = new Handler() {
        @Override public void publish(LogRecord record) { LOG.add(record.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };

    /**
     * A set, so a player who joined twice is quit once, in join order.
     */
    private final Set<String> online = new LinkedHashSet<>();

    @BeforeEach
    void enableOnNewestServer() {
        enable(ServerVersion.V_1_21_6);
        LOG.clear();
    }

    @AfterEach
    void quitAll() {
        online.forEach(StandInServer::quit);
    }

    protected void enable(ServerVersion version) {
        StandInServer.start(version);
        new Main().onEnable();
        Main.LOGGER.setUseParentHandlers(false);
        Main.LOGGER.removeHandler(CAPTURE);
        Main.LOGGER.addHandler(CAPTURE);
    }

    protected Player join(String name, String... permissions) {
        online.add(name);
        return StandInServer.join(name, permissions);
    }

    /** @param fields The packet's field tokens, separated by spaces. */
    protected PacketReceiveEvent send(String player, PacketType.Play.Client type, String fields) {
        // Splits on single spaces, so "a".repeat(n) stays one token.
        return StandInServer.send(player, type, fields.split(" "));
    }

    protected boolean passes(String player, PacketType.Play.Client type, String fields) {
        return !send(player, type, fields).isCancelled();
    }
}
