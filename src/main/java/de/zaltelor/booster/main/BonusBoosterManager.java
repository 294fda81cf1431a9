/*
 * Hands out periodic bonus boosters. getBB picks the highest-priority bonus booster the player has
 * permission for and asks Storage how much waiting time remains. At zero it grants boosters
 * according to the mode: RANDOM gives one random enabled type, ALL gives every enabled type except
 * GLOBAL, SELECT opens the selection GUI, and any other mode gives the type named like the mode.
 * Otherwise it tells the player how long to wait.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.enums.BonusBoosterTypes;
import de.zaltelor.booster.guis.Selection;
import de.zaltelor.booster.objects.BonusBooster;
import de.zaltelor.booster.objects.BoosterType;
import de.zaltelor.booster.objects.LogEintrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public class BonusBoosterManager {

    /**
     * Holds the booster count granted by SELECT, keyed by player, until the selection GUI uses it.
     */
    public static HashMap<Player, Integer> countBB = new HashMap<>();

    /**
     * An empty list makes getBB report bonus boosters as disabled.
     */
    protected static List<BonusBooster> bonusBoosterList = new ArrayList<BonusBooster>();

    protected static void getBB(Player player) {
        if(bonusBoosterList.size() == 0) {
            Util.sendMessage(player, Messages.getMessage("Bonusbooster.Disabled", player));
            return;
        }
        BonusBooster bonusBooster = getBonusBooster(player);
        if(bonusBooster == null) {
            Util.sendMessage(player, Messages.getMessage("NoPermission", player));
            return;
        }
        String uuid = player.getUniqueId().toString();
        String name = player.getName();
        // The second argument is true for every mode except SELECT.
        long rest = Storage.getBonusBoosterTime(player, bonusBooster.getTypes() != BonusBoosterTypes.SELECT , bonusBooster);
        if(rest == 0) {
            BoosterType type = null;
            String boostertype = null;

            if(bonusBooster.getTypes() == BonusBoosterTypes.RANDOM) {
                type = getRandomBoosterType();
            }
            if(bonusBooster.getTypes() == BonusBoosterTypes.ALL) {
                for(BoosterType types : Main.boosterTypes.values()) {
                    if(types == Main.GLOBAL)
                        continue;
                    if (!types.isEnabled())
                        continue;
                    Storage.addBooster(uuid, name, bonusBooster.getCount(), types);
                }
                LogManager.add(new LogEintrag(player.getName(), "", "BONUSBOOSTER_ALL", bonusBooster.getCount()));
                boostertype = bonusBooster.getTypes().name();
            }
            if(bonusBooster.getTypes() == BonusBoosterTypes.SELECT) {
                // SELECT returns before the grant message and log entry; the count is parked in
                // countBB for the GUI.
                countBB.put(player, bonusBooster.getCount());
                Selection.open(player, null, null);
                return;
            }
            // Covers RANDOM and the fixed-type modes. A fixed mode looks up its booster type by
            // the enum constant's name, while RANDOM keeps the type drawn above.
            if(bonusBooster.getTypes() != BonusBoosterTypes.ALL) {
                if(bonusBooster.getTypes() != BonusBoosterTypes.RANDOM) {
                    type = Main.boosterTypes.get(bonusBooster.getTypes().name());
                }
                boostertype = type.getKey();
                Storage.addBooster(uuid, name, bonusBooster.getCount(), type);
                LogManager.add(new LogEintrag(player.getName(), "", "BONUSBOOSTER_" + type.getKey(), bonusBooster.getCount()));
            }
            Util.sendMessage(player, Messages.getMessage("Bonusbooster.Recive", player).replace("%count%", String.valueOf(bonusBooster.getCount())).replace("%type%", boostertype));
        } else {
            // Treats rest as minutes. For example, rest 1500 gives 1 day, (1500/60)%24 = 1 hour
            // and 0 minutes.
            int remainingdays = (int) ((rest /24)/60);
            int remainingHours = (int) ((rest /60)%24);
            int remainingMinutes = (int) (rest %60);
            Util.sendMessage(player, Messages.getMessage("Bonusbooster.Wait", player).replace("%days%", String.valueOf(remainingdays)).replace("%hours%", String.valueOf(remainingHours)).replace("%minutes%", String.valueOf(remainingMinutes)));
        }
    }

    /**
     * Returns the permitted entry with the highest priority, or null if the player holds none of
     * the permissions. Because the comparison is strict, the earlier entry in the list wins a tie.
     */
    protected static BonusBooster getBonusBooster(Player player) {
        BonusBooster bonusBooster = null;
        for(BonusBooster bb : bonusBoosterList) {
            if(!player.hasPermission(bb.getPermission()))
                continue;
            if(bonusBooster == null) {
                bonusBooster = bb;
                continue;
            }
            if(bonusBooster.getPriority() < bb.getPriority())
                bonusBooster = bb;
        }
        return bonusBooster;
    }

    /**
     * It draws only among enabled types other than GLOBAL. If no such type is enabled, nextInt
     * throws IllegalArgumentException.
     */
    public static BoosterType getRandomBoosterType() {
        List<BoosterType> valuesList = Main.boosterTypes.values().stream().filter(type -> type.isEnabled() && type != Main.GLOBAL).collect(Collectors.toList());
        int randomIndex = new Random().nextInt(valuesList.size());
        BoosterType randomValue = valuesList.get(randomIndex);
        while (randomValue == Main.GLOBAL) {
            randomIndex = new Random().nextInt(valuesList.size());
            randomValue = valuesList.get(randomIndex);
        }
        return randomValue;
    }

}
