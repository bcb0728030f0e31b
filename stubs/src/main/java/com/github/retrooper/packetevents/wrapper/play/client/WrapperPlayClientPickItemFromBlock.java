// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientPickItemFromBlock extends PacketWrapper {
    private final Vector3i blockPos = readVector3i();

    public WrapperPlayClientPickItemFromBlock(PacketReceiveEvent event) {
        super(event);
    }
}
