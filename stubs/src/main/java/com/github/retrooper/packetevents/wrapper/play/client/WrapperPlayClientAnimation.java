// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientAnimation extends PacketWrapper {
    private final InteractionHand hand = readEnum(InteractionHand.class);

    public WrapperPlayClientAnimation(PacketReceiveEvent event) {
        super(event);
    }
}
