/*
 * Keeps a reference to the plugin but overrides no block events, so it handles nothing.
 */
package com.dalritra.SleepAnnounce;

import org.bukkit.event.block.BlockListener;

public class SleepBlockListener extends BlockListener {
    protected SleepAnnounce plugin;
    
    public SleepBlockListener(SleepAnnounce plugin) {
        this.plugin = plugin;
    }
    

}
