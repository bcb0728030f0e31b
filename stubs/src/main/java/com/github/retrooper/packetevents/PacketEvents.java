// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents;

import lombok.Getter;
import lombok.Setter;

/** The one PacketEvents API of the server: whoever starts PacketEvents sets it. */
public final class PacketEvents {
    @Getter @Setter private static PacketEventsAPI API;
}
