/*
 * Static test-mode and reset calls whose bodies change no state.
 */
package com.renroza.ads;

public class AdControl
{
	public static void setTestMode(boolean enabled)
	{
	}

	public static void reset()
	{
	}

}
