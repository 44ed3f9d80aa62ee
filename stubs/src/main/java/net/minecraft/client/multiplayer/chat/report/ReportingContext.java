// Stand-in for Minecraft's ReportingContext: how player reports reach the reporting service (a host, not rebuilt).
// Whether the service takes reports is kept in memory ("reporting on|off").
package net.minecraft.client.multiplayer.chat.report;

public class ReportingContext {
    private final Sender sender = new Sender();

    public Sender sender() {
        return sender;
    }

    /** Sends reports to the service, while it is enabled. */
    public static class Sender {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
