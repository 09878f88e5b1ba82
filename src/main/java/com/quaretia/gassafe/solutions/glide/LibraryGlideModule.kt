/*
 * An empty subclass of Glide's LibraryGlideModule that overrides nothing.
 */
package com.quaretia.gassafe.solutions.glide

class LibraryGlideModule : com.bumptech.glide.module.LibraryGlideModule() {

}
