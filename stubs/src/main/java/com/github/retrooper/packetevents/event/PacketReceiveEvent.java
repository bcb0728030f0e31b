// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.packettype.PacketTypeCommon;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/** A packet that a player's client sent: its field values in the order they are sent, as text tokens. */
@Getter
public class PacketReceiveEvent {
    private final User user;
    private final PacketTypeCommon packetType;
    private final long timestamp = System.currentTimeMillis();
    /**
     * These are text tokens here, where PacketEvents holds the packet as bytes.
     */
    private List<String> tokens;
    @Setter private boolean cancelled;
    private boolean reEncode;
    @Setter private PacketWrapper lastUsedWrapper;

    public PacketReceiveEvent(User user, PacketTypeCommon packetType, List<String> tokens) {
        this.user = user;
        this.packetType = packetType;
        this.tokens = tokens;
    }

    public void markForReEncode(boolean reEncode) {
        this.reEncode = reEncode;
    }

    void reEncode() {
        if (reEncode && !cancelled) tokens = lastUsedWrapper.encode();
    }
}
