// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.event;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** A listener to the packets that players' clients send. */
@Getter
@RequiredArgsConstructor
public abstract class PacketListenerAbstract {
    private final PacketListenerPriority priority;

    public void onPacketReceive(PacketReceiveEvent event) {
    }
}
