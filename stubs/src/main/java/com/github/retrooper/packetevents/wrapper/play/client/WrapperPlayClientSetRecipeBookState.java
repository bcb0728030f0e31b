// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientSetRecipeBookState extends PacketWrapper {
    public enum BookType { CRAFTING, FURNACE, BLAST_FURNACE, SMOKER }

    /**
     * PacketEvents' open and filter flags are not read here.
     */
    private final BookType bookType = readEnum(BookType.class);

    public WrapperPlayClientSetRecipeBookState(PacketReceiveEvent event) {
        super(event);
    }
}
