// Stand-in for the Bukkit API, which is not served here.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** A player went offline. */
@Getter
@RequiredArgsConstructor
public class PlayerQuitEvent {
    /**
     * Bukkit's event also carries a quit message; this stub holds only the player.
     */
    private final Player player;
}
