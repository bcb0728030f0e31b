// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayClientDebugPing extends PacketWrapper {
    public WrapperPlayClientDebugPing(PacketReceiveEvent event) {
        super(event);
    }
}
