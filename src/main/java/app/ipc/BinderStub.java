package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub Binder base com dois modos de despacho das transacoes.
 */
public class BinderStub extends Binder implements IInterface {


  // modo de despacho: 0 usa handleTransaction, o resto handleFallbackTransaction.
  public final int variant;

  /**
   * attachInterface lets queryLocalInterface with the same descriptor return this object to
   * callers in the same process.
   */
  public BinderStub(final String descriptor, final int variant) {
    super();
    this.variant = variant;
    attachInterface(this, descriptor);
  }

  @Override
  public final boolean onTransact(
      final int code,
      final Parcel data,
      final Parcel reply,
      final int flags
  ) throws RemoteException {
    // codigos acima de LAST_CALL_TRANSACTION vao antes ao Binder; se ele nao tratar, seguem para o handler
    switch (variant) {
      case 0 -> {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
          if (super.onTransact(code, data, reply, flags)) {
            return true;
          }
        } else {
          // Codes up to LAST_CALL_TRANSACTION must start with this descriptor; enforceInterface
          // throws SecurityException on a mismatch.
          data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply);
      }
      default -> {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
          if (super.onTransact(code, data, reply, flags)) {
            return true;
          }
        } else {
          data.enforceInterface(getInterfaceDescriptor());
        }
        return handleFallbackTransaction(code, data, reply);
      }
    }
  }

  public boolean handleTransaction(final int code, final Parcel data, final Parcel reply) {
    // Subclasses devem sobrescrever
    throw new NullPointerException();
  }

  /**
   * Returning false reports the code as not handled.
   */
  public boolean handleFallbackTransaction(final int code, final Parcel data, final Parcel reply) {
    // padrao: nao trata a transacao
    return false;
  }

  /**
   * The stub is its own IBinder, handed to clients as is.
   */
  @Override
  public final IBinder asBinder() {
    return this;
  }
}
