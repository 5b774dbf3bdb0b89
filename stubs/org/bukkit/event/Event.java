// Stand-in of the Bukkit API: an event, with the types and priorities listeners register for.
package org.bukkit.event;

public abstract class Event {
    public enum Type { PLAYER_BED_ENTER, PLAYER_BED_LEAVE }

    public enum Priority { Low }

    private final Type type;

    protected Event(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
