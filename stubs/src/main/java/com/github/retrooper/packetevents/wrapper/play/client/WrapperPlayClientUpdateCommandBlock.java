// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientUpdateCommandBlock extends PacketWrapper {
    public enum Mode { SEQUENCE, AUTO, REDSTONE }

    private final Vector3i position = readVector3i();
    private final String command = readString();
    /**
     * PacketEvents' conditional, automatic and track-output flags are not read.
     */
    private final Mode mode = readEnum(Mode.class);

    public WrapperPlayClientUpdateCommandBlock(PacketReceiveEvent event) {
        super(event);
    }
}
