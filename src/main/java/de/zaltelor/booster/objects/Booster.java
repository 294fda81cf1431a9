/*
 * Models one activation of a booster type, from registration through an optional start countdown
 * and a per-second run timer to removal. Each constructor registers the instance with
 * Main.addBooster once per step, and stop removes it the same number of times, so the count from
 * Main.getBooster for a player and type is the stage shown in messages. Call startBooster once
 * after construction; it fires the pre-start event, then either counts down or starts directly.
 * startCounter holds the id of whichever scheduler task is running, so stop can cancel the
 * countdown and the run timer alike.
 */
package de.zaltelor.booster.objects;

import de.zaltelor.booster.api.BoosterBevorStartEvent;
import de.zaltelor.booster.api.BoosterStartEvent;
import de.zaltelor.booster.api.BoosterStopEvent;
import de.zaltelor.booster.main.Config;
import de.zaltelor.booster.main.Firework;
import de.zaltelor.booster.main.Main;
import de.zaltelor.booster.main.Messages;
import de.zaltelor.booster.main.Util;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Booster {

	private BoosterType type;
	private CommandSender executer;
	private String playerUUID;
	private boolean firstBooster;
	/**
	 * Run length in seconds that replaces the type's configured minutes when non-zero;
	 * constructors that don't take it leave it at 0.
	 */
	private int startTime = 0;
	private int steps;
	private String executerName;
	/**
	 * Id of the active repeating scheduler task, or null when none is running; it is boxed so that
	 * null can mean no task.
	 */
	private Integer startCounter;
	/**
	 * Only the first constructor can turn events off; all the others keep the default true.
	 */
	private boolean events = true;
	private boolean started = false;
	
	/**
	 * Seconds left, copied from the run timer's counter on every tick; it stays 0 until the
	 * timer's first run.
	 */
	public int remeaningTime = 0;

	/**
	 * Registers this booster steps times, so a steps value of 0 or less registers nothing and stop
	 * removes nothing.
	 */
	public Booster(BoosterType type, CommandSender executer, String executerUUID, boolean firstBooster, int steps, String starter, int startTime, boolean events) {
		this.events = events;
		this.firstBooster = firstBooster;
		this.executer = executer;
		this.type = type;
		this.startTime = startTime;
		this.playerUUID = executerUUID;
		this.steps = steps;
		executerName = starter;
		for(int i = 0; i < steps; i++) {
			Main.addBooster(this);
		}
	}
	
	public Booster(BoosterType type, CommandSender executer, String executerUUID, boolean firstBooster, int steps, String starter, int startTime) {
		this.firstBooster = firstBooster;
		this.executer = executer;
		this.type = type;
		this.startTime = startTime;
		this.playerUUID = executerUUID;
		this.steps = steps;
		executerName = starter;
		for(int i = 0; i < steps; i++) {
			Main.addBooster(this);
		}
	}
	
	/**
	 * Leaves playerUUID null, so no player is ever looked up and firework, per-player sounds and
	 * per-player refresh are skipped.
	 */
	public Booster(BoosterType type, CommandSender executer, boolean firstBooster, int steps, String starter, int startTime) {
		this.firstBooster = firstBooster;
		this.executer = executer;
		this.type = type;
		this.startTime = startTime;
		this.steps = steps;
		executerName = starter;
		for(int i = 0; i < steps; i++) {
			Main.addBooster(this);
		}
	}
	
	/**
	 * Takes the name and UUID from the sender when it is a player; for the console the name comes
	 * from the ConsoleName message and playerUUID stays null.
	 */
	public Booster(BoosterType type, CommandSender executer, boolean firstBooster, int steps, int startTime) {
		this.firstBooster = firstBooster;
		this.type = type;
		this.executer = executer;
		this.steps = steps;
		this.startTime = startTime;
		if(executer instanceof Player) {
			Player player = (Player) executer;
			executerName = player.getName();
			playerUUID = player.getUniqueId().toString();
		}else {
			executerName = Messages.getMessage("ConsoleName", null);
		}
		for(int i = 0; i < steps; i++) {
			Main.addBooster(this);
		}
	}
	
	public Booster(BoosterType type, CommandSender executer, boolean firstBooster, int steps) {
		this.firstBooster = firstBooster;
		this.type = type;
		this.executer = executer;
		this.steps = steps;
		if(executer instanceof Player) {
			Player player = (Player) executer;
			executerName = player.getName();
			playerUUID = player.getUniqueId().toString();
		}else {
			executerName = Messages.getMessage("ConsoleName", null);
		}
		for(int i = 0; i < steps; i++) {
			Main.addBooster(this);
		}
	}

	public void startBooster() {
		// started is set before anything else, so stop fires BoosterStopEvent even while the start
		// countdown is still running.
		started = true;
		
		if(events) Bukkit.getPluginManager().callEvent(new BoosterBevorStartEvent(this));
		
		// The delay getter returns an Integer that is unboxed here, so the type must have it set.
		if(type.getStartDelayTime() != 0) {
			this.startCountdown(type.getStartDelayTime(), type.getStartDelayMessages());
		}else {
			this.start();
		}
	}

	private void startCountdown(int delay, List<Integer> messages) {
		// Only the first booster shows the countdown; any other booster goes straight to start
		// with no delay.
		if(firstBooster) {
			// One-element array so the anonymous task can change the counter. Example: delay 3
			// with messages [3, 1] gives runs at 3 (message), 2, 1 (message), then 0, which
			// cancels the task and calls start on the fourth run, about three seconds later.
			final int[] counter = {delay};
			startCounter = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.instance, new Runnable() {
				public void run() {
					if(counter[0] == 0) {
						Bukkit.getScheduler().cancelTask(startCounter);
						start();
					}else {
						if(messages.contains(counter[0])) {
							Player starter = null;
							// playerUUID is checked against both null and the literal string
							// "null" before parsing; starter stays null when the player is
							// offline.
							if(playerUUID != null) if(!playerUUID.equals("null")) starter = Bukkit.getPlayer(UUID.fromString(playerUUID));
							String message = Util.replace(type.getStartCountdown(), starter).replace("%time%", String.valueOf(counter[0])).replace("%player%", executerName);
							if(type.isGlobal()) {
								Util.broadcast(message);
							}else {
								Util.sendMessage(executer, message);
							}
						}
					}
					// Also runs after start on the zero pass; the cancelled task does not run
					// again.
					counter[0]--;
				}}, 0, 20);
		}else {
			start();
		}
	}

	private void start() {
		
		// The countdown task was cancelled before start is called, so its id is dropped here
		// before the run timer's id replaces it.
		startCounter = null;
		
		// Counted after the constructor registered this booster's own entries, so the stage
		// reflects them.
		String stage = String.valueOf(Main.getBooster(playerUUID, type).size());
		Player player = null;
		
		if(playerUUID != null) if(!playerUUID.equals("null")) player = Bukkit.getPlayer(UUID.fromString(playerUUID));
		
		Util.sendMessage(executer, Util.replace(type.getExecuter(), player).replace("%player%", executerName).replace("%stage%", stage));
		String message = Util.replace(type.getBroadcast(), player).replace("%player%", executerName).replace("%stage%", stage);
		if(type.isGlobal()) {
			Util.broadcast(message);
		}else {
			Util.sendMessage(executer, message);
		}
		
		boolean firework = type.getFireworkOnStart();
		Sound startSound = type.getStartSoundSound();
		
		// Duration in seconds: the type's time is multiplied by 60 because the timer ticks once
		// per 20 server ticks, so time 5 gives 300.
		final int[] counter = {type.getTime() * 60};
		List<Integer> endMessages = type.getEndMessages();
		
		List<Integer> endSounds = type.getEndSoundTime();
		Sound endSound = type.getEndSoundSound();
		
		// getCooldown is unboxed; a non-zero value stores the start time in milliseconds under
		// this type.
		if(type.getCooldown() != 0) {
			Main.getCooldown().put(type, System.currentTimeMillis());
		}
		
		if(firework) {
			if(player != null) Firework.fire(player);
		}
		
		if(startSound != null) {
			if(type.isGlobal()) {
				for(Player all : Bukkit.getOnlinePlayers()) {
					// Volume 3 and pitch 2 are used for both the start and the end sounds.
					all.playSound(all.getLocation(), startSound, 3, 2);
				}
			}else {
				if(player != null) player.playSound(player.getLocation(), startSound, 3, 2);
			}
		}
		
		// a given start time (in seconds) replaces the configured duration
		if(startTime != 0) {
			counter[0] = startTime;
		}

		if(events) Bukkit.getPluginManager().callEvent(new BoosterStartEvent(this));

		// Global types refresh for the type as a whole; personal ones refresh only when the player
		// is online.
		if(type.isGlobal()) {
			Util.refresh(type);
		}else {
			if(player != null) Util.refresh(player, type);
		}
		
		startCounter = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.instance, new Runnable() {
			public void run() {
				
				// Published before the checks, so readers see the value being handled this second.
				remeaningTime = counter[0];
				
				// Counted again every second, so boosters of the same type added or removed
				// meanwhile decide whether this one ends or downgrades.
				int active = Main.getBooster(playerUUID, type).size();
				// If no other entry remains after this booster's steps, it ends; otherwise it drops
				// a stage.
				int next_step = active - steps;
				Player p = null;
				if(playerUUID != null) if(!playerUUID.equals("null")) p = Bukkit.getPlayer(UUID.fromString(playerUUID));
				// End sounds and messages fire only when the counter exactly equals a listed
				// second, so listed values above the duration never fire.
				if(endSounds.contains(counter[0])) {
					if(endSound != null) {
						if(type.isGlobal()) {
							for(Player all : Bukkit.getOnlinePlayers()) {
								all.playSound(all.getLocation(), endSound, 3, 2);
							}
						}else {
							if(p != null) p.playSound(p.getLocation(), endSound, 3, 2);
						}
					}
				}
				
				if(endMessages.contains(counter[0])) {
					String message = Util.replace(type.getEndCounter(), p).replace("%oldstage%", String.valueOf(active)).replace("%newstage%", String.valueOf(active - steps)).replace("%counter%", String.valueOf(counter[0]));
					
					if(type.isGlobal()) {
						Util.broadcast(message);
					}else {
						if(p != null) Util.sendMessage(p, message);
					}
					
				}
				// Checked after the countdown messages, so a message listed at 0 goes out before
				// the end or downgrade message.
				if(counter[0] <= 0) {
					String message;
					// Example: two entries of steps 1 give active 2 and next_step 1, so the
					// downgrade text is sent with %oldstage% 2 and %newstage% 1; with only this
					// entry next_step is 0 and the end text is sent.
					if(next_step <= 0) {
						message = Util.replace(type.getEnd(), p);
						// Fall damage is switched off and switched back on after the configured
						// seconds, times 20 ticks, only when this was the last fly entry.
						if(type == Main.FLY) {
							if(Config.getFlyFallDamageDelayTime() != 0) {
								Main.setDisableFallDamage(true);
								Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new Runnable() {

									@Override
									public void run() {
										Main.setDisableFallDamage(false);
									}
								}, Config.getFlyFallDamageDelayTime() * 20L);
							}
						}
					}else {
						message = Util.replace(type.getDowngrade(), p);
					}
					message = message.replace("%oldstage%", String.valueOf(active)).replace("%newstage%", String.valueOf(active - steps));
					
					if(type.isGlobal()) {
						Util.broadcast(message);
					}else {
						if(p != null) Util.sendMessage(p, message);
					}

					// stop cancels this timer; the decrement below still runs once on this final
					// pass.
					stop(true);
					
				}
				
				counter[0]--;
				
			}}, 0, 20);
	}

	/**
	 * Cancels whichever task is active, then removes this booster's steps entries before the queue
	 * check and refresh, so both see the reduced count.
	 */
	public void stop(boolean queue) {
		if(startCounter != null) {
			Bukkit.getScheduler().cancelTask(startCounter);
			startCounter = null;
		}
		
		for(int i = 0; i < steps; i++) {
			Main.removeBooster(this);
		}
		
		// Passing false stops without pulling the next queued booster; getQueue is unboxed first,
		// so it must be set.
		if(type.getQueue() && queue) Main.lookQueue(type, executer);
		
		if(type.isGlobal()) {
			Util.refresh(type);
		}else {
			Player player = null;
			if(playerUUID != null) if(!playerUUID.equals("null")) player = Bukkit.getPlayer(UUID.fromString(playerUUID));
			if(player != null) Util.refresh(player, type);
		}
		
		// A booster stopped before startBooster was called fires no stop event.
		if(events && isStarted()) Bukkit.getPluginManager().callEvent(new BoosterStopEvent(this));
	}

	public BoosterType getType() {
		return type;
	}

	public CommandSender getExecuter() {
		return executer;
	}

	public String getPlayerUUID() {
		return playerUUID;
	}

	public int getSteps() {
		return steps;
	}

	public boolean isStarted() {
		return started;
	}

}
