// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientPlayerDigging extends PacketWrapper {
    public enum DiggingAction { START_DIGGING, CANCELLED_DIGGING, FINISHED_DIGGING, DROP_ITEM_STACK, DROP_ITEM, RELEASE_USE_ITEM, SWAP_ITEM_WITH_OFFHAND }

    private final DiggingAction action = readEnum(DiggingAction.class);
    /**
     * No block face is read, though PacketEvents' wrapper has one.
     */
    private final Vector3i blockPosition = readVector3i();

    public WrapperPlayClientPlayerDigging(PacketReceiveEvent event) {
        super(event);
    }
}
