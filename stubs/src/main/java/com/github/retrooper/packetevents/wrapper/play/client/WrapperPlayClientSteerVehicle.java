// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientSteerVehicle extends PacketWrapper {
    private final float sideways = readFloat();
    /**
     * PacketEvents' jump and unmount flags are not read.
     */
    private final float forward = readFloat();

    public WrapperPlayClientSteerVehicle(PacketReceiveEvent event) {
        super(event);
    }
}
