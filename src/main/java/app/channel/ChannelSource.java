package app.channel;

import async.Observable;

/**
 * Contrato para obtenção de dados do Channel.
 */
public interface ChannelSource {

  /**
   * Obtém Channel ID como Observable.
   *
   * @return Observable com o ID do canal
   */
  Observable<String> observeChannelId();

  /**
   * Obtém o nome do canal.
   *
   * @return Nome do canal
   */
  String getChannelName();

  /**
   * Atualiza dados do canal.
   */
  void refresh();
}
