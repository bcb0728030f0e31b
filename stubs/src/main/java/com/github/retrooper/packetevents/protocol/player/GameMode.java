// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.protocol.player;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
