/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): what builds the player's renderers; the stand-in renders nothing, so it only names the mode.
 */
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
