// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Delivers each packet to the registered listeners. */
public class EventManager {
    private final List<PacketListenerAbstract> listeners = new ArrayList<>();

    public void registerListener(PacketListenerAbstract listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(PacketListenerAbstract::getPriority));
    }

    /** Each listener in priority order; then a packet marked for re-encode takes its fields back from the last wrapper made on it. */
    public void callEvent(PacketReceiveEvent event) {
        for (PacketListenerAbstract listener : listeners) {
            listener.onPacketReceive(event);
        }
        event.reEncode();
    }
}
