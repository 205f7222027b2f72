/*
 * Models replies that need no fields beyond those BaseModel declares.
 */
package com.cyvetec.library.gamesdk.network.model;

import com.cyvetec.library.gamesdk.network.BaseModel;

public final class EmptyResponse extends BaseModel {
}
