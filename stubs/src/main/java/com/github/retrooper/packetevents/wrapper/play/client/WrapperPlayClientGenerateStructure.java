// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientGenerateStructure extends PacketWrapper {
    private final Vector3i blockPosition = readVector3i();
    /**
     * No keep-jigsaws flag is read, unlike PacketEvents.
     */
    private final int levels = readInt();

    public WrapperPlayClientGenerateStructure(PacketReceiveEvent event) {
        super(event);
    }
}
