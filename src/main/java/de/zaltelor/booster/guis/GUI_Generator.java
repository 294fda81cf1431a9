/*
 * Builds and opens inventory menus for a player from a list of slot definitions, filling an
 * optional background first and then placing each slot the player may see. Player heads take their
 * texture from a base64 value, from stageheads.yml keyed by the player's current booster count, or
 * from an owner name. Every item except a CLICKEDITEM then gets its title and lore placeholders
 * filled with a count, price and booster key, taken from shop entries, bonus counts or the
 * player's start step. init has to run before any stagehead slot is rendered, because openGUI
 * reads the configuration that init loads.
 */
package de.zaltelor.booster.guis;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.zaltelor.booster.enums.ClickActionTypes;
import de.zaltelor.booster.enums.SlotType;
import de.zaltelor.booster.main.BonusBoosterManager;
import de.zaltelor.booster.main.Main;
import de.zaltelor.booster.main.Messages;
import de.zaltelor.booster.main.Util;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.ClickAction;
import de.zaltelor.booster.objects.ClickItemShop;
import de.zaltelor.booster.objects.Slot;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class GUI_Generator {

	/**
	 * Resolved inside the plugin's data folder when the class is first used, so Main.instance must
	 * already be set by then.
	 */
	private static File stageheadsfile = new File(Main.instance.getDataFolder().getPath(), "stageheads.yml");
	private static YamlConfiguration yamlConfigurationStageheads;
	
	/**
	 * Lade stageheads
	 */
	public static void init() {
		// Each call replaces the shared configuration that every later openGUI call reads.
		yamlConfigurationStageheads = YamlConfiguration.loadConfiguration(stageheadsfile);
	}
	
	/**
	 * Erstellt eine neue GUI abhängig der Einstellungen
	 * @param player Ziel Player
	 * @param size Größe der GUI
	 * @param invtitle Titel
	 * @param BackgroundEnable Hintergrund?
	 * @param backgroundItem Was für ein Hintergrund
	 * @param gui Welche GUI
	 * @param clickActionsHashMap Navigation Click Items
	 * @param clickShops Shop Items
	 * @param clickedItem Item für CLICKEDITEM-Slots
	 */
	public static void openGUI(final Player player, final int size, final String invtitle, final boolean BackgroundEnable, final ItemStack backgroundItem, 
			final String gui, final HashMap<Integer, ClickAction> clickActionsHashMap, final HashMap<Integer, ClickItemShop> clickShops,
			final ItemStack clickedItem, final BoosterType boostertype, final String key, java.util.List<Slot> slots) {
		

		// Player placeholders are resolved first, and %booster_name% is replaced only when a
		// booster type is given.
		String inventoryTitle = Util.replace(invtitle, player);
		
		if(boostertype != null) {
			inventoryTitle = inventoryTitle.replace("%booster_name%", boostertype.getKey());
		}
		
		// The key is prefixed to the visible title, and the inventory has no holder.
		final Inventory inv = Bukkit.createInventory(null, size, key + inventoryTitle);
		
		// The background fills every index up to size, and slot items placed later overwrite those
		// positions.
		if(BackgroundEnable) {
			for(int i = 0; i < size; i++) {
				inv.setItem(i, backgroundItem);
			}
		}
		
		for(final Slot slot : slots) {
			// A slot without a permission is shown to every player.
			if(slot.getPermission() == null || player.hasPermission(slot.getPermission())) {
				
				ItemStack item = null;
				
				switch (slot.getSlotType()) {
				case SKULL:
					//Erstelle Playerhead
					
					if(Main.minecraf_material_old) {
						item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
					} else {
						item = new ItemStack(Material.valueOf("PLAYER_HEAD"));
					}
					SkullMeta meta = (SkullMeta) item.getItemMeta();

					String base64value = null;
					
					if(slot.isBase64()) {
						//KOPF NUR VIA BASE64 VALUE
						if(slot.isStageheads()) {
							
							//GEHE IN STAGEHEADS.YML BEI SLOT MIT AN DER STUFE
							if(slot.getStageheadsValue().toLowerCase().contains("auto_")) {
								
								// Starting from an empty string rather than null keeps the
								// plain-button fallback below from running, even when the lookup
								// fails.
								base64value = "";
								
								//Lies den Kopf der aktuellen Stufe aus stageheads.yml bei "Overview.Stages." heraus
								
								BoosterType type = null;
								
								try {
									type = Main.boosterTypes.get(slot.getStageheadsValue().toUpperCase().replace("AUTO_", ""));
								} catch(Exception ex) {
									Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4Slot " + slot.getSlot() + " in der GUI " + gui + " Stageheads Value ist keine Zahl/AUTO_[BOOSTER]!");
								}
								
								
								if(type == null) {
									Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4Slot " + slot.getSlot() + " in der GUI " + gui + " Stageheads Value ist keine Zahl/AUTO_[BOOSTER]!");
								} else {
									// Example: with 2 active boosters of the type, the texture is
									// read from "Overview.Stages.2".
									final int step = Main.getBooster(player, type).size();
									base64value = yamlConfigurationStageheads.getString("Overview.Stages." + step);
									
									if(base64value == null) {
										base64value = "";
										Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4Slot " + slot.getSlot() + " in der GUI " + gui + " Booster-Stufe in Stageheads.yml nicht configuriert!");
									}
								}
							} else {
								//Erstelle Button für an/aus dieses Boosters
								boolean isaktive;
								
								// A numeric value N marks the head active when the player has at
								// least N boosters of this menu's type. For example, value "3"
								// with 3 active reads "Activator.Stages.3.Enable". A non-number
								// logs a message and counts as inactive.
								if(boostertype == null) {
									isaktive = false;
								} else {
									try {
										isaktive = Main.getBooster(player, boostertype).size() >= Integer.parseInt(slot.getStageheadsValue());
									} catch(Exception ex) {
										Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4Slot " + slot.getSlot() + " in der GUI " + gui + " Stageheads Value ist keine Zahl/AUTO[BOOSTER]!");
										isaktive = false;
									}
								}
								
								if(isaktive) {
									base64value = yamlConfigurationStageheads.getString("Activator.Stages." + slot.getStageheadsValue() + ".Enable");
								} else {
									base64value = yamlConfigurationStageheads.getString("Activator.Stages." + slot.getStageheadsValue() + ".Disable");
								}
								
								if(base64value == null) {
									base64value = "";
									Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", player) + " §4Stagevalue bei " + slot.getSlot() + " in der GUI " + gui + " konnte nicht geladen werden! (Fehlerhafte Value)");
								}
							}
						}
						// Still null only for non-stagehead slots, which use the slot's own base64
						// value instead.
						if(base64value == null) {
							//NORMALER BUTTON
							base64value = slot.getBase64Value();
							
							if(base64value == null) {
								// With no value at all, the slot object is switched to owner mode,
								// and that change persists for later openings of the menu.
								slot.setBase64(false);
							}
						}
					}
					
					if(slot.isBase64()) {
						getCustomTextureHead(meta, base64value);
					} else {
						final String owner = slot.getPlayerheadOwner();
						
						if(owner != null) {
							// %player% in the owner name becomes the viewing player's name.
							meta.setOwner(owner.replace("%player%", player.getName()));
						}
					}
					
					item.setItemMeta(meta);
					
					break;
				case MATERIAL:
					item = new ItemStack(slot.getMaterial());
					break;
				case CLICKEDITEM:
					item = clickedItem;
					break;
				default:
					break;
				}
				
				// A clicked item is placed as passed in, without touching its name or lore.
				if(slot.getSlotType() != SlotType.CLICKEDITEM) {
					final ItemMeta meta = item.getItemMeta();

					final ClickAction action = clickActionsHashMap.get(slot.getSlot());
					
					String count = "";
					String price = "";
					String btype = "";
					
					if(action != null) {
						if(action.getClickActionType() == ClickActionTypes.SHOP) {
							
							final ClickItemShop shop = clickShops.get(slot.getSlot());
							
							if(shop != null) {
								count = String.valueOf(shop.getCount());
								price = String.valueOf(shop.getPrice());
							}
						} else if(action.getClickActionType() == ClickActionTypes.GET) {
							// GET buttons show the player's bonus booster count from countBB.
							int bonusCount = BonusBoosterManager.countBB.get(player);
							count = String.valueOf(bonusCount);
						} else if(action.getClickActionType() == ClickActionTypes.ACTIVATE_STEP && (boostertype == Main.FLY && Activation.getClickActivations().get(slot.getSlot()) > 1)) {
							continue;
						} else {
							// The remaining count is the start step minus the boosters currently
							// active. For example, start 5 with 2 active gives "3", with the
							// booster key as btype.
							final Integer startCount = Main.boosterStartStep.get(player);
							final BoosterType startTye = Main.guiBoosterType.get(player);
							
							if(startCount != null && startTye != null) {
								count = String.valueOf(startCount - Main.getBooster(player, startTye).size());
								btype = startTye.getKey();
							}
						}
					} else {
						final Integer startCount = Main.boosterStartStep.get(player);
						final BoosterType startTye = Main.guiBoosterType.get(player);
						
						if(startCount != null && startTye != null) {
							count = String.valueOf(startCount - Main.getBooster(player, startTye).size());
							btype = startTye.getKey();
						}
					}
						
					// Placeholders for count, price and btype that do not apply to this slot are
					// filled with empty strings.
					final String title = Util.replace(slot.getTitle(), count, price, player, btype);
					
					//Versuche Namen des Items zu ändern
					if(title != null) meta.setDisplayName(title);
					
					//Versuche Lore des Items zu ändern
					final java.util.List<String> lore = Util.replace(slot.getLore(), count, price, player, btype);
					
					if(lore != null) meta.setLore(lore);
					
					item.setItemMeta(meta);
				}
				
				inv.setItem(slot.getSlot(), item);
			}
		}
		
		// The inventory is opened only after every slot has been placed.
		player.openInventory(inv);
	}
	
	/**
	 * Versieht den Kopf mit einer Custom Texture (Base64)
	 * @param meta SkullMeta
	 * @param value Der Base64 String
	 */
	public static void getCustomTextureHead(final SkullMeta meta, final String value) {
		// A random UUID keeps the profile from matching a real player, and the texture comes
		// solely from the "textures" property.
		final GameProfile profile = new GameProfile(UUID.randomUUID(), "");
		profile.getProperties().put("textures", new Property("textures", value));

		try {
			// The private "profile" field is looked up on the meta's runtime class. If the field
			// is missing or inaccessible, only a stack trace is printed and the head keeps its
			// default texture.
			final Field profileField = meta.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(meta, profile);

		} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
			e.printStackTrace();
		}
	}
}
