/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.bratano.gallery.model;

class PlaceholderMarker {}
