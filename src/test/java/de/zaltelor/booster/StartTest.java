/*
 * Checks that enabling a fresh server writes the default config, message and GUI files, keeps the
 * default shop sound, reports version 4.0 and gives a new player an XP count of 0.
 */
package de.zaltelor.booster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void enablingWritesTheDefaultFilesAndRegistersTheCommand() throws Exception {
        try (StandIn server = StandIn.start()) {
            for (String name : List.of("config.yml", "messages.yml", "stageheads.yml", "GUIs/overview.yml", "GUIs/activation.yml",
                    "GUIs/confirmation.yml", "GUIs/shop.yml", "GUIs/selection.yml")) {
                assertTrue(StandIn.file(name).isFile(), name);
            }
            assertEquals("ENTITY_PLAYER_LEVELUP", StandIn.yaml("config.yml").getString("Shop.Sound"));
            assertTrue(server.text("booster plugin").contains("[Console] [Booster]Version: 4.0"));
            // A player who never had boosters shows XP 0, not an error.
            assertTrue(server.text("join Alex", "perm Alex booster.status", "as Alex booster status").contains("[Alex] XP: 0"));
        }
    }
}
