// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3i;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientTestInstanceBlockAction extends PacketWrapper {
    public enum Action { INIT, QUERY, SET, RESET, SAVE, EXPORT, RUN }

    private final Vector3i position = readVector3i();
    private final Action action = readEnum(Action.class);

    public WrapperPlayClientTestInstanceBlockAction(PacketReceiveEvent event) {
        super(event);
    }
}
