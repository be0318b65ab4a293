package com.bratano.gallery.albumdetail;

/**
 * Any class derived from this interface can be added to the items list.
 */
public interface ListItem {
}
