package com.bratano.gallery.main;

/**
 * Sections that can be loaded from the navigation drawer
 */
public enum NavSection {
    Albums,
    /**
     * Panorama and Burst are hidden or shown by AlbumsLoadCallback depending on the loaded
     * buckets.
     */
    Panorama,
    Burst,
    Settings
}
