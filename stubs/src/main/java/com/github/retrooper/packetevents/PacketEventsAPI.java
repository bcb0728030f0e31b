// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.event.EventManager;
import com.github.retrooper.packetevents.manager.server.ServerManager;
import com.github.retrooper.packetevents.manager.server.ServerVersion;
import lombok.Getter;

/** PacketEvents as started for a server of one version. */
@Getter
public class PacketEventsAPI {
    private final ServerManager serverManager;
    private final EventManager eventManager = new EventManager();

    public PacketEventsAPI(ServerVersion version) {
        this.serverManager = new ServerManager(version);
    }
}
