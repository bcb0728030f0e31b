// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientQueryBlockNBT extends PacketWrapper {
    private final int transactionId = readInt();
    private final Vector3i blockPosition = readVector3i();

    public WrapperPlayClientQueryBlockNBT(PacketReceiveEvent event) {
        super(event);
    }
}
