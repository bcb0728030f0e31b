// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientAdvancementTab extends PacketWrapper {
    public enum Action { OPENED_TAB, CLOSED_SCREEN }

    /**
     * Only the action is read; PacketEvents also reads a tab id for OPENED_TAB.
     */
    private final Action action = readEnum(Action.class);

    public WrapperPlayClientAdvancementTab(PacketReceiveEvent event) {
        super(event);
    }
}
