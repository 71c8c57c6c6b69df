/*
 * Options screen for the day counter module, handing the parent screen and the module to
 * ModOptionsScreen in that order.
 */
package gg.obrovik.client.core.screen;

import gg.obrovik.client.core.modules.DayCounterMod;

import net.minecraft.class_437;

public class DayCounterSettingsScreen extends ModOptionsScreen {

    public DayCounterSettingsScreen(DayCounterMod mod, class_437 parent) {
        super(parent, mod);
    }
}
