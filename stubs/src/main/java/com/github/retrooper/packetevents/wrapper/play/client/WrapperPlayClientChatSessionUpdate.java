// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

import java.util.UUID;

@Getter
public class WrapperPlayClientChatSessionUpdate extends PacketWrapper {
    /**
     * Reads only a UUID from text; PacketEvents reads a whole chat session, key included.
     */
    private final UUID chatSession = UUID.fromString(readString());

    public WrapperPlayClientChatSessionUpdate(PacketReceiveEvent event) {
        super(event);
    }
}
