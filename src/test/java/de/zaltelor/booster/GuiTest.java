/*
 * Opens the booster inventories for Alex and clicks their slots, checking the titles, the slot
 * items, the sounds and the chat lines that follow. Button clicks play HAT, open the next
 * inventory or act, and end with a cancelled click. The menus lead from the overview through
 * activation and confirmation and back, and the shop draws on balances set with money. Edits to
 * files under GUIs take effect through booster reload.
 */
package de.zaltelor.booster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class GuiTest {

    /**
     * The sound line that opens most button-click replies.
     */
    private static final String HAT = "[Alex] (sound BLOCK_NOTE_BLOCK_HAT)";

    @Test
    void overviewActivationConfirmationAcceptStartsTheBoosterAtTheStep() throws Exception {
        try (StandIn server = StandIn.start()) {
            server.run("join Alex", "perm Alex booster.gui booster.xp booster.status", "booster add Alex 3 XP");
            String overview = server.text("as Alex booster gui");
            assertTrue(overview.contains("[Alex] (inventory Booster Übersicht)"));
            assertTrue(overview.contains("(slot 11: 1 x EXPERIENCE_BOTTLE \"XP Booster\" [Verfügbar: 3, Aktive Stufe: 0, , Klicke zum Aktivieren])"));
            // Alex has 3 XP, shown as Verfügbar: 3 at slot 11, and no booster.shop, so the gold
            // ingot is absent.
            assertFalse(overview.contains("GOLD_INGOT"), "the shop button needs booster.shop");
            List<String> activation = server.run("click Alex 11");
            assertEquals(List.of(HAT, "[Alex] (inventory Booster aktivieren)"), activation.subList(0, 2));
            // Slot 13 of the activation menu picks two stages, shown as Stufen: +2 on the confirm
            // button.
            String confirmation = server.text("click Alex 13");
            assertTrue(confirmation.contains("[Alex] (inventory Booster bestätigen)"));
            assertTrue(confirmation.contains("(slot 11: 1 x LIME_WOOL \"Bestätigen\" [Typ: XP, Stufen: +2])"));
            // Accepting starts XP at stage 2, closes the inventory and cancels the click; 3 minus
            // 2 leaves 1 in the status.
            String accept = server.text("click Alex 11");
            assertTrue(accept.contains("[Alex] [Booster] Du hast den XP Booster gestartet! (Stufe 2)"));
            assertTrue(accept.endsWith("[Alex] (inventory closed)\n[Server] click cancelled"));
            assertTrue(server.text("as Alex booster status").contains("[Alex] XP: 1 (aktive Stufe: 2)"));
        }
    }

    @Test
    void denyBackAndCloseNavigateAndClicksBelowTheGuiDoNothing() throws Exception {
        try (StandIn server = StandIn.start()) {
            server.run("join Alex", "perm Alex booster.gui booster.shop", "as Alex booster");
            // slot 38 is the player's own slot 11 below the overview, where ACTIVATE_XP sits above
            assertEquals(List.of("[Server] click cancelled"), server.run("click Alex 38"));
            // Overview slot 22 opens the shop, and the shop's slot 18 returns to the overview.
            assertTrue(server.text("click Alex 22").contains("[Alex] (inventory Booster Shop)"));
            assertTrue(server.text("click Alex 18").contains("(slot 22: 1 x GOLD_INGOT \"Booster Shop\" [Kaufe neue Booster])"));
            // Slot 15 opens the FLY activation, which offers only stage 1. Slot 10 there leads to
            // confirmation, whose slot 15 denies and returns to the overview.
            String fly = server.text("click Alex 15");
            assertTrue(fly.contains("\"Stufe 1\""));
            assertFalse(fly.contains("\"Stufe 2\""), "FLY offers step 1 only");
            assertTrue(server.text("click Alex 10").contains("[Alex] (inventory Booster bestätigen)"));
            assertTrue(server.text("click Alex 15").contains("[Alex] (inventory Booster Übersicht)"));
            // XP activation, then slot 12 to confirmation. Slot 18 then steps back one menu at a
            // time, first to activation and then to the overview; slot 26 closes.
            server.run("click Alex 11", "click Alex 12");
            assertTrue(server.text("click Alex 18").contains("[Alex] (inventory Booster aktivieren)"));
            assertTrue(server.text("click Alex 18").contains("[Alex] (inventory Booster Übersicht)"));
            assertEquals(List.of(HAT, "[Alex] (inventory closed)", "[Server] click cancelled"), server.run("click Alex 26"));
        }
    }

    @Test
    void shopWithdrawsThePriceAndAddsTheBoostersOrRefusesAShortBalance() throws Exception {
        try (StandIn server = StandIn.start()) {
            // Alex's 1500 buys one XP booster at 1000; the second purchase is refused, and 500
            // remains.
            server.run("join Alex", "perm Alex booster.status", "money Alex 1500");
            String shop = server.text("booster shop Alex");
            assertTrue(shop.startsWith("[Alex] (sound ENTITY_PLAYER_LEVELUP)\n[Alex] (inventory Booster Shop)"));
            assertTrue(shop.contains("(slot 11: 1 x EXPERIENCE_BOTTLE \"1x XP Booster\" [Preis: 1000.0])"));
            assertTrue(server.text("click Alex 11").contains("[Alex] [Booster] Du hast 1x XP Booster für 1000.0 gekauft!"));
            assertTrue(server.text("click Alex 11").contains("[Alex] [Booster] Du hast nicht genug Geld! (Preis: 1000.0)"));
            assertEquals(List.of("[Money] Alex: 500.0"), server.run("money Alex"));
            assertTrue(server.text("as Alex booster status").contains("[Alex] XP: 1 (aktive Stufe: 0)"));

            // GlobalBoosters: the global section after a reload, its slots only (no sound left from the single shop)
            StandIn.set("config.yml", "Shop.GlobalBoosters", true);
            // 4500 exactly covers the price at slot 13 of the global section, which adds five
            // boosters. Slot 12 there only cancels the click.
            server.run("booster reload", "money Alex 4500", "booster shop Alex");
            assertEquals(List.of("[Server] click cancelled"), server.run("click Alex 12"));
            assertTrue(server.text("click Alex 13").contains("[Alex] [Booster] Du hast 5x  Booster für 4500.0 gekauft!"));
            assertTrue(server.text("as Alex booster status").contains("[Alex] Fly: 5 (aktive Stufe: 0)"));
        }
    }

    @Test
    void aShopSlotWithAPermissionIgnoresClicksOfPlayersWithoutIt() throws Exception {
        try (StandIn server = StandIn.start()) {
            // Key 12 in shop.yml governs the XP item shown at slot 11. With a permission set, the
            // item is hidden from Alex, and clicking slot 11 charges nothing.
            StandIn.set("GUIs/shop.yml", "Shop.SingelBoosters.Slots.12.Permission", "booster.shop.xp");
            server.run("booster reload", "join Alex", "money Alex 1000");
            assertFalse(server.text("booster shop Alex").contains("EXPERIENCE_BOTTLE"));
            assertEquals(List.of("[Server] click cancelled"), server.run("click Alex 11"));
            assertEquals(List.of("[Money] Alex: 1000.0"), server.run("money Alex"));
            // After the permission is granted and the shop reopened, the purchase goes through.
            server.run("perm Alex booster.shop.xp", "booster shop Alex");
            assertTrue(server.text("click Alex 11").contains("[Alex] [Booster] Du hast 1x XP Booster für 1000.0 gekauft!"));
        }
    }

    @Test
    void withoutVaultTheShopIsNotSetUp() throws Exception {
        // With no economy found, a shop click says the shop is not set up, and the status stays at
        // 0.
        try (StandIn server = StandIn.start("Vault")) {
            server.run("join Alex", "perm Alex booster.status", "booster shop Alex");
            assertTrue(server.text("click Alex 11").contains("[Alex] [Booster] Der Shop ist nicht eingerichtet (kein Economy-Plugin gefunden)."));
            assertTrue(server.text("as Alex booster status").contains("[Alex] XP: 0 (aktive Stufe: 0)"));
        }
    }

    @Test
    void theSelectBonusOpensTheSelectionAndGetAddsTheChosenType() throws Exception {
        try (StandIn server = StandIn.start()) {
            // booster.bonus.select makes bonus open a selection inventory. Slot 15 adds 2 Fly
            // boosters and starts a wait shown as 1d 0h 0m.
            server.run("join Alex", "perm Alex booster.bonus.select booster.status");
            String selection = server.text("as Alex booster bonus");
            assertTrue(selection.contains("[Alex] (inventory Bonus auswählen)"));
            assertTrue(selection.contains("(slot 15: 1 x FEATHER \"2x Fly Booster\" [Klicke zum Auswählen])"));
            assertEquals(List.of(HAT, "[Alex] [Booster] Du hast 2x FLY Booster als Bonus erhalten!", "[Alex] (inventory closed)",
                    "[Server] click cancelled"), server.run("click Alex 15"));
            assertTrue(server.text("as Alex booster status").contains("[Alex] Fly: 2 (aktive Stufe: 0)"));
            assertTrue(server.text("as Alex booster bonus").contains("[Alex] [Booster] Deinen nächsten Bonus kannst du in 1d 0h 0m abholen."));
        }
        // with GlobalBoosters the chosen slot adds GLOBAL boosters
        StandIn.set("config.yml", "Shop.GlobalBoosters", true);
        // The setting is written between the runs so that the restart loads it. bbreset clears the
        // first run's wait before the claim.
        try (StandIn server = StandIn.restart()) {
            server.run("join Alex", "perm Alex booster.bonus.select", "booster bbreset Alex", "as Alex booster bonus");
            assertTrue(server.text("click Alex 15").contains("[Alex] [Booster] Du hast 2x GLOBAL Booster als Bonus erhalten!"));
        }
    }

    @Test
    void aSlotOfAnUnknownTypeIsSkippedAndTheRestIsLoaded() throws Exception {
        try (StandIn server = StandIn.start()) {
            // Slot 5 gets an unknown type. The reload reports that slot and loads the rest, so
            // slot 11 still shows and the Deine Booster text is gone.
            StandIn.set("GUIs/overview.yml", "Slots.5.Type", "NOPE");
            assertTrue(server.text("booster reload").contains("[Console] [Booster] Slot 5 in der GUI Overview konnte nicht geladen werden! (Fehlerhafte Type)"));
            server.run("join Alex", "perm Alex booster.gui");
            String overview = server.text("as Alex booster gui");
            assertTrue(overview.contains("(slot 11: 1 x EXPERIENCE_BOTTLE \"XP Booster\""), overview);
            assertFalse(overview.contains("Deine Booster"), overview);
        }
    }
}
