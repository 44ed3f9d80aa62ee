// Stand-in for Minecraft's ChatAbilities: what the player may send, from the restrictions that apply.
package net.minecraft.client.multiplayer.chat;

import java.util.EnumSet;
import java.util.Set;

public final class ChatAbilities {
    private final Set<ChatRestriction> restrictions;

    private ChatAbilities(Set<ChatRestriction> restrictions) {
        this.restrictions = restrictions;
    }

    public boolean canSendMessages() {
        return restrictions.isEmpty();
    }

    public boolean canSendCommands() {
        return restrictions.stream().noneMatch(ChatRestriction::blocksCommands);
    }

    public static class Builder {
        private final Set<ChatRestriction> restrictions = EnumSet.noneOf(ChatRestriction.class);

        public Builder addRestriction(ChatRestriction restriction) {
            restrictions.add(restriction);
            return this;
        }

        public ChatAbilities build() {
            return new ChatAbilities(restrictions);
        }
    }
}
