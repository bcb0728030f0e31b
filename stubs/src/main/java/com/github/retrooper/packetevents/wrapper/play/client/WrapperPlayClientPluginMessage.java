// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

import java.nio.charset.StandardCharsets;

@Getter
public class WrapperPlayClientPluginMessage extends PacketWrapper {
    private final String channelName = readString();
    /**
     * Raw bytes in PacketEvents; here a string's UTF-8 bytes.
     */
    private final byte[] data = readString().getBytes(StandardCharsets.UTF_8);

    public WrapperPlayClientPluginMessage(PacketReceiveEvent event) {
        super(event);
    }
}
