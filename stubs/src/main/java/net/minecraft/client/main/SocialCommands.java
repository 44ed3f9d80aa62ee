// Part of the Minecraft stand-in: the account's social and reporting services, and the server's pause-menu dialog.
// "friends NAME..." (the account's friends), "blocked NAME..." (the players it blocks), "reporting on|off" (whether the
// reporting service takes reports), "dialog TITLE" (the server adds its dialog to the pause menu; no title: none);
// "open key_binds" (the controls list).
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.dialog.Dialog;

final class SocialCommands {
    private SocialCommands() {
    }

    static void register() {
        Console.SCREENS.put("key_binds", () -> new KeyBindsScreen(Minecraft.getInstance().gui.screen(),
                Minecraft.getInstance().options));
        Console.register("friends", (minecraft, args, rest) -> minecraft.getPlayerSocialManager().setFriends(args));
        Console.register("blocked", (minecraft, args, rest) -> minecraft.getPlayerSocialManager().setBlocked(args));
        Console.register("reporting", (minecraft, args, rest) ->
                minecraft.getReportingContext().sender().setEnabled(args[0].equals("on")));
        Console.register("dialog", (minecraft, args, rest) -> minecraft.getConnection().setPauseScreenDialog(
                rest.isBlank() ? null : Holder.direct(new Dialog(Component.literal(rest.strip())))));
    }
}
