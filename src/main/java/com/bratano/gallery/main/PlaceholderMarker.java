package com.bratano.gallery.main;

/**
 * Declares no members, so instances carry nothing beyond their type.
 */
class PlaceholderMarker {
}
