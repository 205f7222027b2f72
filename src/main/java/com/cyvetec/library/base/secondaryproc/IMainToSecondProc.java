/*
 * Contract for sending an action with extras and getting a result Bundle.
 */
package com.cyvetec.library.base.secondaryproc;

import android.os.Bundle;

interface IMainToSecondProc {

    Bundle call(String action,
                Bundle extras);
}
