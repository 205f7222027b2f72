package com.cyvetec.library.base.state;

import java.util.HashMap;

/**
 * Manager state
 *
 */

public abstract class AbstractStateMgr implements IStateMgr {

    /**
     * Protected: a manager is created only through a subclass.
     */
    protected AbstractStateMgr() {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }
}
