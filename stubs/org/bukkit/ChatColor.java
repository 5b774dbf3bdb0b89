// Stand-in of the Bukkit API: the game's 16 chat colours.
package org.bukkit;

public enum ChatColor {
    BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY,
    DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE;

    /** The section sign and the colour's code character, for example "\u00a79" for BLUE. */
    @Override
    public String toString() {
        return "\u00a7" + "0123456789abcdef".charAt(ordinal());
    }
}
