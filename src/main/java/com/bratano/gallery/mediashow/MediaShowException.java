/*
 * Checked exception with no message and no fields, visible only inside this package.
 */
package com.bratano.gallery.mediashow;

class MediaShowException extends Exception {
}
