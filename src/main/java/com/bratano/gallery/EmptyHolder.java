/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.bratano.gallery;

public final class EmptyHolder {
}
