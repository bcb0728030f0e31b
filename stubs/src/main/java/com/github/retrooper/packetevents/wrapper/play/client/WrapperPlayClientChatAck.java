// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientChatAck extends PacketWrapper {
    private final int offset = readInt();

    public WrapperPlayClientChatAck(PacketReceiveEvent event) {
        super(event);
    }
}
