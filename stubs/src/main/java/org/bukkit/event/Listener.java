// Stand-in for the Bukkit API, which is not served here.
package org.bukkit.event;

/** A class whose @EventHandler methods hear of the server's events. */
public interface Listener {
}
