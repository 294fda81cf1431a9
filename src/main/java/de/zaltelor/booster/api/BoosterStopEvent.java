package de.zaltelor.booster.api;

import de.zaltelor.booster.objects.Booster;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired with the booster being stopped. The getters read through to that booster at call time.
 */
public class BoosterStopEvent extends Event {
    private final Booster booster;
    private static final HandlerList HANDLER_LIST = new HandlerList();

    public BoosterStopEvent(Booster booster) {
        this.booster = booster;
    }

    /**
     * Bukkit needs this and the static getHandlerList to return the same shared list.
     */
    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

    /**
     *
     * @return Returns the booster type as a String
     */
    public String getType() {
        return booster.getType().getKey();
    }

    /**
     *
     * @return Returns the CommandSender
     */
    public CommandSender getExecuter() {
        return booster.getExecuter();
    }

    /**
     *
     * @return Returns the number of steps of the booster
     */
    public int getCount() {
        return booster.getSteps();
    }
}
