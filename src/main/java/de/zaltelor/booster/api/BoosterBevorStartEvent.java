package de.zaltelor.booster.api;

import de.zaltelor.booster.objects.Booster;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired with the booster about to start. Every getter reads through to that booster at call time.
 */
public class BoosterBevorStartEvent extends Event {
    private final Booster booster;
    private static final HandlerList HANDLER_LIST = new HandlerList();

    public BoosterBevorStartEvent(Booster booster) {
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
     * @return Returns the number of steps that will be used
     */
    public int getCount() {
        return booster.getSteps();
    }
}
