/*
 * Declares an app-level Glide module with no overrides, so Glide's default configuration stays
 * unchanged.
 */
package pl.com.meldalia.donpedro.presentation.shared.glide

import com.bumptech.glide.module.AppGlideModule

class GlideModule : AppGlideModule()
