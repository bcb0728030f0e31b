// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientPlayerPosition extends PacketWrapper {
    /**
     * No on-ground flag is read, unlike PacketEvents.
     */
    private final Vector3d position = readVector3d();

    public WrapperPlayClientPlayerPosition(PacketReceiveEvent event) {
        super(event);
    }
}
