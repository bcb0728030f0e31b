// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientClientStatus extends PacketWrapper {
    public enum Action { PERFORM_RESPAWN, REQUEST_STATS }

    private final Action action = readEnum(Action.class);

    public WrapperPlayClientClientStatus(PacketReceiveEvent event) {
        super(event);
    }
}
