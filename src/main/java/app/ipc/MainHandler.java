package app.ipc;

import android.os.Handler;
import android.os.Looper;

/*
 * Handler com construtores para Looper e Looper com Callback.
 */
public class MainHandler extends Handler {

  /**
   * Messages run on the thread of the given looper, which need not be the main one.
   */
  public MainHandler(Looper looper) {
    super(looper);
    Looper.getMainLooper();
  }

  public MainHandler(Looper looper, Callback callback) {
    super(looper, callback);
    Looper.getMainLooper();
  }
}
