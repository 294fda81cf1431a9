/*
 * Buffers log entries in memory while logging is enabled in the config and hands them to Storage
 * in one batch.
 */
package de.zaltelor.booster.main;

import de.zaltelor.booster.objects.LogEintrag;

import java.util.ArrayList;
import java.util.List;

public class LogManager {
    private static List<LogEintrag> logs = new ArrayList<>();

    /**
     * Copies and then clears the buffer, so Storage gets a fixed snapshot; save does exactly the
     * same.
     */
    public static void saveWOA(){
        List<LogEintrag> eintragList = new ArrayList<>(logs);
        logs.clear();
        Storage.saveLogsWOA(eintragList);
    }

    public static void add(LogEintrag eintrag){
        if(Config.getLogging()){
            logs.add(eintrag);
        }
    }
    public static void save(){
        List<LogEintrag> eintragList = new ArrayList<>(logs);
        logs.clear();
        Storage.saveLogsWOA(eintragList);
    }

}
