// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.protocol.player;

import java.util.UUID;

/** The connection of a player's client. */
public class User {
    private final UUID uuid;

    public User(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
