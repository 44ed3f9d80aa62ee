/*
 * At client start, puts one fixed label and value into each of the overlay's two entry maps, where
 * they stay until something removes them.
 */
package com.example.hudlines;

import me.dorvatia.client.api.CustomHudAPI;

import net.fabricmc.api.ClientModInitializer;

/** Puts one line in each column of the F3 overlay, shown there as "label: value". */
public class HudLinesExample implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        CustomHudAPI.getLeftEntries().put("Example Left", "hello");
        CustomHudAPI.getRightEntries().put("Example Right", "world");
    }
}
