/*
 * Holds one default flags constant, zero, extending BaseConstants.
 */
package app.ipc;

import base.BaseConstants;

/**
 * Valores padrao.
 */
public final class Defaults extends BaseConstants {


  public static final int DEFAULT_FLAGS = 0;
}
