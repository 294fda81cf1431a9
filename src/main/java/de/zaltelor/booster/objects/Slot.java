/*
 * Describes one inventory slot: its index is fixed at construction, while type, permission, head
 * options, material, title and lore are set afterwards and read back through getters. The booleans
 * start false and the other fields null until set.
 */
package de.zaltelor.booster.objects;

import de.zaltelor.booster.enums.SlotType;

import java.util.List;

import org.bukkit.Material;

public class Slot {

	/**
	 * The field shares the class's name; the assignment Slot = slot in the constructor writes this
	 * field.
	 */
	private int Slot;
	private SlotType slotType;
	private String permission;
	/**
	 * The flags and their matching value strings are set independently, and nothing here keeps
	 * them consistent.
	 */
	private boolean base64;
	private boolean stageheads;
	private String stageheadsValue;
	private String base64Value;
	private String PlayerheadOwner;
	/**
	 * Named like the Bukkit type it holds; inside this class a bare Material in an expression
	 * refers to this field.
	 */
	private Material Material;
	private String Title;
	private List<String> Lore;
	
	public Slot(int slot) {
		Slot = slot;
	}

	public int getSlot() {
		return Slot;
	}

	public SlotType getSlotType() {
		return slotType;
	}

	public void setSlotType(SlotType slotType) {
		this.slotType = slotType;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public boolean isBase64() {
		return base64;
	}

	public void setBase64(boolean base64) {
		this.base64 = base64;
	}

	public boolean isStageheads() {
		return stageheads;
	}

	public void setStageheads(boolean stageheads) {
		this.stageheads = stageheads;
	}

	public String getStageheadsValue() {
		return stageheadsValue;
	}

	public void setStageheadsValue(String stageheadsValue) {
		this.stageheadsValue = stageheadsValue;
	}

	public String getBase64Value() {
		return base64Value;
	}

	public void setBase64Value(String base64Value) {
		this.base64Value = base64Value;
	}

	public String getPlayerheadOwner() {
		return PlayerheadOwner;
	}

	public void setPlayerheadOwner(String playerheadOwner) {
		PlayerheadOwner = playerheadOwner;
	}

	public Material getMaterial() {
		return Material;
	}

	public void setMaterial(Material material) {
		Material = material;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<String> getLore() {
		return Lore;
	}

	public void setLore(List<String> lore) {
		Lore = lore;
	}
	
}
