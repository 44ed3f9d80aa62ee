package me.dorvatia.client.render;

/**
 * The merchant (villager trading) screen's restyle: only the end of its offer-list scrollbar drag, which every
 * container screen's mouse release calls.
 */
public class CustomMerchantRenderer {

    /** No merchant restyle draws or drags a scrollbar yet, so there is no drag to end. */
    public static void stopScrollbarDrag() {
    }
}
