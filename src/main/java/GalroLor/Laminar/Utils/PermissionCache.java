package GalroLor.Laminar.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Online players' permission answers, kept until they quit, so packet threads need not ask the server each time. */
public class PermissionCache implements Listener {

    private static final Map<UUID, Map<String, Boolean>> CACHE = new ConcurrentHashMap<>();

    /**
     * @param uuid       The player's UUID.
     * @param permission The permission node.
     * @return    True if the player is online and has the permission.
     */
    public static boolean has(UUID uuid, String permission) {
        Map<String, Boolean> answers = CACHE.get(uuid);
        Boolean kept = answers == null ? null : answers.get(permission);
        if (kept != null) return kept;
        Player player = Bukkit.getPlayer(uuid);
        if (player == null) return false;
        boolean has = player.hasPermission(permission);
        CACHE.computeIfAbsent(uuid, id -> new ConcurrentHashMap<>()).put(permission, has);
        return has;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        CACHE.remove(event.getPlayer().getUniqueId());
    }
}
