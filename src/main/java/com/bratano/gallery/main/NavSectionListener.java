package com.bratano.gallery.main;

/**
 * Listens to navigation movements around the application
 */
public interface NavSectionListener {
    /**
     * Called with the section the user picked from NavSection.
     */
    void onSectionSelected(NavSection section);
}
