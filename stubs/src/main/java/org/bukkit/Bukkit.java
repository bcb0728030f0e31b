// Stand-in for the Bukkit API, which is not served here.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import lombok.Getter;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The one server: its online players and its plugin manager. */
public final class Bukkit {
    private static final Map<UUID, Player> ONLINE = new ConcurrentHashMap<>();
    @Getter private static final PluginManager pluginManager = new PluginManager();

    public static Player getPlayer(UUID uniqueId) {
        return ONLINE.get(uniqueId);
    }

    /** The server's part: a player comes online. */
    public static void join(Player player) {
        ONLINE.put(player.getUniqueId(), player);
    }

    /** The server's part: a player goes offline, and the plugins hear of it. */
    public static void quit(Player player) {
        ONLINE.remove(player.getUniqueId());
        pluginManager.callEvent(new PlayerQuitEvent(player));
    }
}
