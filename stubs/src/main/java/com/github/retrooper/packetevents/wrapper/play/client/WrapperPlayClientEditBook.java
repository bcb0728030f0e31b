// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

@Getter
public class WrapperPlayClientEditBook extends PacketWrapper {
    /**
     * Unlike PacketEvents, no book title is read.
     */
    private final int slot = readInt();
    private final List<String> pages = new ArrayList<>();

    public WrapperPlayClientEditBook(PacketReceiveEvent event) {
        super(event);
        for (int count = readInt(); count > 0; count--) pages.add(readString());
    }
}
