// Stand-in of the Bukkit API: the server's online players, worlds and plug-ins.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    protected final PluginManager pm = new PluginManager();
    protected final Map<String, Player> players = new LinkedHashMap<String, Player>();
    protected final Map<String, World> worlds = new LinkedHashMap<String, World>();
    private final PrintStream out;

    public Server(PrintStream out) {
        this.out = out;
    }

    public PluginManager getPluginManager() {
        return pm;
    }

    /** Sends the message to every online player. */
    public void broadcastMessage(String msg) {
        for (Player p : players.values()) {
            p.sendMessage(msg);
        }
    }

    public Player[] getOnlinePlayers() {
        return players.values().toArray(new Player[0]);
    }

    public List<World> getWorlds() {
        return new ArrayList<World>(worlds.values());
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Writes one line to the server's console. */
    public void print(String line) {
        out.println(line);
    }
}
