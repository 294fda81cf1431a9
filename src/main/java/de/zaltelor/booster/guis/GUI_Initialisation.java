/*
 * Reads every slot entry below pathSlots in a GUI's YAML file and fills the caller's maps and
 * list, each keyed by the zero-based inventory slot. For each entry it first parses the optional
 * Action into a ClickAction, plus extra data for step activations, type activations, shop offers
 * and GET slots. It then builds the Slot display object from Type, Material or player-head data,
 * Title and Lore, and finally an optional Sound. Problems are reported to the console, and the
 * whole entry is skipped, except for a bad Sound, which only loses the sound. getBooster may be
 * null; only callers that pass a map can use GET actions.
 */
package de.zaltelor.booster.guis;

import de.zaltelor.booster.enums.ClickActionTypes;
import de.zaltelor.booster.enums.SlotType;
import de.zaltelor.booster.main.Config;
import de.zaltelor.booster.main.Main;
import de.zaltelor.booster.main.Messages;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.ClickAction;
import de.zaltelor.booster.objects.ClickItemShop;
import de.zaltelor.booster.objects.Slot;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;

public class GUI_Initialisation {

    protected static void initialisation(YamlConfiguration yamlConfiguration, HashMap<Integer, ClickAction> clickActionsHashMap, HashMap<Integer, Integer> clickActivations, HashMap<Integer, ClickItemShop> clickShops, String pathSlots, String gui, List<Slot> slots, HashMap<Integer, BoosterType> getBooster, HashMap<Integer, Sound> sound, HashMap<Integer, BoosterType> activateType) {
        // Only the direct child keys of pathSlots are visited, so the section at pathSlots must
        // exist in the file.
        for(String slotStr : yamlConfiguration.getConfigurationSection(pathSlots).getKeys(false)) {
            int slot;
            try {
                // Keys in the file count from 1 and are stored from 0, so key "5" becomes slot 4;
                // a key that is not an integer is reported and skipped entirely, with no Slot
                // built.
                slot = Integer.parseInt(slotStr) -1;
            } catch (Exception e) {
                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Der Slot ist keine Zahl)");
                continue;
            }

            // Action is optional; without it only the display part below runs for this entry.
            String clickString = yamlConfiguration.getString(pathSlots + "." + slotStr + ".Action");

            if(clickString != null) {
                try {
                    // "ACTIVATE_STEP<number>" carries the activation number after the prefix
                    String activationActionString = clickString.toUpperCase().replace("ACTIVATE_STEP", "");
                    // For "activate_step3" the stripped string is "3", so clickActivations gets
                    // slot→3 and the action name collapses to the single constant "ACTIVATE_STEP".
                    // A non-numeric suffix drops the whole entry.
                    if(clickString.toUpperCase().contains("ACTIVATE_STEP")) {
                        clickString = "ACTIVATE_STEP";
                        try {
                            int activationActionNumber = Integer.parseInt(activationActionString);
                            clickActivations.put(slot, activationActionNumber);
                        } catch (Exception e) {
                            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (ActivationNumber ist keine Zahl)");
                            continue;
                        }
                    }
                    // Any other name containing "ACTIVATE_" is a type activation: "activate_xp"
                    // looks up "XP" in Main.boosterTypes and is then normalised to "ACTIVATE_", so
                    // every booster type shares one action constant and the type lives in
                    // activateType.
                    if(clickString.toUpperCase().contains("ACTIVATE_") && !clickString.equals("ACTIVATE_STEP")) {
                        String type = clickString.toUpperCase().replace("ACTIVATE_", "");
                        BoosterType btype = Main.boosterTypes.get(type);
                        if(btype == null) {
                            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Booster-Type nicht gefunden)");
                            continue;
                        }
                        clickString = "ACTIVATE_";
                        // Entries already written to clickActivations or activateType stay in
                        // place even when a later check in this try block skips the slot.
                        activateType.put(slot, btype);
                    }
                    // valueOf throws for an unknown name instead of returning null, so bad action
                    // names end in the outer catch below with the same message.
                    ClickActionTypes clickActionType = ClickActionTypes.valueOf(clickString.toUpperCase());
                    if(clickActionType == null) {
                        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Action nicht gefunden)");
                        continue;
                    }

                    // SHOP needs a positive-looking Count and Price; under Config.GlobalBooster no
                    // Booster key is read, and the ClickItemShop is built with a null type.
                    if(clickActionType == ClickActionTypes.SHOP) {
                        BoosterType type = null;
                        if(!Config.GlobalBooster) {
                            String typeString = yamlConfiguration.getString(pathSlots + "." + slotStr + ".Booster");
                            if(typeString == null) {
                                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Typ nicht gefunden)");
                                continue;
                            }
                            try {
                                type = Main.boosterTypes.get(typeString.toUpperCase());
                                if (type == null) {
                                    Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Typ nicht gefunden)");
                                    continue;
                                }
                            } catch (Exception ignore) {
                                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Typ nicht gefunden)");
                                continue;
                            }
                        }
                        // getInt returns 0 for a missing key and the boxed value is never null, so
                        // it is the zero test that rejects a missing Count; negative values pass.
                        Integer count = yamlConfiguration.getInt(pathSlots + "." + slotStr + ".Count");
                        if(count == null | count == 0) {
                            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Count fehlerhaft)");
                            continue;
                        }
                        // Same as Count: a missing Price reads as 0.0 and is rejected, while any
                        // non-zero value, including a negative one, is accepted.
                        Double price = yamlConfiguration.getDouble(pathSlots + "." + slotStr + ".Price");
                        if(price == null | price == 0) {
                            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Price fehlerhaft)");
                            continue;
                        }
                        clickShops.put(slot, new ClickItemShop(type, count, price));
                    }

                    if(clickActionType == ClickActionTypes.GET) {
                        // A null getBooster map marks a GUI where GET slots are not allowed, and
                        // the entry is skipped with a console message.
                        if(getBooster == null) {
                            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Die Get-Action des Slots " + slotStr + " in der GUI " + gui + " kann nur in der GUI Selection verwendet werden! (Falsche GUI)");
                            continue;
                        }
                        if(!Config.GlobalBooster) {
                            String typeString = yamlConfiguration.getString(pathSlots + "." + slotStr + ".Booster");
                            if(typeString == null) {
                                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Typ nicht gefunden)");
                                continue;
                            }
                            try {
                                BoosterType boosterType = Main.boosterTypes.get(typeString.toUpperCase());
                                if (boosterType == null) {
                                    Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Typ nicht gefunden)");
                                    continue;
                                }
                                getBooster.put(slot, boosterType);
                            } catch (Exception ignore) {
                                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Typ nicht gefunden)");
                                continue;
                            }
                        } else {
                            // With GlobalBooster set, no Booster key is read and the slot gets GLOBAL.
                            getBooster.put(slot, Main.GLOBAL);
                        }
                    }

                    // The action is stored only after all action-specific checks passed; the
                    // Permission value may be null and is also reused for the Slot below.
                    clickActionsHashMap.put(slot, new ClickAction(clickActionType, yamlConfiguration.getString(pathSlots + "." + slotStr + ".Permission")));
                } catch (Exception ignored) {
                    Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Action des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Action nicht gefunden)");
                    continue;
                }
            }

            // The display object is built for every entry that got this far, whether or not it had
            // an Action.
            Slot slotObject = new Slot(slot);
            String type = yamlConfiguration.getString(pathSlots + "." + slotStr + ".Type");
            if(type == null) {
                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Slot " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Fehlerhafte Type)");
                continue;
            }
            SlotType slotType = null;
            try {
                // An unknown Type leaves slotType null, which the check below reports and skips.
                slotType = SlotType.valueOf(type.toUpperCase());
            } catch (Exception ignored) {
            }
            if(slotType == null) {
                Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Slot " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Fehlerhafte Type)");
                continue;
            }
            slotObject.setSlotType(slotType);
            slotObject.setPermission(yamlConfiguration.getString(pathSlots + "." + slotStr + ".Permission"));

            // Only SKULL and MATERIAL read extra keys; other slot types fall through with just
            // title, lore and permission.
            switch (slotType) {
                case SKULL:
                    slotObject.setBase64(yamlConfiguration.getBoolean(pathSlots + "." + slotStr + ".Playerhead.Base64.Enable"));
                    // With Base64 disabled, no head data at all is read, including Owner.
                    if (slotObject.isBase64()) {
                        slotObject.setStageheads(yamlConfiguration.getBoolean(pathSlots + "." + slotStr + ".Playerhead.Base64.Stageheads.Enable"));
                        String slotstageheadsValue = yamlConfiguration.getString(pathSlots + "." + slotStr + ".Playerhead.Base64.Stageheads.Value");
                        // A missing Stageheads value is stored as an empty string rather than
                        // null, so readers of the slot never see null here.
                        if (slotstageheadsValue == null) {
                            slotstageheadsValue = "";
                        }
                        slotObject.setStageheadsValue(slotstageheadsValue);
                        slotObject.setBase64Value(yamlConfiguration.getString(pathSlots + "." + slotStr + ".Playerhead.Base64.Value"));
                        slotObject.setPlayerheadOwner(yamlConfiguration.getString(pathSlots + "." + slotStr + ".Playerhead.Owner"));
                    }
                    break;
                case MATERIAL:
                    String material = yamlConfiguration.getString(pathSlots + "." + slotStr + ".Material");
                    if(material == null) {
                        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Slot " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Kein Material angegeben)");
                        continue;
                    }
                    Material materialItem;
                    try {
                        // Material.valueOf throws on an unknown name, so the catch below gives the
                        // real error message, including the upper-cased name.
                        materialItem =  Material.valueOf(material.toUpperCase());
                        if(materialItem == null) {
                            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Slot " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Fehlerhaftes Material)");
                            continue;
                        }
                    } catch (Exception ignored) {
                        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Slot " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Fehlerhaftes Material: " + material.toUpperCase() + ")");
                        continue;
                    }
                    slotObject.setMaterial(materialItem);
            }

            slotObject.setTitle(yamlConfiguration.getString(pathSlots + "." + slotStr + ".Title"));
            // getStringList yields an empty list when Lore is missing, so the slot always has a
            // lore list.
            slotObject.setLore(yamlConfiguration.getStringList(pathSlots + "." + slotStr + ".Lore"));
            // The slot is added before the sound is parsed, so a bad Sound value only loses the
            // sound and still keeps the slot.
            slots.add(slotObject);

            String soundString = yamlConfiguration.getString(pathSlots + "." + slotStr + ".Sound");
            if(soundString != null) {
                try {
                    // Sound names are matched upper-cased against the enum constants; a missing
                    // Sound key simply leaves no entry in the map.
                    sound.put(slot, Sound.valueOf(soundString.toUpperCase()));
                } catch (Exception e) {
                    Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §4Sound des Slots " + slotStr + " in der GUI " + gui + " konnte nicht geladen werden! (Fehlerhafter Sound: " + soundString.toUpperCase() + ")");
                }
            }
        }
    }
}
