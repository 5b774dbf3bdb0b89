// Stand-in of the Bukkit API: whoever types a command, a player or the console.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String msg);

    boolean hasPermission(String node);

    boolean isOp();

    Server getServer();
}
