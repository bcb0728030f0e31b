// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.protocol.player.GameMode;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientChangeGameMode extends PacketWrapper {
    private final GameMode gameMode = readEnum(GameMode.class);

    public WrapperPlayClientChangeGameMode(PacketReceiveEvent event) {
        super(event);
    }
}
