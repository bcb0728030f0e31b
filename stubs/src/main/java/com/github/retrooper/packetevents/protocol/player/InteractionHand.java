// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.protocol.player;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
