package com.example.useflashlight.event;

/**
 * EventBus message asking whoever holds the torch to turn it off.
 */
public class SosToFlashInfo {
    /**
     * FlashFragment reacts to the event type alone and never reads this text.
     */
    public final String message;

    public SosToFlashInfo(String message) {
        this.message = message;
    }
}
