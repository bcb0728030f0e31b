// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.protocol.packettype;

/** The type of a packet. */
public interface PacketTypeCommon {
}
