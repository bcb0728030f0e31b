// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientInteractEntity extends PacketWrapper {
    public enum InteractAction { INTERACT, ATTACK, INTERACT_AT }

    private final int entityId = readInt();
    /**
     * Hand, target and sneaking, read by PacketEvents, are absent.
     */
    private final InteractAction action = readEnum(InteractAction.class);

    public WrapperPlayClientInteractEntity(PacketReceiveEvent event) {
        super(event);
    }
}
