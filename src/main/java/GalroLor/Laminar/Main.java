/*
 * On enable, publishes the plugin logger statically and registers the permission cache with Bukkit
 * and a ClientListener with PacketEvents.
 */
package GalroLor.Laminar;

import GalroLor.Laminar.Packets.ClientListener;
import GalroLor.Laminar.Utils.PermissionCache;

import com.github.retrooper.packetevents.PacketEvents;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.logging.Logger;

public class Main extends JavaPlugin {

    public static Logger LOGGER;

    @Override
    public void onEnable() {
        LOGGER = getLogger();
        // Without this registration the quit handler never runs, so a player's cached permission
        // answers would outlive their session.
        Bukkit.getPluginManager().registerEvents(new PermissionCache(), this);
        PacketEvents.getAPI().getEventManager().registerListener(new ClientListener());
    }
}
