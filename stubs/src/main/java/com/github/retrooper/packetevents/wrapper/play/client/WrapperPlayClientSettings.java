// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientSettings extends PacketWrapper {
    public enum ChatVisibility { FULL, SYSTEM, HIDDEN }

    private final ChatVisibility chatVisibility = readEnum(ChatVisibility.class);
    /**
     * Locale and view distance, read by PacketEvents, are absent.
     */
    private final int skinMask = readInt();

    public WrapperPlayClientSettings(PacketReceiveEvent event) {
        super(event);
    }
}
