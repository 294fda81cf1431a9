/*
 * Runs the plugin's main command and its tab completion for player and non-player senders alike.
 * onCommand splits first on whether the sender is a Player, then on the lower-cased first
 * argument. It checks permissions, parses counts and booster types, and then either acts at once
 * or hands storage work to an asynchronous scheduler task that reports its outcome by message.
 * Add-ons register extra subcommands through addCommand, which fills two static maps and the Help
 * map; onCommand tries those maps before falling back to help. onTabComplete builds suggestions
 * from a static permission table, the boostertypes list, online player names and every registered
 * add-on completer.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.Result;
import de.zaltelor.booster.enums.StorageType;
import de.zaltelor.booster.guis.Activation;
import de.zaltelor.booster.guis.Confirmation;
import de.zaltelor.booster.guis.GUI_Generator;
import de.zaltelor.booster.guis.Overview;
import de.zaltelor.booster.guis.Selection;
import de.zaltelor.booster.guis.Shop;
import de.zaltelor.booster.objects.AddOnCommand;
import de.zaltelor.booster.objects.AddOnTabComplete;
import de.zaltelor.booster.objects.Booster;
import de.zaltelor.booster.objects.BoosterAddOn;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.LogEintrag;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Implements both Bukkit interfaces, so one instance can serve as executor and completer. All
 * shared state is static, so every instance sees the same add-on registrations and the same
 * boostertypes list.
 */
public class Command_Executer implements CommandExecutor, TabCompleter {

	/**
	 * Add-on subcommands keyed by the name given to addCommand. onCommand looks them up with
	 * args[0].toLowerCase(), so only keys stored in lower case can ever match a typed subcommand.
	 */
	private static HashMap<String, AddOnCommand> addOnCommands = new HashMap<String, AddOnCommand>();
	/**
	 * Add-on tab completers stored under the same names as the commands. onTabComplete ignores the
	 * keys and calls every non-null completer on every completion request, whatever the first
	 * argument is.
	 */
	private static HashMap<String, AddOnTabComplete> addOnTabCompletes = new HashMap<String, AddOnTabComplete>();

	/**
	 * Registers one add-on subcommand in three places under the same name: the executor map, the
	 * completer map and Help.addOnHelp, which gets a (permission, help text) pair. HashMap.put
	 * overwrites, so registering a name a second time replaces all three entries. tabComplete may
	 * be null, because onTabComplete skips null completers.
	 */
	public static void addCommand(String name, AddOnCommand command, AddOnTabComplete tabComplete, String permisson, String help) {
		addOnCommands.put(name, command);
		addOnTabCompletes.put(name, tabComplete);
		Help.addOnHelp.put(name, new AbstractMap.SimpleEntry<String,String>(permisson, help));
	}
	
	/**
	 * Undoes addCommand for a name by removing it from all three maps. A name that was never
	 * registered leaves each map unchanged, because HashMap.remove on a missing key does nothing.
	 */
	public static void removeCommand(String name) {
		addOnCommands.remove(name);
		addOnTabCompletes.remove(name);
		Help.addOnHelp.remove(name);
	}

