/*
 * Main plugin class. On enable it writes the default config, loads gui.yml and its chat messages,
 * builds the settings GUI, and registers the bed/anchor, protection and GUI listeners. It also
 * handles the fk command and its tab completion, with the help, reload, plugin and gui
 * subcommands. The message fields are static and set by loadMessages, so they are filled before
 * any command runs. Reload rereads both configs and replaces the GUI listener.
 */
package com.SolmeVio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SolmeVio extends JavaPlugin implements Listener, TabCompleter {

    // 插件消息常量
    private static String NO_PERMISSION_MESSAGE;
    /**
     * Like the other message fields, this is filled from gui.yml by loadMessages and stays null
     * until then.
     */
    private static String CONFIG_RELOADED;
    private static List<String> COMMAND_HELP;
    private static String UNKNOWN_COMMAND_MESSAGE;
    private static List<String> PLUGIN_INFO;

    /**
     * Upper limit on respawn anchor charges; BedAnchorListener checks it before adding one.
     */
    public static final int MAX_CHARGES = 4;

    // 自定义 GUI 相关
    private SettingsGui gui;  // 引用自定义 GUI 类
    /**
     * Kept so reloadGuiConfig can reread the same file.
     */
    private File guiConfigFile;
    private YamlConfiguration guiConfig;

    @Override
    public void onEnable() {
        getLogger().info("SolmeVio plugin has started");

        // Metrics
        int pluginId = 21761;
        new MetricsLite(this, pluginId);

        // 保存默认配置文件
        saveDefaultConfig();

        // 加载 GUI 配置
        loadGuiConfig();

        // 初始化自定义 GUI
        this.gui = new SettingsGui(this, guiConfig);

        // 注册事件监听器
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new BedAnchorListener(this), this);
        getServer().getPluginManager().registerEvents(new ProtectionListener(this), this);
        getServer().getPluginManager().registerEvents(gui, this);  // 注册 GUI 事件

        // 设置命令执行器
        PluginCommand fkCommand = getCommand("fk");
        // getCommand returns null when fk is not declared for this plugin; the executor is then
        // left unset and enabling carries on.
        if (fkCommand != null) {
            fkCommand.setExecutor(this);
            fkCommand.setTabCompleter(this);
        }

        // 在后台输出插件信息
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "  _____ ");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + " |  ___|");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + " | |_   ");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + " |  _|  " + ChatColor.WHITE + "SolmeVio" + ChatColor.YELLOW + "  Author:SampleMaker");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + " | |    " + ChatColor.WHITE + "Contact information QQ:10000000");
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + " |_|    ");
    }

    @Override
    public void onDisable() {
        getLogger().info("SolmeVio plugin has been disabled");
    }

    private void loadGuiConfig() {
        guiConfigFile = new File(getDataFolder(), "gui.yml");

        // saveResource with false copies the bundled gui.yml only when none exists in the data
        // folder, so an edited file is never overwritten.
        if (!guiConfigFile.exists()) {
            saveResource("gui.yml", false);
        }

        guiConfig = YamlConfiguration.loadConfiguration(guiConfigFile);

        loadMessages();
    }

    // 从 gui.yml 读取消息
    private void loadMessages() {
        // 从 gui.yml 配置中读取消息并应用颜色代码
        NO_PERMISSION_MESSAGE = ChatColor.translateAlternateColorCodes('&',
                guiConfig.getString("messages.no_permission_msg", "&cYou do not have permission to use this command."));
        // Each message has its & colour codes translated, and the English fallback is used when
        // the key is missing.
        CONFIG_RELOADED = ChatColor.translateAlternateColorCodes('&',
                guiConfig.getString("messages.config_reloaded", "&aPlugin reloaded successfully!"));

        // 解析 command_help 列表
        COMMAND_HELP = guiConfig.getStringList("messages.command_help").stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .collect(Collectors.toList());

        // The help and info lists come from getStringList, so a missing key gives an empty list
        // and the command prints nothing.
        UNKNOWN_COMMAND_MESSAGE = ChatColor.translateAlternateColorCodes('&',
                guiConfig.getString("messages.unknown_command_msg", "&cUnknown command. Use » /solmevio help to see the command list。"));

        // 解析并应用颜色代码
        PLUGIN_INFO = guiConfig.getStringList("messages.plugin_info").stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .collect(Collectors.toList());
    }

    // 重新加载消息配置和 GUI
    private void reloadGuiConfig() {
        // Rereads gui.yml from disk and then the messages, so the new GUI below is built from the
        // fresh config.
        guiConfig = YamlConfiguration.loadConfiguration(guiConfigFile);
        loadMessages();  // 重新加载消息

        // 取消注册旧的 GUI 实例的事件监听器
        if (gui != null) {
            // Removing the old GUI's handlers first stops the old and new instances from both
            // reacting to the same events.
            HandlerList.unregisterAll(gui); // 卸载旧的监听器
        }

        // 重新初始化 GUI 实例
        gui = new SettingsGui(this, guiConfig);

        // 注册新的 GUI 实例的事件监听器
        getServer().getPluginManager().registerEvents(gui, this);
    }

    // 命令执行方法
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returns false for other commands so Bukkit shows their usage; every fk path returns
        // true.
        if (!command.getName().equalsIgnoreCase("fk")) {
            return false;
        }

        // No arguments, or help in any letter case, prints the help lines.
        if (args.length == 0 || "help".equalsIgnoreCase(args[0])) {
            COMMAND_HELP.forEach(sender::sendMessage);
            return true;
        }

        if ("reload".equalsIgnoreCase(args[0])) {
            if (sender.hasPermission("solmevio.reload")) {
                // reloadConfig refreshes the main config that the listeners read on each event, so
                // they pick up changes without being registered again.
                reloadConfig();
                reloadGuiConfig();
                sender.sendMessage(CONFIG_RELOADED);
            } else {
                sender.sendMessage(NO_PERMISSION_MESSAGE);
            }
            return true;
        }

        if ("plugin".equalsIgnoreCase(args[0])) {
            PLUGIN_INFO.forEach(sender::sendMessage);
            return true;
        }

        if ("gui".equalsIgnoreCase(args[0])) {
            // Console senders and players without solmevio.gui both get the no-permission message.
            if (sender instanceof Player && sender.hasPermission("solmevio.gui")) {
                gui.openMainInventory((Player) sender);
            } else {
                sender.sendMessage(NO_PERMISSION_MESSAGE);
            }
            return true;
        }

        sender.sendMessage(UNKNOWN_COMMAND_MESSAGE);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Offers the four subcommands for the first argument only, without filtering by what was
        // typed.
        if (command.getName().equalsIgnoreCase("fk") && args.length == 1) {
            List<String> suggestions = new ArrayList<>();
            suggestions.add("help");
            suggestions.add("reload");
            suggestions.add("plugin");
            suggestions.add("gui");  // Add 'gui' option for tab completion
            return suggestions;
        }
        // Returning null lets Bukkit fall back to its default completion.
        return null;
    }
}
