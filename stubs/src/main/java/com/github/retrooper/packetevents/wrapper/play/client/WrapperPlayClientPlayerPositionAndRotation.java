// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
public class WrapperPlayClientPlayerPositionAndRotation extends PacketWrapper {
    private final Vector3d position = readVector3d();
    /**
     * No on-ground flag is read, and only yaw has a setter, unlike PacketEvents.
     */
    @Setter private float yaw = readFloat();
    private final float pitch = readFloat();

    public WrapperPlayClientPlayerPositionAndRotation(PacketReceiveEvent event) {
        super(event);
    }

    @Override
    protected List<Object> fields() {
        return List.of(position.getX(), position.getY(), position.getZ(), yaw, pitch);
    }
}
