/*
 * Package-private class with no fields or methods.
 */
package com.bratano.gallery.model;

class ModelHelper {
}
