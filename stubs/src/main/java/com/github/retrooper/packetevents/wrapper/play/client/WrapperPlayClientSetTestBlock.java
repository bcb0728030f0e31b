// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientSetTestBlock extends PacketWrapper {
    public enum Mode { START, LOG, FAIL, ACCEPT }

    private final Vector3i position = readVector3i();
    private final Mode mode = readEnum(Mode.class);

    public WrapperPlayClientSetTestBlock(PacketReceiveEvent event) {
        super(event);
    }
}
