// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
public class WrapperPlayClientPlayerRotation extends PacketWrapper {
    /**
     * No on-ground flag is read, and pitch has no setter, unlike PacketEvents.
     */
    @Setter private float yaw = readFloat();
    private final float pitch = readFloat();

    public WrapperPlayClientPlayerRotation(PacketReceiveEvent event) {
        super(event);
    }

    @Override
    protected List<Object> fields() {
        return List.of(yaw, pitch);
    }
}
