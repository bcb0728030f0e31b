// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientClickWindow extends PacketWrapper {
    public enum WindowClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }

    /**
     * Reads only four fields; PacketEvents also reads the state id, changed slots and carried
     * item.
     */
    private final int windowId = readInt();
    private final int slot = readInt();
    private final int button = readInt();
    private final WindowClickType windowClickType = readEnum(WindowClickType.class);

    public WrapperPlayClientClickWindow(PacketReceiveEvent event) {
        super(event);
    }
}
