// Stand-in of the Bukkit API: a named world of the server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
    private final Server server;
    private final String name;

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The online players in this world. */
    public List<Player> getPlayers() {
        List<Player> in = new ArrayList<Player>();
        for (Player p : server.getOnlinePlayers()) {
            if (p.getWorld() == this) {
                in.add(p);
            }
        }
        return in;
    }
}
