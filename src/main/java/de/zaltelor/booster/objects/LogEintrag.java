/*
 * Read-only log record of an acting UUID, a target UUID, an action and a count, stamped with the
 * time it was constructed.
 */
package de.zaltelor.booster.objects;

import java.sql.Timestamp;
import java.util.Date;

public class LogEintrag {

	private String uuid;
	private String touuid;
    private String action;
	private int count;
	private Timestamp time;

	public LogEintrag(String uuid, String touuid, String action, int count) {
		this.uuid = uuid;
		this.touuid = touuid;
		this.action = action;
		this.count = count;
		// The current time in milliseconds, converted to a SQL Timestamp.
		this.time = new Timestamp(new Date().getTime());
	}

	public String getUuid() {
		return uuid;
	}
	
	public String getTouuid() {
		return touuid;
	}

	public String getAction() {
		return action;
	}

	public int getCount() {
		return count;
	}
	
	public Timestamp getTime() {
		return time;
	}

}
