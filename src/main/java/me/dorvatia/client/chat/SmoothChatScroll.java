/*
 * Declares the smooth-position, animation and snap hooks that chat scrolling uses.
 */
package me.dorvatia.client.chat;

public interface SmoothChatScroll {
	double freshgui$smoothPos();

	double freshgui$animatePos();

	void freshgui$snap();
}
