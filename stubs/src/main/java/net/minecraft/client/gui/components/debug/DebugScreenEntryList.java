// Stand-in for Minecraft's DebugScreenEntryList: each debug entry's status, whether the F3 overlay is open, and the
// entries shown now (kept in memory only). By default the text lines and the 3D crosshair show with the overlay.
package net.minecraft.client.gui.components.debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public class DebugScreenEntryList {
    private final Map<Identifier, DebugScreenEntryStatus> statuses = new HashMap<>();
    private final List<Identifier> currentlyEnabled = new ArrayList<>();
    private boolean isOverlayVisible;

    public DebugScreenEntryList() {
        DebugScreenEntries.allEntries().forEach((id, entry) -> {
            if (entry.category() == DebugEntryCategory.SCREEN_TEXT
                    || id.equals(DebugScreenEntries.THREE_DIMENSIONAL_CROSSHAIR)) {
                statuses.put(id, DebugScreenEntryStatus.IN_OVERLAY);
            }
        });
        rebuildCurrentList();
    }

    public DebugScreenEntryStatus getStatus(Identifier id) {
        return statuses.getOrDefault(id, DebugScreenEntryStatus.NEVER);
    }

    public void setStatus(Identifier id, DebugScreenEntryStatus status) {
        statuses.put(id, status);
        rebuildCurrentList();
    }

    /** Turns an entry off if it shows now, else on: with the overlay while it is open, always while it is not. */
    public boolean toggleStatus(Identifier id) {
        boolean on = currentlyEnabled.contains(id);
        setStatus(id, on ? DebugScreenEntryStatus.NEVER
                : isOverlayVisible ? DebugScreenEntryStatus.IN_OVERLAY : DebugScreenEntryStatus.ALWAYS_ON);
        return !on;
    }

    public boolean isOverlayVisible() {
        return isOverlayVisible;
    }

    public void toggleF3Visible() {
        isOverlayVisible = !isOverlayVisible;
        rebuildCurrentList();
    }

    public boolean isCurrentlyEnabled(Identifier id) {
        return currentlyEnabled.contains(id);
    }

    public List<Identifier> getCurrentlyEnabled() {
        return currentlyEnabled;
    }

    /** The entries that show now: by status and overlay, and allowed under reduced debug info; in id order. */
    public void rebuildCurrentList() {
        Minecraft minecraft = Minecraft.getInstance();
        boolean reduced = minecraft != null && minecraft.showOnlyReducedInfo();
        currentlyEnabled.clear();
        DebugScreenEntries.allEntries().forEach((id, entry) -> {
            DebugScreenEntryStatus status = getStatus(id);
            if ((status == DebugScreenEntryStatus.ALWAYS_ON
                    || status == DebugScreenEntryStatus.IN_OVERLAY && isOverlayVisible) && entry.isAllowed(reduced)) {
                currentlyEnabled.add(id);
            }
        });
        currentlyEnabled.sort(null);
    }
}
