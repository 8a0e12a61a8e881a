/** The app draws, masks and trims real pixels, so its tests run with native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.Ixbevia.Cherry.FirePhotoEditorBlackCherry;

import org.robolectric.annotation.GraphicsMode;
