// Stand-in of the Bukkit API: an online player; what it receives goes to the console as "[NAME] text".
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final World world;
    private final Set<String> perms = new HashSet<String>();
    private String displayName;
    private boolean op;
    private boolean sleeping;

    public Player(Server server, String name, World world) {
        this.server = server;
        this.name = name;
        this.world = world;
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public World getWorld() {
        return world;
    }

    public boolean isSleeping() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Grants a permission node. */
    public void addPermission(String node) {
        perms.add(node);
    }

    @Override
    public boolean hasPermission(String node) {
        return perms.contains(node);
    }

    @Override
    public Server getServer() {
        return server;
    }

    /**
     * Unlike Bukkit, which shows the message to that player, this stub prints it on the server
     * console behind "[name] ", where the tests read it.
     */
    @Override
    public void sendMessage(String msg) {
        server.print("[" + name + "] " + msg);
    }
}
