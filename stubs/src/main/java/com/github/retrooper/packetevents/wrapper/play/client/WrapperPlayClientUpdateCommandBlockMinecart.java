// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientUpdateCommandBlockMinecart extends PacketWrapper {
    private final int entityId = readInt();
    /**
     * The track-output flag is not read here, unlike PacketEvents.
     */
    private final String command = readString();

    public WrapperPlayClientUpdateCommandBlockMinecart(PacketReceiveEvent event) {
        super(event);
    }
}