	/**
	 * Every path returns false except the "see" branch that lists all booster types, which returns
	 * true. Bukkit uses this return value to decide whether to show the command's usage text.
	 * Player senders get per-subcommand permission checks. Non-player senders skip almost all of
	 * them, and the only check in that branch is on "module".
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The cast is needed because GUIs, per-player messages and the sender's own UUID (used by
		// "send") all require a Player rather than a plain CommandSender.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			// With no arguments the action comes from Config.getMaincommand(): GUI opens the
			// overview inventory, OVERVIEW sends the overview text, and any other value does
			// nothing. Control then skips the block below, because args.length is 0, and reaches
			// the final return.
			if(args.length == 0) {
				switch (Config.getMaincommand()) {
				case GUI:
					if(player.hasPermission("booster.gui")) {
						Overview.open(player);
					} else {
						Util.sendMessage(player, Messages.getMessage("NoPermission", player));
					}
					break;
				case OVERVIEW:
					if(player.hasPermission("booster.status")) {
						Util.sendMessage(player, Messages.getMessage("Overview",  player));
					} else {
						Util.sendMessage(player, Messages.getMessage("NoPermission", player));
					}
					break;
				default:
					break;
				}
			}
			// The subcommand is lower-cased before the switch, so "STOP" and "stop" behave the
			// same. The arguments after it keep their original case.
			if(args.length >= 1) {
				switch (args[0].toLowerCase()) {
					// Converts only when exactly two arguments are given and the second is
					// "ymltomysql" in any case. Two arguments with any other second word send no
					// message at all.
					case "convert":
						if(player.hasPermission("booster.converter")) {
							if(args.length == 2) {
								if(args[1].equalsIgnoreCase("ymltomysql")){
									StorageConverter.fromYMLtoMySQL(sender);
								}
							} else {
								Util.sendMessage(player, Messages.getMessage("Converter.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// The five actions below are separate if blocks, not an else-if chain, and
					// each tests args[1] on its own. An unknown action such as "module foo"
					// therefore sends nothing. Every action except list needs exactly three
					// arguments, the third being the add-on name.
					case "module":
						if(player.hasPermission("booster.addonmanager")) {
							if(args.length < 2) {
								Util.sendMessage(player, Messages.getMessage("AddOn.Help",  player));
								return false;
							}
							if(args[1].equalsIgnoreCase("load")) {
								if(args.length == 3) {
									// getAddonByName returns null for an unknown name. The
									// isLoaded check makes sure enable is only called on an add-on
									// that is not loaded yet.
									BoosterAddOn addOn = Main.getAddOnManager().getAddonByName(args[2]);
									if(addOn == null) {
										Util.sendMessage(player, Messages.getMessage("AddOn.AddOnNotFound",  player));
									} else if(Main.getAddOnManager().isLoaded(addOn)) {
										Util.sendMessage(player, Messages.getMessage("AddOn.AlreadyLoaded",  player));
									} else {
										Main.getAddOnManager().enable(addOn);
										Util.sendMessage(player, Messages.getMessage("AddOn.Loaded",  player));
									}
								} else {
									Util.sendMessage(player, Messages.getMessage("AddOn.Help",  player));
								}
							}
							if(args[1].equalsIgnoreCase("unload")) {
								if(args.length == 3) {
									BoosterAddOn addOn = Main.getAddOnManager().getAddonByName(args[2]);
									if(addOn == null) {
										Util.sendMessage(player, Messages.getMessage("AddOn.AddOnNotFound",  player));
									} else if(!Main.getAddOnManager().isLoaded(addOn)) {
										Util.sendMessage(player, Messages.getMessage("AddOn.AlreadyUnloaded",  player));
									} else {
										// disable is reached only for a loaded add-on; an unloaded
										// one gets AlreadyUnloaded instead.
										Main.getAddOnManager().disable(addOn);
										Util.sendMessage(player, Messages.getMessage("AddOn.Unloaded",  player));
									}
								} else {
									Util.sendMessage(player, Messages.getMessage("AddOn.Help",  player));
								}
							}
							if(args[1].equalsIgnoreCase("reload")) {
								if(args.length == 3) {
									BoosterAddOn addOn = Main.getAddOnManager().getAddonByName(args[2]);
									if(addOn == null) {
										Util.sendMessage(player, Messages.getMessage("AddOn.AddOnNotFound",  player));
									} else if(!Main.getAddOnManager().isLoaded(addOn)) {
										Util.sendMessage(player, Messages.getMessage("AddOn.NotLoaded",  player));
									} else {
										// Reload only calls the add-on's own onReload hook. It
										// does not disable and re-enable it through the manager.
										addOn.onReload();
										Util.sendMessage(player, Messages.getMessage("AddOn.Reloaded",  player));
									}
								} else {
									Util.sendMessage(player, Messages.getMessage("AddOn.Help",  player));
								}
							}
							if(args[1].equalsIgnoreCase("info")) {
								if(args.length == 3) {
									BoosterAddOn addOn = Main.getAddOnManager().getAddonByName(args[2]);
									if(addOn == null) {
										Util.sendMessage(player, Messages.getMessage("AddOn.AddOnNotFound",  player));
									} else {
										// info reuses the AddOn.List template and fills four
										// placeholders. %loaded% becomes the text "true" or
										// "false" through boolean-to-string concatenation.
										Util.sendMessage(player, Messages.getMessage("AddOn.List",  player)
												.replace("%addon%", addOn.getName())
												.replace("%loaded%", Main.getAddOnManager().isLoaded(addOn) + "")
												.replace("%description%", addOn.getDescription())
												.replace("%version%", addOn.getVersion()));
									}
								} else {
									Util.sendMessage(player, Messages.getMessage("AddOn.Help",  player));
								}
							}
							if(args[1].equalsIgnoreCase("list")) {
								// Sends one AddOn.List line per known add-on, loaded or not. If
								// there are no add-ons, nothing is sent.
								for(BoosterAddOn addOn : Main.getAddOnManager().getAddons()) {
									Util.sendMessage(player, Messages.getMessage("AddOn.List",  player)
											.replace("%addon%", addOn.getName())
											.replace("%loaded%", Main.getAddOnManager().isLoaded(addOn) + "")
											.replace("%description%", addOn.getDescription())
											.replace("%version%", addOn.getVersion()));
								}
							}
						}  else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					case "gui":
						if(player.hasPermission("booster.gui")) {
							Overview.open(player);
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Full reload. YML data is saved before anything is reinitialised, so
					// in-memory changes are written before Storage.initStorage reloads.
					// MiniMessage support is switched off using the old settings and switched on
					// again only after Config.loadSettings has run, so the second check reads the
					// reloaded value. The GUIs are initialised last, after boosters, storage and
					// bonus booster settings are loaded, and the WorldGuard refresh starts only
					// when enabled.
					case "rl":
					case "reload":
						if(player.hasPermission("booster.reload")) {
							if(Storage.getType() == StorageType.YML) YAMLStorage.save();
							if(Config.getMiniMessageSupport()) MiniMessageUtils.disable();
							Config.create();
							Messages.initMessages();
							Config.loadStorage();
							Config.loadShop();
							Config.loadSettings();
							if(Config.getMiniMessageSupport()) MiniMessageUtils.enable();
							Config.loadBooster();
							Config.loadBoosterMessages();
							Storage.initStorage();
							Config.loadBonusBooster();
							GUI_Generator.init();
							Overview.init();
							Shop.init();
							Activation.init();
							Confirmation.init();
							Selection.init();
							if(Config.getWorldGuard()) WorldGuardRefresh.refreshStart();
							Util.sendMessage(player, Messages.getMessage("Reload",  player));
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Needs no permission. It prints fixed info lines with the message prefix and
					// the version read from the plugin description.
					case "plugin":
						Util.sendMessage(player, Messages.getPrefix() + "§8----- §4Booster Plugin-Info §8-----");
						Util.sendMessage(player, Messages.getPrefix() + "§2");
						Util.sendMessage(player, Messages.getPrefix() + "§2Das Plugin Booster wurde von §6MaxDev§2 programmiert!");
						Util.sendMessage(player, Messages.getPrefix() + "§2Version: §6" + Main.instance.getDescription().getVersion());
						Util.sendMessage(player, Messages.getPrefix() + "§2");
						Util.sendMessage(player, Messages.getPrefix() + "§8----------------------------");
						return false;
					// bbreset <player>: the name-based storage lookup runs on an async task so the
					// main thread does not wait on storage. The reply is sent from that task.
					// Result values other than Successful and Player_Not_Found produce no message.
					case "bbreset":
						if(player.hasPermission("booster.bbreset")) {
							if(args.length == 2) {
								Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
									
									@Override
									public void run() {
										Result result = Storage.stopBonusBoosterTimeName(args[1]);
										switch (result) {
										case Successful:
											Util.sendMessage(player, Messages.getMessage("Bonusbooster.Reset.Success",  player).replace("%player%", args[1]));
											break;
										case Player_Not_Found:
											Util.sendMessage(player, Messages.getMessage("PlayerNotFound",  player));
											break;
										default:
											break;
										}
									}
								});
							} else {
								Util.sendMessage(player, Messages.getMessage("Bonusbooster.Reset.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					case "overview":
					case "status":
						if(player.hasPermission("booster.status")) {
							Util.sendMessage(player, Messages.getMessage("Overview",  player));
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Stops every active booster and empties the queue. When a fly fall-damage
					// delay is set, fall damage is switched off first and a sync task turns it
					// back on after the delay. The delay is in seconds times 20 ticks, so a value
					// of 5 gives 100 ticks.
					case "stopall":
						if(player.hasPermission("booster.stop")) {
							if(Config.getFlyFallDamageDelayTime() != 0) {
								Main.setDisableFallDamage(true);
								Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
									
									@Override
									public void run() {
										Main.setDisableFallDamage(false);
									}
								},20L*Config.getFlyFallDamageDelayTime());
							}
							// Loops over a copy of the active list, so the loop still works if
							// stop() removes the booster from the live list.
							for(Booster booster : new ArrayList<>(Main.getBooster())) {
								booster.stop(false);
							}
							// The queue is cleared after the active boosters are stopped, so
							// nothing queued is left waiting to start.
							Main.getQueue().clear();
							Util.broadcast(Messages.getMessage("Stopallbooster.Broadcast",  player));
							Util.sendMessage(player, Messages.getMessage("Stopallbooster.Player",  player));
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// stop <type>: the type is found by its upper-cased key in Main.boosterTypes.
					// A missing key gives null, which sends Stopbooster.Help.
					case "stop":
						if(player.hasPermission("booster.stop")) {
							if(args.length == 2) {
								BoosterType type = null;
								try {
									type = Main.boosterTypes.get(args[1].toUpperCase());
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Stopbooster.Help",  player));
									return false;
								}
								if(type == null) {
									Util.sendMessage(player, Messages.getMessage("Stopbooster.Help",  player));
									return false;
								}
								// The fall-damage grace period applies only when the FLY type is
								// stopped, since only a fly booster can leave players in the air.
								if(Config.getFlyFallDamageDelayTime() != 0) {
									if(type == Main.FLY) {
										Main.setDisableFallDamage(true);
										Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
											
											@Override
											public void run() {
												Main.setDisableFallDamage(false);
											}
										},20L*Config.getFlyFallDamageDelayTime());
									}
								}
								// Matching boosters are collected first and stopped in a second
								// pass, so the live list is never changed while it is being
								// iterated. The queue is handled the same way. Example: active
								// [FLY, XP] and queue [FLY] with "stop fly" leaves active [XP] and
								// an empty queue.
								List<Booster> remove = new ArrayList<>();
								for (Booster b : Main.getBooster()) {
									if (b.getType() == type) {
										remove.add(b);
									}
								}
								for (Booster b : remove) {
									b.stop(false);
								}
								// The same list is reused for the queue pass, so it must be
								// emptied first, or the active boosters just stopped would also be
								// removed from the queue.
								remove.clear();
								for (Booster b : Main.getQueue()) {
									if (b.getType() == type) {
										remove.add(b);
									}
								}
								for (Booster b : remove) {
									Main.getQueue().remove(b);
								}
								Util.broadcast(Messages.getMessage("Stopbooster.Broadcast",  player).replace("%type%", type.getKey()));
								Util.sendMessage(player, Messages.getMessage("Stopbooster.Player",  player).replace("%type%", type.getKey()));
							} else {
								Util.sendMessage(player, Messages.getMessage("Stopbooster.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// ignore <type>: toggleIgnore returns true when the player now ignores the
					// type and false when they stopped ignoring it. Util.refresh(type) then
					// reapplies that type's effects so the change takes hold at once.
					case "ignore":
						if(player.hasPermission("booster.ignore")) {
							if(args.length == 2) {
								BoosterType type = null;
								try {
									type = Main.boosterTypes.get(args[1].toUpperCase());
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Ignore.Help",  player));
									return false;
								}
								if(type == null) {
									Util.sendMessage(player, Messages.getMessage("Ignore.Help",  player));
									return false;
								}
								if(Util.toggleIgnore(player, type)) {
									Util.sendMessage(player, Messages.getMessage("Ignore.Ignoring", player).replace("%type%", type.getKey()));
								} else {
									Util.sendMessage(player, Messages.getMessage("Ignore.UnIgnoring", player).replace("%type%", type.getKey()));
								}
								Util.refresh(type);
							} else {
								Util.sendMessage(player, Messages.getMessage("Ignore.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Tries to activate one booster of every entry in Main.boosterTypes, with no
					// filter. Each activation call does its own checks and messaging.
					case "startall":
						if(player.hasPermission("booster.startall")) {
							for(Map.Entry<String, BoosterType> types : Main.boosterTypes.entrySet()) {
								ActivateBoosters.aktivateBooster(player, types.getValue());
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// set <player> <count> [type]. In global mode the type is always GLOBAL and
					// extra words are ignored; otherwise exactly four arguments are required. A
					// count that is not a number, or too large for an int such as 3000000000,
					// throws inside parseInt and sends help.
					case "set":
						if(player.hasPermission("booster.set")) {
							if(args.length >= 3) {
								int count = 0;
								try {
									count = Integer.parseInt(args[2]);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("SetBooster.Help",  player));
									return false;
								}
								BoosterType type = null;
								if(Config.GlobalBooster) {
									type = Main.GLOBAL;
								} else {
									if(args.length != 4) {
										Util.sendMessage(player, Messages.getMessage("SetBooster.Help",  player));
										return false;
									}
									try {
										type = Main.boosterTypes.get(args[3].toUpperCase());
									} catch (Exception e) {
										Util.sendMessage(player, Messages.getMessage("SetBooster.Help",  player));
										return false;
									}
									if(type == null) {
										Util.sendMessage(player, Messages.getMessage("SetBooster.Help",  player));
										return false;
									}
								}
								// Negative counts are clamped rather than rejected, so "set Alex
								// -3 xp" stores 0.
								if(count < 0) {
									count = 0;
								}
								// Final copies are needed because the anonymous Runnable below can
								// only capture effectively final locals.
								final int finalCount = count;
								final BoosterType finalType = type;
								Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
									
									@Override
									public void run() {
										Result result;
										// An online target is written by UUID and the result is
										// taken as Successful. An offline target is looked up by
										// name in storage, which may return Player_Not_Found.
										Player reciver = Bukkit.getPlayer(args[1]);
										if(reciver == null) {
											result = Storage.setBooster(args[1], finalCount, finalType);
										} else {
											Storage.setBooster(reciver.getUniqueId().toString(), reciver.getName(), finalCount, finalType);
											result = Result.Successful;
										}
										if(result == Result.Player_Not_Found) {
											Util.sendMessage(player, Messages.getMessage("PlayerNotFound",  player));
										} else {
											// On success the change is logged with the target name
											// as typed, the caller is told, and the target gets a
											// message only if online.
											LogManager.add(new LogEintrag(args[1], "", "SET_" + finalType.getKey(), finalCount));
											Util.sendMessage(player, Messages.getMessage("SetBooster.Success",  player).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finalType.getKey()));
											if(reciver != null) Util.sendMessage(reciver, Messages.getMessage("SetBooster.Reciver",  player).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finalType.getKey()).replace("%sender%", player.getName()));
										}
									}
								});
							} else {
								Util.sendMessage(player, Messages.getMessage("SetBooster.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// see <player> [type] reads counts on the main thread, not in a task. In
					// global mode it shows GLOBAL only. With exactly three arguments it shows one
					// type. With any other count (two, or four and more) it lists every type
					// except GLOBAL and returns true.
					case "see":
						if(player.hasPermission("booster.see")) {
							if(args.length >= 2) {
								BoosterType type = null;
								if(Config.GlobalBooster) {
									type = Main.GLOBAL;
								} else {
									if(args.length == 3) {
										try {
											type = Main.boosterTypes.get(args[2].toUpperCase());
										} catch (Exception e) {
											Util.sendMessage(player, Messages.getMessage("See.Help",  player));
											return false;
										}
										if(type == null) {
											Util.sendMessage(player, Messages.getMessage("See.Help",  player));
											return false;
										}
									} else {
										for(BoosterType types : Main.boosterTypes.values()) {
											if(types == Main.GLOBAL) continue;
											Util.sendMessage(player, Messages.getMessage("See.Success",  player).replace("%player%", args[1]).replace("%count%", String.valueOf(Storage.getBoosterCountbyName(args[1], types))).replace("%type%", types.getKey()));
										}
										return true;
									}
								}
								Util.sendMessage(player, Messages.getMessage("See.Success",  player).replace("%player%", args[1]).replace("%count%", String.valueOf(Storage.getBoosterCountbyName(args[1], type))).replace("%type%", type.getKey()));
							} else {
								Util.sendMessage(player, Messages.getMessage("See.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// remove <player> <count> [type] parses and validates like set, but both
					// storage paths report their own result. Not_enough_booster gets its own
					// message, and nothing is logged unless the result is Successful.
					case "remove":
						if(player.hasPermission("booster.remove")) {
							if(args.length >= 3) {
								int count = 0;
								try {
									count = Integer.parseInt(args[2]);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("RemoveBooster.Help",  player));
									return false;
								}
								BoosterType type = null;
								if(Config.GlobalBooster) {
									type = Main.GLOBAL;
								} else {
									if(args.length != 4) {
										Util.sendMessage(player, Messages.getMessage("RemoveBooster.Help",  player));
										return false;
									}
									try {
										type = Main.boosterTypes.get(args[3].toUpperCase());
									} catch (Exception e) {
										Util.sendMessage(player, Messages.getMessage("RemoveBooster.Help",  player));
										return false;
									}
									if(type == null) {
										Util.sendMessage(player, Messages.getMessage("RemoveBooster.Help",  player));
										return false;
									}
								}
								if(count < 0) {
									count = 0;
								}
								final int finalCount = count;
								final BoosterType finaltype = type;
								Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
									
									@Override
									public void run() {
										Result result;
										// An online target is changed by UUID and an offline one
										// by name. Either call may refuse with Not_enough_booster,
										// which the switch below reports.
										Player reciver = Bukkit.getPlayer(args[1]);
										if(reciver == null) {
											result = Storage.removeBoosterName(args[1], finalCount, finaltype);
										} else {
											result = Storage.removeBooster(reciver.getUniqueId().toString(), finalCount, finaltype);
										}
										switch (result) {
										case Successful:
											LogManager.add(new LogEintrag(args[1], "", "REMOVE_" + finaltype.getKey(), finalCount));
											Util.sendMessage(player, Messages.getMessage("RemoveBooster.Success",  player).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
											if(reciver != null) Util.sendMessage(reciver, Messages.getMessage("RemoveBooster.Reciver",  player).replace("%sender%", player.getName()).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()).replace("%reciver%", args[1]));
											break;
										case Player_Not_Found:
											Util.sendMessage(player, Messages.getMessage("PlayerNotFound",  player));
											break;
										case Not_enough_booster:
											Util.sendMessage(player, Messages.getMessage("RemoveBooster.Not_Enough",  player).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
											break;
										default:
											break;
										}
									}
								});
							} else {
								Util.sendMessage(player, Messages.getMessage("RemoveBooster.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// giveall <count> [type]: the count is the second word and the type the third,
					// one position earlier than in add. The task gives every online player the
					// same amount and writes one log entry per receiver, each naming the caller as
					// actor.
					case "giveall":
						if(player.hasPermission("booster.giveall")) {
							if(args.length >= 2) {
								int count = 0;
								try {
									count = Integer.parseInt(args[1]);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Giveall.Help",  player));
									return false;
								}
								BoosterType type = null;
								if(Config.GlobalBooster) {
									type = Main.GLOBAL;
								} else {
									if(args.length != 3) {
										Util.sendMessage(player, Messages.getMessage("Giveall.Help",  player));
										return false;
									}
									try {
										type = Main.boosterTypes.get(args[2].toUpperCase());
									} catch (Exception e) {
										Util.sendMessage(player, Messages.getMessage("Giveall.Help",  player));
										return false;
									}
									if(type == null) {
										Util.sendMessage(player, Messages.getMessage("Giveall.Help",  player));
										return false;
									}
								}
								if(count < 0) {
									count = 0;
								}
								final int finalCount = count;
								final BoosterType finaltype = type;
								Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
									
									@Override
									public void run() {
										for (Player reciver : Bukkit.getOnlinePlayers()) {
											Storage.addBooster(reciver.getUniqueId().toString(), reciver.getName(), finalCount, finaltype);
											LogManager.add(new LogEintrag(player.getName(), "", "ADD_" + finaltype.getKey(), finalCount));
											Util.sendMessage(player, Messages.getMessage("Giveall.Success",  player).replace("%reciver%", reciver.getName()).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
											Util.sendMessage(reciver, Messages.getMessage("Giveall.Reciver",  player).replace("%sender%", player.getName()).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()).replace("%reciver%", reciver.getName()));
										}
									}
								});
							} else {
								Util.sendMessage(player, Messages.getMessage("Giveall.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// No permission check is made here; BonusBoosterManager.getBB gets the player
					// and does the rest.
					case "bonus":
						BonusBoosterManager.getBB(player);
						return false;
					case "help":
						Help.sendHelp(player);
						return false;
					// add <player> <count> [type] works like set but adds to the stored count.
					// RANDOM, in any case, makes BonusBoosterManager pick one type before
					// scheduling. A null pick fails the null check below and sends help.
					case "add":
						if(player.hasPermission("booster.add")) {
							if(args.length >= 3) {
								int count = 0;
								try {
									count = Integer.parseInt(args[2]);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("AddBooster.Help",  player));
									return false;
								}
								BoosterType type = null;
								if(Config.GlobalBooster) {
									type = Main.GLOBAL;
								} else {
									if(args.length != 4) {
										Util.sendMessage(player, Messages.getMessage("AddBooster.Help",  player));
										return false;
									}
									try {
										if(args[3].equalsIgnoreCase("RANDOM")) {
											type = BonusBoosterManager.getRandomBoosterType();
										} else {
											type = Main.boosterTypes.get(args[3].toUpperCase());	
										}
									} catch (Exception e) {
										Util.sendMessage(player, Messages.getMessage("AddBooster.Help",  player));
										return false;
									}
									if(type == null) {
										Util.sendMessage(player, Messages.getMessage("AddBooster.Help",  player));
										return false;
									}
								}
								if(count < 0) {
									count = 0;
								}
								final int finalCount = count;
								final BoosterType finaltype = type;
								Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
									
									@Override
									public void run() {
										Result result;
										// As in set, an online receiver is written by UUID and
										// counted as Successful without checking a result. Only
										// the offline name path can report Player_Not_Found.
										Player reciver = Bukkit.getPlayer(args[1]);
										if(reciver == null) {
											result = Storage.addBooster(args[1], finalCount, finaltype);
										} else {
											Storage.addBooster(reciver.getUniqueId().toString(), reciver.getName(), finalCount, finaltype);
											result = Result.Successful;
										}
										if(result == Result.Player_Not_Found) {
											Util.sendMessage(player, Messages.getMessage("PlayerNotFound",  player));
										} else {
											LogManager.add(new LogEintrag(args[1], "", "ADD_" + finaltype.getKey(), finalCount));
											Util.sendMessage(player, Messages.getMessage("AddBooster.Success",  player).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
											if(reciver != null) Util.sendMessage(reciver, Messages.getMessage("AddBooster.Reciver",  player).replace("%sender%", player.getName()).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()).replace("%reciver%", args[1]));
										}
									}
								});
							} else {
								Util.sendMessage(player, Messages.getMessage("AddBooster.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// send <player> <count> [type] moves boosters from the caller's own UUID to
					// the named target. Storage decides whether the caller has enough. On success
					// the target is notified only if online, and the log records both names.
					case "send":
						if(player.hasPermission("booster.send")) {
							if(args.length >= 3) {
								int count = 0;
								try {
									count = Integer.parseInt(args[2]);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Send.Help",  player));
									return false;
								}
								BoosterType type = null;
								if(Config.GlobalBooster) {
									type = Main.GLOBAL;
								} else {
									if(args.length != 4) {
										Util.sendMessage(player, Messages.getMessage("Send.Help",  player));
										return false;
									}
									try {
										type = Main.boosterTypes.get(args[3].toUpperCase());
									} catch (Exception e) {
										Util.sendMessage(player, Messages.getMessage("Send.Help",  player));
										return false;
									}
									if(type == null) {
										Util.sendMessage(player, Messages.getMessage("Send.Help",  player));
										return false;
									}
								}
								if(count < 0) {
									count = 0;
								}
								final int finalCount = count;
								final BoosterType finaltype = type;
								Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
									
									@Override
									public void run() {
										Result result;
										result = Storage.transphereBoosterToName(player.getUniqueId().toString(), args[1], finalCount, finaltype);
										switch (result) {
										case Successful:
											Util.sendMessage(player, Messages.getMessage("Send.Success",  player).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
											
											Player reciver = Bukkit.getPlayer(args[1]);
											if(reciver != null) Util.sendMessage(reciver, Messages.getMessage("Send.Reciver",  player).replace("%sender%", player.getName()).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
											
											LogManager.add(new LogEintrag(player.getName(), args[1], "SEND_" + finaltype.getKey(), finalCount));
											break;
										case Player_Not_Found:
											Util.sendMessage(player, Messages.getMessage("PlayerNotFound",  player));
											break;
										case Not_enough_booster:
											Util.sendMessage(player, Messages.getMessage("Booster.Not_Enough",  player).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
											break;
										default:
											break;
										}
									}
								});
							} else {
								Util.sendMessage(player, Messages.getMessage("Send.Help",  player));
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// The shop opens straight away for the caller; "shop" and "buy" are aliases.
					case "shop":
					case "buy":
						if(player.hasPermission("booster.shop")) {
							Shop.open(player, new ItemStack(Material.DIRT));
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// The permission comes from the FLY type itself. With exactly one extra word
					// it parses a count and activates that many; other argument counts activate
					// the default amount. The try also wraps the activation, so any exception it
					// throws sends Help.Fly, not only a bad number.
					case "fly":
						if(player.hasPermission(Main.FLY.getPermission())) {
							if(args.length == 2) {
								try {
									int count = Integer.parseInt(args[1]);
									ActivateBoosters.aktivateBooster(player, Main.FLY, count);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Help.Fly",  player));
								}
							} else {
								ActivateBoosters.aktivateBooster(player, Main.FLY);
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Same pattern as fly, for the BREAK type and its Help.Break message.
					case "break":
						if(player.hasPermission(Main.BREAK.getPermission())) {
							if(args.length == 2) {
								try {
									int count = Integer.parseInt(args[1]);
									ActivateBoosters.aktivateBooster(player, Main.BREAK, count);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Help.Break",  player));
								}
							} else {
								ActivateBoosters.aktivateBooster(player, Main.BREAK);
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Same pattern as fly, for the MOB type.
					case "mob":
						if(player.hasPermission(Main.MOB.getPermission())) {
							if(args.length == 2) {
								try {
									int count = Integer.parseInt(args[1]);
									ActivateBoosters.aktivateBooster(player, Main.MOB, count);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Help.Mob",  player));
								}
							} else {
								ActivateBoosters.aktivateBooster(player, Main.MOB);
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Same pattern as fly, for the DROP type.
					case "drop":
						if(player.hasPermission(Main.DROP.getPermission())) {
							if(args.length == 2) {
								try {
									int count = Integer.parseInt(args[1]);
									ActivateBoosters.aktivateBooster(player, Main.DROP, count);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Help.Drop",  player));
								}
							} else {
								ActivateBoosters.aktivateBooster(player, Main.DROP);
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Same pattern as fly, for the XP type.
					case "xp":
						if(player.hasPermission(Main.XP.getPermission())) {
							if(args.length == 2) {
								try {
									int count = Integer.parseInt(args[1]);
									ActivateBoosters.aktivateBooster(player, Main.XP, count);
								} catch (Exception e) {
									Util.sendMessage(player, Messages.getMessage("Help.XP",  player));
								}
							} else {
								ActivateBoosters.aktivateBooster(player, Main.XP);
							}
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Util.refresh() with no argument is the server-wide refresh, so it is guarded
					// by its own permission.
					case "refreshall":
						if(player.hasPermission("booster.refreshall")) {
							Util.refresh();
							Util.sendMessage(player, Messages.getMessage("Booster.RefreshAll",  player));
						} else {
							Util.sendMessage(player, Messages.getMessage("NoPermission", player));
						}
						return false;
					// Refreshes only the caller and needs no permission. The tab completion table
					// also lists these two names with a null permission.
					case "refresh":
					case "update":
						Util.refresh(player);
						Util.sendMessage(player, Messages.getMessage("Player.Refresh",  player));
						return false;
					// Unknown subcommands go to add-on commands first, using the lower-cased name,
					// and reach help only when no add-on claims them.
					default:
						AddOnCommand addOnCommand = addOnCommands.get(args[0].toLowerCase());
						if(addOnCommand != null) {
							invoke(addOnCommand, sender, args);
							return false;
						}
						Help.sendHelp(player);
						break;
				}
			}
		} else {
			// Non-player branch: gui, ignore, bonus, send, refresh and update have no case here,
			// so they fall to the add-on lookup or help. Messages are fetched with a null player,
			// and "ConsoleName" stands in wherever a sender name is shown.
			if(args.length == 0) {
				Util.sendMessage(sender, Messages.getMessage("Overview",  null));
			}
			if(args.length >= 1) {
				switch (args[0].toLowerCase()) {
					// Unlike the player branch, there is no permission check before converting.
					case "convert":
						if(args.length == 2) {
							if(args[1].equalsIgnoreCase("ymltomysql")){
								StorageConverter.fromYMLtoMySQL(sender);
							}
						} else {
							Util.sendMessage(sender, Messages.getMessage("Converter.Help",  null));
						}
						return false;
					case "module":
						if(sender.hasPermission("booster.addonmanager")) {
							if(args.length < 2) {
								Util.sendMessage(sender, Messages.getMessage("AddOn.Help",  null));
								return false;
							}
							if(args[1].equalsIgnoreCase("load")) {
								if(args.length == 3) {
									BoosterAddOn addOn = Main.getAddOnManager().getAddonByName(args[2]);
									if(addOn == null) {
										Util.sendMessage(sender, Messages.getMessage("AddOn.AddOnNotFound",  null));
									} else if(Main.getAddOnManager().isLoaded(addOn)) {
										Util.sendMessage(sender, Messages.getMessage("AddOn.AlreadyLoaded",  null));
									} else {
										Main.getAddOnManager().enable(addOn);
										Util.sendMessage(sender, Messages.getMessage("AddOn.Loaded",  null));
									}
								} else {
									Util.sendMessage(sender, Messages.getMessage("AddOn.Help",  null));
								}
							}
							if(args[1].equalsIgnoreCase("unload")) {
								if(args.length == 3) {
									BoosterAddOn addOn = Main.getAddOnManager().getAddonByName(args[2]);
									if(addOn == null) {
										Util.sendMessage(sender, Messages.getMessage("AddOn.AddOnNotFound",  null));
									} else if(!Main.getAddOnManager().isLoaded(addOn)) {
										Util.sendMessage(sender, Messages.getMessage("AddOn.AlreadyUnloaded",  null));
									} else {
										Main.getAddOnManager().disable(addOn);
										Util.sendMessage(sender, Messages.getMessage("AddOn.Unloaded",  null));
									}
								} else {
									Util.sendMessage(sender, Messages.getMessage("AddOn.Help",  null));
								}
							}
							// Same outcomes as the player branch, with the loaded test written the
							// other way round: loaded means reload, and not loaded sends
							// NotLoaded.
							if(args[1].equalsIgnoreCase("reload")) {
								if(args.length == 3) {
									BoosterAddOn addOn = Main.getAddOnManager().getAddonByName(args[2]);
									if(addOn == null) {
										Util.sendMessage(sender, Messages.getMessage("AddOn.AddOnNotFound",  null));
									} else if(Main.getAddOnManager().isLoaded(addOn)) {
										addOn.onReload();
										Util.sendMessage(sender, Messages.getMessage("AddOn.Reloaded",  null));
									} else {
										Util.sendMessage(sender, Messages.getMessage("AddOn.NotLoaded",  null));
									}
								} else {
									Util.sendMessage(sender, Messages.getMessage("AddOn.Help",  null));
								}
							}
							if(args[1].equalsIgnoreCase("info")) {
								if(args.length == 3) {
									BoosterAddOn addOn = Main.getAddOnManager().getAddonByName(args[2]);
									if(addOn == null) {
										Util.sendMessage(sender, Messages.getMessage("AddOn.AddOnNotFound",  null));
									} else {
										Util.sendMessage(sender, Messages.getMessage("AddOn.List",  null)
												.replace("%addon%", addOn.getName())
												.replace("%loaded%", Main.getAddOnManager().isLoaded(addOn) + "")
												.replace("%description%", addOn.getDescription())
												.replace("%version%", addOn.getVersion()));
									}
								} else {
									Util.sendMessage(sender, Messages.getMessage("AddOn.Help",  null));
								}
							}
							if(args[1].equalsIgnoreCase("list")) {
								for(BoosterAddOn addOn : Main.getAddOnManager().getAddons()) {
									Util.sendMessage(sender, Messages.getMessage("AddOn.List",  null)
											.replace("%addon%", addOn.getName())
											.replace("%loaded%", Main.getAddOnManager().isLoaded(addOn) + "")
											.replace("%description%", addOn.getDescription())
											.replace("%version%", addOn.getVersion()));
								}
							}
						}  else {
							Util.sendMessage(sender, Messages.getMessage("NoPermission", null));
						}
						return false;
					// Same reload order as the player branch, with no permission check.
					case "rl":
					case "reload":
						if(Storage.getType() == StorageType.YML) YAMLStorage.save();
						if(Config.getMiniMessageSupport()) MiniMessageUtils.disable();
						Config.create();
						Messages.initMessages();
						Config.loadStorage();
						Config.loadShop();
						Config.loadSettings();
						if(Config.getMiniMessageSupport()) MiniMessageUtils.enable();
						Config.loadBooster();
						Config.loadBoosterMessages();
						Storage.initStorage();
						Config.loadBonusBooster();
						GUI_Generator.init();
						Overview.init();
						Shop.init();
						Activation.init();
						Confirmation.init();
						Selection.init();
						if(Config.getWorldGuard()) WorldGuardRefresh.refreshStart();
						Util.sendMessage(sender, Messages.getMessage("Reload",  null));
						return false;
					case "plugin":
						Util.sendMessage(sender, Messages.getPrefix() + "§8----- §4Booster Plugin-Info §8-----");
						Util.sendMessage(sender, Messages.getPrefix() + "§2");
						Util.sendMessage(sender, Messages.getPrefix() + "§2Das Plugin Booster wurde von §6MaxDev§2 programmiert!");
						Util.sendMessage(sender, Messages.getPrefix() + "§2Version: §6" + Main.instance.getDescription().getVersion());
						Util.sendMessage(sender, Messages.getPrefix() + "§2");
						Util.sendMessage(sender, Messages.getPrefix() + "§8----------------------------");
						return false;
					// Same async name-based reset as the player branch, with replies sent to the
					// non-player sender.
					case "bbreset":
						if(args.length == 2) {
							Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
								
								@Override
								public void run() {
									Result result = Storage.stopBonusBoosterTimeName(args[1]);
									switch (result) {
									case Successful:
										Util.sendMessage(sender, Messages.getMessage("Bonusbooster.Reset.Success",  null).replace("%player%", args[1]));
										break;
									case Player_Not_Found:
										Util.sendMessage(sender, Messages.getMessage("PlayerNotFound",  null));
										break;
									default:
										break;
									}
								}
							});
						} else {
							Util.sendMessage(sender, Messages.getMessage("Bonusbooster.Reset.Help",  null));
						}
						return false;
					case "overview":
					case "status":
						Util.sendMessage(sender, Messages.getMessage("Overview",  null));
						return false;
					// Same stop-all sequence as the player branch, with the same fall-damage grace
					// period and copy-then-stop loop.
					case "stopall":
						if(Config.getFlyFallDamageDelayTime() != 0) {
							Main.setDisableFallDamage(true);
							Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
								
								@Override
								public void run() {
									Main.setDisableFallDamage(false);
								}
							},20L*Config.getFlyFallDamageDelayTime());
						}
						for(Booster booster : new ArrayList<>(Main.getBooster())) {
							booster.stop(false);
						}
						Main.getQueue().clear();
						Util.broadcast(Messages.getMessage("Stopallbooster.Broadcast",  null));
						Util.sendMessage(sender, Messages.getMessage("Stopallbooster.Player",  null));
						return false;
					// Same two-pass removal from the active list and queue as the player branch.
					case "stop":
						if(args.length == 2) {
							BoosterType type = null;
							try {
								type = Main.boosterTypes.get(args[1].toUpperCase());
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("Stopbooster.Help", null));
								return false;
							}
							if(type == null) {
								Util.sendMessage(sender, Messages.getMessage("Stopbooster.Help", null));
								return false;
							}
							if(Config.getFlyFallDamageDelayTime() != 0) {
								if(type == Main.FLY) {
									Main.setDisableFallDamage(true);
									Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {
										
										@Override
										public void run() {
											Main.setDisableFallDamage(false);
										}
									},20L*Config.getFlyFallDamageDelayTime());
								}
							}
							List<Booster> remove = new ArrayList<>();
							for (Booster b : Main.getBooster()) {
								if (b.getType() == type) {
									remove.add(b);
								}
							}
							for (Booster b : remove) {
								b.stop(false);
							}
							remove.clear();
							for (Booster b : Main.getQueue()) {
								if (b.getType() == type) {
									remove.add(b);
								}
							}
							for (Booster b : remove) {
								Main.getQueue().remove(b);
							}
							Util.broadcast(Messages.getMessage("Stopbooster.Broadcast",  null).replace("%type%", type.getKey()));
							Util.sendMessage(sender, Messages.getMessage("Stopbooster.Player",  null).replace("%type%", type.getKey()));
						} else {
							Util.sendMessage(sender, Messages.getMessage("Stopbooster.Help", null));
						}
						return false;
					// A non-player sender cannot open an inventory itself, so it must name an
					// online player, whose shop is opened instead. An offline or unknown name
					// sends PlayerNotFound.
					case "shop":
					case "buy":
						if(args.length == 2) {
							Player reciver = Bukkit.getPlayer(args[1]);
							if(reciver == null) {
								Util.sendMessage(sender, Messages.getMessage("PlayerNotFound", null));
							} else {
								Shop.open(reciver, new ItemStack(Material.DIRT));
							}
						} else {
							Util.sendMessage(sender, Messages.getMessage("Shop.Help",  null));
						}
						return false;
					// Passes the non-player sender to the CommandSender overload of
					// aktivateBooster for each registered type.
					case "startall":
						for(Map.Entry<String, BoosterType> types : Main.boosterTypes.entrySet()) {
							ActivateBoosters.aktivateBooster(sender, types.getValue());
						}
						return false;
					// Same parsing and async storage write as the player "set". The receiver's
					// %sender% is filled with the ConsoleName message.
					case "set":
						if(args.length >= 3) {
							int count = 0;
							try {
								count = Integer.parseInt(args[2]);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("SetBooster.Help",  null));
								return false;
							}
							BoosterType type = null;
							if(Config.GlobalBooster) {
								type = Main.GLOBAL;
							} else {
								if(args.length != 4) {
									Util.sendMessage(sender, Messages.getMessage("SetBooster.Help",  null));
									return false;
								}
								try {
									type = Main.boosterTypes.get(args[3].toUpperCase());
								} catch (Exception e) {
									Util.sendMessage(sender, Messages.getMessage("SetBooster.Help",  null));
									return false;
								}
								if(type == null) {
									Util.sendMessage(sender, Messages.getMessage("SetBooster.Help",  null));
									return false;
								}
							}
							if(count < 0) {
								count = 0;
							}
							final int finalCount = count;
							final BoosterType finaltype = type;
							Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
								
								@Override
								public void run() {
									Result result;
									Player reciver = Bukkit.getPlayer(args[1]);
									if(reciver == null) {
										result = Storage.setBooster(args[1], finalCount, finaltype);
									} else {
										Storage.setBooster(reciver.getUniqueId().toString(), reciver.getName(), finalCount, finaltype);
										result = Result.Successful;
									}
									if(result == Result.Player_Not_Found) {
										Util.sendMessage(sender, Messages.getMessage("PlayerNotFound",  null));
									} else {
										LogManager.add(new LogEintrag(args[1], "", "SET_" + finaltype.getKey(), finalCount));
										Util.sendMessage(sender, Messages.getMessage("SetBooster.Success",  null).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
										if(reciver != null) Util.sendMessage(reciver, Messages.getMessage("SetBooster.Reciver",  null).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()).replace("%sender%", Messages.getMessage("ConsoleName", null)));
									}
								}
							});
						} else {
							Util.sendMessage(sender, Messages.getMessage("SetBooster.Help",  null));
						}
						return false;
					// Same three cases as the player "see": GLOBAL only, one named type, or every
					// type except GLOBAL with a true return.
					case "see":
						if(args.length >= 2) {
							BoosterType type = null;
							if(Config.GlobalBooster) {
								type = Main.GLOBAL;
							} else {
								if(args.length == 3) {
									try {
										type = Main.boosterTypes.get(args[2].toUpperCase());
									} catch (Exception e) {
										Util.sendMessage(sender, Messages.getMessage("See.Help",  null));
										return false;
									}
									if(type == null) {
										Util.sendMessage(sender, Messages.getMessage("See.Help",  null));
										return false;
									}
								} else {
									for(BoosterType types : Main.boosterTypes.values()) {
										if(types == Main.GLOBAL) continue;
										Util.sendMessage(sender, Messages.getMessage("See.Success",  null).replace("%player%", args[1]).replace("%count%", String.valueOf(Storage.getBoosterCountbyName(args[1], types))).replace("%type%", types.getKey()));
									}
									return true;
								}
							}
							Util.sendMessage(sender, Messages.getMessage("See.Success",  null).replace("%player%", args[1]).replace("%count%", String.valueOf(Storage.getBoosterCountbyName(args[1], type))).replace("%type%", type.getKey()));
						} else {
							Util.sendMessage(sender, Messages.getMessage("See.Help",  null));
						}
						return false;
					// Same parsing and result handling as the player "remove", with the
					// ConsoleName message as the shown sender.
					case "remove":
						if(args.length >= 3) {
							int count = 0;
							try {
								count = Integer.parseInt(args[2]);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("RemoveBooster.Help",  null));
								return false;
							}
							BoosterType type = null;
							if(Config.GlobalBooster) {
								type = Main.GLOBAL;
							} else {
								if(args.length != 4) {
									Util.sendMessage(sender, Messages.getMessage("RemoveBooster.Help",  null));
									return false;
								}
								try {
									type = Main.boosterTypes.get(args[3].toUpperCase());
								} catch (Exception e) {
									Util.sendMessage(sender, Messages.getMessage("RemoveBooster.Help",  null));
									return false;
								}
								if(type == null) {
									Util.sendMessage(sender, Messages.getMessage("RemoveBooster.Help",  null));
									return false;
								}
							}
							if(count < 0) {
								count = 0;
							}
							final int finalCount = count;
							final BoosterType finaltype = type;
							Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
								
								@Override
								public void run() {
									Result result;
									Player reciver = Bukkit.getPlayer(args[1]);
									if(reciver == null) {
										result = Storage.removeBoosterName(args[1], finalCount, finaltype);
									} else {
										result = Storage.removeBooster(reciver.getUniqueId().toString(), finalCount, finaltype);
									}
									switch (result) {
									case Successful:
										LogManager.add(new LogEintrag(args[1], "", "REMOVE_" + finaltype.getKey(), finalCount));
										Util.sendMessage(sender, Messages.getMessage("RemoveBooster.Success",  null).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
										if(reciver != null) Util.sendMessage(reciver, Messages.getMessage("RemoveBooster.Reciver",  null).replace("%sender%", Messages.getMessage("ConsoleName", null)).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()).replace("%reciver%", args[1]));
										break;
									case Player_Not_Found:
										Util.sendMessage(sender, Messages.getMessage("PlayerNotFound",  null));
										break;
									case Not_enough_booster:
										Util.sendMessage(sender, Messages.getMessage("RemoveBooster.Not_Enough",  null).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
										break;
									default:
										break;
									}
								}
							});
						} else {
							Util.sendMessage(sender, Messages.getMessage("RemoveBooster.Help",  null));
						}
						return false;
					// Same argument layout as the player "giveall". Each log entry names the
					// ConsoleName text as actor instead of a player.
					case "giveall":
						if(args.length >= 2) {
							int count = 0;
							try {
								count = Integer.parseInt(args[1]);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("Giveall.Help",  null));
								return false;
							}
							BoosterType type = null;
							if(Config.GlobalBooster) {
								type = Main.GLOBAL;
							} else {
								if(args.length != 3) {
									Util.sendMessage(sender, Messages.getMessage("Giveall.Help",  null));
									return false;
								}
								try {
									type = Main.boosterTypes.get(args[2].toUpperCase());
								} catch (Exception e) {
									Util.sendMessage(sender, Messages.getMessage("Giveall.Help",  null));
									return false;
								}
								if(type == null) {
									Util.sendMessage(sender, Messages.getMessage("Giveall.Help",  null));
									return false;
								}
							}
							if(count < 0) {
								count = 0;
							}
							final int finalCount = count;
							final BoosterType finaltype = type;
							Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
								
								@Override
								public void run() {
									for (Player reciver : Bukkit.getOnlinePlayers()) {
										Storage.addBooster(reciver.getUniqueId().toString(), reciver.getName(), finalCount, finaltype);
										LogManager.add(new LogEintrag(Messages.getMessage("ConsoleName", null), "", "ADD_" + finaltype.getKey(), finalCount));
										Util.sendMessage(sender, Messages.getMessage("Giveall.Success",  null).replace("%reciver%", reciver.getName()).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
										Util.sendMessage(reciver, Messages.getMessage("Giveall.Reciver",  null).replace("%sender%", Messages.getMessage("ConsoleName", null)).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()).replace("%reciver%", reciver.getName()));
									}
								}
							});
						} else {
							Util.sendMessage(sender, Messages.getMessage("Giveall.Help",  null));
						}
						return false;
					case "help":
						Help.sendHelp(sender);
						return false;
					// Same as the player "add", including the RANDOM type, which is picked before
					// the async task is scheduled.
					case "add":
						if(args.length >= 3) {
							int count = 0;
							try {
								count = Integer.parseInt(args[2]);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("AddBooster.Help",  null));
								return false;
							}
							BoosterType type = null;
							if(Config.GlobalBooster) {
								type = Main.GLOBAL;
							} else {
								if(args.length != 4) {
									Util.sendMessage(sender, Messages.getMessage("AddBooster.Help",  null));
									return false;
								}
								try {
									if(args[3].equalsIgnoreCase("RANDOM")) {
										type = BonusBoosterManager.getRandomBoosterType();
									} else {
										type = Main.boosterTypes.get(args[3].toUpperCase());	
									}
								} catch (Exception e) {
									Util.sendMessage(sender, Messages.getMessage("AddBooster.Help",  null));
									return false;
								}
								if(type == null) {
									Util.sendMessage(sender, Messages.getMessage("AddBooster.Help",  null));
									return false;
								}
							}
							if(count < 0) {
								count = 0;
							}
							final int finalCount = count;
							final BoosterType finaltype = type;
							Bukkit.getScheduler().runTaskAsynchronously(Main.instance, new Runnable() {
								
								@Override
								public void run() {
									Result result;
									Player reciver = Bukkit.getPlayer(args[1]);
									if(reciver == null) {
										result = Storage.addBooster(args[1], finalCount, finaltype);
									} else {
										Storage.addBooster(reciver.getUniqueId().toString(), reciver.getName(), finalCount, finaltype);
										result = Result.Successful;
									}
									if(result == Result.Player_Not_Found) {
										Util.sendMessage(sender, Messages.getMessage("PlayerNotFound",  null));
									} else {
										LogManager.add(new LogEintrag(args[1], "", "ADD_" + finaltype.getKey(), finalCount));
										Util.sendMessage(sender, Messages.getMessage("AddBooster.Success",  null).replace("%reciver%", args[1]).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()));
										if(reciver != null) Util.sendMessage(reciver, Messages.getMessage("AddBooster.Reciver",  null).replace("%sender%", Messages.getMessage("ConsoleName", null)).replace("%count%", String.valueOf(finalCount)).replace("%type%", finaltype.getKey()).replace("%reciver%", args[1]));
									}
								}
							});
						} else {
							Util.sendMessage(sender, Messages.getMessage("AddBooster.Help",  null));
						}
						return false;
					// Same count-or-default activation as the player branch, through the
					// CommandSender overloads. There is no permission check in this branch.
					case "fly":
						if(args.length == 2) {
							try {
								int count = Integer.parseInt(args[1]);
								ActivateBoosters.aktivateBooster(sender, Main.FLY, count);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("Help.Fly",  null));
							}
						} else {
							ActivateBoosters.aktivateBooster(sender, Main.FLY);
						}
						return false;
					case "break":
						if(args.length == 2) {
							try {
								int count = Integer.parseInt(args[1]);
								ActivateBoosters.aktivateBooster(sender, Main.BREAK, count);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("Help.Break",  null));
							}
						} else {
							ActivateBoosters.aktivateBooster(sender, Main.BREAK);
						}
						return false;
					case "mob":
						if(args.length == 2) {
							try {
								int count = Integer.parseInt(args[1]);
								ActivateBoosters.aktivateBooster(sender, Main.MOB, count);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("Help.Mob",  null));
							}
						} else {
							ActivateBoosters.aktivateBooster(sender, Main.MOB);
						}
						return false;
					case "drop":
						if(args.length == 2) {
							try {
								int count = Integer.parseInt(args[1]);
								ActivateBoosters.aktivateBooster(sender, Main.DROP, count);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("Help.Drop",  null));
							}
						} else {
							ActivateBoosters.aktivateBooster(sender, Main.DROP);
						}
						return false;
					case "xp":
						if(args.length == 2) {
							try {
								int count = Integer.parseInt(args[1]);
								ActivateBoosters.aktivateBooster(sender, Main.XP, count);
							} catch (Exception e) {
								Util.sendMessage(sender, Messages.getMessage("Help.XP",  null));
							}
						} else {
							ActivateBoosters.aktivateBooster(sender, Main.XP);
						}
						return false;
					case "refreshall":
						Util.refresh();
						Util.sendMessage(sender, Messages.getMessage("Booster.RefreshAll",  null));
						return false;
					// Add-on commands run for non-player senders too. Their own code must cope
					// with a sender that is not a Player.
					default:
						AddOnCommand addOnCommand = addOnCommands.get(args[0].toLowerCase());
						if(addOnCommand != null) {
							invoke(addOnCommand, sender, args);
							return false;
						}
						Help.sendHelp(sender);
						break;
				}
			}
		}
		return false;
	}

	/**
	 * Completion table for the first word: subcommand → (permission, offered to non-players). A
	 * null permission means no check, as hasPermission shows. false hides the entry from
	 * non-player senders; for example "send" is never suggested to them. The alias "rl" is not
	 * listed, so it is never suggested. HashMap gives no order, so suggestions come out unsorted.
	 */
	private static final HashMap<String,Map.Entry<String,Boolean>> arg1 = new HashMap<String,Map.Entry<String,Boolean>>() {
		{
			put("shop", new AbstractMap.SimpleEntry<>("booster.shop", true));
			put("buy", new AbstractMap.SimpleEntry<>("booster.shop", true));
			put("fly", new AbstractMap.SimpleEntry<>("booster.fly", true));
			put("break", new AbstractMap.SimpleEntry<>("booster.break", true));
			put("mob", new AbstractMap.SimpleEntry<>("booster.mob", true));
			put("drop", new AbstractMap.SimpleEntry<>("booster.drop", true));
			put("xp", new AbstractMap.SimpleEntry<>("booster.xp", true));
			put("send", new AbstractMap.SimpleEntry<>("booster.send", false));
			put("refresh", new AbstractMap.SimpleEntry<>(null, false));
			put("refreshall", new AbstractMap.SimpleEntry<>("booster.refreshall", true));
			put("update", new AbstractMap.SimpleEntry<>(null, false));
			put("help", new AbstractMap.SimpleEntry<>("booster.help", true));
			put("bonus", new AbstractMap.SimpleEntry<>("booster.bonusbooster", false));
			put("giveall", new AbstractMap.SimpleEntry<>("booster.giveall", true));
			put("remove", new AbstractMap.SimpleEntry<>("booster.remove", true));
			put("see", new AbstractMap.SimpleEntry<>("booster.see", true));
			put("reload", new AbstractMap.SimpleEntry<>("booster.reload", true));
			put("add", new AbstractMap.SimpleEntry<>("booster.add", true));
			put("set", new AbstractMap.SimpleEntry<>("booster.set", true));
			put("stopall", new AbstractMap.SimpleEntry<>("booster.stop", true));
			put("startall", new AbstractMap.SimpleEntry<>("booster.startall", true));
			put("stop", new AbstractMap.SimpleEntry<>("booster.stop", true));
			put("ignore", new AbstractMap.SimpleEntry<>("booster.ignore", false));
			put("overview", new AbstractMap.SimpleEntry<>("booster.status", true));
			put("status", new AbstractMap.SimpleEntry<>("booster.status", true));
			put("bbreset", new AbstractMap.SimpleEntry<>("booster.bbreset", true));
			put("gui", new AbstractMap.SimpleEntry<>("booster.gui", false));
			put("module", new AbstractMap.SimpleEntry<>("booster.addonmanager", true));
			put("convert", new AbstractMap.SimpleEntry<>("booster.converter", true));
		}
	};
	
