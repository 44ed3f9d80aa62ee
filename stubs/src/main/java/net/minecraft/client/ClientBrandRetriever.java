// Stand-in for Minecraft's ClientBrandRetriever: the client's brand (the stand-in loader does not change it).
package net.minecraft.client;

public final class ClientBrandRetriever {
    private ClientBrandRetriever() {
    }

    public static String getClientModName() {
        return "vanilla";
    }
}
