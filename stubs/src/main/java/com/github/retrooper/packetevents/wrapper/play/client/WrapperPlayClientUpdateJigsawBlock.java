// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientUpdateJigsawBlock extends PacketWrapper {
    private final Vector3i position = readVector3i();
    /**
     * No name, target, pool, final state or joint type is read here, unlike PacketEvents.
     */
    private final int selectionPriority = readInt();
    private final int placementPriority = readInt();

    public WrapperPlayClientUpdateJigsawBlock(PacketReceiveEvent event) {
        super(event);
    }
}
