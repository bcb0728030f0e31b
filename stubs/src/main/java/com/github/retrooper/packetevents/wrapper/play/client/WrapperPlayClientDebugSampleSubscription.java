// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper.play.client;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import lombok.Getter;

@Getter
public class WrapperPlayClientDebugSampleSubscription extends PacketWrapper {
    public enum SampleType { TICK_TIME }

    private final SampleType sampleType = readEnum(SampleType.class);

    public WrapperPlayClientDebugSampleSubscription(PacketReceiveEvent event) {
        super(event);
    }
}
