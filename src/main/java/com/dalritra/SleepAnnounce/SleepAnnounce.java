/*
 * Serves as the plugin's entry point: it wires up the bed listener and both command executors,
 * creates config.yml with defaults when absent, and copies the settings into fields that the other
 * classes read. onEnable runs its steps in order: listener registration, command executors,
 * loadConfig, loadSettings, then detection of PermissionsBukkit and DispNameChanger. The commands
 * and the listener check those two detection flags on each call. The two broadcast flags are
 * static so AnnounceCommand can flip them directly, while the remaining settings are instance
 * fields read through the plugin reference.
 */
package com.dalritra.SleepAnnounce;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class SleepAnnounce extends JavaPlugin
{   
    /**
     * Each helper only stores this instance when constructed; it reads the settings fields later,
     * when events or commands arrive.
     */
    private final SleepPlayerListener playerListener = new SleepPlayerListener(this);
    private SleepingPluginCommand spc = new SleepingPluginCommand(this);
    private AnnounceCommand apc = new AnnounceCommand(this);
    private final HashMap<Player, Boolean> debugees = new HashMap<Player, Boolean>();
    private File config;
    private Yaml yaml = new Yaml(new SafeConstructor());
    
    public static SleepAnnounce st = null;
    /**
     * Static so that AnnounceCommand and SleepPlayerListener share one value; loadSettings sets
     * both at startup.
     */
    protected static boolean announceSleep;
    protected static boolean announceAwake;
    
    
    protected boolean opOnly;
    protected ChatColor announceSleepColor;
    protected ChatColor announceAwakeColor;
    protected ChatColor awakeColor;
    protected ChatColor sleepColor;
    protected String announceSleepMessage;
    protected String announceAwakeMessage;
    protected String listMessage;
    protected String awakeStr;
    protected String sleepStr;
    protected PluginCommand pc;
    /**
     * Both flags stay false until the end of onEnable finds the named plugin; the permission
     * checks in both commands depend on pbDetected.
     */
    protected boolean pbDetected = false;
    protected boolean dncDetected = false;

        @Override
    public void onDisable()
    {
        PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( pdfFile.getName() + " v" + pdfFile.getVersion() + " disabled." );
    }

    @Override
    public void onEnable()
    {  
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvent(Event.Type.PLAYER_BED_ENTER, playerListener, Event.Priority.Low, this);
        pm.registerEvent(Event.Type.PLAYER_BED_LEAVE, playerListener, Event.Priority.Low, this);
        PluginDescriptionFile pdfFile = this.getDescription();
        System.out.println( pdfFile.getName() + " v" + pdfFile.getVersion() + " enabled." );
       
        // getCommand returns null for a command missing from the plugin description, so the
        // resulting exception is caught here and the rest of startup still runs.
        try {
            this.getCommand("sleeping").setExecutor(spc);
            this.getCommand("announce").setExecutor(apc);
        } catch (NullPointerException ex) {
           System.out.println(ex.getMessage());
        }
     
        try {
            loadConfig();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SleepAnnounce.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Settings are read only after loadConfig, so a first start reads the defaults that
        // saveSettings has just written.
        if(this.getConfiguration() != null) {    
            try {
                loadSettings();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(SleepAnnounce.class.getName()).log(Level.SEVERE, null, ex);
            } 
        }
        
        Plugin pb = pm.getPlugin("PermissionsBukkit");
        if(pb != null) {
           pbDetected = true;
        }
        
        Plugin dnc = pm.getPlugin("DispNameChanger");
        if(dnc != null) {
            dncDetected = true;
        }
    }

     protected void saveSettings() throws FileNotFoundException {
           setConfigSettings();
    }
    
    /**
     * Creates the data folder and an empty config.yml when needed and fills a new file with
     * defaults. It then parses the file with SnakeYAML only to learn whether it has content,
     * returning false for an empty document; the parsed object is not kept.
     */
    protected boolean loadConfig() throws FileNotFoundException {
        if (!this.getDataFolder().exists()) {
           this.getDataFolder().mkdirs();
        }
 
        config = new File(this.getDataFolder(), "config.yml");
 
        if (!config.exists()) {
            try {
                config.createNewFile();
           } catch (IOException ex) {
               Logger.getLogger(SleepAnnounce.class.getName()).log(Level.SEVERE, null, ex);
           }
           
             // Runs only for a newly created file, so an existing file's values are left as they
             // are.
             saveSettings();
        }
 
        FileInputStream stm = new FileInputStream(config);
        Object out = yaml.load(stm);
        try {
            stm.close();
        } catch (IOException ex) {
            Logger.getLogger(SleepAnnounce.class.getName()).log(Level.SEVERE, null, ex);
        }
 
        if (out != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Copies configuration values into the fields used by the commands and the listener. Colours
     * go through ChatColor.valueOf, which accepts only exact constant names such as "BLUE" and
     * throws on any other text or on a missing key.
     */
    protected boolean loadSettings() throws FileNotFoundException {    
        announceSleep = getConfiguration().getBoolean("announce.sleep-broadcast", true);
        announceAwake = getConfiguration().getBoolean("announce.awake-broadcast", true);
        announceSleepMessage = (String)getConfiguration().getProperty("announce.sleep-message");
        announceAwakeMessage = (String)getConfiguration().getProperty("announce.awake-message");

        String color = (String)getConfiguration().getProperty("announce.sleep-color");
        announceSleepColor = ChatColor.valueOf(color);
        color = (String)getConfiguration().getProperty("announce.awake-color");
        announceAwakeColor = ChatColor.valueOf(color);

        //look at whether or not to only display sleeping players
        if(getConfiguration().getBoolean("list.display.sleeping-only", true)) {
            // A non-empty listMessage is what SleepingPluginCommand treats as the sleeping-only
            // layout; this branch leaves the awake colour and the prefixes unset.
            listMessage = (String)getConfiguration().getProperty("list.display.sleeping-only-message");
            color = (String)getConfiguration().getProperty("list.color.sleep");
            sleepColor = ChatColor.valueOf(color);
        } else {
            color = (String)getConfiguration().getProperty("list.color.awake");
            awakeColor = ChatColor.valueOf(color);
            color = (String)getConfiguration().getProperty("list.color.sleep");
            sleepColor = ChatColor.valueOf(color);
            
            if(getConfiguration().getBoolean("list.display.prefix-only", false)) {
                awakeStr = (String)getConfiguration().getProperty("list.prefix.awake");
                sleepStr = (String)getConfiguration().getProperty("list.prefix.sleep");
            } else {
                // Empty prefixes make SleepingPluginCommand print awake and sleeping names on a
                // single line instead of two prefixed lines.
                awakeStr = "";
                sleepStr = "";
            }
            // The empty message selects the full awake/sleeping list in SleepingPluginCommand.
            listMessage = "";
        }
        
        // Defaults to true, so without PermissionsBukkit only ops may use either command unless
        // the configuration says otherwise.
        if(getConfiguration().getBoolean("list.op-only", true)) {
            opOnly = true;
        } else {
            opOnly = false;
        }
        return true;
    }
    
    /**
     * A player never passed to setDebugging reports false.
     */
    public boolean isDebugging(final Player player) {
        if (debugees.containsKey(player)) {
            return debugees.get(player);
        } else {
            return false;
        }
    }

    public void setDebugging(final Player player, final boolean value) {
        debugees.put(player, value);
    }
    
    /**
     * Writes the default settings and saves them. The listener replaces {Player} in the messages,
     * and SleepingPluginCommand replaces the braced names in the list message, where each ";"
     * starts a new chat line.
     */
    private void setConfigSettings() {
        getConfiguration().setProperty("announce.sleep-broadcast", true);
        getConfiguration().setProperty("announce.awake-broadcast", true);
        getConfiguration().setProperty("announce.sleep-message", "{Player} went to sleep.");
        getConfiguration().setProperty("announce.awake-message", "{Player} has awoken.");
        getConfiguration().setProperty("announce.sleep-color", "BLUE");
        getConfiguration().setProperty("announce.awake-color", "AQUA");
        getConfiguration().setProperty("list.display.sleeping-only", true);
        getConfiguration().setProperty("list.display.sleeping-only-message", "There are currently {NUMSLEEPING}/{NUMPLAYERS} players asleep: ; {SLEEPINGPLAYERLIST}");
        getConfiguration().setProperty("list.color.sleep", "RED");
        getConfiguration().setProperty("list.color.awake", "GREEN");
        getConfiguration().setProperty("list.display.prefix-only", false);
        getConfiguration().setProperty("list.prefix.awake", "Awake:");
        getConfiguration().setProperty("list.prefix.sleep", "Sleeping:");
        getConfiguration().setProperty("list.op-only", true);
        getConfiguration().save(); 
    }

    
}
