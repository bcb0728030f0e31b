// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientQueryEntityNBT extends PacketWrapper {
    private final int transactionId = readInt();
    private final int entityId = readInt();

    public WrapperPlayClientQueryEntityNBT(PacketReceiveEvent event) {
        super(event);
    }
}
