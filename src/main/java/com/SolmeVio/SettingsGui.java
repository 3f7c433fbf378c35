/*
 * Builds and handles a chest-style settings menu: a paged main menu listing worlds, and a
 * per-world menu whose items show and cycle stored explosion settings. Each clickable item carries
 * an action string in its persistent data under a plugin-namespaced "command" key. Two click
 * listeners recognize their menu by the view title, cancel the click, check permissions and
 * dispatch that string. Layout, titles and messages come from the supplied gui YAML, while
 * per-world values live under "worlds.<name>" in the plugin's config.yml. The shared worldNames
 * list is rebuilt on each main-menu build, and paging depends on the page number embedded in the
 * title.
 */
package com.SolmeVio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class SettingsGui implements Listener {
    private final SolmeVio plugin;
    private final YamlConfiguration guiConfig;
    /**
     * Holds the single main-menu inventory, replaced on every build; openMainInventory rebuilds it
     * for the requested page just before opening it.
     */
    private Inventory mainInv;
    private static final Logger logger = Logger.getLogger(SettingsGui.class.getName());
    /**
     * Ordered world list that page slicing indexes into: loaded worlds in Bukkit's order first,
     * then world folders found on disk that are not loaded.
     */
    private final List<String> worldNames = new ArrayList<>();

    public SettingsGui(SolmeVio plugin, YamlConfiguration guiConfig) {
        this.plugin = plugin;
        this.guiConfig = guiConfig;
        // Building page 0 here means mainInv is set before any open or world-load event touches
        // it.
        initializeMainInventory(0);
    }
    private void initializeMainInventory(int page) {
        // The title is the configured prefix plus the 1-based page number, so page 0 gives
        // "...Page 1". getCurrentPage reads the number after the last "Page " back, so paging
        // round-trips only while the title keeps that word before the number.
        String title = ChatColor.translateAlternateColorCodes('&', guiConfig.getString("gui.main.title", "&2Explosion Settings - Page ")) + (page + 1);
        // Bukkit requires a chest size that is a multiple of 9 up to 54; the default pagination
        // slots 45 and 53 and the return slot 49 fit only the 54-slot layout.
        int size = guiConfig.getInt("gui.main.size", 54);

        mainInv = Bukkit.createInventory(null, size, title);

        // The border goes in first, so world items placed afterwards overwrite any border slot
        // they share.
        addBorderAndReturnButton(mainInv, "gui.main");

        // Clearing first keeps repeated builds from listing the same world twice.
        worldNames.clear();
        List<World> loadedWorlds = Bukkit.getWorlds();
        for (World world : loadedWorlds) {
            worldNames.add(world.getName());
        }

        // Scans the server's world container so that worlds present on disk but not loaded also
        // appear.
        File[] worldFolders = new File(Bukkit.getServer().getWorldContainer().getPath())
                .listFiles(File::isDirectory);

        // listFiles returns null when the path is not a readable directory; in that case only
        // loaded worlds are listed.
        if (worldFolders != null) {
            for (File worldFolder : worldFolders) {
                String folderName = worldFolder.getName();

                // Loaded worlds are skipped because they were already added above; directories
                // with no world data are left out.
                if (!isWorldLoaded(folderName, loadedWorlds) && containsWorldFiles(worldFolder)) {
                    worldNames.add(folderName);
                }
            }
        }

        addWorldItems(mainInv, page);
    }
    private void addWorldItems(Inventory inv, int page) {
        ConfigurationSection worldItemConfig = guiConfig.getConfigurationSection("gui.main.items.world_items");
        if (worldItemConfig != null) {
            String materialName = worldItemConfig.getString("material", "GRASS_BLOCK");
            String displayNamePrefix = ChatColor.translateAlternateColorCodes('&', worldItemConfig.getString("name", "&a"));
            List<String> lore = worldItemConfig.getStringList("lore");
            String commandTemplate = worldItemConfig.getString("command", "open_world_settings {world_name}");
            List<Integer> slots = worldItemConfig.getIntegerList("slots");

            // Each page holds as many worlds as there are configured slots. With 28 slots and 40
            // worlds, page 1 gives startIndex 28 and endIndex min(56, 40) = 40, so 12 worlds fill
            // the first 12 slots. A page past the end leaves the loop empty.
            int startIndex = page * slots.size();
            int endIndex = Math.min(startIndex + slots.size(), worldNames.size());

            for (int i = startIndex; i < endIndex; i++) {
                String worldName = worldNames.get(i);
                // i - startIndex maps the list position to the matching configured slot, so slot
                // order follows the "slots" list order.
                int slot = slots.get(i - startIndex);
                String displayName = displayNamePrefix + worldName;
                // The world name becomes the argument of the command; executeGuiCommand later
                // takes everything after the first space as the name.
                String command = commandTemplate.replace("{world_name}", worldName);

                // Material.valueOf throws IllegalArgumentException for a name it does not know,
                // and this call does not catch it.
                ItemStack item = createItem(Material.valueOf(materialName), displayName, lore, command);
                inv.setItem(slot, item);
            }
        }

        // Pagination buttons are placed even when the world_items section is absent.
        setPaginationButtons(inv, page);
    }
    private void setPaginationButtons(Inventory inv, int page) {
        // The previous-page button appears only after the first page.
        if (page > 0) {
            setGuiItem(inv, "gui.main.items.prev_page", 45);
        }
        // The next button appears only while worlds remain beyond this page. With 28 slots and 40
        // worlds, page 0 gives 28 < 40 and shows it; page 1 gives 56 < 40 and does not.
        if ((page + 1) * guiConfig.getIntegerList("gui.main.items.world_items.slots").size() < worldNames.size()) {
            setGuiItem(inv, "gui.main.items.next_page", 53);
        }
    }
    /**
     * Places one configured button, skipping it without notice when the section is missing, the
     * material name is unknown, or no command is set, so every button placed this way carries an
     * action.
     */
    private void setGuiItem(Inventory inv, String path, int defaultSlot) {
        ConfigurationSection itemConfig = guiConfig.getConfigurationSection(path);
        if (itemConfig == null) return;

        // A "slot" value in the section overrides the caller's default position.
        int slot = itemConfig.getInt("slot", defaultSlot);
        Material material;
        try {
            material = Material.valueOf(itemConfig.getString("material", "BARRIER"));
        } catch (IllegalArgumentException e) {
            return;
        }

        String name = ChatColor.translateAlternateColorCodes('&', itemConfig.getString("name", ""));
        List<String> lore = itemConfig.getStringList("lore");
        String command = itemConfig.getString("command", "");
        if (command.isEmpty()) return;

        inv.setItem(slot, createItem(material, name, lore, command));
    }
    private void addBorderAndReturnButton(Inventory inv, String guiPath) {
        String borderMaterial = guiConfig.getString(guiPath + ".border.material", "GLASS_PANE");
        String borderName = ChatColor.translateAlternateColorCodes('&', guiConfig.getString(guiPath + ".border.name", "&f "));

        // One ItemStack is passed for every border slot.
        ItemStack glassPane = new ItemStack(Material.valueOf(borderMaterial), 1);
        ItemMeta paneMeta = glassPane.getItemMeta();
        if (paneMeta != null) {
            paneMeta.setDisplayName(borderName);
            glassPane.setItemMeta(paneMeta);
        }

        List<Integer> borderSlots = guiConfig.getIntegerList(guiPath + ".border.slots");
        for (int i : borderSlots) {
            inv.setItem(i, glassPane);
        }

        // Both menus share this helper; guiPath selects "gui.main" or "gui.world_settings", and
        // the return button defaults to the bottom-centre slot 49.
        setGuiItem(inv, guiPath + ".items.return_button", 49);
    }

    /**
     * Compares names exactly and case-sensitively against the worlds Bukkit reports as loaded.
     */
    private boolean isWorldLoaded(String worldName, List<World> loadedWorlds) {
        for (World world : loadedWorlds) {
            if (world.getName().equals(worldName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * A folder counts as a world when it has any of three marker files or at least one .mca file
     * in its region subfolder.
     */
    private boolean containsWorldFiles(File folder) {
        String[] worldFiles = {"level.dat", "uid.dat", "session.lock"};
        for (String fileName : worldFiles) {
            if (new File(folder, fileName).exists()) {
                return true;
            }
        }
        // listFiles returns null when there is no region subfolder, which counts as no region
        // files.
        File[] regionFiles = new File(folder, "region").listFiles((dir, name) -> name.endsWith(".mca"));
        return regionFiles != null && regionFiles.length > 0;
    }
    /**
     * Turns a stored setting into the label put in place of {custom_info}. Strings outside the
     * five known modes, including the "Undefined" fallback, become "Unknown", booleans become
     * Enabled or Disabled, and any other type becomes "Unknown".
     */
    private String translateSetting(Object setting) {
        if (setting instanceof String) {
            return switch ((String) setting) {
                case "normal" -> "Normal";
                case "dynamic" -> "Dynamic";
                case "silent" -> "Silent";
                case "firework" -> "Firework";
                case "none" -> "None";
                default -> "Unknown";
            };
        }
        if (setting instanceof Boolean) {
            return (Boolean) setting ? "Enabled" : "Disabled";
        }
        return "Unknown";
    }
    /**
     * Builds a menu item with colour-translated lore. A non-empty command is stored under the
     * "command" key, and both click handlers read it back; an item without that key is ignored
     * when clicked, as border panes are.
     */
    private ItemStack createItem(Material material, String name, List<String> lore, String command) {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);

            List<String> coloredLore = new ArrayList<>();
            for (String line : lore) {
                coloredLore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            meta.setLore(coloredLore);

            if (!command.isEmpty()) {
                // The key is namespaced to this plugin and must equal the key the click handlers
                // build to find the command.
                NamespacedKey key = new NamespacedKey(plugin, "command");
                meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, command);
            }

            item.setItemMeta(meta);
        }
        return item;
    }
    public void openMainInventory(Player player) {
        openMainInventory(player, 0);
    }
    public void openMainInventory(Player player, int page) {
        // Rebuilding on every open keeps the world list current for the page being shown.
        initializeMainInventory(page);
        player.openInventory(mainInv);
    }
    /**
     * Bukkit calls both click handlers for every inventory click; each one acts only when the view
     * title marks the click as its own menu.
     */
    @EventHandler
    public void onMainInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        ItemStack clickedItem = event.getCurrentItem();

        // A prefix match accepts every page title. The default "&2Explosion Settings" is a prefix
        // of the default build title "&2Explosion Settings - Page ", so page titles match when
        // nothing is configured.
        String mainTitle = ChatColor.translateAlternateColorCodes('&', guiConfig.getString("gui.main.title", "&2Explosion Settings"));
        if (event.getView().getTitle().startsWith(mainTitle)) {
            // Every click in this view is cancelled, including clicks in the player's own slots,
            // so no item can be moved out of the menu.
            event.setCancelled(true);

            // getCurrentItem is null for clicks that land on no slot.
            if (clickedItem != null) {
                ItemMeta meta = clickedItem.getItemMeta();
                if (meta != null) {
                    NamespacedKey key = new NamespacedKey(plugin, "command");
                    if (meta.getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
                        String command = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
                        if (command != null) {
                            // Позволяем на закрытие, смену страниц и возврат в основное меню
                            if (command.equals("close") || command.equals("prev_page") || command.equals("next_page") || command.equals("open_main_gui")) {
                                executeGuiCommand(player, command, event.getView().getTitle());
                            } else {
                                // Проверяем правильное разрешение для других команд
                                if (player.hasPermission("solmevio.manage")) {
                                    executeGuiCommand(player, command, event.getView().getTitle());
                                } else if (player.hasPermission("solmevio.gui.access") && isAllowedWithGuiAccess(command)) {
                                    executeGuiCommand(player, command, event.getView().getTitle());
                                } else {
                                    player.sendMessage(getMessage("no_permission"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    @EventHandler
    public void onWorldSettingsInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        ItemStack clickedItem = event.getCurrentItem();

        String titleTemplate = guiConfig.getString("gui.world_settings.title", "&2{world_name} Settings");
        // The world-name placeholder becomes a capture group; the rest of the template is used as
        // a regular expression as written.
        String regexPattern = titleTemplate.replace("{world_name}", "(.*)");
        // Colours are translated after substitution so the pattern holds the same section-sign
        // codes as the rendered title.
        regexPattern = ChatColor.translateAlternateColorCodes('&', regexPattern);

        // matches requires the whole title to fit, so the default template accepts "§2<world>
        // Settings" and nothing longer or shorter.
        if (event.getView().getTitle().matches(regexPattern)) {
            event.setCancelled(true);

            if (clickedItem != null) {
                ItemMeta meta = clickedItem.getItemMeta();
                if (meta != null) {
                    NamespacedKey key = new NamespacedKey(plugin, "command");
                    if (meta.getPersistentDataContainer().has(key, PersistentDataType.STRING)) {
                        String command = meta.getPersistentDataContainer().get(key, PersistentDataType.STRING);
                        if (command != null) {
                            // Позволяем на закрытие и возврат в основное меню
                            if (command.equals("close") || command.equals("open_main_gui")) {
                                executeWorldSettingsCommand(player, command, event.getView().getTitle());
                            } else {
                                // Проверяем правильное разрешение для других команд
                                if (player.hasPermission("solmevio.manage")) {
                                    executeWorldSettingsCommand(player, command, event.getView().getTitle());
                                } else if (player.hasPermission("solmevio.gui.access") && isAllowedWithGuiAccess(command)) {
                                    executeWorldSettingsCommand(player, command, event.getView().getTitle());
                                } else {
                                    player.sendMessage(getMessage("no_permission"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Players with only solmevio.gui.access may run a command here only if it matches none of these
     * prefixes.
     */
    private boolean isAllowedWithGuiAccess(String command) {
        // Возвращает true, если команда не переключает ни одну из настроек взрывов и не выполняется от имени консоли
        return !command.startsWith("console:") &&
                !command.startsWith("toggle_setting tnt-explosion-setting") &&
                !command.startsWith("toggle_setting creeper-explosion-setting") &&
                !command.startsWith("toggle_setting endercrystal-explosion-setting") &&
                !command.startsWith("toggle_setting minecart-tnt-explosion-setting") &&
                !command.startsWith("toggle_setting wither-explosion-setting") &&
                !command.startsWith("toggle_setting ghast-explosion-setting") &&
                !command.startsWith("toggle_setting block-explosion-setting") &&
                !command.startsWith("toggle_setting wither-block-damage") &&
                !command.startsWith("toggle_setting allow-anchor-interaction") &&
                !command.startsWith("toggle_setting allow-bed-interaction") &&
                !command.startsWith("toggle_setting explosion-damage") &&
                !command.startsWith("toggle_setting custom-protection");
    }

    /**
     * The prefix picks who runs the command: "player:" has 7 characters and "console:" has 8, and
     * those counts are cut off before {player_name} is replaced with the clicker's name. Any other
     * string produces the unknown_command message with the text put in place of {command}.
     */
    private void executeCommand(Player player, String command) {
        if (command.startsWith("player:")) {
            String playerCommand = command.substring(7).replace("{player_name}", player.getName());
            player.performCommand(playerCommand);
        } else if (command.startsWith("console:")) {
            String consoleCommand = command.substring(8).replace("{player_name}", player.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), consoleCommand);
        } else {
            player.sendMessage(getMessage("unknown_command").replace("{command}", command));
        }
    }
    /**
     * The fixed words close, prev_page, next_page and open_main_gui are matched exactly, then the
     * open_world_settings prefix is checked, and anything else goes to executeCommand.
     */
    private void executeGuiCommand(Player player, String command, String title) {
        if (command.equals("close")) {
            player.closeInventory();
        } else if (command.equals("prev_page")) {
            int currentPage = getCurrentPage(title);
            // On the first page the previous button does nothing.
            if (currentPage > 0) {
                openMainInventory(player, currentPage - 1);
            }
        } else if (command.equals("next_page")) {
            int currentPage = getCurrentPage(title);
            // No upper bound is checked here, because the next button is placed only while more
            // worlds remain; a page past the end would open with no world items.
            openMainInventory(player, currentPage + 1);
        } else if (command.equals("open_main_gui")) {
            openMainInventory(player, 0);
        } else if (command.startsWith("open_world_settings")) {
            // Everything after the first space is the world name, which may itself hold spaces.
            String[] parts = command.split(" ", 2);
            // A bare "open_world_settings" with no name does nothing.
            if (parts.length > 1) {
                String worldName = parts[1];
                openWorldSettingsInventory(player, worldName);
            }
        } else {
            executeCommand(player, command);
        }
    }
    /**
     * Converts the 1-based number at the end of the title back to a 0-based page: "...Page 3"
     * gives 2. If the text after "Page " does not parse as an integer, page 0 is used.
     */
    private int getCurrentPage(String title) {
        String pagePart = title.substring(title.lastIndexOf("Page ") + 5);
        try {
            return Integer.parseInt(pagePart) - 1;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    private void openWorldSettingsInventory(Player player, String worldName) {
        String titleTemplate = guiConfig.getString("gui.world_settings.title", "&2{world_name} Settings");
        // The world name is carried in the title itself; the click handler and
        // extractWorldNameFromTitle recover it by inverting this template.
        String title = ChatColor.translateAlternateColorCodes('&', titleTemplate.replace("{world_name}", worldName));
        int size = guiConfig.getInt("gui.world_settings.size", 54);

        Inventory worldSettingsInv = Bukkit.createInventory(null, size, title);
        addBorderAndReturnButton(worldSettingsInv, "gui.world_settings");

        // Setting items are placed after the border, so they win any slot the two share.
        loadWorldGuiItems(worldSettingsInv, worldName, player);

        player.openInventory(worldSettingsInv);
    }
    /**
     * Makes sure the world has a settings section, filling it with defaults if it is missing, then
     * renders one item for each configured setting with its current value in the lore.
     */
    private void loadWorldGuiItems(Inventory inv, String worldName, Player player) {
        ConfigurationSection config = plugin.getConfig().getConfigurationSection("worlds." + worldName);

        if (config == null) {
            config = plugin.getConfig().createSection("worlds." + worldName);
            setDefaultWorldConfig(config);
            try {
                // The new defaults are written to config.yml because toggleSetting reads that file
                // from disk rather than the in-memory config.
                plugin.getConfig().save(new File(plugin.getDataFolder(), "config.yml"));
            } catch (IOException e) {
                player.sendMessage(getMessage("config_save_error"));
                logger.severe("Error saving config file: " + e.getMessage());
            }
        }

        ConfigurationSection itemsSection = guiConfig.getConfigurationSection("gui.world_settings.items");
        if (itemsSection != null) {
            // Sorting the keys gives a fixed placement order; when two items share a slot, the
            // later key in sorted order ends up there.
            List<String> keys = new ArrayList<>(itemsSection.getKeys(false));
            Collections.sort(keys);

            for (String key : keys) {
                ConfigurationSection itemConfig = itemsSection.getConfigurationSection(key);
                if (itemConfig != null) {
                    int slot = itemConfig.getInt("slot", 0);
                    String materialName = itemConfig.getString("material", "BARRIER");
                    String displayName = ChatColor.translateAlternateColorCodes('&', itemConfig.getString("name", "&cUnknown"));
                    List<String> lore = itemConfig.getStringList("lore");
                    String command = itemConfig.getString("command");

                    if (command != null) {
                        // The second word of the command names the config key, so "toggle_setting
                        // tnt-explosion-setting" reads tnt-explosion-setting. Items whose command
                        // has only one word are not placed at all.
                        String[] commandParts = command.split(" ");
                        if (commandParts.length > 1) {
                            String configKey = commandParts[1];
                            // A key missing from the world section yields "Undefined", which
                            // translateSetting shows as "Unknown".
                            Object currentValue = config.get(configKey, "Undefined");
                            String translatedValue = translateSetting(currentValue);

                            List<String> updatedLore = new ArrayList<>();
                            for (String line : lore) {
                                // Only the {custom_info} placeholder is filled in here; createItem
                                // applies colour codes afterwards.
                                updatedLore.add(line.replace("{custom_info}", translatedValue));
                            }

                            inv.setItem(slot, createItem(Material.valueOf(materialName), displayName, updatedLore, command));
                        }
                    }
                }
            }
        }

        // Placing the return button last lets it overwrite any setting item put in the same slot.
        setGuiItem(inv, "gui.world_settings.items.return_button", 49);
    }
    /**
     * Writes seven explosion-mode keys as "normal" and five boolean keys. These are the same
     * twelve keys that isAllowedWithGuiAccess keeps players with only solmevio.gui.access from
     * toggling.
     */
    private void setDefaultWorldConfig(ConfigurationSection config) {
        config.set("tnt-explosion-setting", "normal");
        config.set("creeper-explosion-setting", "normal");
        config.set("endercrystal-explosion-setting", "normal");
        config.set("minecart-tnt-explosion-setting", "normal");
        config.set("wither-explosion-setting", "normal");
        config.set("ghast-explosion-setting", "normal");
        config.set("block-explosion-setting", "normal");
        config.set("wither-block-damage", false);
        config.set("allow-bed-interaction", true);
        config.set("allow-anchor-interaction", true);
        config.set("custom-protection", true);
        config.set("explosion-damage", true);
    }

    /**
     * Every world load goes through onWorldCreated, so the main menu is rebuilt when a world
     * appears.
     */
    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        String worldName = event.getWorld().getName();
        onWorldCreated(worldName);
    }
    public void onWorldCreated(String worldName) {
        if (!worldNames.contains(worldName)) {
            worldNames.add(worldName);
        }
        // Rebuilding page 0 clears worldNames and rescans loaded worlds and world folders.
        initializeMainInventory(0);
    }
    private void executeWorldSettingsCommand(Player player, String command, String title) {
        if (command.equals("close")) {
            player.closeInventory();
        } else if (command.equals("open_main_gui")) {
            openMainInventory(player, 0);
        } else if (command.startsWith("toggle_setting")) {
            // A toggle needs exactly two words, the verb and the key; any other count does
            // nothing.
            String[] parts = command.split(" ");
            if (parts.length == 2) {
                String settingKey = parts[1];
                // The world is identified from the menu title, not from the item, because the
                // item's command holds only the setting key.
                String worldName = extractWorldNameFromTitle(title);
                toggleSetting(player, worldName, settingKey);
            }
        } else {
            executeCommand(player, command);
        }
    }
    /**
     * Returns the text captured by the placeholder group, or null when the title does not fit the
     * template.
     */
    private String extractWorldNameFromTitle(String title) {
        String titleTemplate = guiConfig.getString("gui.world_settings.title", "&2{world_name} Settings");
        String regexPattern = titleTemplate.replace("{world_name}", "(.*)");
        regexPattern = ChatColor.translateAlternateColorCodes('&', regexPattern);
        Pattern pattern = Pattern.compile(regexPattern);
        Matcher matcher = pattern.matcher(title);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }
    /**
     * Reads config.yml fresh from disk, writes the next value, saves it, then reloads the plugin
     * config so the in-memory copy matches. The menu is reopened so its lore shows the new value.
     */
    private void toggleSetting(Player player, String worldName, String configKey) {
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        // The path is "worlds.<world>.<key>"; a missing entry yields null.
        Object currentValue = config.get("worlds." + worldName + "." + configKey);
        Object nextValue = getNextValue(currentValue);

        // Only a missing value produces null, in which case nothing is saved and no message is
        // sent.
        if (nextValue != null) {
            config.set("worlds." + worldName + "." + configKey, nextValue);
            try {
                config.save(configFile);
            } catch (IOException e) {
                player.sendMessage(getMessage("config_save_error"));
                logger.severe("Error saving config file: " + e.getMessage());
            }
            // The reload and the success message run even when the save has failed.
            plugin.reloadConfig();
            player.sendMessage(getMessage("setting_updated"));
            openWorldSettingsInventory(player, worldName);
        }
    }
    /**
     * Cycles the mode strings normal → dynamic → silent → firework → none → normal, resetting any
     * other string to "normal". Booleans are flipped, values of any other type come back
     * unchanged, and null stays null.
     */
    private Object getNextValue(Object currentValue) {
        if (currentValue instanceof String) {
            return switch ((String) currentValue) {
                case "normal" -> "dynamic";
                case "dynamic" -> "silent";
                case "silent" -> "firework";
                case "firework" -> "none";
                default -> "normal";
            };
        }
        if (currentValue instanceof Boolean) {
            return !(Boolean) currentValue;
        }
        return currentValue;
    }
    /**
     * Unknown keys fall back to a red "Message not found" text that names the key, so a missing
     * message shows up visibly.
     */
    private String getMessage(String key) {
        String message = guiConfig.getString("messages." + key, "&cMessage not found: " + key);
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
