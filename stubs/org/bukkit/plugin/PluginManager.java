// Stand-in of the Bukkit API: the server's plug-ins and the listeners they registered.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerListener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
    private final Map<Event.Type, List<Listener>> listeners = new EnumMap<Event.Type, List<Listener>>(Event.Type.class);

    /** Keeps the listener; callEvent then delivers events of that type to it. */
    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
        listeners.computeIfAbsent(type, t -> new ArrayList<Listener>()).add(listener);
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    /** The plug-in of that name, or null. */
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void callEvent(Event event) {
        for (Listener l : listeners.getOrDefault(event.getType(), new ArrayList<Listener>())) {
            switch (event.getType()) {
                case PLAYER_BED_ENTER:
                    ((PlayerListener) l).onPlayerBedEnter((PlayerBedEnterEvent) event);
                    break;
                case PLAYER_BED_LEAVE:
                    ((PlayerListener) l).onPlayerBedLeave((PlayerBedLeaveEvent) event);
                    break;
            }
        }
    }
}