	/**
	 * Type keys offered for completion. This class only reads the list; it is public, static and
	 * filled from outside. Matching uses a case-sensitive startsWith, so "fl" matches "fly" but
	 * "FL" matches only keys in upper case.
	 */
	public static List<String> boostertypes = new ArrayList<String>();

	/**
	 * Builds a fresh list each call. Built-in suggestions depend on how many words are typed and
	 * are keyed on the lower-cased first word. Add-on suggestions are added after them for every
	 * word count, and duplicates are not removed.
	 */
	@Override
	public List<String> onTabComplete(CommandSender commandSender, final Command command, String label, final String[] args) {
		boolean isPlayer = commandSender instanceof Player;
		final List<String> answer = new ArrayList<>();
		if (args.length == 1) {
			List<String> result = new ArrayList<String>();
			// The first filter keeps entries the sender may use whose name starts with the typed
			// text. The prefix test is case-sensitive against the raw input, so "Fl" suggests
			// nothing. The second filter keeps only entries marked true when the sender is not a
			// Player.
			List<Map.Entry<String, Map.Entry<String, Boolean>>> matches = arg1.entrySet().stream()
					.filter(option -> {
						return (hasPermission(option.getValue().getKey(), commandSender) &&
								option.getKey().startsWith(args[0]));
					})
					.filter(option -> {
						return (isPlayer || option.getValue().getValue());
					})
					.collect(Collectors.toList());
			for (Map.Entry<String, Map.Entry<String, Boolean>> entry : matches) {
				result.add(entry.getKey());
			}
			answer.addAll(result);
		}
		// Second word. Subcommands that take a player name suggest online player names; stop and
		// ignore suggest type keys; giveall shows a literal count hint, because its second word is
		// the amount.
		if (args.length == 2) {
			switch (args[0].toLowerCase()) {
				case "convert":
					// Only the conversion that onCommand supports is offered. onCommand compares
					// it ignoring case, so the mixed-case suggestion still matches.
					answer.add("YMLtoMySQL");
					break;
				case "module":
					answer.add("load");
					answer.add("unload");
					answer.add("reload");
					answer.add("info");
					answer.add("list");
					break;
				case "remove":
				case "see":
				case "add":
				case "set":
				case "bbreset":
				case "send":
					// Only online players are suggested, even though storage commands also accept
					// offline names. The prefix test is case-sensitive.
					for(Player p : Bukkit.getOnlinePlayers()) {
						if(p.getName().startsWith(args[1]))
							answer.add(p.getName());
					}
					break;
				case "stop":
				case "ignore":
					List<String> result = new ArrayList<String>();
					boostertypes.stream()
							.filter(bt -> bt.startsWith(args[1]))
							.forEach(result::add);
					answer.addAll(result);
					break;
				case "giveall":
					answer.add("<amount>");
					break;
				default:
					break;
			}
		}
		// Third word. For module it lists every add-on name with no prefix filter. For see and
		// giveall it offers type keys only when not in global mode, because global mode ignores
		// the type there.
		if(args.length == 3) {
			switch (args[0].toLowerCase()) {
				case "module":
					for(BoosterAddOn addOn : Main.getAddOnManager().getAddons())
						answer.add(addOn.getName());
					break;
				case "see":
					if(!Config.GlobalBooster) {
						List<String> result = new ArrayList<String>();
						boostertypes.stream()
								.filter(bt -> bt.startsWith(args[2]))
								.forEach(result::add);
						answer.addAll(result);
						break;
					} else {
						break;
					}
				case "add":
				case "set":
				case "remove":
				case "send":
					// These subcommands take the amount as their third word, so a literal
					// placeholder is shown in place of real values.
					answer.add("<amount>");
					break;
				case "giveall":
					if(!Config.GlobalBooster) {
						List<String> result = new ArrayList<String>();
						boostertypes.stream()
								.filter(bt -> bt.startsWith(args[2]))
								.forEach(result::add);
						answer.addAll(result);
						break;
					} else {
						break;
					}
				default:
					break;
			}
		}
		// Fourth word. add offers RANDOM when it starts with the typed text; an empty word
		// matches, while a lower-case "r" does not. Then add, set, remove and send offer type keys
		// outside global mode.
		if(args.length == 4) {
			switch (args[0].toLowerCase()) {
				case "add":
					if("RANDOM".startsWith(args[3])) answer.add("RANDOM");
					// falls through: "add" also suggests the booster types
				case "set":
				case "remove":
				case "send":
					if(!Config.GlobalBooster) {
						List<String> result = new ArrayList<String>();
						boostertypes.stream()
								.filter(bt -> bt.startsWith(args[3]))
								.forEach(result::add);
						answer.addAll(result);
					}
					// falls through
				default:
					break;
			}
		}
		// Every registered completer is asked on every request, whatever subcommand is typed, so
		// each add-on must check args itself. A null completer or a null result is skipped.
		for(Map.Entry<String, AddOnTabComplete> entry : addOnTabCompletes.entrySet()) {
			AddOnTabComplete tabComplete = entry.getValue();
			if(tabComplete == null) continue;
			List<String> tab = invokeTab(tabComplete, commandSender, args);
			if(tab != null) answer.addAll(tab);
		}
		return answer;
	}

	/**
	 * A null permission counts as granted, which is how refresh and update are offered to
	 * everyone.
	 */
	private static boolean hasPermission(String permission, CommandSender sender) {
		if(permission == null) return true;
		return sender.hasPermission(permission);
	}
	
	/**
	 * The full args array is passed on, so the add-on still sees its own subcommand name at index
	 * 0.
	 */
	public static void invoke(AddOnCommand addOnCommand, CommandSender sender, String[] args) {
		addOnCommand.call(sender, args);
	}
	
	/**
	 * Returns whatever the completer gives back, which may be null; onTabComplete checks for that
	 * before adding.
	 */
	public static List<String> invokeTab(AddOnTabComplete addOnTabComplete, CommandSender sender, String[] args) {
		return addOnTabComplete.getTab(sender, args);
	}
}
