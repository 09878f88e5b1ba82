package com.quaretia.gassafe.solutions.glide

/**
 * Glide needs an AppGlideModule subclass to exist so its annotation processing can generate the
 * app-wide module; the empty body keeps default options.
 */
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {

}
