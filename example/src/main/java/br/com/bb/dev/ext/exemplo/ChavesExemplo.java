/*
 * Declares the example's single monitored key, "codigoPedido" with size 10. ErrosExemplo attaches
 * this enum to PEDIDO_NAO_ENCONTRADO, and PedidoResource fills the key with the path segment.
 */
package br.com.bb.dev.ext.exemplo;

import br.com.bb.dev.ext.error.ChaveMonitorada;
import br.com.bb.dev.ext.error.interfaces.IChaveMonitorada;
import br.com.bb.dev.ext.error.interfaces.IEnumChaveMonitorada;

/**
 * Monitored keys of the example's own errors.
 */
public enum ChavesExemplo implements IEnumChaveMonitorada {

    CODIGO_PEDIDO("codigoPedido", 10);

    private final ChaveMonitorada chave;

    ChavesExemplo(final String chave, final int tamanho) {
        // One ChaveMonitorada is created per constant, so get() always returns the same instance
        // and HashMap lookups in Erro.addVariavel find it.
        this.chave = new ChaveMonitorada(chave, tamanho);
    }

    @Override
    public IChaveMonitorada get() {
        return chave;
    }
}
