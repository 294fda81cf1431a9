/*
 * Copies the plugin's bundled YAML resources into its data folder on first run and patches
 * version-dependent sound and material placeholders in those fresh copies. It then parses
 * config.yml into static settings, into the five booster objects held by Main (XP, BREAK, DROP,
 * MOB, FLY) and into the bonus booster list. create must run first, because it is the only place
 * that assigns the shared yamlConfiguration that the other load methods read; loadBoosterMessages
 * is the exception and reads Messages instead. Bad entries are reported on the console and
 * replaced by a neutral value or skipped, so the load does not abort. Static getters expose the
 * parsed flags to the rest of the plugin.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.BonusBoosterTypes;
import de.zaltelor.booster.enums.ListMode;
import de.zaltelor.booster.enums.Mainoption;
import de.zaltelor.booster.objects.BonusBooster;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class Config {

  /**
   * Resolved when the class is initialized, so Main.instance must already be set before any code
   * touches Config. The path is the plugin data folder plus config.yml.
   */
  private static final File config = new File(Main.instance.getDataFolder().getPath(), "config.yml");
  /**
   * Read from Shop.GlobalBoosters in loadShop. It is false when the key is missing, because
   * getBoolean defaults to false.
   */
  public static boolean GlobalBooster;
  /**
   * Set by loadShop. It is null when Shop.Sound is absent, when it is the literal text null, or
   * when it is not an exact Sound constant name.
   */
  public static Sound ShopOpenSound;
  /**
   * The parsed config.yml shared by the loaders. create assigns it only at its very end, so
   * calling loadStorage, loadShop, loadBooster, loadBonusBooster or loadSettings before create
   * dereferences null.
   */
  private static YamlConfiguration yamlConfiguration;
  /**
   * The initial values of UpdateMsg, DisableJoinMessages, Logging and the two digit flags last
   * only until loadSettings runs. getBoolean yields false for a missing key, so an absent
   * UpdateMessage becomes false, not true.
   */
  private static Boolean UpdateMsg = true;
  private static Boolean DisableJoinMessages = false;
  /**
   * loadSettings falls back to GUI whenever Maincommand is missing or names no Mainoption
   * constant.
   */
  private static Mainoption Maincommand = Mainoption.GUI;
  private static Boolean Logging = true;
  private static boolean twoDigitsS = false;
  private static boolean twoDigitsM = false;

  /**
   * DropWitherdrops, DropFortune and DropOredrops are assigned only inside the enabled Drop branch
   * of loadBooster. While Drop is disabled they keep their previous value, which is null before
   * the first load that enables Drop.
   */
  private static Boolean DropWitherdrops;
  private static Boolean DropFortune;
  private static Boolean DropOredrops;
  private static Boolean PermissionPerStage;
  /**
   * Assigned only inside the enabled XP branch of loadBooster, so it stays null until a load runs
   * with the XP booster enabled.
   */
  private static Boolean DisableXPBottles;
  /**
   * MobNaturalSpawning and DisableSpawnerSpawning are primitives set only while the Mob booster is
   * enabled, so they read false until such a load happens.
   */
  private static boolean MobNaturalSpawning;
  private static boolean DisableSpawnerSpawning;
  /**
   * Holds FallDamageDelay.Time when both the Fly booster and its FallDamageDelay feature are
   * enabled. Otherwise loadBooster sets it to 0.
   */
  private static Integer FlyFallDamageDelayTime;
  private static Boolean MySQLPlayerDataBridge;
  private static Boolean Lands;
  private static Boolean Jobs;
  /**
   * loadSettings overwrites this on every call, so a value set through setWorldGuard lasts only
   * until the next settings load.
   */
  private static Boolean WorldGuard;
  /**
   * Read with getInt from WorldGuard.RefreshTimer, so a missing key gives 0.
   */
  private static Integer WorldGuardTimer;
  private static Boolean SendAsPrivateMessage;
  /**
   * Assigned only while the Fly booster is enabled. It is null before the first such load.
   */
  private static Boolean FlyBypassEnable;
  private static Boolean BonusBoosterReminder;
  /**
   * Set from MiniMessageSupport in loadSettings and also changeable through setMiniMessageSupport.
   * The next loadSettings replaces either value.
   */
  private static Boolean MiniMessageSupport;
  /**
   * Read from Booster.Queue.BiggerBoosterFirst at the start of loadBooster, before and independent
   * of which boosters are enabled.
   */
  private static Boolean biggerBoosterFirst;

  /**
   * Copies each bundled resource only when its target file is missing, so a server owner's edits
   * survive restarts. The placeholder patching sits inside each exists check because it must run
   * on fresh copies only; the user's files are never rewritten. The final load runs on every call,
   * re-reading config.yml from disk, so calling create again picks up edits made since the last
   * load.
   */
  public static void create() {
    if (!config.exists()) {
      Main.instance.saveResource("config.yml", false);
      // Passing true selects the level-up sound name for config.yml. The GUI files below pass
      // false and get the note-block name from getSound.
      replaceSound(config.getAbsolutePath(), true);
    }

    // The GUI files live in a GUIs subfolder. saveResource mirrors the resource path, so the
    // subfolder is created along with the first copied file.
    File activation = new File(Main.instance.getDataFolder().getPath(), "GUIs/activation.yml");
    if (!activation.exists()) {
      Main.instance.saveResource("GUIs/activation.yml", false);
      // The space argument is the indentation of the Submaterial line that is inserted on legacy
      // servers. It must match the depth of the Material key in this file: two spaces here, six
      // for shop.yml.
      replaceMaterialBackground(activation.getAbsolutePath(), "  ");
      replaceSound(activation.getAbsolutePath(), false);
    }

    File confirmation = new File(Main.instance.getDataFolder().getPath(), "GUIs/confirmation.yml");
    if (!confirmation.exists()) {
      Main.instance.saveResource("GUIs/confirmation.yml", false);
      // Patched in the same order as the other GUI files: first materials, then sounds. The two
      // replacements touch different tokens, so either order gives the same file.
      replaceMaterialBackground(confirmation.getAbsolutePath(), "  ");
      replaceSound(confirmation.getAbsolutePath(), false);
    }

    File overview = new File(Main.instance.getDataFolder().getPath(), "GUIs/overview.yml");
    if (!overview.exists()) {
      Main.instance.saveResource("GUIs/overview.yml", false);
      replaceMaterialBackground(overview.getAbsolutePath(), "  ");
      replaceSound(overview.getAbsolutePath(), false);
    }

    File shop = new File(Main.instance.getDataFolder().getPath(), "GUIs/shop.yml");
    if (!shop.exists()) {
      Main.instance.saveResource("GUIs/shop.yml", false);
      // Six spaces instead of two, so that the Submaterial line inserted on legacy servers lines
      // up under this file's Material key.
      replaceMaterialBackground(shop.getAbsolutePath(), "      ");
      replaceSound(shop.getAbsolutePath(), false);
    }

    File selection = new File(Main.instance.getDataFolder().getPath(), "GUIs/selection.yml");
    if (!selection.exists()) {
      Main.instance.saveResource("GUIs/selection.yml", false);
      replaceMaterialBackground(selection.getAbsolutePath(), "  ");
      replaceSound(selection.getAbsolutePath(), false);
    }

    // stageheads.yml is copied without any placeholder patching.
    File stageheads = new File(Main.instance.getDataFolder().getPath(), "stageheads.yml");
    if (!stageheads.exists()) {
      Main.instance.saveResource("stageheads.yml", false);
    }

    // Runs after the copies, so a first run parses the freshly patched config.yml.
    // loadConfiguration handles a malformed file itself by logging the problem and returning an
    // empty configuration, which then makes every key read as missing.
    yamlConfiguration = YamlConfiguration.loadConfiguration(config);
  }

  /**
   * Rewrites the file in place, replacing every occurrence of the exact text Sound: 'placeholder'
   * with the sound name from getSound. For example, on a server flagged minecraft1_8 with levelup
   * true, the line becomes Sound: 'LEVEL_UP'. The file is buffered line by line, so every line
   * ends in \n afterwards, including the last. The output is encoded with the platform default
   * charset through getBytes(). Any exception only prints a generic console message.
   */
  public static void replaceSound(String path, boolean levelup) {

    String sound = getSound(levelup);

    try {
      BufferedReader file = new BufferedReader(new FileReader(path));
      String line;
      StringBuffer inputBuffer = new StringBuffer();

      // readLine strips each line terminator, and the loop appends \n back. Files written with
      // \r\n therefore come out with \n endings.
      while ((line = file.readLine()) != null) {
        inputBuffer.append(line);
        inputBuffer.append('\n');
      }
      // The reader must be closed before the same path is opened for writing below, because
      // FileOutputStream truncates the file when it opens.
      file.close();
      String inputStr = inputBuffer.toString();

      // String.replace matches literally, not as a regex, so the quotes and colon must match the
      // resource text exactly. A spacing variant such as Sound:'placeholder' is left untouched.
      inputStr = inputStr.replace("Sound: 'placeholder'", "Sound: '" + sound + "'");

      FileOutputStream fileOut = new FileOutputStream(path);
      fileOut.write(inputStr.getBytes());
      fileOut.close();

    } catch (Exception e) {
      Bukkit.getConsoleSender().sendMessage("Problem reading file.");
    }
  }

  /**
   * Returns a Bukkit Sound constant name for one of two roles, chosen by server generation.
   * Main.minecraft1_8 is checked first and wins over Main.minecraf_material_old, and the newest
   * names are the fallback. The levelup role has two possible names; the other role has three.
   */
  private static String getSound(boolean levelup) {

    if (levelup) {
      if (Main.minecraft1_8) {
        return "LEVEL_UP";
      } else {
        return "ENTITY_PLAYER_LEVELUP";
      }
    } else {
      if (Main.minecraft1_8) {
        return "NOTE_STICKS";
      } else if (Main.minecraf_material_old) {
        return "BLOCK_NOTE_HAT";
      } else {
        return "BLOCK_NOTE_BLOCK_HAT";
      }
    }
  }

  /**
   * Replaces two tokens in a GUI file: Material: 'placeholder' becomes the background pane and
   * Material: 'placeholder_xp' becomes the bottle item. On servers flagged minecraf_material_old,
   * the pane text spans two lines. For example, with space set to two spaces, the replacement is
   * Material: 'STAINED_GLASS_PANE', a newline, then two spaces and Submaterial: 15. On other
   * servers the pane is the single line BLACK_STAINED_GLASS_PANE.
   */
  public static void replaceMaterialBackground(String path, String space) {

    String material;
    String xp;
    if (Main.minecraf_material_old) {
      material = "Material: 'STAINED_GLASS_PANE'\n" + space + "Submaterial: 15";
      xp = "Material: 'EXP_BOTTLE'";
    } else {
      material = "Material: 'BLACK_STAINED_GLASS_PANE'";
      xp = "Material: 'experience_bottle'";
    }

    try {
      BufferedReader file = new BufferedReader(new FileReader(path));
      String line;
      StringBuffer inputBuffer = new StringBuffer();

      while ((line = file.readLine()) != null) {
        inputBuffer.append(line);
        inputBuffer.append('\n');
      }
      file.close();
      String inputStr = inputBuffer.toString();

      // The more specific placeholder_xp token cannot be hit by the first replace, because the
      // first pattern needs the closing quote right after placeholder. The two replacements are
      // therefore independent.
      inputStr = inputStr.replace("Material: 'placeholder'", material)
          .replace("Material: 'placeholder_xp'", xp);

      // Writes with the platform default charset and truncates the file on open, so the reader
      // above must already be closed, as in replaceSound.
      FileOutputStream fileOut = new FileOutputStream(path);
      fileOut.write(inputStr.getBytes());
      fileOut.close();

    } catch (Exception e) {
      Bukkit.getConsoleSender().sendMessage("Problem reading file.");
    }
  }

  /**
   * Pushes the Datastore section into Storage's static setters. Missing string keys arrive as
   * null, and a missing Port arrives as 0, because getInt defaults to 0.
   */
  public static void loadStorage() {
    Storage.setType(yamlConfiguration.getString("Datastore.Type"));
    Storage.setIP(yamlConfiguration.getString("Datastore.Ip"));
    Storage.setPort(yamlConfiguration.getInt("Datastore.Port"));
    Storage.setUser(yamlConfiguration.getString("Datastore.User"));
    Storage.setPassword(yamlConfiguration.getString("Datastore.Password"));
    Storage.setDatabase(yamlConfiguration.getString("Datastore.Database"));
  }

  /**
   * Sets GlobalBooster and ShopOpenSound. Shop.Sound is matched against Sound constant names
   * exactly as written, without the upper-casing used for booster sounds, so a lower-case name
   * fails and is reported. A missing key and the text null in any case both turn the sound off
   * without a console message.
   */
  public static void loadShop() {
    GlobalBooster = yamlConfiguration.getBoolean("Shop.GlobalBoosters");

    String shopOpenString = yamlConfiguration.getString("Shop.Sound");

    if (shopOpenString == null) {
      ShopOpenSound = null;
      return;
    }
    if (shopOpenString.equalsIgnoreCase("null")) {
      ShopOpenSound = null;
      return;
    }


    try {
      // valueOf throws IllegalArgumentException for an unknown name. That exception lands in the
      // catch below, which clears the sound and reports it.
      Sound sound = Sound.valueOf(shopOpenString);

      if (sound == null) {
        Bukkit.getConsoleSender().sendMessage(
            Messages.getMessage("Prefix", null) + " §4Der Shop open Sound in der Config konnte nicht geladen werden! (Nicht gefunden)");
        ShopOpenSound = null;
        return;
      }

      ShopOpenSound = sound;
    } catch (Exception e) {
      ShopOpenSound = null;
      Bukkit.getConsoleSender().sendMessage(
          Messages.getMessage("Prefix", null) + " §4Der Shop open Sound in der Config konnte nicht geladen werden! (Nicht gefunden)");
    }
  }

  /**
   * Configures Main.XP, BREAK, DROP, MOB and FLY from their Booster.<Name> sections, in that
   * order. Each follows the same steps: enable from Time, list modes and lists, flags, queue
   * versus cooldown, stages, start sound, start delay with its message times, end warnings, then
   * the end sound. Settings other than the enabled flag are written only for an enabled booster,
   * so a disabled booster keeps whatever values an earlier load gave it. The one exception is
   * FlyFallDamageDelayTime, which is reset when Fly is off.
   */
  protected static void loadBooster() {

    PermissionPerStage = yamlConfiguration.getBoolean("Booster.PermissionPerStage");
    biggerBoosterFirst = yamlConfiguration.getBoolean("Booster.Queue.BiggerBoosterFirst");

    // A booster is enabled only when its section exists and Time is positive. getInt returns 0 for
    // a missing or non-numeric Time, so those cases fall into the <= 0 branch. For example, Time
    // 3600 enables XP with time 3600, while Time 0 or -5 leaves it disabled.
    if (yamlConfiguration.contains("Booster.XP")) {
      Integer time = yamlConfiguration.getInt("Booster.XP.Time");
      if (time == null) {
        Main.XP.setEnabled(false);
      } else if (time <= 0) {
        Main.XP.setEnabled(false);
      } else {
        Main.XP.setEnabled(true);
        Main.XP.setTime(time);
      }
    } else {
      Main.XP.setEnabled(false);
    }

    if (Main.XP.isEnabled()) {

      // The list mode is matched case-insensitively against ListMode constant names. A missing
      // value silently becomes DISABLED; an unknown one becomes DISABLED with a console warning.
      String Listmode = yamlConfiguration.getString("Booster.XP.ListMode");
      if (Listmode == null) {
        Main.XP.setListMode(ListMode.DISABLED);
      } else {
        try {
          Main.XP.setListMode(ListMode.valueOf(Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem XP Booster sind kein Gültiger ListMode in der Config! (Fehlerhafter Listmode)");
          Main.XP.setListMode(ListMode.DISABLED);
        }
      }

      // getStringList returns an empty list for a missing key. A configured list is kept only when
      // the mode is not DISABLED, so a list under a disabled or invalid mode is replaced by an
      // empty one.
      List<String> XPWorldList = yamlConfiguration.getStringList("Booster.XP.List");
      if (XPWorldList != null && Main.XP.getListMode() != ListMode.DISABLED) {
        Main.XP.setList(XPWorldList);
      } else {
        Main.XP.setList(new ArrayList<String>());
      }

      // The WG_ListMode and WG_List pair follows the same rules as the world list above and is
      // decided independently of it.
      String WG_Listmode = yamlConfiguration.getString("Booster.XP.WG_ListMode");
      if (WG_Listmode == null) {
        Main.XP.setWG_ListMode(ListMode.DISABLED);
      } else {
        try {
          Main.XP.setWG_ListMode(ListMode.valueOf(WG_Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem XP Booster sind kein Gültiger WG_ListMode in der Config! (Fehlerhafter Listmode)");
          Main.XP.setWG_ListMode(ListMode.DISABLED);
        }
      }

      List<String> XPWG_WorldList = yamlConfiguration.getStringList("Booster.XP.WG_List");
      if (XPWG_WorldList != null && Main.XP.getWG_ListMode() != ListMode.DISABLED) {
        Main.XP.setWG_List(XPWG_WorldList);
      } else {
        Main.XP.setWG_List(new ArrayList<String>());
      }

      Main.XP.setFireworkOnStart(yamlConfiguration.getBoolean("Booster.XP.FireworkOnStart"));

      DisableXPBottles = yamlConfiguration.getBoolean("Booster.XP.DisableXPBottles");
      // PerPlayer is stored inverted as global. PerPlayer true makes the booster non-global, and a
      // missing key reads as false, so the booster defaults to global.
      Main.XP.setGlobal(!yamlConfiguration.getBoolean("Booster.XP.PerPlayer"));
      Main.XP.setQueue(yamlConfiguration.getBoolean("Booster.XP.Queue.Enable"));

      // Cooldown and queue exclude each other: an enabled cooldown forces the queue off, with a
      // warning only when the queue had been requested. For example, Queue.Enable true,
      // Cooldown.Enable true and Cooldown.Time -5 give queue false, one console warning and a
      // cooldown clamped to 0.
      if (yamlConfiguration.getBoolean("Booster.XP.Cooldown.Enable")) {
        if (Main.XP.getQueue()) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem XP Booster wurde die Queue deaktiviert! (Cooldown aktiv)");
        }
        Main.XP.setQueue(false);
        Main.XP.setCooldown(yamlConfiguration.getInt("Booster.XP.Cooldown.Time"));
        if (Main.XP.getCooldown() < 0) {
          Main.XP.setCooldown(0);
        }
      } else {
        Main.XP.setCooldown(0);
      }

      // A fresh map each load means stages removed from the file also disappear on reload.
      Main.XP.setStages(new HashMap<Integer, Integer>());

      // Each key directly under Stages must parse as an integer and maps to the getInt value of
      // Stages.<key>.Strength. For example, keys 1, 2 and abc with strengths 10 and 20 give {1=10,
      // 2=20} plus a warning for abc. A stage without Strength is stored as 0. Keys 1 and 01 both
      // parse to stage 1, and the one iterated later overwrites the earlier.
      for (String stageString : yamlConfiguration.getConfigurationSection("Booster.XP.Stages")
          .getKeys(false)) {
        int stage;
        try {
          stage = Integer.parseInt(stageString);
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem XP Booster sind keine Zahlen bei Stages in der Config! (Keine Zahl)");
          continue;
        }

        Integer strength = yamlConfiguration.getInt("Booster.XP.Stages." + stageString + ".Strength");

        if (strength == null) {
          Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
              + " §4Bei dem XP Booster Stage + " + stageString
              + " ist keine Stärke hinterlegt in der Config! (Keine Stärke)");
          continue;
        }

        Main.XP.getStages().put(stage, strength);
      }

      // The start sound is resolved only when enabled. A missing Sound string makes toUpperCase
      // throw, and the catch reports that like an unknown name, leaving the sound null.
      boolean XPStartSoundEnable = yamlConfiguration.getBoolean("Booster.XP.Startsound.Enable");

      if (XPStartSoundEnable) {
        try {
          Main.XP.setStartSoundSound(Sound.valueOf(
              yamlConfiguration.getString("Booster.XP.Startsound.Sound").toUpperCase()));
        } catch (Exception e) {
          Main.XP.setStartSoundSound(null);
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Der Startsound bei dem XP Booster konnte nicht gefunden Werden! (Sound nicht gefunden)");
        }
      } else {
        Main.XP.setStartSoundSound(null);
      }

      // A negative StartDelay.Time is clamped to 0. A time of 0 also skips the delay-message
      // parsing below.
      if (yamlConfiguration.getBoolean("Booster.XP.StartDelay.Enable")) {
        Main.XP.setStartDelayTime(yamlConfiguration.getInt("Booster.XP.StartDelay.Time"));

        if (Main.XP.getStartDelayTime() < 0) {
          Main.XP.setStartDelayTime(0);
        }
      } else {
        Main.XP.setStartDelayTime(0);
      }

      // StartDelay.Messages is a comma-separated string of integers. For example, 30,10,5 gives
      // [30, 10, 5], while 30, 10 gives [30] and one warning, because parseInt does not trim the
      // space before 10. Bad entries are skipped, and the valid ones are kept in file order.
      if (Main.XP.getStartDelayTime() != 0) {
        Main.XP.setStartDelayMessages(new ArrayList<Integer>());
        String XPdelayTimeInput = yamlConfiguration.getString("Booster.XP.StartDelay.Messages");
        if (XPdelayTimeInput != null) {
          String[] delayTimesString = XPdelayTimeInput.split(",");
          for (String delay : delayTimesString) {
            try {
              Main.XP.getStartDelayMessages().add(Integer.parseInt(delay));
            } catch (Exception e) {
              Bukkit.getConsoleSender()
                  .sendMessage(Messages.getMessage("Prefix", null)
                      + " §4Die Zeitangabe bei dem XP Booster Startdelay Messages ist keine Zahl! ("
                      + delay + " ist keine Zahl)");
            }
          }
        }
      }

      // EndWarnigs uses the same comma-separated format. The list is rebuilt on every load and
      // stays empty when the key is missing.
      String XPEndWarnigsInput = yamlConfiguration.getString("Booster.XP.EndWarnigs");
      Main.XP.setEndMessages(new ArrayList<Integer>());
      if (XPEndWarnigsInput != null) {
        String[] EndWarningsString = XPEndWarnigsInput.split(",");
        for (String warning : EndWarningsString) {
          try {
            Main.XP.getEndMessages().add(Integer.parseInt(warning));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem XP Booster EndWarnings ist keine Zahl! (" + warning
                    + " ist keine Zahl)");
          }
        }
      }

      // The end-sound time list is rebuilt first. The Sound key is consulted only when
      // EndSound.Time is present.
      String XPEndSoundTimeInput = yamlConfiguration.getString("Booster.XP.EndSound.Time");
      Main.XP.setEndSoundTime(new ArrayList<Integer>());
      if (XPEndSoundTimeInput != null) {
        String[] XPEndSoundTimeInputString = XPEndSoundTimeInput.split(",");
        for (String time : XPEndSoundTimeInputString) {
          try {
            Main.XP.getEndSoundTime().add(Integer.parseInt(time));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem XP Booster EndSound Time ist keine Zahl! (" + time
                    + " ist keine Zahl)");
          }
        }

        // A missing or unknown end sound empties the time list again. The booster then ends up
        // with no end-sound times rather than times without a usable sound.
        String XPEndSoundSoundInput = yamlConfiguration.getString("Booster.XP.EndSound.Sound");
        if (XPEndSoundSoundInput == null) {
          Main.XP.setEndSoundTime(new ArrayList<Integer>());
        } else {
          try {
            Main.XP.setEndSoundSound(Sound.valueOf(XPEndSoundSoundInput.toUpperCase()));
          } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
                + " §4Der Sound bei dem XP Booster EndSound Sound konnte nicht gefunden Werden! (Kein Sound)");
            Main.XP.setEndSoundTime(new ArrayList<Integer>());
          }
        }
      }
    }

    // Break Booster

    if (yamlConfiguration.contains("Booster.Break")) {
      // Break booster: the same enable rule as XP, applied to Booster.Break.Time.
      Integer time = yamlConfiguration.getInt("Booster.Break.Time");
      if (time == null) {
        Main.BREAK.setEnabled(false);
      } else if (time <= 0) {
        Main.BREAK.setEnabled(false);
      } else {
        Main.BREAK.setEnabled(true);
        Main.BREAK.setTime(time);
      }
    } else {
      Main.BREAK.setEnabled(false);
    }

    if (Main.BREAK.isEnabled()) {

      // The Break list modes and lists follow exactly the XP rules: case-insensitive names,
      // DISABLED on a missing or bad value, and lists dropped under DISABLED.
      String Listmode = yamlConfiguration.getString("Booster.Break.ListMode");
      if (Listmode == null) {
        Main.BREAK.setListMode(ListMode.DISABLED);
      } else {
        try {
          Main.BREAK.setListMode(ListMode.valueOf(Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Break Booster sind kein Gültiger ListMode in der Config! (Fehlerhafter Listmode)");
          Main.BREAK.setListMode(ListMode.DISABLED);
        }
      }

      List<String> BreakWorldList = yamlConfiguration.getStringList("Booster.Break.List");
      if (BreakWorldList != null && Main.BREAK.getListMode() != ListMode.DISABLED) {
        Main.BREAK.setList(BreakWorldList);
      } else {
        Main.BREAK.setList(new ArrayList<>());
      }

      String WG_Listmode = yamlConfiguration.getString("Booster.Break.WG_ListMode");
      if (WG_Listmode == null) {
        Main.BREAK.setWG_ListMode(ListMode.DISABLED);
      } else {
        try {
          Main.BREAK.setWG_ListMode(ListMode.valueOf(WG_Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Break Booster sind kein Gültiger WG_ListMode in der Config! (Fehlerhafter Listmode)");
          Main.BREAK.setWG_ListMode(ListMode.DISABLED);
        }
      }

      List<String> BreakWG_WorldList = yamlConfiguration.getStringList("Booster.Break.WG_List");
      if (BreakWG_WorldList != null && Main.BREAK.getWG_ListMode() != ListMode.DISABLED) {
        Main.BREAK.setWG_List(BreakWG_WorldList);
      } else {
        Main.BREAK.setWG_List(new ArrayList<>());
      }

      Main.BREAK.setFireworkOnStart(yamlConfiguration.getBoolean("Booster.Break.FireworkOnStart"));
      // The inverted PerPlayer and the cooldown-over-queue rule match XP. Break has no extra
      // static field like DisableXPBottles.
      Main.BREAK.setGlobal(!yamlConfiguration.getBoolean("Booster.Break.PerPlayer"));
      Main.BREAK.setQueue(yamlConfiguration.getBoolean("Booster.Break.Queue.Enable"));

      if (yamlConfiguration.getBoolean("Booster.Break.Cooldown.Enable")) {
        if (Main.BREAK.getQueue()) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Break Booster wurde die Queue deaktiviert! (Cooldown aktiv)");
        }
        Main.BREAK.setQueue(false);
        Main.BREAK.setCooldown(yamlConfiguration.getInt("Booster.Break.Cooldown.Time"));
        if (Main.BREAK.getCooldown() < 0) {
          Main.BREAK.setCooldown(0);
        }
      } else {
        Main.BREAK.setCooldown(0);
      }

      Main.BREAK.setStages(new HashMap<>());

      // Break stages follow the XP rules: integer keys only, a missing Strength stored as 0, and a
      // later duplicate number overwriting an earlier one.
      for (String stageString : yamlConfiguration.getConfigurationSection("Booster.Break.Stages")
          .getKeys(false)) {
        int stage;
        try {
          stage = Integer.parseInt(stageString);
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Break Booster sind keine Zahlen bei Stages in der Config! (Keine Zahl)");
          continue;
        }

        Integer strength =
            yamlConfiguration.getInt("Booster.Break.Stages." + stageString + ".Strength");

        if (strength == null) {
          Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
              + " §4Bei dem Break Booster Stage + " + stageString
              + " ist keine Stärke hinterlegt in der Config! (Keine Stärke)");
          continue;
        }

        Main.BREAK.getStages().put(stage, strength);
      }

      boolean BreakStartSoundEnable =
          yamlConfiguration.getBoolean("Booster.Break.Startsound.Enable");

      if (BreakStartSoundEnable) {
        try {
          Main.BREAK.setStartSoundSound(Sound.valueOf(
              yamlConfiguration.getString("Booster.Break.Startsound.Sound").toUpperCase()));
        } catch (Exception e) {
          Main.BREAK.setStartSoundSound(null);
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Der Startsound bei dem Break Booster konnte nicht gefunden Werden! (Sound nicht gefunden)");
        }
      } else {
        Main.BREAK.setStartSoundSound(null);
      }

      // Start delay, end warnings and end sound for Break are parsed exactly like their XP
      // counterparts, including the comma-separated format with no spaces allowed.
      if (yamlConfiguration.getBoolean("Booster.Break.StartDelay.Enable")) {
        Main.BREAK.setStartDelayTime(yamlConfiguration.getInt("Booster.Break.StartDelay.Time"));

        if (Main.BREAK.getStartDelayTime() < 0) {
          Main.BREAK.setStartDelayTime(0);
        }
      } else {
        Main.BREAK.setStartDelayTime(0);
      }

      if (Main.BREAK.getStartDelayTime() != 0) {
        Main.BREAK.setStartDelayMessages(new ArrayList<>());
        String BreakdelayTimeInput = yamlConfiguration.getString("Booster.Break.StartDelay.Messages");
        if (BreakdelayTimeInput != null) {
          String[] delayTimesString = BreakdelayTimeInput.split(",");
          for (String delay : delayTimesString) {
            try {
              Main.BREAK.getStartDelayMessages().add(Integer.parseInt(delay));
            } catch (Exception e) {
              Bukkit.getConsoleSender()
                  .sendMessage(Messages.getMessage("Prefix", null)
                      + " §4Die Zeitangabe bei dem Break Booster Startdelay Messages ist keine Zahl! ("
                      + delay + " ist keine Zahl)");
            }
          }
        }
      }

      String BreakEndWarnigsInput = yamlConfiguration.getString("Booster.Break.EndWarnigs");
      Main.BREAK.setEndMessages(new ArrayList<>());
      if (BreakEndWarnigsInput != null) {
        String[] EndWarningsString = BreakEndWarnigsInput.split(",");
        for (String warning : EndWarningsString) {
          try {
            Main.BREAK.getEndMessages().add(Integer.parseInt(warning));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem Break Booster EndWarnings ist keine Zahl! ("
                    + warning + " ist keine Zahl)");
          }
        }
      }

      String BreakEndSoundTimeInput = yamlConfiguration.getString("Booster.Break.EndSound.Time");
      Main.BREAK.setEndSoundTime(new ArrayList<>());
      if (BreakEndSoundTimeInput != null) {
        String[] BreakEndSoundTimeInputString = BreakEndSoundTimeInput.split(",");
        for (String time : BreakEndSoundTimeInputString) {
          try {
            Main.BREAK.getEndSoundTime().add(Integer.parseInt(time));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem Break Booster EndSound Time ist keine Zahl! (" + time
                    + " ist keine Zahl)");
          }
        }

        String BreakEndSoundSoundInput = yamlConfiguration.getString("Booster.Break.EndSound.Sound");
        if (BreakEndSoundSoundInput == null) {
          Main.BREAK.setEndSoundTime(new ArrayList<>());
        } else {
          try {
            Main.BREAK.setEndSoundSound(Sound.valueOf(BreakEndSoundSoundInput.toUpperCase()));
          } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
                + " §4Der Sound bei dem Break Booster EndSound Sound konnte nicht gefunden Werden! (Kein Sound)");
            Main.BREAK.setEndSoundTime(new ArrayList<>());
          }
        }
      }
    }

    // Drop Booster

    if (yamlConfiguration.contains("Booster.Drop")) {
      // Drop booster: the same enable rule as XP, applied to Booster.Drop.Time.
      Integer time = yamlConfiguration.getInt("Booster.Drop.Time");
      if (time == null) {
        Main.DROP.setEnabled(false);
      } else if (time <= 0) {
        Main.DROP.setEnabled(false);
      } else {
        Main.DROP.setEnabled(true);
        Main.DROP.setTime(time);
      }
    } else {
      Main.DROP.setEnabled(false);
    }

    if (Main.DROP.isEnabled()) {

      String Listmode = yamlConfiguration.getString("Booster.Drop.ListMode");
      if (Listmode == null) {
        Main.DROP.setListMode(ListMode.DISABLED);
      } else {
        try {
          Main.DROP.setListMode(ListMode.valueOf(Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Drop Booster sind kein Gültiger ListMode in der Config! (Fehlerhafter Listmode)");
          Main.DROP.setListMode(ListMode.DISABLED);
        }
      }

      List<String> DropWorldList = yamlConfiguration.getStringList("Booster.Drop.List");
      if (DropWorldList != null && Main.DROP.getListMode() != ListMode.DISABLED) {
        Main.DROP.setList(DropWorldList);
      } else {
        Main.DROP.setList(new ArrayList<>());
      }

      String WG_Listmode = yamlConfiguration.getString("Booster.Drop.WG_ListMode");
      if (WG_Listmode == null) {
        Main.DROP.setWG_ListMode(ListMode.DISABLED);
      } else {
        try {
          Main.DROP.setWG_ListMode(ListMode.valueOf(WG_Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Drop Booster sind kein Gültiger WG_ListMode in der Config! (Fehlerhafter Listmode)");
          Main.DROP.setWG_ListMode(ListMode.DISABLED);
        }
      }

      List<String> WG_DropWorldList = yamlConfiguration.getStringList("Booster.Drop.WG_List");
      if (WG_DropWorldList != null && Main.DROP.getWG_ListMode() != ListMode.DISABLED) {
        Main.DROP.setWG_List(WG_DropWorldList);
      } else {
        Main.DROP.setWG_List(new ArrayList<>());
      }

      Main.DROP.setFireworkOnStart(yamlConfiguration.getBoolean("Booster.Drop.FireworkOnStart"));
      // PerPlayer is inverted into global, and an enabled cooldown forces the queue off, as for
      // XP.
      Main.DROP.setGlobal(!yamlConfiguration.getBoolean("Booster.Drop.PerPlayer"));
      Main.DROP.setQueue(yamlConfiguration.getBoolean("Booster.Drop.Queue.Enable"));

      if (yamlConfiguration.getBoolean("Booster.Drop.Cooldown.Enable")) {
        if (Main.DROP.getQueue()) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Drop Booster wurde die Queue deaktiviert! (Cooldown aktiv)");
        }
        Main.DROP.setQueue(false);
        Main.DROP.setCooldown(yamlConfiguration.getInt("Booster.Drop.Cooldown.Time"));
        if (Main.DROP.getCooldown() < 0) {
          Main.DROP.setCooldown(0);
        }
      } else {
        Main.DROP.setCooldown(0);
      }

      Main.DROP.setStages(new HashMap<>());

      // Drop stages follow the XP rules for keys, strengths and duplicates.
      for (String stageString : yamlConfiguration.getConfigurationSection("Booster.Drop.Stages")
          .getKeys(false)) {
        int stage;
        try {
          stage = Integer.parseInt(stageString);
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Drop Booster sind keine Zahlen bei Stages in der Config! (Keine Zahl)");
          continue;
        }

        Integer strength =
            yamlConfiguration.getInt("Booster.Drop.Stages." + stageString + ".Strength");

        if (strength == null) {
          Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
              + " §4Bei dem Drop Booster Stage + " + stageString
              + " ist keine Stärke hinterlegt in der Config! (Keine Stärke)");
          continue;
        }

        Main.DROP.getStages().put(stage, strength);
      }

      // The three Drop flags are read only here, after the stages, so they change only while Drop
      // is enabled. A missing key reads as false.
      DropWitherdrops = yamlConfiguration.getBoolean("Booster.Drop.Witherdrops");

      DropFortune = yamlConfiguration.getBoolean("Booster.Drop.Fortune");

      DropOredrops = yamlConfiguration.getBoolean("Booster.Drop.Oredrops");


      boolean DropStartSoundEnable = yamlConfiguration.getBoolean("Booster.Drop.Startsound.Enable");

      if (DropStartSoundEnable) {
        try {
          Main.DROP.setStartSoundSound(Sound.valueOf(
              yamlConfiguration.getString("Booster.Drop.Startsound.Sound").toUpperCase()));
        } catch (Exception e) {
          Main.DROP.setStartSoundSound(null);
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Der Startsound bei dem Drop Booster konnte nicht gefunden Werden! (Sound nicht gefunden)");
        }
      } else {
        Main.DROP.setStartSoundSound(null);
      }


      // Start delay, end warnings and end sound for Drop follow the XP rules.
      if (yamlConfiguration.getBoolean("Booster.Drop.StartDelay.Enable")) {
        Main.DROP.setStartDelayTime(yamlConfiguration.getInt("Booster.Drop.StartDelay.Time"));

        if (Main.DROP.getStartDelayTime() < 0) {
          Main.DROP.setStartDelayTime(0);
        }
      } else {
        Main.DROP.setStartDelayTime(0);
      }

      if (Main.DROP.getStartDelayTime() != 0) {
        Main.DROP.setStartDelayMessages(new ArrayList<>());
        String DropdelayTimeInput = yamlConfiguration.getString("Booster.Drop.StartDelay.Messages");
        if (DropdelayTimeInput != null) {
          String[] delayTimesString = DropdelayTimeInput.split(",");
          for (String delay : delayTimesString) {
            try {
              Main.DROP.getStartDelayMessages().add(Integer.parseInt(delay));
            } catch (Exception e) {
              Bukkit.getConsoleSender()
                  .sendMessage(Messages.getMessage("Prefix", null)
                      + " §4Die Zeitangabe bei dem Drop Booster Startdelay Messages ist keine Zahl! ("
                      + delay + " ist keine Zahl)");
            }
          }
        }
      }

      String DropEndWarnigsInput = yamlConfiguration.getString("Booster.Drop.EndWarnigs");
      Main.DROP.setEndMessages(new ArrayList<>());
      if (DropEndWarnigsInput != null) {
        String[] EndWarningsString = DropEndWarnigsInput.split(",");
        for (String warning : EndWarningsString) {
          try {
            Main.DROP.getEndMessages().add(Integer.parseInt(warning));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem Drop Booster EndWarnings ist keine Zahl! (" + warning
                    + " ist keine Zahl)");
          }
        }
      }

      String DropEndSoundTimeInput = yamlConfiguration.getString("Booster.Drop.EndSound.Time");
      Main.DROP.setEndSoundTime(new ArrayList<>());
      if (DropEndSoundTimeInput != null) {
        String[] DropEndSoundTimeInputString = DropEndSoundTimeInput.split(",");
        for (String time : DropEndSoundTimeInputString) {
          try {
            Main.DROP.getEndSoundTime().add(Integer.parseInt(time));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem Drop Booster EndSound Time ist keine Zahl! (" + time
                    + " ist keine Zahl)");
          }
        }

        String DropEndSoundSoundInput = yamlConfiguration.getString("Booster.Drop.EndSound.Sound");
        if (DropEndSoundSoundInput == null) {
          Main.DROP.setEndSoundTime(new ArrayList<>());
        } else {
          try {
            Main.DROP.setEndSoundSound(Sound.valueOf(DropEndSoundSoundInput.toUpperCase()));
          } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
                + " §4Der Sound bei dem Drop Booster EndSound Sound konnte nicht gefunden Werden! (Kein Sound)");
            Main.DROP.setEndSoundTime(new ArrayList<>());
          }
        }
      }
    }


    // Mob Booster

    if (yamlConfiguration.contains("Booster.Mob")) {
      // Mob booster: the same enable rule as XP, applied to Booster.Mob.Time.
      Integer time = yamlConfiguration.getInt("Booster.Mob.Time");
      if (time == null) {
        Main.MOB.setEnabled(false);
      } else if (time <= 0) {
        Main.MOB.setEnabled(false);
      } else {
        Main.MOB.setEnabled(true);
        Main.MOB.setTime(time);
      }
    } else {
      Main.MOB.setEnabled(false);
    }

    if (Main.MOB.isEnabled()) {

      String Listmode = yamlConfiguration.getString("Booster.Mob.ListMode");
      if (Listmode == null) {
        Main.MOB.setListMode(ListMode.DISABLED);
      } else {
        try {
          Main.MOB.setListMode(ListMode.valueOf(Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Mob Booster sind kein Gültiger ListMode in der Config! (Fehlerhafter Listmode)");
          Main.MOB.setListMode(ListMode.DISABLED);
        }
      }

      List<String> MobWorldList = yamlConfiguration.getStringList("Booster.Mob.List");
      if (MobWorldList != null && Main.MOB.getListMode() != ListMode.DISABLED) {
        Main.MOB.setList(MobWorldList);
      } else {
        Main.MOB.setList(new ArrayList<>());
      }

      String WG_Listmode = yamlConfiguration.getString("Booster.Mob.WG_ListMode");
      if (WG_Listmode == null) {
        Main.MOB.setWG_ListMode(ListMode.DISABLED);
      } else {
        try {
          Main.MOB.setWG_ListMode(ListMode.valueOf(WG_Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Mob Booster sind kein Gültiger WG_ListMode in der Config! (Fehlerhafter Listmode)");
          Main.MOB.setWG_ListMode(ListMode.DISABLED);
        }
      }

      List<String> WG_MobWorldList = yamlConfiguration.getStringList("Booster.Mob.WG_List");
      if (WG_MobWorldList != null && Main.MOB.getWG_ListMode() != ListMode.DISABLED) {
        Main.MOB.setWG_List(WG_MobWorldList);
      } else {
        Main.MOB.setWG_List(new ArrayList<>());
      }

      Main.MOB.setFireworkOnStart(yamlConfiguration.getBoolean("Booster.Mob.FireworkOnStart"));
      Main.MOB.setQueue(yamlConfiguration.getBoolean("Booster.Mob.Queue.Enable"));
      // The Mob booster is always global, since no PerPlayer key is read for it. The queue is
      // still forced off below when a cooldown is enabled.
      Main.MOB.setGlobal(true);

      if (yamlConfiguration.getBoolean("Booster.Mob.Cooldown.Enable")) {
        if (Main.MOB.getQueue()) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Mob Booster wurde die Queue deaktiviert! (Cooldown aktiv)");
        }
        Main.MOB.setQueue(false);
        Main.MOB.setCooldown(yamlConfiguration.getInt("Booster.Mob.Cooldown.Time"));
        if (Main.MOB.getCooldown() < 0) {
          Main.MOB.setCooldown(0);
        }
      } else {
        Main.MOB.setCooldown(0);
      }

      Main.MOB.setStages(new HashMap<>());

      // Mob stages follow the XP rules for keys, strengths and duplicates.
      for (String stageString : yamlConfiguration.getConfigurationSection("Booster.Mob.Stages")
          .getKeys(false)) {
        int stage;
        try {
          stage = Integer.parseInt(stageString);
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Mob Booster sind keine Zahlen bei Stages in der Config! (Keine Zahl)");
          continue;
        }

        Integer strength =
            yamlConfiguration.getInt("Booster.Mob.Stages." + stageString + ".Strength");

        if (strength == null) {
          Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
              + " §4Bei dem Mob Booster Stage + " + stageString
              + " ist keine Stärke hinterlegt in der Config! (Keine Stärke)");
          continue;
        }

        Main.MOB.getStages().put(stage, strength);
      }

      boolean MobStartSoundEnable = yamlConfiguration.getBoolean("Booster.Mob.Startsound.Enable");

      // The spawning flags are read only while Mob is enabled. Otherwise they keep their earlier
      // values, which are false at first.
      MobNaturalSpawning = yamlConfiguration.getBoolean("Booster.Mob.NaturalSpawning");
      DisableSpawnerSpawning = yamlConfiguration.getBoolean("Booster.Mob.DisableSpawnerSpawning");

      if (MobStartSoundEnable) {
        try {
          Main.MOB.setStartSoundSound(Sound.valueOf(
              yamlConfiguration.getString("Booster.Mob.Startsound.Sound").toUpperCase()));
        } catch (Exception e) {
          Main.MOB.setStartSoundSound(null);
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Der Startsound bei dem Mob Booster konnte nicht gefunden Werden! (Sound nicht gefunden)");
        }
      } else {
        Main.MOB.setStartSoundSound(null);
      }

      // Start delay, end warnings and end sound for Mob follow the XP rules.
      if (yamlConfiguration.getBoolean("Booster.Mob.StartDelay.Enable")) {
        Main.MOB.setStartDelayTime(yamlConfiguration.getInt("Booster.Mob.StartDelay.Time"));

        if (Main.MOB.getStartDelayTime() < 0) {
          Main.MOB.setStartDelayTime(0);
        }
      } else {
        Main.MOB.setStartDelayTime(0);
      }

      if (Main.MOB.getStartDelayTime() != 0) {
        Main.MOB.setStartDelayMessages(new ArrayList<>());
        String MobdelayTimeInput = yamlConfiguration.getString("Booster.Mob.StartDelay.Messages");
        if (MobdelayTimeInput != null) {
          String[] delayTimesString = MobdelayTimeInput.split(",");
          for (String delay : delayTimesString) {
            try {
              Main.MOB.getStartDelayMessages().add(Integer.parseInt(delay));
            } catch (Exception e) {
              Bukkit.getConsoleSender()
                  .sendMessage(Messages.getMessage("Prefix", null)
                      + " §4Die Zeitangabe bei dem Mob Booster Startdelay Messages ist keine Zahl! ("
                      + delay + " ist keine Zahl)");
            }
          }
        }
      }

      String MobEndWarnigsInput = yamlConfiguration.getString("Booster.Mob.EndWarnigs");
      Main.MOB.setEndMessages(new ArrayList<>());
      if (MobEndWarnigsInput != null) {
        String[] EndWarningsString = MobEndWarnigsInput.split(",");
        for (String warning : EndWarningsString) {
          try {
            Main.MOB.getEndMessages().add(Integer.parseInt(warning));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem Mob Booster EndWarnings ist keine Zahl! (" + warning
                    + " ist keine Zahl)");
          }
        }
      }

      String MobEndSoundTimeInput = yamlConfiguration.getString("Booster.Mob.EndSound.Time");
      Main.MOB.setEndSoundTime(new ArrayList<>());
      if (MobEndSoundTimeInput != null) {
        String[] MobEndSoundTimeInputString = MobEndSoundTimeInput.split(",");
        for (String time : MobEndSoundTimeInputString) {
          try {
            Main.MOB.getEndSoundTime().add(Integer.parseInt(time));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem Mob Booster EndSound Time ist keine Zahl! (" + time
                    + " ist keine Zahl)");
          }
        }

        String MobEndSoundSoundInput = yamlConfiguration.getString("Booster.Mob.EndSound.Sound");
        if (MobEndSoundSoundInput == null) {
          Main.MOB.setEndSoundTime(new ArrayList<>());
        } else {
          try {
            Main.MOB.setEndSoundSound(Sound.valueOf(MobEndSoundSoundInput.toUpperCase()));
          } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
                + " §4Der Sound bei dem Mob Booster EndSound Sound konnte nicht gefunden Werden! (Kein Sound)");
            Main.MOB.setEndSoundTime(new ArrayList<>());
          }
        }
      }
    }

    // Fly Booster
    if (yamlConfiguration.contains("Booster.Fly")) {
      // Fly booster: the same enable rule as XP, applied to Booster.Fly.Time.
      Integer time = yamlConfiguration.getInt("Booster.Fly.Time");
      if (time == null) {
        Main.FLY.setEnabled(false);
      } else if (time <= 0) {
        Main.FLY.setEnabled(false);
      } else {
        Main.FLY.setEnabled(true);
        Main.FLY.setTime(time);
      }
    } else {
      Main.FLY.setEnabled(false);
    }

    if (Main.FLY.isEnabled()) {

      String Listmode = yamlConfiguration.getString("Booster.Fly.ListMode");
      if (Listmode == null) {
        Main.FLY.setListMode(ListMode.DISABLED);
      } else {
        try {
          Main.FLY.setListMode(ListMode.valueOf(Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Fly Booster sind kein Gültiger ListMode in der Config! (Fehlerhafter Listmode)");
          Main.FLY.setListMode(ListMode.DISABLED);
        }
      }

      List<String> FlyWorldList = yamlConfiguration.getStringList("Booster.Fly.List");
      if (FlyWorldList != null && Main.FLY.getListMode() != ListMode.DISABLED) {
        Main.FLY.setList(FlyWorldList);
      } else {
        Main.FLY.setList(new ArrayList<>());
      }

      String WG_Listmode = yamlConfiguration.getString("Booster.Fly.WG_ListMode");
      if (WG_Listmode == null) {
        Main.FLY.setWG_ListMode(ListMode.DISABLED);
      } else {
        try {
          Main.FLY.setWG_ListMode(ListMode.valueOf(WG_Listmode.toUpperCase()));
        } catch (Exception e) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Fly Booster sind kein Gültiger WG_ListMode in der Config! (Fehlerhafter Listmode)");
          Main.FLY.setWG_ListMode(ListMode.DISABLED);
        }
      }

      List<String> WG_FlyWorldList = yamlConfiguration.getStringList("Booster.Fly.WG_List");
      if (WG_FlyWorldList != null && Main.FLY.getWG_ListMode() != ListMode.DISABLED) {
        Main.FLY.setWG_List(WG_FlyWorldList);
      } else {
        Main.FLY.setWG_List(new ArrayList<>());
      }

      Main.FLY.setFireworkOnStart(yamlConfiguration.getBoolean("Booster.Fly.FireworkOnStart"));

      // Fly has no configurable stages. Its map is fixed to a single entry, stage 1 with strength
      // 1, on every load.
      Main.FLY.setStages(new HashMap<>());
      Main.FLY.getStages().put(1, 1);
      Main.FLY.setQueue(yamlConfiguration.getBoolean("Booster.Fly.Queue.Enable"));
      // As for XP, PerPlayer is inverted into global, and the cooldown block below overrides the
      // queue flag set here.
      Main.FLY.setGlobal(!yamlConfiguration.getBoolean("Booster.Fly.PerPlayer"));

      if (yamlConfiguration.getBoolean("Booster.Fly.Cooldown.Enable")) {
        if (Main.FLY.getQueue()) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Bei dem Fly Booster wurde die Queue deaktiviert! (Cooldown aktiv)");
        }
        Main.FLY.setQueue(false);
        Main.FLY.setCooldown(yamlConfiguration.getInt("Booster.Fly.Cooldown.Time"));
        if (Main.FLY.getCooldown() < 0) {
          Main.FLY.setCooldown(0);
        }
      } else {
        Main.FLY.setCooldown(0);
      }

      boolean FlyStartSoundEnable = yamlConfiguration.getBoolean("Booster.Fly.Startsound.Enable");

      if (FlyStartSoundEnable) {
        try {
          Main.FLY.setStartSoundSound(Sound.valueOf(
              yamlConfiguration.getString("Booster.Fly.Startsound.Sound").toUpperCase()));
        } catch (Exception e) {
          Main.FLY.setStartSoundSound(null);
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null)
                  + " §4Der Startsound bei dem Fly Booster konnte nicht gefunden Werden! (Sound nicht gefunden)");
        }
      } else {
        Main.FLY.setStartSoundSound(null);
      }

      // Start delay, end warnings and end sound for Fly follow the XP rules.
      if (yamlConfiguration.getBoolean("Booster.Fly.StartDelay.Enable")) {
        Main.FLY.setStartDelayTime(yamlConfiguration.getInt("Booster.Fly.StartDelay.Time"));

        if (Main.FLY.getStartDelayTime() < 0) {
          Main.FLY.setStartDelayTime(0);
        }
      } else {
        Main.FLY.setStartDelayTime(0);
      }

      if (Main.FLY.getStartDelayTime() != 0) {
        Main.FLY.setStartDelayMessages(new ArrayList<>());
        String FlydelayTimeInput = yamlConfiguration.getString("Booster.Fly.StartDelay.Messages");
        if (FlydelayTimeInput != null) {
          String[] delayTimesString = FlydelayTimeInput.split(",");
          for (String delay : delayTimesString) {
            try {
              Main.FLY.getStartDelayMessages().add(Integer.parseInt(delay));
            } catch (Exception e) {
              Bukkit.getConsoleSender()
                  .sendMessage(Messages.getMessage("Prefix", null)
                      + " §4Die Zeitangabe bei dem Fly Booster Startdelay Messages ist keine Zahl! ("
                      + delay + " ist keine Zahl)");
            }
          }
        }
      }

      String FlyEndWarnigsInput = yamlConfiguration.getString("Booster.Fly.EndWarnigs");
      Main.FLY.setEndMessages(new ArrayList<>());
      if (FlyEndWarnigsInput != null) {
        String[] EndWarningsString = FlyEndWarnigsInput.split(",");
        for (String warning : EndWarningsString) {
          try {
            Main.FLY.getEndMessages().add(Integer.parseInt(warning));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem Fly Booster EndWarnings ist keine Zahl! (" + warning
                    + " ist keine Zahl)");
          }
        }
      }

      String FlyEndSoundTimeInput = yamlConfiguration.getString("Booster.Fly.EndSound.Time");
      Main.FLY.setEndSoundTime(new ArrayList<>());
      if (FlyEndSoundTimeInput != null) {
        String[] FlyEndSoundTimeInputString = FlyEndSoundTimeInput.split(",");
        for (String time : FlyEndSoundTimeInputString) {
          try {
            Main.FLY.getEndSoundTime().add(Integer.parseInt(time));
          } catch (Exception e) {
            Bukkit.getConsoleSender()
                .sendMessage(Messages.getMessage("Prefix", null)
                    + " §4Die Zeitangabe bei dem Fly Booster EndSound Time ist keine Zahl! (" + time
                    + " ist keine Zahl)");
          }
        }

        String FlyEndSoundSoundInput = yamlConfiguration.getString("Booster.Fly.EndSound.Sound");
        if (FlyEndSoundSoundInput == null) {
          Main.FLY.setEndSoundTime(new ArrayList<>());
        } else {
          try {
            Main.FLY.setEndSoundSound(Sound.valueOf(FlyEndSoundSoundInput.toUpperCase()));
          } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
                + " §4Der Sound bei dem Fly Booster EndSound Sound konnte nicht gefunden Werden! (Kein Sound)");
            Main.FLY.setEndSoundTime(new ArrayList<>());
          }
        }
      }

      // With the feature enabled, FallDamageDelay.Time is used as given. getInt returns 0 for a
      // missing key, so enabling the feature without a time yields 0.
      if (yamlConfiguration.getBoolean("Booster.Fly.FallDamageDelay.Enable")) {
        Integer falldamagedelayinput =
            yamlConfiguration.getInt("Booster.Fly.FallDamageDelay.Time");

        if (falldamagedelayinput == null) {
          FlyFallDamageDelayTime = 0;
        } else {
          FlyFallDamageDelayTime = falldamagedelayinput;
        }

      } else {
        FlyFallDamageDelayTime = 0;
      }

      // Read only while Fly is enabled. When Fly is disabled, it keeps its previous value.
      FlyBypassEnable = yamlConfiguration.getBoolean("Booster.Fly.FlyBypassEnable");

    } else {
      // The only Fly-related static reset when Fly is disabled: the fall-damage delay becomes 0.
      FlyFallDamageDelayTime = 0;
    }
  }

  /**
   * Rebuilds BonusBoosterManager.bonusBoosterList from the Bonusbooster section, clearing it first
   * so a reload does not duplicate entries. Each key is a priority number. An entry is added only
   * if Time and Count are at least 1, Type names a BonusBoosterTypes constant in any case, and
   * Permission is non-empty; otherwise a console warning is printed and the entry is skipped.
   * Entries are appended in the order getKeys returns them, and nothing here sorts them by
   * priority.
   */
  protected static void loadBonusBooster() {
    BonusBoosterManager.bonusBoosterList.clear();

    for (String priorityString : yamlConfiguration.getConfigurationSection("Bonusbooster")
        .getKeys(false)) {

      int priority;
      try {
        // A non-numeric key such as abc is skipped with a warning before any BonusBooster is built
        // for it.
        priority = Integer.parseInt(priorityString);
      } catch (Exception e) {
        Bukkit.getConsoleSender()
            .sendMessage(Messages.getMessage("Prefix", null)
                + " §4Bei dem BonusBooster ist keine Zahlen in der Config! (Keine Zahl)");
        continue;
      }

      BonusBooster bb = new BonusBooster();

      bb.setPriority(priority);

      // getInt returns 0 for a missing Time, so a missing Time is caught by the time < 1 check
      // below, not by the null check.
      Integer time = yamlConfiguration.getInt("Bonusbooster." + priorityString + ".Time");

      if (time == null) {
        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
            + " §4Bei dem BonusBooster " + priorityString
            + " ist keine Zeit hinterlegt in der Config! (Time)");
        continue;
      }

      if (time < 1) {
        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
            + " §4Bei dem BonusBooster " + priorityString
            + " in der Config ist die Zeit kleiner als 1! (Wrong Time)");
        continue;
      }
      bb.setTime(time);

      // Count is checked the same way. For example, key 5 with Time 600 and Count 0 passes the
      // time check and is then skipped with the Wrong Count warning.
      int count = yamlConfiguration.getInt("Bonusbooster." + priorityString + ".Count");

      if (count < 1) {
        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
            + " §4Bei dem BonusBooster " + priorityString
            + " in der Config ist die Anzahl kleiner als 1! (Wrong Count)");
        continue;
      }
      bb.setCount(count);

      String type = yamlConfiguration.getString("Bonusbooster." + priorityString + ".Type");

      if (type == null) {
        Bukkit.getConsoleSender()
            .sendMessage(Messages.getMessage("Prefix", null) + " §4Der Type bei BonusBooster "
                + priorityString + " in der Config konnte nicht gefunden Werden! (Kein Type)");
        continue;
      }

      try {
        // The type is upper-cased before lookup, so any case works. An unknown name throws, and
        // the catch reports it without the priority key.
        BonusBoosterTypes bbType = BonusBoosterTypes.valueOf(type.toUpperCase());
        if (bbType == null) {
          Bukkit.getConsoleSender()
              .sendMessage(Messages.getMessage("Prefix", null) + " §4Der Type bei BonusBooster "
                  + priorityString
                  + " in der Config konnte nicht gefunden Werden! (Fehlerhafter Type)");
          continue;
        }
        bb.setTypes(bbType);
      } catch (Exception e) {
        Bukkit.getConsoleSender()
            .sendMessage(Messages.getMessage("Prefix", null)
                + " §4Der Type bei BonusBooster in der Config konnte nicht gefunden Werden! (Fehlerhafter Type)");
        continue;
      }

      String permission =
          yamlConfiguration.getString("Bonusbooster." + priorityString + ".Permission");

      if (permission == null) {
        Bukkit.getConsoleSender()
            .sendMessage(Messages.getMessage("Prefix", null)
                + " §4Die Permission bei BonusBooster " + priorityString
                + " in der Config konnte nicht gefunden Werden! (Keine Permission)");
        continue;
      }

      // An empty Permission is rejected separately from a missing one, so the two cases produce
      // different warnings.
      if (permission.equals("")) {
        Bukkit.getConsoleSender()
            .sendMessage(Messages.getMessage("Prefix", null)
                + " §4Die Permission bei BonusBooster " + priorityString
                + " in der Config ist leer! (Keine Permission)");
        continue;
      }

      bb.setPermission(permission);

      // The permission is registered before the entry is added, so it exists with an operator
      // default even when no other plugin declares it.
      regpermission(permission);

      BonusBoosterManager.bonusBoosterList.add(bb);
    }
  }

  /**
   * Adds a Permission that defaults to operators, but only when the plugin manager does not
   * already know the name. Bukkit's addPermission throws for a name that is already registered,
   * and this lookup keeps repeated loads and duplicate bonus entries from hitting that.
   */
  public static void regpermission(String permission) {
    if (Main.instance.getServer().getPluginManager().getPermission(permission) == null) {
      Permission perm = new Permission(permission);
      perm.setDefault(PermissionDefault.OP);
      Main.instance.getServer().getPluginManager().addPermission(perm);
    }
  }

  /**
   * Reads the top-level switches. Each getBoolean key that is missing becomes false and replaces
   * the field's initial value, so these flags reflect the file alone after a load.
   */
  protected static void loadSettings() {
    UpdateMsg = yamlConfiguration.getBoolean("UpdateMessage");
    MySQLPlayerDataBridge = yamlConfiguration.getBoolean("MySQLPlayerDataBridge");
    Lands = yamlConfiguration.getBoolean("Lands");
    Jobs = yamlConfiguration.getBoolean("Jobs");
    // Stays off while WorldGuard is not installed, at the start and on every reload.
    WorldGuard = yamlConfiguration.getBoolean("WorldGuard.Enable")
        && Main.instance.getServer().getPluginManager().getPlugin("WorldGuard") != null;
    // Read with getInt, so a missing or non-numeric RefreshTimer gives 0.
    WorldGuardTimer = yamlConfiguration.getInt("WorldGuard.RefreshTimer");
    BonusBoosterReminder = yamlConfiguration.getBoolean("BonusBoosterReminder");
    MiniMessageSupport = yamlConfiguration.getBoolean("MiniMessageSupport");
    SendAsPrivateMessage = yamlConfiguration.getBoolean("SendAsPrivateMessage");
    DisableJoinMessages = yamlConfiguration.getBoolean("DisableJoinMessages");

    Logging = yamlConfiguration.getBoolean("Logging");

    twoDigitsS = yamlConfiguration.getBoolean("Placeholder.TwoDigitsS");
    twoDigitsM = yamlConfiguration.getBoolean("Placeholder.TwoDigitsM");

    // Maincommand is upper-cased and matched against Mainoption names. A missing value and an
    // unknown name both fall back to GUI, each with its own console message.
    String maininput = yamlConfiguration.getString("Maincommand");
    if (maininput == null) {
      Maincommand = Mainoption.GUI;
      Bukkit.getConsoleSender().sendMessage(
          Messages.getMessage("Prefix", null) + " §4In der Config ist Maincommand nicht gesetzt!");
    } else {
      try {
        Maincommand = Mainoption.valueOf(maininput.toUpperCase());

        if (Maincommand == null) {
          Maincommand = Mainoption.GUI;
          Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
              + " §4In der Config ist Maincommand fehlerhaft! (Fehlerhafter Type)");
        }
      } catch (Exception e) {
        // valueOf throws for an unknown name, so this catch is the path that reports a misspelled
        // Maincommand.
        Maincommand = Mainoption.GUI;
        Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null)
            + " §4In der Config ist Maincommand fehlerhaft! (Fehlerhafter Type)");
      }
    }
  }

  /**
   * Copies the message strings for each booster from Messages into the booster objects, using keys
   * of the form Booster.<NAME>.<field> with the booster name upper-cased. It does not read
   * yamlConfiguration and sets all five boosters whether or not they are enabled. loadBooster
   * never touches these fields, so the two loaders can run in either order.
   */
  public static void loadBoosterMessages() {
    Main.FLY.setStartCountdown(Messages.getMessageRaw("Booster.FLY.StartCountdown"));
    Main.FLY.setExecuter(Messages.getMessageRaw("Booster.FLY.Executer"));
    Main.FLY.setBroadcast(Messages.getMessageRaw("Booster.FLY.Broadcast"));
    Main.FLY.setEndCounter(Messages.getMessageRaw("Booster.FLY.EndCounter"));
    Main.FLY.setEnd(Messages.getMessageRaw("Booster.FLY.End"));
    Main.FLY.setDowngrade(Messages.getMessageRaw("Booster.FLY.Downgrade"));
    Main.FLY.setCooldownmessage(Messages.getMessageRaw("Booster.FLY.Cooldown"));
    Main.FLY.setDisabled(Messages.getMessageRaw("Booster.FLY.Disabled"));

    Main.MOB.setStartCountdown(Messages.getMessageRaw("Booster.MOB.StartCountdown"));
    Main.MOB.setExecuter(Messages.getMessageRaw("Booster.MOB.Executer"));
    Main.MOB.setBroadcast(Messages.getMessageRaw("Booster.MOB.Broadcast"));
    Main.MOB.setEndCounter(Messages.getMessageRaw("Booster.MOB.EndCounter"));
    Main.MOB.setEnd(Messages.getMessageRaw("Booster.MOB.End"));
    Main.MOB.setDowngrade(Messages.getMessageRaw("Booster.MOB.Downgrade"));
    Main.MOB.setCooldownmessage(Messages.getMessageRaw("Booster.MOB.Cooldown"));
    Main.MOB.setDisabled(Messages.getMessageRaw("Booster.MOB.Disabled"));

    Main.DROP.setStartCountdown(Messages.getMessageRaw("Booster.DROP.StartCountdown"));
    Main.DROP.setExecuter(Messages.getMessageRaw("Booster.DROP.Executer"));
    Main.DROP.setBroadcast(Messages.getMessageRaw("Booster.DROP.Broadcast"));
    Main.DROP.setEndCounter(Messages.getMessageRaw("Booster.DROP.EndCounter"));
    Main.DROP.setEnd(Messages.getMessageRaw("Booster.DROP.End"));
    Main.DROP.setDowngrade(Messages.getMessageRaw("Booster.DROP.Downgrade"));
    Main.DROP.setCooldownmessage(Messages.getMessageRaw("Booster.DROP.Cooldown"));
    Main.DROP.setDisabled(Messages.getMessageRaw("Booster.DROP.Disabled"));

    Main.BREAK.setStartCountdown(Messages.getMessageRaw("Booster.BREAK.StartCountdown"));
    Main.BREAK.setExecuter(Messages.getMessageRaw("Booster.BREAK.Executer"));
    Main.BREAK.setBroadcast(Messages.getMessageRaw("Booster.BREAK.Broadcast"));
    Main.BREAK.setEndCounter(Messages.getMessageRaw("Booster.BREAK.EndCounter"));
    Main.BREAK.setEnd(Messages.getMessageRaw("Booster.BREAK.End"));
    Main.BREAK.setDowngrade(Messages.getMessageRaw("Booster.BREAK.Downgrade"));
    Main.BREAK.setCooldownmessage(Messages.getMessageRaw("Booster.BREAK.Cooldown"));
    Main.BREAK.setDisabled(Messages.getMessageRaw("Booster.BREAK.Disabled"));

    Main.XP.setStartCountdown(Messages.getMessageRaw("Booster.XP.StartCountdown"));
    Main.XP.setExecuter(Messages.getMessageRaw("Booster.XP.Executer"));
    Main.XP.setBroadcast(Messages.getMessageRaw("Booster.XP.Broadcast"));
    Main.XP.setEndCounter(Messages.getMessageRaw("Booster.XP.EndCounter"));
    Main.XP.setEnd(Messages.getMessageRaw("Booster.XP.End"));
    Main.XP.setDowngrade(Messages.getMessageRaw("Booster.XP.Downgrade"));
    Main.XP.setCooldownmessage(Messages.getMessageRaw("Booster.XP.Cooldown"));
    Main.XP.setDisabled(Messages.getMessageRaw("Booster.XP.Disabled"));
  }

  public static Boolean getUpdateMsg() {
    return UpdateMsg;
  }

  public static Boolean getDisableJoinMessages() {
    return DisableJoinMessages;
  }

  public static Mainoption getMaincommand() {
    return Maincommand;
  }

  public static Boolean getLogging() {
    return Logging;
  }

  public static boolean isTwoDigitsS() {
    return twoDigitsS;
  }

  public static boolean isTwoDigitsM() {
    return twoDigitsM;
  }

  /**
   * Returns null if no load has yet run with the Drop booster enabled. getDropFortune and
   * getDropOredrops behave the same way.
   */
  public static Boolean getDropWitherdrops() {
    return DropWitherdrops;
  }

  public static Boolean getDropFortune() {
    return DropFortune;
  }

  public static Boolean getDropOredrops() {
    return DropOredrops;
  }

  public static Boolean getPermissionPerStage() {
    return PermissionPerStage;
  }

  /**
   * Returns null until a load runs with the XP booster enabled.
   */
  public static Boolean getDisableXPBottles() {
    return DisableXPBottles;
  }

  public static boolean isMobNaturalSpawning() {
    return MobNaturalSpawning;
  }

  public static boolean isDisableSpawnerSpawning() {
    return DisableSpawnerSpawning;
  }

  /**
   * Returns 0 whenever the Fly booster was disabled at the last loadBooster call, since that path
   * resets the value.
   */
  public static Integer getFlyFallDamageDelayTime() {
    return FlyFallDamageDelayTime;
  }

  public static Boolean getMySQLPlayerDataBridge() {
    return MySQLPlayerDataBridge;
  }

  public static Boolean getLands() {
    return Lands;
  }

  public static Boolean getJobs() {
    return Jobs;
  }

  /**
   * Reflects whichever came last: loadSettings, which requires the WorldGuard plugin to be
   * present, or setWorldGuard.
   */
  public static Boolean getWorldGuard() {
    return WorldGuard;
  }

  /**
   * Any value passed here, including null, is returned by getWorldGuard until the next
   * loadSettings.
   */
  public static void setWorldGuard(Boolean worldGuard) {
    WorldGuard = worldGuard;
  }

  public static Integer getWorldGuardTimer() {
    return WorldGuardTimer;
  }

  public static Boolean getSendAsPrivateMessage() {
    return SendAsPrivateMessage;
  }

  /**
   * Returns null until a load runs with the Fly booster enabled; afterwards it keeps the last
   * value read while Fly was on.
   */
  public static Boolean getFlyBypassEnable() {
    return FlyBypassEnable;
  }

  public static Boolean getBonusBoosterReminder() {
    return BonusBoosterReminder;
  }

  public static Boolean getMiniMessageSupport() {
    return MiniMessageSupport;
  }

  /**
   * The value lasts only until loadSettings runs again and reads MiniMessageSupport from the file.
   */
  public static void setMiniMessageSupport(Boolean miniMessageSupport) {
    MiniMessageSupport = miniMessageSupport;
  }

  /**
   * Reflects Booster.Queue.BiggerBoosterFirst from the last loadBooster call. It is false when the
   * key is missing, and null before loadBooster has run.
   */
  public static Boolean getBiggerBoosterFirst() {
    return biggerBoosterFirst;
  }
}
