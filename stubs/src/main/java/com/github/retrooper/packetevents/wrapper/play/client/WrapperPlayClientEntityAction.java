// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientEntityAction extends PacketWrapper {
    public enum Action { START_SNEAKING, STOP_SNEAKING, LEAVE_BED, START_SPRINTING, STOP_SPRINTING, START_JUMPING_WITH_HORSE, STOP_JUMPING_WITH_HORSE, OPEN_HORSE_INVENTORY, START_FLYING_WITH_ELYTRA }

    private final int entityId = readInt();
    private final Action action = readEnum(Action.class);
    private final int jumpBoost = readInt();

    public WrapperPlayClientEntityAction(PacketReceiveEvent event) {
        super(event);
    }
}
