// Stand-in for a Paper server with the PacketEvents plugin, neither of which is served here: it loads a plugin
// jar as a server would, and takes players and packets on standard input.
package server;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.PacketEventsAPI;
import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.manager.server.ServerVersion;
import com.github.retrooper.packetevents.protocol.packettype.PacketType;
import com.github.retrooper.packetevents.protocol.player.User;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Usage: java -jar stubs.jar PLUGIN_JAR [SERVER_VERSION], then one command a line:
 * join NAME [PERMISSION ...], quit NAME, or NAME TYPE [FIELD ...] for a packet from that player's client.
 */
public final class StandInServer {
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: java -jar stubs.jar PLUGIN_JAR [SERVER_VERSION]");
            System.exit(2);
        }
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        ServerVersion[] versions = ServerVersion.values();
        start(args.length > 1 ? ServerVersion.valueOf(args[1]) : versions[versions.length - 1]);
        load(Path.of(args[0])).onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                System.out.println(take(line.trim().split("\\s+")));
            } catch (NumberFormatException e) {
                System.out.println("cannot take \"" + line + "\": a field is not a number (" + e.getMessage() + ")");
            } catch (RuntimeException e) {
                System.out.println("cannot take \"" + line + "\": " + e.getMessage());
            }
        }
    }

    /** Starts the PacketEvents replacement for that version, as the PacketEvents plugin does on a real server. */
    public static void start(ServerVersion version) {
        PacketEvents.setAPI(new PacketEventsAPI(version));
    }

    /** A player comes online, with an offline-mode UUID made from the name and those permissions. */
    public static Player join(String name, String... permissions) {
        Player player = new Player(uuid(name), List.of(permissions));
        Bukkit.join(player);
        return player;
    }

    public static void quit(String name) {
        Bukkit.quit(online(name));
    }

    /** @return the event of a packet that the player's client sent, once every listener has had it. */
    public static PacketReceiveEvent send(String name, PacketType.Play.Client type, String... fields) {
        PacketReceiveEvent event = new PacketReceiveEvent(new User(online(name).getUniqueId()), type, List.of(fields));
        PacketEvents.getAPI().getEventManager().callEvent(event);
        return event;
    }

    /** Opens the plugin jar with a class loader of its own over the stubs, and creates the class that its plugin.yml names. */
    private static Plugin load(Path jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, StandInServer.class.getClassLoader());
        URL pluginYml = loader.findResource("plugin.yml");
        if (pluginYml == null) throw new IllegalArgumentException(jar + " holds no plugin.yml");
        try (InputStream in = pluginYml.openStream()) {
            String main = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines()
                    .filter(line -> line.startsWith("main:")).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("plugin.yml names no main class"))
                    .substring("main:".length()).trim();
            return (Plugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        }
    }

    private static String take(String[] words) {
        if (words.length < 2) throw new IllegalArgumentException("expected join NAME [PERMISSION ...], quit NAME or NAME TYPE [FIELD ...]");
        String[] rest = Arrays.copyOfRange(words, 2, words.length);
        if (words[0].equals("join")) {
            join(words[1], rest);
            return words[1] + " joined the game";
        }
        if (words[0].equals("quit")) {
            quit(words[1]);
            return words[1] + " left the game";
        }
        PacketType.Play.Client type = Arrays.stream(PacketType.Play.Client.values())
                .filter(t -> t.name().equals(words[1])).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no packet type " + words[1]));
        PacketReceiveEvent event = send(words[0], type, rest);
        return words[1] + " from " + words[0] + ": "
                + (event.isCancelled() ? "cancelled" : ("passed " + String.join(" ", event.getTokens())).trim());
    }

    private static Player online(String name) {
        Player player = Bukkit.getPlayer(uuid(name));
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
