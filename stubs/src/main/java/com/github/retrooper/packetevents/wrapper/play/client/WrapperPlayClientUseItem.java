// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
public class WrapperPlayClientUseItem extends PacketWrapper {
    private final InteractionHand hand = readEnum(InteractionHand.class);
    /**
     * No sequence number is read, and only yaw has a setter, unlike PacketEvents.
     */
    @Setter private float yaw = readFloat();
    private final float pitch = readFloat();

    public WrapperPlayClientUseItem(PacketReceiveEvent event) {
        super(event);
    }

    @Override
    protected List<Object> fields() {
        return List.of(hand.ordinal(), yaw, pitch);
    }
}
