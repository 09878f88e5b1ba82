/*
 * An empty application Glide module, registered through the @GlideModule annotation.
 */
package com.quaretia.gassafe.solutions.glide

import com.bumptech.glide.annotation.GlideModule

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {

}
