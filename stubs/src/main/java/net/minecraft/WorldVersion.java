// Stand-in for Minecraft's WorldVersion: the game version's name, and whether it is a release on the main series.
package net.minecraft;

public record WorldVersion(String name) {
    public boolean stable() {
        // Always true; real snapshots give false.
        return true;
    }

    public DataVersion dataVersion() {
        return new DataVersion("main");
    }

    /** The version's series: "main", or a side series of experimental builds. */
    public record DataVersion(String series) {
        public boolean isSideSeries() {
            return !series.equals("main");
        }
    }
}
