// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientSelectBundleItem extends PacketWrapper {
    private final int slotId = readInt();
    private final int selectedItemIndex = readInt();

    public WrapperPlayClientSelectBundleItem(PacketReceiveEvent event) {
        super(event);
    }
}
