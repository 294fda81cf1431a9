/*
 * Holds one booster type's configured settings, identified by a key given at construction and
 * filled in afterwards through setters. Booster reads the timing lists, messages, sounds and flags
 * from it while counting down and running. Since equals and hashCode are not overridden, instances
 * compare by identity, so maps keyed by a type need the same instance.
 */
package de.zaltelor.booster.objects;

import de.zaltelor.booster.enums.ListMode;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Sound;

public class BoosterType {

	private String key;
	/**
	 * Start countdown length in seconds, where 0 starts at once; Booster unboxes it, so it must be
	 * set before a booster starts.
	 */
	private Integer StartDelayTime;
	/**
	 * Seconds of the start countdown at which the StartCountdown text is sent, matched exactly
	 * against the counter.
	 */
	private List<Integer> StartDelayMessages;
	/**
	 * Booster replaces %time% and %player% in this text.
	 */
	private String StartCountdown;
	/**
	 * Sent to the executer on start; Booster replaces %player% and %stage% in both this and
	 * Broadcast.
	 */
	private String Executer;
	private String Broadcast;
	private Boolean FireworkOnStart;
	private Sound StartSoundSound;
	/**
	 * Run length in minutes; Booster multiplies it by 60 to get seconds and unboxes it, so it must
	 * be set.
	 */
	private Integer Time;
	/**
	 * Remaining seconds at which the EndCounter text is sent; EndSoundTime below works the same
	 * way for EndSoundSound.
	 */
	private List<Integer> EndMessages;
	private List<Integer> EndSoundTime;
	private Sound EndSoundSound;
	/**
	 * Booster replaces %oldstage%, %newstage% and %counter% here; End and Downgrade get only the
	 * first two.
	 */
	private String EndCounter;
	private String End;
	private String Downgrade;
	private boolean Enabled;
	private String Disabled;
	private HashMap<Integer, Integer> Stages;
	private List<String> List;
	private ListMode ListMode;
	private List<String> WG_List;
	private ListMode WG_ListMode;
	/**
	 * True sends messages and sounds to everyone online and refreshes by type; false targets only
	 * the executer or the player.
	 */
	private boolean global;
	private String Permission;
	/**
	 * Unboxed by Booster.stop, so it must be set before a booster stops.
	 */
	private Boolean Queue;
	/**
	 * A non-zero value makes Booster record its start time in milliseconds; it is unboxed, so it
	 * must be set.
	 */
	private Integer cooldown;
	private String Cooldownmessage;
	
	public BoosterType(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}

	public Integer getStartDelayTime() {
		return StartDelayTime;
	}

	public void setStartDelayTime(Integer startDelayTime) {
		StartDelayTime = startDelayTime;
	}

	public List<Integer> getStartDelayMessages() {
		return StartDelayMessages;
	}

	public void setStartDelayMessages(List<Integer> startDelayMessages) {
		StartDelayMessages = startDelayMessages;
	}

	public String getStartCountdown() {
		return StartCountdown;
	}

	public void setStartCountdown(String startCountdown) {
		StartCountdown = startCountdown;
	}

	public String getExecuter() {
		return Executer;
	}

	public void setExecuter(String executer) {
		Executer = executer;
	}

	public String getBroadcast() {
		return Broadcast;
	}

	public void setBroadcast(String broadcast) {
		Broadcast = broadcast;
	}

	public Boolean getFireworkOnStart() {
		return FireworkOnStart;
	}

	public void setFireworkOnStart(Boolean fireworkOnStart) {
		FireworkOnStart = fireworkOnStart;
	}

	public Sound getStartSoundSound() {
		return StartSoundSound;
	}

	public void setStartSoundSound(Sound startSoundSound) {
		StartSoundSound = startSoundSound;
	}

	public Integer getTime() {
		return Time;
	}

	public void setTime(Integer time) {
		Time = time;
	}

	public List<Integer> getEndMessages() {
		return EndMessages;
	}

	public void setEndMessages(List<Integer> endMessages) {
		EndMessages = endMessages;
	}

	public List<Integer> getEndSoundTime() {
		return EndSoundTime;
	}

	public void setEndSoundTime(List<Integer> endSoundTime) {
		EndSoundTime = endSoundTime;
	}

	public Sound getEndSoundSound() {
		return EndSoundSound;
	}

	public void setEndSoundSound(Sound endSoundSound) {
		EndSoundSound = endSoundSound;
	}

	public String getEndCounter() {
		return EndCounter;
	}

	public void setEndCounter(String endCounter) {
		EndCounter = endCounter;
	}

	public String getEnd() {
		return End;
	}

	public void setEnd(String end) {
		End = end;
	}

	public String getDowngrade() {
		return Downgrade;
	}

	public void setDowngrade(String downgrade) {
		Downgrade = downgrade;
	}

	public boolean isEnabled() {
		return Enabled;
	}

	public void setEnabled(boolean enabled) {
		Enabled = enabled;
	}

	public String getDisabled() {
		return Disabled;
	}

	public void setDisabled(String disabled) {
		Disabled = disabled;
	}

	public HashMap<Integer, Integer> getStages() {
		return Stages;
	}

	public void setStages(HashMap<Integer, Integer> stages) {
		Stages = stages;
	}

	public List<String> getList() {
		return List;
	}

	public void setList(List<String> list) {
		List = list;
	}

	public ListMode getListMode() {
		return ListMode;
	}

	public void setListMode(ListMode listMode) {
		ListMode = listMode;
	}

	public List<String> getWG_List() {
		return WG_List;
	}

	public void setWG_List(List<String> wG_List) {
		WG_List = wG_List;
	}

	public ListMode getWG_ListMode() {
		return WG_ListMode;
	}

	public void setWG_ListMode(ListMode wG_ListMode) {
		WG_ListMode = wG_ListMode;
	}

	public boolean isGlobal() {
		return global;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}

	public String getPermission() {
		return Permission;
	}

	public void setPermission(String permission) {
		Permission = permission;
	}

	public Boolean getQueue() {
		return Queue;
	}

	public void setQueue(Boolean queue) {
		Queue = queue;
	}

	public Integer getCooldown() {
		return cooldown;
	}

	public void setCooldown(Integer cooldown) {
		this.cooldown = cooldown;
	}

	public String getCooldownmessage() {
		return Cooldownmessage;
	}

	public void setCooldownmessage(String cooldownmessage) {
		Cooldownmessage = cooldownmessage;
	}

}
