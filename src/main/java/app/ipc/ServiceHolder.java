/*
 * Shares one Serializer instance, exposed alone and as the only element of an array.
 */
package app.ipc;

import serialization.Serializer;

/**
 * Instancias de Serializer compartilhadas.
 */
public final class ServiceHolder {


  public static final Serializer defaultSerializer = new Serializer();

  public static final Serializer[] serializers = {defaultSerializer};
}
