// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.player.InteractionHand;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientPlayerBlockPlacement extends PacketWrapper {
    public enum BlockFace { DOWN, UP, NORTH, SOUTH, WEST, EAST }

    private final InteractionHand hand = readEnum(InteractionHand.class);
    private final Vector3i blockPosition = readVector3i();
    /**
     * PacketEvents' wrapper also gives the cursor position, which this stub lacks.
     */
    private final BlockFace face = readEnum(BlockFace.class);

    public WrapperPlayClientPlayerBlockPlacement(PacketReceiveEvent event) {
        super(event);
    }
}
