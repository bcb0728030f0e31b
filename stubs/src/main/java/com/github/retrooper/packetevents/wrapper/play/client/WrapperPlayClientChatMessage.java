// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientChatMessage extends PacketWrapper {
    /**
     * Only the text is read; on newer versions PacketEvents also reads timestamp, salt and
     * signature.
     */
    private final String message = readString();

    public WrapperPlayClientChatMessage(PacketReceiveEvent event) {
        super(event);
    }
}
