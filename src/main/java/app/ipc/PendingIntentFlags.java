package app.ipc;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Flag de PendingIntent conforme a versao do Android.
 */
public final class PendingIntentFlags {

  // FLAG_MUTABLE so existe a partir do Android 12 (API 31)

  public static final int PENDING_INTENT_MUTABLE_FLAG =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
          ? PendingIntent.FLAG_MUTABLE : 0;
}
