/*
 * Declares an empty final class with no fields or methods, so its instances carry nothing but
 * their type.
 */
package com.renroza.screen.flashlight;

public final class FlashlightToggledEvent {

}
