package com.zenvonor.entity.behavior;

/**
 * Any object in bodies hierarchy that can be hit should implement this interface
 */
public interface Hitable {

    /**
     * Called with the other object in a contact, which may be any Hitable.
     */
    void hit(Hitable contactObject);

}
