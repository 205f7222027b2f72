/*
 * Abstract base implementing IStateMgr with a protected constructor, so only subclasses create
 * instances.
 */
package com.cyvetec.library.base.state;

/**
 * Manager state
 *
 */

public abstract class AbstractStateMgr implements IStateMgr {

    protected AbstractStateMgr() {
    }
}
