/*
 * Keeps the MySQL connection settings in static fields, builds a HikariCP pool from them, and
 * offers helpers that run statements and read results on pooled connections. The setters only
 * matter before main, which reads the fields once to build the JDBC URL and config, creates the
 * pool, and makes sure both booster tables exist. Each helper then borrows a connection from the
 * shared pool, and close shuts the pool down. SQL errors are printed rather than thrown, so
 * callers see empty or unchanged results instead of exceptions.
 */
package de.zaltelor.booster.main;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.pool.HikariPool.PoolInitializationException;

import de.zaltelor.booster.objects.LogEintrag;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class Database {
	
	/**
	 * These are the defaults used when no setter is called. Database has none, so string
	 * concatenation puts the text "null" into the URL if setDatabase is never called.
	 */
	private static String ipaddr = "localhost";
	private static Integer Port = 3306;
	private static String Database;
	private static String User = "root";
	private static String Password = "";
	private static String url;
	private static HikariConfig config = new HikariConfig();
	private static HikariDataSource ds;
	
	protected static void main(){
		// The URL is built from the fields at this moment, so setter calls made after main do not
		// change the pool that was already created.
		url = "jdbc:mysql://" + ipaddr + ":" + Port + "/" + Database + "?useJDBCCompliantTimezoneShift=true&useLegacyDatetimeCode=false&serverTimezone=Europe/Berlin";
		
		config.setJdbcUrl(url);
		config.setUsername(User);
		config.setPassword(Password);
		// These are MySQL driver properties for client-side prepared statement caching: up to 250
		// statements per connection, for SQL text up to 2048 characters.
		config.addDataSourceProperty("cachePrepStmts", "true");
		config.addDataSourceProperty("prepStmtCacheSize", "250");
		config.addDataSourceProperty("prepStmtCacheSqlLimit", "2048");
		
		// The pool is assigned to ds inside the resource header, so only the borrowed connection
		// is closed at the end of the block and ds stays open for the helpers.
		try (Connection con = (ds = new HikariDataSource(config)).getConnection()) {
			Statement stmt = con.createStatement();
			// Both tables are sent in one batch with IF NOT EXISTS, so running main against a
			// database that already has them changes nothing.
			stmt.addBatch("CREATE TABLE IF NOT EXISTS `booster_anzahl` (`UUID` VARCHAR(50) NOT NULL DEFAULT '' COLLATE 'utf8mb4_general_ci',`Name` VARCHAR(50) NOT NULL DEFAULT '' COLLATE 'utf8mb4_general_ci',`GLOBAL` INT(11) NOT NULL DEFAULT '0',`BREAK` INT(11) NOT NULL DEFAULT '0',`FLY` INT(11) NOT NULL DEFAULT '0',`DROP` INT(11) NOT NULL DEFAULT '0',`MOB` INT(11) NOT NULL DEFAULT '0',`XP` INT(11) NOT NULL DEFAULT '0',`LetzterBonus` DATETIME NULL DEFAULT '2000-01-01 00:00:00',PRIMARY KEY (`UUID`) USING BTREE)COLLATE='utf8mb4_general_ci'");
			stmt.addBatch("CREATE TABLE IF NOT EXISTS `booster_log` (`id` INT NOT NULL AUTO_INCREMENT,`uuid` VARCHAR(50) NOT NULL,`touuid` VARCHAR(50) NOT NULL,`action` VARCHAR(50) NOT NULL,`count` INT NOT NULL DEFAULT 0,`time` TIMESTAMP NOT NULL,PRIMARY KEY (`id`))COLLATE='utf8mb4_general_ci'");
			stmt.executeBatch();
			stmt.close();
			Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §2MySQL verbunden!");
		}catch(SQLException | PoolInitializationException exc) { 
			Bukkit.getConsoleSender().sendMessage(exc.getMessage());
			Bukkit.getConsoleSender().sendMessage(Messages.getMessage("Prefix", null) + " §cMySQL nicht verbunden!");
		}
	}
	
	/**
	 * Runs the statement with the values bound to its ? marks in order. Errors go to stderr and
	 * are not thrown to the caller.
	 */
	public static void query(String query, Object... values) {		
		try (Connection con = ds.getConnection()) {
			PreparedStatement stmt = con.prepareStatement(query);
			// JDBC parameter indexes start at 1, so values[0] binds to the first ? mark.
			for(int i = 0; i < values.length; i++) stmt.setObject(i + 1, values[i]);
			stmt.execute();
			stmt.close();
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
		} 
	}

	/**
	 * Returns column 1 of the last row. It returns "" when there are no rows or on error, and
	 * "null" when the value is SQL NULL. The values are bound to the ? marks in order.
	 */
	protected static String select(String query, Object... values) {
		String Ausgabe = "";
		ResultSet rs;
		try (Connection con = ds.getConnection()) {
			PreparedStatement stmt = con.prepareStatement(query);
			for(int i = 0; i < values.length; i++) stmt.setObject(i + 1, values[i]);
			rs = stmt.executeQuery();	
			// Each row overwrites Ausgabe, so for a query returning three rows the third row's
			// first column is returned.
			while(rs.next()) {
				Ausgabe = String.valueOf(rs.getString(1));
			}
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
		}
		return Ausgabe;
	}
	
	/**
	 * Runs the statements one after another on one connection. Errors go to stderr.
	 */
	public static void query(List<String> querys) {
		try (Connection con = ds.getConnection()) {
			Statement stmt = con.createStatement();
			// All statements run through one Statement. An SQLException ends the loop, so later
			// entries in the list are not run, and this method does not roll back the ones that
			// ran before it.
			for(String query : querys) {
				stmt.execute(query);
			}
			stmt.close();
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
		}
	}

	/**
	 * Returns every column of the first row as a string, or an empty list when there is no row or
	 * on error.
	 */
	protected static ArrayList<String> selectRow(String query) {
		ArrayList<String> row = new ArrayList<>();
		try (Connection con = ds.getConnection()) {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			if(rs.next()) {
				// The column count comes from the result metadata, so the list has one entry per
				// selected column, and SQL NULL becomes the text "null".
				for(int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(String.valueOf(rs.getString(i)));
				}
			}
			rs.close();
			stmt.close();
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
		}
		return row;
	}

	public static void setIp(String ip) {
		ipaddr = ip;
	}

	public static void setPort(Integer port) {
		Port = port;
	}

	public static void setDatabase(String database) {
		Database = database;
	}

	public static void setUser(String user) {
		User = user;
	}

	public static void setPassword(String password) {
		Password = password;
	}
	
	public static void saveLogs(List<LogEintrag> eintragList) {
		try(Connection con = ds.getConnection()){
			PreparedStatement stmt = con.prepareStatement("INSERT INTO `booster_log` (`uuid`, `touuid`, `action`, `count`, `time`) VALUES (?, ?, ?, ?, ?)");
			// All entries share one prepared statement and go to the server in a single batch.
			for(LogEintrag eintrag: eintragList) {
				stmt.setString(1, String.valueOf(eintrag.getUuid()));
				stmt.setString(2, String.valueOf(eintrag.getTouuid()));
				stmt.setString(3, String.valueOf(eintrag.getAction()));
				// count and time are bound as strings and left to the server to convert to the INT
				// and TIMESTAMP columns. time is sent in its toString form.
				stmt.setString(4, String.valueOf(eintrag.getCount()));
				stmt.setString(5, eintrag.getTime().toString());
				stmt.addBatch();
			}
			stmt.executeBatch();
			stmt.close();
		} catch (SQLException ex) {
			System.err.println(ex.getMessage());
		} 
	}
	
	/**
	 * The null check lets close run without error when main never created a pool.
	 */
	public static void close() {
		if(ds != null) {
			ds.close();
		}
	}

}
