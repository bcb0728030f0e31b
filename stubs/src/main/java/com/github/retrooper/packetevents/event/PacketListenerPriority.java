// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.event;

/** The order in which listeners hear of a packet: LOWEST first. */
public enum PacketListenerPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
