// Stand-in of the Bukkit API: a command, handed to its executor.
package org.bukkit.command;

public class Command {
}
