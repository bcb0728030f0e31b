// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.wrapper;

import com.github.retrooper.packetevents.event.PacketReceiveEvent;
import com.github.retrooper.packetevents.util.Vector3d;
import com.github.retrooper.packetevents.util.Vector3i;

import java.util.ArrayList;
import java.util.List;

/**
 * A packet's fields, read from its event's tokens in the order the protocol sends them: numbers as Java
 * parses them, an enum as its ordinal (null when out of range), a vector as its x, y and z.
 */
public abstract class PacketWrapper {
    private final List<String> tokens;
    private int read;

    protected PacketWrapper(PacketReceiveEvent event) {
        this.tokens = event.getTokens();
        event.setLastUsedWrapper(this);
    }

    public int getMaxMessageLength() {
        return 256;
    }

    protected String readString() {
        if (read == tokens.size()) throw new IllegalArgumentException("field " + (read + 1) + " is missing");
        return tokens.get(read++);
    }

    protected int readInt() {
        return Integer.parseInt(readString());
    }

    protected float readFloat() {
        return Float.parseFloat(readString());
    }

    protected <E extends Enum<E>> E readEnum(Class<E> type) {
        int ordinal = readInt();
        E[] values = type.getEnumConstants();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }

    protected Vector3d readVector3d() {
        return new Vector3d(Double.parseDouble(readString()), Double.parseDouble(readString()), Double.parseDouble(readString()));
    }

    protected Vector3i readVector3i() {
        return new Vector3i(readInt(), readInt(), readInt());
    }

    /** @return the packet written back: its fields in the order they are sent, then the tokens that were not read. */
    public List<String> encode() {
        List<String> encoded = new ArrayList<>();
        for (Object field : fields()) encoded.add(String.valueOf(field));
        encoded.addAll(tokens.subList(read, tokens.size()));
        return encoded;
    }

    /** @return the fields that this wrapper writes back, in the order they are sent. */
    protected List<Object> fields() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " is not written back");
    }
}
